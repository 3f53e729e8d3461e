/*
 * Stand-in for the iFlytek IM SDK's audio/video control listener (the stand-in has no audio or video calls, so it never hears anything).
 */
package com.iflytek.cloud.im.listener;

public interface AvControlMsgListener {
}
