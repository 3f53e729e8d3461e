/*
 * Stand-in for the CloudVoice SDK's record callback.
 */
package com.cloudvoice.voice.lib.interfaces;

import com.cloudvoice.voice.lib.model.RecordParam;
import com.cloudvoice.voice.lib.model.VoiceFileInfo;

public interface RecordCallback {
    void onStart(RecordParam recordParam);

    void onFinish(VoiceFileInfo voiceFileInfo);

    void onError(int code, String text, RecordParam recordParam);

    void onVolume(int level, float volume);
}
