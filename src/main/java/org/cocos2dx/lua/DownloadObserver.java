/*
 * Reports the progress of one DownloadManager download to a Handler. On each change notification
 * it queries the download by its ID and turns downloaded and total bytes into a percent. It posts
 * that percent as the what of an empty message 100 ms later, and keeps doing so until the status
 * reads successful.
 */
package org.cocos2dx.lua;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;

/**
 * ContentObserver to observe DownloadManager
 */
public class DownloadObserver extends ContentObserver {

    private Context mContext;
    private Handler mHandler;
    private DownloadManager.Query query;
    private DownloadManager mDownloadManager;
    /**
     * Cleared once a change sees the successful status; later changes are then ignored.
     */
    private boolean downloading = true;
    private int progress;
    private Cursor cursor;

    @SuppressLint("NewApi")
    public DownloadObserver(Handler handler, Context context, long downId) {
        super(handler);
        mHandler = handler;
        mContext = context;
        mDownloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        query = new DownloadManager.Query().setFilterById(downId);
    }

    @SuppressLint("NewApi")
    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        if (downloading) {
             // The download is queried again on every change, and the cursor is closed before
             // returning. A download that was removed or cancelled has no row, and sends nothing.
             cursor = mDownloadManager.query(query);
            if (cursor == null) {
                return;
            }
            if (!cursor.moveToFirst()) {
                cursor.close();
                return;
            }
            int bytes_downloaded = cursor.getInt(cursor
                    .getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            int bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            // For example, 512 of 2048 bytes gives 0.25 and progress 25; a total of 0 with nothing
            // downloaded gives NaN, which Math.round turns into 0.
            float percent = (float) bytes_downloaded / (float) bytes_total;
            progress = Math.round(percent * 100);
            // The progress is sent before the status check, so the change that reports success
            // still posts its value.
            mHandler.sendEmptyMessageDelayed(progress, 100);
            if (cursor.getInt(cursor
                    .getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                downloading = false;
            }
            cursor.close();
        }
    }
}
