package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;

/** A plain test: the JNI library binds to one class loader, so no Robolectric test loads Mp3Formater. */
public class Mp3FormaterTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void pcmFileBecomesMp3FramesAndMissingSourceFails() throws Exception {
		File pcm = LuaTestSupport.pcm(tmp.getRoot(), "in.pcm", 16000);
		File mp3 = new File(tmp.getRoot(), "out.mp3");
		Mp3Formater.initEncoder(0, 0, 1, 8000, 8000);
		assertTrue(Mp3Formater.translateFormat(pcm.getPath(), mp3.getPath()));
		byte[] data = Files.readAllBytes(mp3.toPath());
		int frames = 0;
		for (int i = 0; i + 1 < data.length; i++) {
			// An MP3 frame header: 11 sync bits, then the version, then layer III.
			if ((data[i] & 0xff) == 0xff && (data[i + 1] & 0xe6) == 0xe2) {
				frames++;
			}
		}
		assertTrue(frames >= 10);
		assertEquals(0xff, data[0] & 0xff);

		assertFalse(Mp3Formater.translateFormat(new File(tmp.getRoot(), "none.pcm").getPath(), mp3.getPath()));
		Mp3Formater.destroyEncoder();
	}
}
