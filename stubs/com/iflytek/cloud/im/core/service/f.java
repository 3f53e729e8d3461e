/*
 * Stand-in for the iFlytek IM SDK's file service: answers the cloud address of a stored file by
 * its name.
 */
package com.iflytek.cloud.im.core.service;

import android.content.Context;

import com.iflytek.cloud.im.IMClientError;
import com.iflytek.cloud.im.listener.ResultCallback;

public class f {
    public f(Context context) {
    }

    public void a(int model, String fileName, ResultCallback callback) {
        if (e.offline(callback)) {
            return;
        }
        for (String url : e.files.keySet()) {
            if (url.endsWith("/" + fileName)) {
                callback.onSuccess(url);
                return;
            }
        }
        callback.onError(IMClientError.ERROR_NO_FILE_OR_DATA);
    }
}
