/*
 * Stand-in for the CloudVoice SDK's room logout request.
 */
package com.cloudvoice.voice.lib.model.msg;

public class Logout extends RoomMsg {
}
