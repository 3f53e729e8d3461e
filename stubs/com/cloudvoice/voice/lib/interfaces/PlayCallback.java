/*
 * Stand-in for the CloudVoice SDK's play callback.
 */
package com.cloudvoice.voice.lib.interfaces;

public interface PlayCallback {
    void onStart();

    void onFinish();

    void onError(int code, String msg);

    void onVolume(int level, float volume);
}
