/*
 * Stand-in for the iFlytek IM SDK's message builder: a message from the current user with a JSON
 * body. A file message whose file is missing is answered with ERROR_NO_FILE_OR_DATA.
 */
package com.iflytek.cloud.im.utils;

import com.iflytek.cloud.im.IMClientError;
import com.iflytek.cloud.im.core.service.b;
import com.iflytek.cloud.im.core.service.g;
import com.iflytek.cloud.im.entity.msg.CommonMsgContent;
import com.iflytek.cloud.im.listener.BuildMsgResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.UUID;

public class MessageBuilder {
    public static CommonMsgContent build(String type, String to, boolean isGroup, int postType, JSONObject body) {
        return new CommonMsgContent(UUID.randomUUID().toString(), b.a(), to, isGroup, type, body.toString(), postType);
    }

    public static CommonMsgContent buildTextMsgcontent(String msg, String to, boolean isGroup, int postType,
            String extends1) {
        try {
            return build("txt", to, isGroup, postType, new JSONObject().put("text", msg).put("extends", extends1));
        } catch (JSONException e) {
            return null;
        }
    }

    public static CommonMsgContent buildImgMsgContent(String localImgUri, String to, Boolean bgZip, String extendsData,
            BuildMsgResultCallback<CommonMsgContent> callback) {
        return buildFileMsg("img", localImgUri, to, g.a().i(to) != null, 0, "zip", bgZip, extendsData, callback);
    }

    public static CommonMsgContent buildAudioMsgContent(String localAudioUri, String to, boolean isGroup, int askType,
            String extendsData, BuildMsgResultCallback<CommonMsgContent> callback) {
        return buildFileMsg("audio", localAudioUri, to, isGroup, askType, null, null, extendsData, callback);
    }

    public static CommonMsgContent buildVideoMsgContent(String localVideoPath, boolean isGroup, String to,
            String imgPath, String extendsData, BuildMsgResultCallback<CommonMsgContent> callback) {
        return buildFileMsg("video", localVideoPath, to, isGroup, 0, "img_path", imgPath, extendsData, callback);
    }

    private static CommonMsgContent buildFileMsg(String type, String path, String to, boolean isGroup, int postType,
            String extraKey, Object extra, String extendsData, BuildMsgResultCallback<CommonMsgContent> callback) {
        if (path == null || !new File(path).isFile()) {
            callback.onError(path, IMClientError.ERROR_NO_FILE_OR_DATA);
            return null;
        }
        CommonMsgContent msg;
        try {
            JSONObject body = new JSONObject().put("local_path", path).put("extends", extendsData);
            if (extraKey != null) {
                body.put(extraKey, extra);
            }
            msg = build(type, to, isGroup, postType, body);
        } catch (JSONException e) {
            callback.onError(path, IMClientError.ERROR_BUILD_MSG);
            return null;
        }
        callback.onSuccess(msg);
        return msg;
    }
}
