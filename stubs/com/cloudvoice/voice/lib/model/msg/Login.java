/*
 * Stand-in for the CloudVoice SDK's room login request.
 */
package com.cloudvoice.voice.lib.model.msg;

public class Login extends RoomMsg {
}
