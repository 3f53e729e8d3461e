/*
 * Stand-in for the iFlytek IM SDK's message parser: reads a message's JSON body as the kind asked
 * for; a message of another kind throws JSONException.
 */
package com.iflytek.cloud.im.utils;

import com.iflytek.cloud.im.entity.msg.AudioMsg;
import com.iflytek.cloud.im.entity.msg.CommonMsgContent;
import com.iflytek.cloud.im.entity.msg.ImageMsg;
import com.iflytek.cloud.im.entity.msg.PostRltText;
import com.iflytek.cloud.im.entity.msg.PostRltVoice;
import com.iflytek.cloud.im.entity.msg.TextMsg;
import com.iflytek.cloud.im.entity.msg.VideoMsg;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseMsg {
    private static JSONObject body(CommonMsgContent msg, String type) throws JSONException {
        if (!type.equals(msg.getMsgType())) {
            throw new JSONException("not a " + type + " message: " + msg.getMsgType());
        }
        return new JSONObject(msg.getMsgBody());
    }

    public static TextMsg parse2TextMsg(CommonMsgContent msg) throws JSONException {
        return new TextMsg(body(msg, "txt").getString("text"));
    }

    public static AudioMsg parse2AudioMsg(CommonMsgContent msg) throws JSONException {
        JSONObject body = body(msg, "audio");
        return new AudioMsg(body.optString("local_path"), body.optString("url"));
    }

    public static VideoMsg parse2VideoMsg(CommonMsgContent msg) throws JSONException {
        JSONObject body = body(msg, "video");
        return new VideoMsg(body.optString("local_path"), body.optString("img_path"), body.optString("url"));
    }

    public static ImageMsg parse2ImageMsg(CommonMsgContent msg) throws JSONException {
        JSONObject body = body(msg, "img");
        return new ImageMsg(body.optString("local_path"), body.optString("url"));
    }

    public static PostRltText parse2PostTextRlt(CommonMsgContent msg) throws JSONException {
        return new PostRltText(body(msg, "post_txt").getString("text"));
    }

    public static PostRltVoice parse2PostVoiceRlt(CommonMsgContent msg) throws JSONException {
        JSONObject body = body(msg, "post_voice");
        return new PostRltVoice(body.getString("text"), body.getString("url"));
    }
}
