/*
 * Stand-in for the CloudVoice SDK's notice that a user entered the room.
 */
package com.cloudvoice.voice.lib.model.msg;

public class LoginNotify extends RoomMsg {
    public LoginNotify(String userId) {
        setUserId(userId);
    }
}
