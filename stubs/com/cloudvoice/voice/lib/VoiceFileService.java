/*
 * Stand-in for the CloudVoice SDK's voice file service: records 16-bit mono 8000 Hz PCM and plays
 * it back (through the IM stand-in's PcmRecorder and AudioPlayer), and uploads each recording to
 * its in-memory server. With mode 3 the server answers a text in place of a transcript
 * (PcmRecorder.describe): no speech recogniser is served here.
 */
package com.cloudvoice.voice.lib;

import com.cloudvoice.voice.lib.interfaces.PlayCallback;
import com.cloudvoice.voice.lib.interfaces.RecordCallback;
import com.cloudvoice.voice.lib.model.RecordParam;
import com.cloudvoice.voice.lib.model.VoiceFileInfo;
import com.iflytek.cloud.im.IMClientError;
import com.iflytek.cloud.im.record.AudioPlayer;
import com.iflytek.cloud.im.record.PcmRecorder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class VoiceFileService {
    private static final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    private final File cacheDir;
    private PcmRecorder recorder;
    private AudioPlayer player;

    VoiceFileService(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public void startVoiceRecord(final RecordParam param, final RecordCallback callback) {
        recorder = new PcmRecorder(param.getFilePath(), new PcmRecorder.PcmRecordListener() {
            @Override
            public void onRecordStarted(boolean succ) {
                callback.onStart(param);
            }

            @Override
            public void onRecordFinished(String path) {
                try {
                    byte[] data = Files.readAllBytes(new File(path).toPath());
                    String fileId = UUID.randomUUID().toString();
                    String url = "cloudvoice://files/" + fileId;
                    uploads.put(url, data);
                    callback.onFinish(new VoiceFileInfo(data.length / (PcmRecorder.SAMPLE_RATE * 2f), path,
                            param.getExt1(), url, param.getMode() == 3 ? PcmRecorder.describe(data) : null, fileId));
                } catch (IOException e) {
                    callback.onError(IMClientError.ERROR_UPLOAD_FAIL, e.toString(), param);
                }
            }

            @Override
            public void onError(int errorCode) {
                recorder = null;
                callback.onError(errorCode, "recording failed", param);
            }

            @Override
            public void onRecordBuffer(int len, double volume) {
                callback.onVolume((int) Math.round(volume * 100), (float) volume);
            }
        });
        recorder.start();
    }

    public void stopVoiceRecord() {
        if (recorder != null) {
            PcmRecorder stopping = recorder;
            recorder = null;
            stopping.stop();
        }
    }

    public boolean isRecording() {
        return recorder != null;
    }

    public void startPlayVoice(String filePath, final PlayCallback callback) {
        player = new AudioPlayer(filePath, new AudioPlayer.PlayerListener() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onCompleted() {
                callback.onFinish();
            }

            @Override
            public void onError(int errorCode) {
                callback.onError(errorCode, "playing failed");
            }
        });
        player.start();
    }

    /**
     * Downloads the voice at url to cachePath (a cache file when null), then plays it.
     */
    public void startPlayVoiceByUrl(String url, String cachePath, PlayCallback callback) {
        byte[] data = uploads.get(url);
        File file = cachePath != null ? new File(cachePath) : new File(cacheDir, "voice-" + UUID.randomUUID());
        try {
            if (data == null) {
                throw new IOException("no voice at " + url);
            }
            Files.write(file.toPath(), data);
        } catch (IOException e) {
            callback.onError(IMClientError.ERROR_DOWNLOAD_FAIL, e.toString());
            return;
        }
        startPlayVoice(file.getPath(), callback);
    }

    public void stopPlayVoice() {
        if (player != null) {
            player.stop();
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }
}
