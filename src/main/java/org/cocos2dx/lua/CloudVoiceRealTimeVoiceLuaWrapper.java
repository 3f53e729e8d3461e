/*
 * Bridges the CloudVoice real-time voice SDK to Lua in a Cocos2d-x game. Lua calls the static
 * methods, which build SDK requests from the appId, room and user kept in the shared info object
 * and send them through CloudVoiceLib. The single instance is registered as the SDK message
 * callback. onMessage and the record and play callbacks turn each result into a JSON string and
 * pass it to a fixed global Lua function on the GL thread. Call order matters: init first so
 * theActivity is set, then initSDK, then loginRoomWithUserId, because logout, mic and message
 * requests read the room and user stored at login.
 */
package org.cocos2dx.lua;

import android.content.Context;

import com.cloudvoice.voice.lib.CloudVoiceLib;
import com.cloudvoice.voice.lib.interfaces.PlayCallback;
import com.cloudvoice.voice.lib.interfaces.RecordCallback;
import com.cloudvoice.voice.lib.model.MicInfo;
import com.cloudvoice.voice.lib.model.RecordParam;
import com.cloudvoice.voice.lib.model.VoiceFileInfo;
import com.cloudvoice.voice.lib.model.VoiceParam;
import com.cloudvoice.voice.lib.model.msg.Login;
import com.cloudvoice.voice.lib.model.msg.LoginNotify;
import com.cloudvoice.voice.lib.model.msg.LoginRes;
import com.cloudvoice.voice.lib.model.msg.Logout;
import com.cloudvoice.voice.lib.model.msg.LogoutNotify;
import com.cloudvoice.voice.lib.model.msg.MicQueryList;
import com.cloudvoice.voice.lib.model.msg.MicQueryListRes;
import com.cloudvoice.voice.lib.model.msg.MicReq;
import com.cloudvoice.voice.lib.model.msg.MicReqRes;
import com.cloudvoice.voice.lib.model.msg.MultiMessage;
import com.google.gson.Gson;
import com.lib.commonlib.dispatch.MessageCallback;
import com.lib.commonlib.utils.DataJsonTranslation;
import com.lib.commonlib.utils.MLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudVoiceRealTimeVoiceLuaWrapper implements MessageCallback {
	/**
	 * The one object added as the SDK message callback in initSDK; every other member is static
	 * and shared through it.
	 */
	private static CloudVoiceRealTimeVoiceLuaWrapper instance = new CloudVoiceRealTimeVoiceLuaWrapper();
	/**
	 * Set by init; initSDK takes the application context from it, and every Lua callback is posted
	 * through its runOnGLThread, so it must be non-null before any other method runs.
	 */
	private static Cocos2dxActivity theActivity                = null;
    /**
     * Holds appId, environment, room and user; initSDK resets room and user to empty strings and
     * loginRoomWithUserId fills them for later requests.
     */
    private static Info info                                   = new Info();
    /**
     * initSDK resets it to 2, setRecognizeEnable switches between 2 and 3, and startRecord passes
     * it to RecordParam.
     */
    private static int mMode                                   = 2;//2不转码(没文字), 3(带文字)转码
    /**
     * Prefix for record file names; startRecord appends the time and .amr with no separator, so a
     * directory path should end with one.
     */
    private static String recordFilePath                       = null;
    /**
     * Mic state as last reported by a mic response in onMessage; false until one arrives.
     */
    private static boolean micType                             = false;
    /**
     * When false, initSDK posts SDK registration and init to the UI thread instead of running them
     * on the caller's thread.
     */
    private static boolean isSyncInitSDK                       = true;
    
    /**
     * Only stores the activity and the init mode; it must run before initSDK, which reads both.
     */
    public static void init(Cocos2dxActivity activity, boolean bSyncInitSDK)
    {
    	theActivity = activity;

    	 isSyncInitSDK = bSyncInitSDK;
    }

    @Override
    public void onStatus(int status, Object data) {

    }

    @Override
    public void onError(int errorCode, Object data) {

    }

    /**
    * 消息触发
    *
    * @param msgCode 通过msgCode可进行不同类型消息的区分
    * @param msg     返回的消息对象具体可根据不同的消息类型进行强制转化
    */
    @Override
    public void onMessage(int msgCode, Object msg) {
        MLog.i("msgCode : " + msgCode + " msg : " + DataJsonTranslation.objectToJson(msg));
        // Each handled code casts msg to its result type, builds the payload, and posts the Lua
        // call through runOnGLThread, so Lua runs only on the GL thread; codes without a case are
        // only logged. Lua must define the called globals under exactly these names.
        switch (msgCode) {
            case 2: // 登录结果
                LoginRes login = (LoginRes) msg;
                JSONObject resultLoginJson = new JSONObject();
                try {
                    // A JSONException here is printed and the partly filled object is still sent
                    // to Lua; the other JSON blocks in this class behave the same way.
                    resultLoginJson.put("result", login.getResult());
                    resultLoginJson.put("msg", login.getMsg());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                final String jsonStringLogin = resultLoginJson.toString();
                theActivity.runOnGLThread(new Runnable() {
                   @Override
                   public void run() {
                        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("__G__CloudVioiceRealTime__onLoginRespWithResult__", jsonStringLogin);
                   }
                });
                break;
            case 4: // 登出结果
                JSONObject resultLogoutJson = new JSONObject();
                try {
                    // The payload is ignored and Lua always gets result 0 with an empty msg.
                    // logout() sends the same JSON right after its request, so a code 4 arriving
                    // later calls the same Lua function again.
                    resultLogoutJson.put("result", 0);
                    resultLogoutJson.put("msg", "");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                final String jsonStringLogout = resultLogoutJson.toString();
                theActivity.runOnGLThread(new Runnable() {
                   @Override
                   public void run() {
                        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("__G__CloudVioiceRealTime__onLogoutRespWithResult__", jsonStringLogout);
                   }
                });
                break;
            case 16: // 发麦用户列表
                MicQueryListRes listRes = (MicQueryListRes) msg;
                List<MicInfo> list = listRes.getMicInfoList();
                JSONArray userIdListJson = new JSONArray();
                for (MicInfo micinfo : list) {
                    // Only entries with mic status 1 are kept, and only their user IDs. For
                    // example, users a (status 1) and b (status 0) yield ["a"], and an empty list
                    // gives [].
                    if( 1 ==  micinfo.getMicStatus() )
                    {
                    	userIdListJson.put(micinfo.getUserId());
                    }
                }
                final String jsonStringQueryMicList = userIdListJson.toString();
                theActivity.runOnGLThread(new Runnable() {
                   @Override
                   public void run() {
                        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("__G__CloudVioiceRealTime__onChatMicList__", jsonStringQueryMicList);
                   }
                });
                break;
            case 6: // 上麦/下麦结果
                MicReqRes micresp = (MicReqRes) msg;
                // micType becomes true only for result 0 with mic type 1; a successful release and
                // any failed request both set it to false. The status key carries this value, and
                // getCurrentMicState returns it.
                if( micresp.getResult() == 0 )
                {
                        micType = false;
                    if( micresp.getMicType() == 1 )
                        micType = true;
                }
                else
                {
                    micType = false;
                }

                JSONObject resultMicJson = new JSONObject();
                try {
                    resultMicJson.put("result", micresp.getResult());
                    resultMicJson.put("msg", micresp.getMsg());
                    resultMicJson.put("status", micType);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                final String jsonStringMic = resultMicJson.toString();
                theActivity.runOnGLThread(new Runnable() {
                   @Override
                   public void run() {
                        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("__G__CloudVioiceRealTime__onChatMicRespWithResult__", jsonStringMic);
                   }
                });
                break;
            case 18: // 收到消息
                final MultiMessage multiMessage = (MultiMessage) msg;
                final CloudVoiceMsgNotifyData data = new CloudVoiceMsgNotifyData();
                // Only message types 1 to 3 are copied; any other value leaves msgType as the new
                // data object has it.
                switch (multiMessage.getMsgType()) {
                    case 1:
                    {
                    	data.setMsgType((byte)1);
                    }
                    break;
                    case 2:
                    {
                    	data.setMsgType((byte)2);
                    }
                    break;
                    case 3:
                    {
                    	data.setMsgType((byte)3);
                    }
                    break;
                    default:
                        break;
                }
                // The remaining fields are copied from the received message as they are.
                data.setAppId(multiMessage.getAppId());
                data.setUserId(multiMessage.getUserId());
                data.setRoomId(multiMessage.getRoomId());
                data.setMsgBody(multiMessage.getMsgBody());
                data.setTextMsg(multiMessage.getTextMsg());
                data.setVoiceUrl(multiMessage.getVoiceUrl());
                data.setExt1(multiMessage.getExt1());
                data.setExt2(multiMessage.getExt2());
                data.setVoiceDuration(multiMessage.getVoiceDuration());
                theActivity.runOnGLThread(new Runnable() {
                   @Override
                   public void run() {
                        // Serialised with Gson inside the GL-thread runnable, after all the
                        // setters above have run.
                        String jsonStringNotify = new Gson().toJson(data);
                        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("__G__CloudVioiceRealTime__onMsgNotify__", jsonStringNotify);
                   }
                });
                break;
            case 20: // 用户登录通知
                final CloudVoiceMsgNotifyData dataLogin = new CloudVoiceMsgNotifyData();
                // Types 100 and 101 mark user login and logout notices, so Lua can tell them apart
                // from chat types 1 to 3 arriving at the same onMsgNotify function; only the user
                // ID is filled.
                dataLogin.setMsgType((byte)100);
    	        LoginNotify loginNotify = (LoginNotify) msg;
    	        dataLogin.setUserId(loginNotify.getUserId());
                theActivity.runOnGLThread(new Runnable() {
                   @Override
                   public void run() {
                        String jsonStringNotify = new Gson().toJson(dataLogin);
                        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("__G__CloudVioiceRealTime__onMsgNotify__", jsonStringNotify);
                   }
                });
                break;
            case 21: // 用户登出通知
                final CloudVoiceMsgNotifyData dataLogout = new CloudVoiceMsgNotifyData();
                // Same shape as the login notice, marked with type 101.
                dataLogout.setMsgType((byte)101);
    	        LogoutNotify logoutNotify = (LogoutNotify) msg;
    	        dataLogout.setUserId(logoutNotify.getUserId());
                theActivity.runOnGLThread(new Runnable() {
                   @Override
                   public void run() {
                        String jsonStringNotify = new Gson().toJson(dataLogout);
                        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("__G__CloudVioiceRealTime__onMsgNotify__", jsonStringNotify);
                   }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onSend(boolean success, int msgCode, Object msg) {

    }


    //***************************************************************************************************************************************
    //*****************************************************CloudVoice Interface**************************************************************
    //***************************************************************************************************************************************


    public static void initSDK(String appId, int environment, String recordPath,int minseconds,int maxseconds) {
    	// This value, mMode and info are all set before the checks below, so they change even when
    	// initSDK returns early.
    	recordFilePath = recordPath;

        // 传入的环境值0和1在SDK中互换
        int myEnvitonment = 1;
        // Values other than 0 and 1 fall to the default 1. For example, environment 0 gives env 1
        // and environment 7 also gives 1.
        switch(environment)
        {
            case 0:
                {
                    myEnvitonment = 1;
                    
                }
                break;
            case 1:
                {
                    myEnvitonment = 0;
                    
                }
                break;
            default:
                break;
        }
        
        // Recognition is switched off on every initSDK, so setRecognizeEnable must be called
        // afterwards to take effect.
        mMode = 2;//不带文字, 默认文字转换关闭
        info.setAppId(appId);
        info.setEnv(myEnvitonment);
        info.setSampleRate(8000); // 设置语音采样率为8000Hz
        info.setAudioFormat((byte) 0);
        info.setRoomId("");
        info.setUserId("");
        int version = 2;
        int streamtype = 0;
        VoiceParam.Builder builder = VoiceParam.create();
        builder.setStreamType(streamtype);
        builder.setVersion(version);
        // VoiceParam takes the already swapped env from info.
        VoiceParam voiceParam = builder.setEnv(info.getEnv()).builder();
        final Context context = theActivity.getApplicationContext();

        // A missing context or an empty appId only prints and returns, with no SDK init and no Lua
        // callback.
        if (context == null) {
            System.out.println("context is null");
            return;
        }

        if (appId == null || appId.isEmpty()) {            
            System.out.println("appId is null");            
            return;
        }
        // Both paths add the callback before init. The asynchronous path only posts the work and
        // returns at once, so the SDK may not be ready when initSDK returns.
        if (isSyncInitSDK) {
            CloudVoiceLib.getInstance().addMessageCallback(instance);
            CloudVoiceLib.getInstance().init(context, appId, voiceParam);
        } else {
            theActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CloudVoiceLib.getInstance().addMessageCallback(instance);
                    CloudVoiceLib.getInstance().init(context, appId, voiceParam);
                }
            });
        }
        
    }
    
    public static void loginRoomWithUserId(String userId, String roomId) {
        Login login = new Login();
        // The IDs are kept in info because logout, chatMicWithMicType and sendMessageWithType read
        // them; the login result arrives as code 2 in onMessage.
        info.setUserId(userId);
        info.setRoomId(roomId);
        login.setAppId(info.getAppId());
        login.setRoomId(info.getRoomId());
        login.setUserId(info.getUserId());
        CloudVoiceLib.getInstance().sendMessage(login);
    }
    
    public static void logout() {
        Logout logout = new Logout();
        logout.setAppId(info.getAppId());
        logout.setRoomId(info.getRoomId());
        logout.setUserId(info.getUserId());
        CloudVoiceLib.getInstance().sendMessage(logout);

        // Lua is told the logout succeeded right after the request is sent, without waiting for an
        // SDK result.
        JSONObject resultLogoutJson = new JSONObject();
        try {
            resultLogoutJson.put("result", 0);
            resultLogoutJson.put("msg", "");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        final String jsonStringLogout = resultLogoutJson.toString();
        theActivity.runOnGLThread(new Runnable() {
           @Override
           public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("__G__CloudVioiceRealTime__onLogoutRespWithResult__", jsonStringLogout);
           }
        });
    }

    public static void chatMicWithMicType(boolean type, int seconds) {
        byte txType = 0;
        // true maps to mic type 1 and false to 0; the result comes back as code 6 and updates
        // micType.
        if (type) {
            txType = 1;
        } else {
            txType = 0;
        }
        MicReq micReq = new MicReq();
        micReq.setMicType(txType);
        micReq.setAppId(info.getAppId());
        micReq.setRoomId(info.getRoomId());
        micReq.setUserId(info.getUserId());

        CloudVoiceLib.getInstance().sendMessage(micReq);
    }

    public static boolean getCurrentMicState() {
        // Returns the state cached from the last mic response, not a fresh SDK query.
        return micType;
    }
    
    public static void addShieldWithUserId(String userId) {
    	// Stops pulling this one user's real-time audio; removeShieldWithUserId restarts it with
    	// startPull.
    	CloudVoiceLib.getInstance().stopPull(userId);
    }
    
    public static void removeShieldWithUserId(String userId ) {
    	CloudVoiceLib.getInstance().startPull(userId);
    }
    
    public static void setPausePlayRealAudio(boolean pause) {
    	// The no-argument stopPull and startPull act on all pulled audio rather than on one user.
    	if(pause)
        	CloudVoiceLib.getInstance().stopPull();
    	else
        	CloudVoiceLib.getInstance().startPull();
    }

    public static void sendMessageWithType(int msgType, String content, String fileUrl, int seconds, String tag, String extra) {
    	MultiMessage sendMultiMessageReq = new MultiMessage();
		// Only types 1 to 3 are set; any other value sends the message with its type left unset.
		switch (msgType)
		{
            case 1:
		    	sendMultiMessageReq.setMsgType((byte) 1);
        		break;
		    case 2:
		    	sendMultiMessageReq.setMsgType((byte) 2);
		    	break;
		    case 3:
		    	sendMultiMessageReq.setMsgType((byte) 3);
		    	break;
	        default:
	            break;
		}
    	
        sendMultiMessageReq.setTextMsg(content);
        sendMultiMessageReq.setVoiceUrl(fileUrl);
        // Room and user come from info, so they are empty strings until loginRoomWithUserId has
        // run.
        sendMultiMessageReq.setRoomId(info.getRoomId());
        sendMultiMessageReq.setUserId(info.getUserId());
        sendMultiMessageReq.setAppId(info.getAppId());
        sendMultiMessageReq.setVoiceDuration(seconds);
        CloudVoiceLib.getInstance().sendMessage(sendMultiMessageReq);
    
    }
    
    public static void startRecord(String tag) {
    	 SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");
    	 // The name is the record path, then the current time to the second, then .amr.
    	 String recordFileName = recordFilePath + df.format(new Date()) + ".amr";
        // 录制并且上传语音文件
        RecordParam recordParam = RecordParam.create()
                .setMode(mMode)
                .setExt1("用户添加")
                .setFilePath(recordFileName)
                .builder();

        CloudVoiceLib.getInstance().getVoiceFileService().startVoiceRecord(recordParam, new RecordCallback() {
            @Override
            public void onStart(RecordParam recordParam) {
                // 录音开始
                System.out.println("startRecord");
            }

            @Override
            public void onFinish(VoiceFileInfo voiceFileInfo) {
                // 录音完成
                final int voiceDuration = (int)voiceFileInfo.getDuration();
                final String filePath = voiceFileInfo.getFilePath();
                final String ext1 = voiceFileInfo.getExt1();
                final String voiceUrl = voiceFileInfo.getUrl();
                final String text = voiceFileInfo.getText();
                String fileId = "";
                // A null fileId or text becomes an empty string, so Lua always gets those keys.
                // filePath, ext1 and voiceUrl go in as returned, and JSONObject drops any key
                // whose value is null.
                if( voiceFileInfo.getFileId() == null )
                    fileId = "";
                else
                    fileId =  voiceFileInfo.getFileId();

                JSONObject resultJson = new JSONObject();
                try {
                    resultJson.put("voiceDuration", voiceDuration);
                    resultJson.put("filePath", filePath);
                    resultJson.put("ext1", ext1);
                    resultJson.put("voiceUrl", voiceUrl);
                    if( text == null )
                        resultJson.put("text", "");
                    else
                        resultJson.put("text", text);
                    resultJson.put("fileId", fileId);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            	final String jsonString = resultJson.toString();
                // The same JSON goes to the record-complete and upload-complete functions, posted
                // in that order.
                theActivity.runOnGLThread(new Runnable() {
                   @Override
                   public void run() {
                        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("__G__CloudVioiceRealTime__onRecordCompleteWithVoiceData__", jsonString);
                   }
                });
                theActivity.runOnGLThread(new Runnable() {
                   @Override
                   public void run() {
                        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("__G__CloudVioiceRealTime__onUploadCompleteWithResult__", jsonString);
                   }
                });
                // mMode is checked again at finish, so changing recognition during a recording
                // affects this callback but not the mode already given to RecordParam.
                if( mMode == 3 ) {
                    theActivity.runOnGLThread(new Runnable() {
                       @Override
                       public void run() {
                            Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("__G__CloudVioiceRealTime__onRecognizeCompleteWithResult__", jsonString);
                       }
                    });
                }
            }

            @Override
            public void onError(int code, String text, RecordParam recordParam) {
                // 录音出错
                System.out.println("onError");
            }

			@Override
			public void onVolume(int level, float volume) {
				
			}
        });
    }
    
    public static void stopRecord() {
        CloudVoiceLib.getInstance().getVoiceFileService().stopVoiceRecord();
    }

    public static boolean isRecording() {
        return CloudVoiceLib.getInstance().getVoiceFileService().isRecording();
    }
        
    public static int playAudio(String filePath) {
        // Completion is reported only through onPlayComplete, always with result 0 and
        // playSequenceId 0.
        CloudVoiceLib.getInstance().getVoiceFileService().startPlayVoice(filePath, new PlayCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                // 播放结束
                JSONObject resultJson = new JSONObject();
                try {
                    resultJson.put("result", 0);
                    resultJson.put("playSequenceId", 0);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                final String jsonString = resultJson.toString();
                theActivity.runOnGLThread(new Runnable() {
                   @Override
                   public void run() {
                        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("__G__CloudVioiceRealTime__onPlayComplete__", jsonString);
                   }
                });    
            }

            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onVolume(int level, float volume) {
            	
            }
            
        });
        // Returns 0 at once, before playback ends and whatever its outcome.
        return 0;
    }

    public static int playOnlineAudio(String fileurl) {
        // Same flow as playAudio, but plays from a URL.
        CloudVoiceLib.getInstance().getVoiceFileService().startPlayVoiceByUrl(fileurl, null, new PlayCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                // 播放结束
                JSONObject resultJson = new JSONObject();
                try {
                    resultJson.put("result", 0);
                    resultJson.put("playSequenceId", 0);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                final String jsonString = resultJson.toString();
                theActivity.runOnGLThread(new Runnable() {
                   @Override
                   public void run() {
                        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("__G__CloudVioiceRealTime__onPlayComplete__", jsonString);
                   }
                });                
            }

            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onVolume(int level, float volume) {
            	
            }
        });
        return 0;
    }
    
    public static void stopPlayAudio() {
        CloudVoiceLib.getInstance().getVoiceFileService().stopPlayVoice();
    }

    public static boolean isPlaying() {
        return CloudVoiceLib.getInstance().getVoiceFileService().isPlaying();
    }
        
    public static void setRecognizeEnable(boolean enable) {
        // Takes effect at the next startRecord, and at the finish check of any recording already
        // in progress.
        if (enable) {
            mMode = 3;
        } else {
            mMode = 2;
        }
    }

    public static boolean isRecognizeEnable() {
        boolean status = false;
        // Only mode 3 counts as enabled; 2 and any other value give false.
        if (mMode == 2) {
            status = false;
        } else if (mMode == 3) {
            status = true;
        }
        return status;
    }

    // 当前通道发麦用户列表，结果通过MicQueryListRes返回
    public static void getChatMicList() {
    	// The request carries no app, room or user fields; the list comes back as code 16 in
    	// onMessage.
    	MicQueryList micQueryList = new MicQueryList();
        CloudVoiceLib.getInstance().sendMessage(micQueryList);
    }
}
