/*
 * Stand-in for the CloudVoice SDK's request for the room's mic list.
 */
package com.cloudvoice.voice.lib.model.msg;

public class MicQueryList extends RoomMsg {
}
