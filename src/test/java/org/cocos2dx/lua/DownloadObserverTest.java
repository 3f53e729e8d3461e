/*
 * Checks that a DownloadObserver registered on the downloads content URI for one download id posts
 * the percent complete, as the what of a Message, on each change until the download succeeds, and
 * posts nothing for a removed download. ProviderCursor shadows DownloadManager.query and copies
 * Robolectric's rows into a MatrixCursor that holds only bytes so far, total size and status.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DownloadObserverTest.ProviderCursor.class)
public class DownloadObserverTest {
	/** Robolectric's DownloadManager, answering in a cursor whose every column reads as an int, as the real provider's. */
	@Implements(DownloadManager.class)
	public static class ProviderCursor extends ShadowDownloadManager {
		@Implementation
		@Override
		protected Cursor query(DownloadManager.Query query) {
			// The column order fixes the row layout built below: index 0 and 1 are copied as
			// longs, index 2 as the status int.
			String[] columns = {DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR, DownloadManager.COLUMN_TOTAL_SIZE_BYTES,
					DownloadManager.COLUMN_STATUS};
			// super.query runs the stock shadow; its cursor is copied row by row and then closed.
			Cursor robolectric = super.query(query);
			MatrixCursor cursor = new MatrixCursor(columns);
			while (robolectric.moveToNext()) {
				cursor.addRow(new Object[] {robolectric.getLong(robolectric.getColumnIndex(columns[0])),
						robolectric.getLong(robolectric.getColumnIndex(columns[1])),
						robolectric.getInt(robolectric.getColumnIndex(columns[2]))});
			}
			robolectric.close();
			return cursor;
		}
	}

	@Test
	public void eachChangeSendsThePercentUntilTheDownloadSucceedsAndNothingOnceRemoved() {
		Application app = RuntimeEnvironment.getApplication();
		DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		long id = manager.enqueue(new DownloadManager.Request(Uri.parse("http://localhost/update.apk")));
		ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(id));
		final List<Integer> percents = new ArrayList<Integer>();
		// Collects msg.what of each posted message; it runs on the main looper, which the test
		// idles explicitly.
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				percents.add(msg.what);
			}
		};
		Uri downloads = Uri.parse("content://downloads/my_downloads");
		app.getContentResolver().registerContentObserver(downloads, true, new DownloadObserver(handler, app, id));

		// 512 of 2048 bytes while running: 512 * 100 / 2048 = 25, the first percent expected.
		request.setTotalSize(2048);
		request.setBytesSoFar(512);
		request.setStatus(DownloadManager.STATUS_RUNNING);
		app.getContentResolver().notifyChange(downloads, null);
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		// Completion gives 2048 of 2048 = 100; the third notify comes after success and must add
		// nothing, so the list stays [25, 100].
		request.setBytesSoFar(2048);
		request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
		app.getContentResolver().notifyChange(downloads, null);
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		app.getContentResolver().notifyChange(downloads, null);
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

		// A second observer watches a download that is removed before the change, so its query
		// finds no row and nothing may be posted.
		long removed = manager.enqueue(new DownloadManager.Request(Uri.parse("http://localhost/old.apk")));
		app.getContentResolver().registerContentObserver(downloads, true, new DownloadObserver(handler, app, removed));
		manager.remove(removed);
		app.getContentResolver().notifyChange(downloads, null);
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertEquals(Arrays.asList(25, 100), percents);
	}
}
