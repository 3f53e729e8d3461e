/*
 * Stand-in for the CloudVoice SDK's mic list answer: each user in the room and their mic status.
 */
package com.cloudvoice.voice.lib.model.msg;

import com.cloudvoice.voice.lib.model.MicInfo;

import java.util.List;

public class MicQueryListRes {
    private final List<MicInfo> micInfoList;

    public MicQueryListRes(List<MicInfo> micInfoList) {
        this.micInfoList = micInfoList;
    }

    public List<MicInfo> getMicInfoList() { return micInfoList; }
}
