/*
 * Stand-in for the CloudVoice SDK's notice that a user left the room.
 */
package com.cloudvoice.voice.lib.model.msg;

public class LogoutNotify extends RoomMsg {
    public LogoutNotify(String userId) {
        setUserId(userId);
    }
}
