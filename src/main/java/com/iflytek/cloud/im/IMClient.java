package com.iflytek.cloud.im;

import android.content.Context;

import com.iflytek.cloud.im.core.service.b;
import com.iflytek.cloud.im.core.service.e;
import com.iflytek.cloud.im.core.service.f;
import com.iflytek.cloud.im.core.service.g;
import com.iflytek.cloud.im.core.service.h;
import com.iflytek.cloud.im.core.util.LogDebug;
import com.iflytek.cloud.im.entity.User;
import com.iflytek.cloud.im.entity.conversation.Conversation;
import com.iflytek.cloud.im.entity.group.Group;
import com.iflytek.cloud.im.entity.msg.AudioMsg;
import com.iflytek.cloud.im.entity.msg.CommonMsgContent;
import com.iflytek.cloud.im.entity.msg.GroupNotifyMsg.GroupMsgContent;
import com.iflytek.cloud.im.entity.msg.ImageMsg;
import com.iflytek.cloud.im.entity.msg.MessageContent;
import com.iflytek.cloud.im.entity.msg.PostRltText;
import com.iflytek.cloud.im.entity.msg.PostRltVoice;
import com.iflytek.cloud.im.entity.msg.TextMsg;
import com.iflytek.cloud.im.entity.msg.VideoMsg;
import com.iflytek.cloud.im.listener.AvControlMsgListener;
import com.iflytek.cloud.im.listener.BuildMsgResultCallback;
import com.iflytek.cloud.im.listener.MsgListener;
import com.iflytek.cloud.im.listener.ResultCallback;
import com.iflytek.cloud.im.listener.SendMessageCallback;
import com.iflytek.cloud.im.listener.SyncListener;
import com.iflytek.cloud.im.record.AudioPlayer;
import com.iflytek.cloud.im.record.PcmRecorder;
import com.iflytek.cloud.im.utils.MessageBuilder;
import com.iflytek.cloud.im.utils.ParseMsg;
import com.iflytek.sunflower.FlowerCollector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * IM sdk的主类，负责向UI及其它模块提供sdk对外相关的调用接口
 *
 */
public class IMClient {
	/**
	 * Log tag for every debug line written by this class.
	 */
	private final static String TAG = "IMClient";
	/**
	 * 负责核心的功能，包括登陆、聊天相关的操作、申请请求等
	 */
	private e service = null;
	/**
	 * 负责文件(图片、音频、视频等)的上传和下载
	 */
	private f fileService = null; 
	
	/**
	 * Set only by createInstance; the constructor never assigns it.
	 */
	private static IMClient instance = null;  
	/**
	 * Static, so each new client overwrites it. The build methods pass it to FlowerCollector, so
	 * every telemetry event uses the last context given to a constructor.
	 */
	private static Context mContext;
	
	/**
	 * Private: clients come from createInstance, or from getInstance when no instance is stored.
	 * Both services get the same context.
	 */
	private IMClient(Context context) {
		service = new e(context);
		fileService = new f(context);
		mContext = context;
		
		LogDebug.inter_d(TAG, "imclient created");
	}
	
	/**
	 * 需要在外部通过 {@link #createInstance}静态方法创建实例
	 * @return
	 */
	public static synchronized IMClient getInstance() {
		// Both checks run under the class lock, but createInstance takes no lock. A call racing
		// with it may see a null instance.
		if (null == instance) {
			// Without a prior createInstance there is no context to build from, so this fails fast
			// and creates no client.
			if (null == mContext) {
				throw new RuntimeException("Need Invoke createInstance method first");
			}
			// This client is returned but not stored in instance. Each call that reaches here gets
			// its own e and f.
			return new IMClient(mContext);
		}

		return instance;
	}
	
	/**
	 * 传递上下文，创建IMClient实例
	 * @param context
	 */
	public static void createInstance(Context context) {
		// Only the first call has any effect. Later calls are ignored, even with a different
		// context, so the first context stays with the client for good.
		if (null == instance) {
			instance = new IMClient(context);
		}
	}
	
	/**
	 * 账号登陆，在登陆成功后将会自动监测网络连接，如果出现断线将会自动重连；调用这里的登陆接口之前，确保只调用一次{@link IMClient#createInstance} 静态接口初始化client
	 * @param user 登陆用户对象
	 * @param savepasswd 是否保存密码，如果需开启自动登陆，请将保存密码设为true
	 * @param autoLogin 是否自动登陆
	 */
	public void login(User user, boolean savepasswd, String autoLogin, ResultCallback<String> callback) {
		// autoLogin is a String here, not a boolean. It is passed through unchanged.
		service.a(user, savepasswd, autoLogin, callback);
	}

	/**
	 * 注销当前的登陆用户，调用这个方法将断开连接并清楚登陆状态
	 * @param clearLocal 是否清除本地保存的数据（消息描述、群组数据、和其它相关信息）
	 */
	public void logout(ResultCallback<String> callback, boolean clearLocal) {
		service.a(callback, clearLocal);
	}

	/**
	 * 构建一条文本消息, 适用于单聊和群聊
	 * @param msg 文本内容
	 * @param to 聊天对象
	 * @param isGroup 是否群聊
	 * @param postType 翻译请求类型
	 * @return 文本消息
	 */
	public CommonMsgContent buildTextMsg(String msg, String to, boolean isGroup, int postType) {
		// Same as the five-argument form with no extension data.
		return buildTextMsg(msg, to, isGroup, postType, null);
	}
	
	/**
	 * 构建一条文本消息, 适用于单聊和群聊
	 * @param msg 文本内容
	 * @param to 聊天对象
	 * @param isGroup 是否群聊
	 * @param postType 翻译请求类型
	 * @param extends1 扩展参数
	 * @return 文本消息
	 */
	public CommonMsgContent buildTextMsg(String msg, String to, boolean isGroup, int postType, String extends1) {
		
		HashMap<String,String> hashMap = new HashMap<String , String>();
		hashMap.put("sendmsg_type", "txt");
		// The key is spelled "post_ytpe" as it stands. Renaming it changes the key under which the
		// event is reported.
		hashMap.put("post_ytpe", String.valueOf(postType));
		// The event is recorded before the message is built. A build that throws is still counted.
		FlowerCollector.onEvent(mContext, "buildTextMsg", hashMap);
		
		return MessageBuilder.buildTextMsgcontent(msg, to, isGroup, postType, extends1);
	}

	/**
	 * 构建一条图片消息
	 * @param localImgUri   图片本地路径
	 * @param to 会话id
	 * @param bgZip 是否压缩图片
	 * @param extendsData   扩展字段
	 * @param buildMsgCallback 构建消息线程回调
	 * @return 构建的消息
	 */
	public CommonMsgContent buildImgMsg(String localImgUri, String to, Boolean bgZip, String extendsData, BuildMsgResultCallback<CommonMsgContent> buildMsgCallback) {
		HashMap<String,String> hashMap = new HashMap<String , String>();
		hashMap.put("sendmsg_type", "img");
		// Image and video events carry only the message type, no post type.
		FlowerCollector.onEvent(mContext, "buildImgMsg", hashMap);
		
		return MessageBuilder.buildImgMsgContent(localImgUri, to, bgZip,  extendsData, buildMsgCallback);
	}
	
	/**
	 * 构建一条音频消息
	 * 
	 * @param localAudioUri
	 *            音频本地路径
	 * @param askType
	 *            翻译请求类型
	 * @param to
	 *            谁将收到；可以是uid or gid
	 * @return 构建的消息
	 */
	public CommonMsgContent buildAudioMsg(String localAudioUri, String to,
			boolean isGroup, int askType, String extendsData, BuildMsgResultCallback<CommonMsgContent> buildMsgCallback) {
		HashMap<String,String> hashMap = new HashMap<String , String>();
		hashMap.put("sendmsg_type", "audio");
		hashMap.put("post_ytpe", String.valueOf(askType));
		FlowerCollector.onEvent(mContext, "buildAudioMsg", hashMap);
		// The event is already recorded when this build starts.
		return MessageBuilder.buildAudioMsgContent(localAudioUri, to, isGroup,
				askType, extendsData, buildMsgCallback);
	}
	
	/**
	 * 构建一条视频消息
	 * @param localVideoPath 视频路径
	 * @param imgPath 视频预览图片路径
	 * @param to 会话id
	 * @param extendsData 扩展字段
	 * @param buildMsgCallback 构建消息线程回调
	 * @return
	 */
	public CommonMsgContent buildvideoMsg(String localVideoPath,boolean isGroup, String to, String imgPath,String extendsData, BuildMsgResultCallback<CommonMsgContent> buildMsgCallback) {
		
		HashMap<String,String> hashMap = new HashMap<String , String>();
		hashMap.put("sendmsg_type", "video");
		FlowerCollector.onEvent(mContext, "buildvideoMsg", hashMap);
		
		// The argument order here is isGroup, to. buildAudioMsg takes to, isGroup. Swapped calls
		// will not compile only because the types differ.
		return MessageBuilder.buildVideoMsgContent(localVideoPath, isGroup, to, imgPath,extendsData, buildMsgCallback);
	}
	
	/**
	 * 发送消息
	 * @param message 消息对象（文字、语音、图片、视频、回执）
	 * @param source 服务器id
	 * @param callback 消息发送后回调
	 */
	public void sendMessage(final MessageContent message, final long source, final SendMessageCallback<String> callback) {
		// Forwards the message unchanged; no telemetry event is recorded for sends.
		service.a(message, source, callback);
	}
	
	
	/**
	 * 注册消息的监听者
	 * @param msgListener 传入监听器对象
	 */
	public void regMsgListener(MsgListener msgListener) {
		// Which registration runs is chosen at compile time by the listener's declared type. A
		// listener implementing both interfaces needs a cast.
		h.a().a(msgListener);
	}
	
	public void regMsgListener(AvControlMsgListener msgListener) {
		h.a().a(msgListener);
	}
	/**
	 * 获取当前client登陆的用户
	 */
	public String getCurrentUser() {
		return b.a();
	}

	
	/**
	 * 同步所有消息（如果消息等过多，可能会同步时间较长）
	 */
	public void syncAllMsgs(final SyncListener syncListener) {
		service.a(syncListener);
	}
	

	/**
	 * 获取所有人单聊会话
	 * @return
	 */
	public List<Conversation> getAllConv() {
		return g.a().d();
	}
	
	public Conversation getConvByContact(String contactId) {
		return g.a().a(contactId);
	}
	
	public boolean delConvSynch(Conversation conv) {
		return g.a().a(conv);
	}
	
	public boolean delConvById(String convId) {
		return g.a().c(convId);
	}
	
	public boolean delMsgById(String msgId) {
		return g.a().e(msgId);
	}
	
	/**
	 * 创建群组，创建成功后，回复的json将把gid加入到最后（示例返回："gid":"144323197066560721616626"）
	 * @param callback 群创建后返回的创建结果和群json
	 */
	public void createGroup(Map<String, String> params, ResultCallback<String> callback) {
		service.a(params, callback);
	}

	/**
	 * 获取群聊列表
	 * @param callback 群列表返回回调
	 */
	public void getGroupList(ResultCallback<List<Group>> callback) {
		service.a(callback);
	}

	/**
	 * 获取gid制定的群详细信息
	 * @param gid 其中包括要获取信息的gid
	 * @param callback 群信息返回的回调
	 */
	public void getGroupInfo(Map<String, String> gid, ResultCallback<Group> callback) {
		// The parameter named gid is a map of request parameters, not a bare id.
		service.i(gid, callback);
	}

	/**
	 * 将参数gid的群，添加带params各个成员
	 * @param params
	 * @param callback
	 */
	public void addMemToGroup(Map<String, String> params, ResultCallback<String> callback) {
		service.b(params, callback);
	}
	
	/**
	 * 将自己加入到params中指定的gid内 
	 * @param params 参数格式为<param name="gid", value="14414915770554720293356"
	 * @param callback 返回将自己加入到群的结果回调
	 */
	public void joinToGroup(Map<String, String> params, ResultCallback<String> callback) {
		service.c(params, callback);
	}
	
	/**
	 * 离开群聊
	 * @param params 参数格式为：<param name="gid", value="14414915770554720293356">
	 * @param callback
	 */
	public void exitFromGroup(Map<String, String> params, ResultCallback<String> callback) {
		service.d(params, callback);
	}
	
	/**
	 * 解散群聊 
	 * @param gid 指定群名
	 * @param callback 请求群解散的服务器返回操作结果回调
	 */
	public void removeGroup(Map<String, String> gid, ResultCallback<String> callback) {
		// As with getGroupInfo, gid is a parameter map.
		service.e(gid, callback);
	}

	/**
	 * 群主踢人，或者踢群操作
	 * @param kickParams 参数格式：<param name="gid", value="14414915770554720293356"> <param name="gmems", value="uid001, uid002;">
	 * @param callback 踢人操作返回的结果
	 */
	public void kickGroupers(Map<String, String> kickParams, ResultCallback<String> callback) {
		service.f(kickParams, callback);
	}
	
	/**
	 * 群主转让（群主转让、群委托） 
	 * @param params 参数格式：<param name="gid", value="14414915770554720293356"> <param name="gen_uid", value="">
	 * @param callback 返回群主转让的结果回调
	 */
	public void transferOwner(Map<String, String> params, ResultCallback<String> callback) {
		service.j(params, callback);
	}
	
	/**
	 * 群主任命管理员 
	 * @param params <param name="gid", value="14414915770554720293356"> <param name="adminUid", value="">
	 * @param callback
	 */
	public void appointManager(Map<String, Object> params, ResultCallback<String> callback) {
		// This and removeManager take Map<String, Object>. The other group calls take Map<String,
		// String>.
		service.g(params, callback);
	}

	/**
	 * 同意或拒绝入群邀请
	 * @param params 入群请求的群通知消息
	 * @param agree 是否同意入群请求的标识
	 * @param callback 结果回调
	 */
	public void handleRequest(GroupMsgContent params, boolean agree, ResultCallback<String> callback) {
		// The whole notification is passed along with the agree flag. The caller does not extract
		// a gid.
		service.a(params, agree, callback);
	}
	
	/**
	 * 移除管理员 
	 * @param params 参数格式 <param name="gid", value="14414915770554720293356"> <param name="gen_uid", value="uid001;">
	 * @param callback 移除回调
	 */
	public void removeManager(Map<String, Object> params, ResultCallback<String> callback) {
		service.h(params, callback);
	}
	
	/**
	 * 将common msg转换成文本消息
	 * @param commonMsgContent 通用消息对象
	 * @return 文本消息
	 * @throws JSONException
	 */
	public TextMsg parse2TextMsg(CommonMsgContent commonMsgContent)  throws JSONException {
		return ParseMsg.parse2TextMsg(commonMsgContent);
	}

	/**
	 * 将common msg转换成音频消息
	 * @param commonMsgContent 通用消息对象
	 * @return 音频消息
	 * @throws JSONException
	 */
	public AudioMsg parse2AudioMsg(CommonMsgContent commonMsgContent) throws JSONException {
		return ParseMsg.parse2AudioMsg(commonMsgContent);
	}
	
	/**
	 * 将common msg转换成视频消息
	 * @param commonMsgContent 通用消息内容
	 * @return 视频消息
	 * @throws JSONException
	 */
	public VideoMsg parse2VideoMsg(CommonMsgContent commonMsgContent)  throws JSONException {
		return ParseMsg.parse2VideoMsg(commonMsgContent);
	}
	
	/**
	 * 将common msg转换成图箱消息
	 * @param commonMsgContent 通用消息对象
	 * @return 图像消息
	 * @throws JSONException
	 */
	public ImageMsg parse2ImageMsg(CommonMsgContent commonMsgContent) throws JSONException {
		return ParseMsg.parse2ImageMsg(commonMsgContent);
	}
	
	/**
	 * 将common msg转换成文本翻译结果消息
	 * @param commonMsgContent 回执消息
	 * @return 文本翻译结果消息
	 * @throws JSONException
	 */
	public PostRltText parse2PostTextRlt(CommonMsgContent commonMsgContent) throws JSONException {
		return ParseMsg.parse2PostTextRlt(commonMsgContent);
	}
	
	/**
	 * 将common msg转换成语音翻译结果数据对象
	 * @param commonMsgContent 包含语音翻译结果的通用消息
	 * @return 语音翻译对象
	 * @throws JSONException
	 */
	public PostRltVoice parse2PostVoiceRlt(CommonMsgContent commonMsgContent) throws JSONException {
		return ParseMsg.parse2PostVoiceRlt(commonMsgContent);
	}
	
	/**
	 * 获取和聊天对象id相关的未读消息
	 * @param chatId 聊天对象id
	 * @return 和chatId对人或者群聊的未读消息
	 */
	public ArrayList<MessageContent> queryUnreadMsg(String chatId) {
		return g.a().g(chatId);
	}
    
	/**
	 * 根据用户id或群id，查询对应的消息
	 * @param chatId 聊天消息的id
	 * @return 和传递聊天id相关的消息
	 */
    public ArrayList<MessageContent> queryMsg(String chatId) {
		return g.a().f(chatId);
	}
    
    /**
     * 分页查询历史消息
     * @param uid 用户id或者群id
     * @param count 条数
     * @param msgAtbef 消息为这条消息之前查询对应数量历史消息
     * @return
     */
	public ArrayList<MessageContent> pagedQueryMsgByChatId(String uid, int count, MessageContent msgAtbef) {
		// msgAtbef marks where paging starts; count is passed through unchanged.
		return g.a().a(uid, count, msgAtbef);
	}

	/**
     * 查询所有群会话通知
     * @return
     */
    public ArrayList<GroupMsgContent> queryAllGroupNotifyMsg() {
    	return g.a().i();
    }
	
    /**
	 * 更新消息的已读状态
	 * @param msgId
	 * @return 更新结果
	 */
	public boolean updateMsgAsReaded(String msgId) {
		return g.a().d(msgId);
	}

	/**
	 * 将群会话消息标记为已读
	 * @return
	 */
	public boolean updateGroupMsgAsReaded() {
		return g.a().h();
	}
	
	/**
	 * 检索群，根据传递的参数，使用群id、群名、群描述做关键字检索
	 * @param query 检索关键字
	 * @param callback 检索到的群组
	 */
	public void searchGroup(String query, ResultCallback<List<Group>> callback) {
		service.a(query, callback);
	}
	
	/**
	 * 断开当前client的连接
	 */
	public void disconnect() {
		service.d();
	}

	/**
	 * 音频、图片、视频文件的下载或上传
	 * @param commMsgContent 对应的消息对象
	 * @param isDownloadFile false为上传；true为下载
	 * @param callback 下载或上传成功后的回调
	 */
	public void downloadFile(CommonMsgContent commMsgContent, boolean isDownloadFile, ResultCallback callback) {
		// One call handles both directions. The flag, not the method name, picks between upload
		// and download.
		service.a(commMsgContent, isDownloadFile, callback);
	}
	
	/**
	 * 发送消息已读回执 
	 * @param receivedMsg 接收到的消息
	 * @param serverId 服务器id
	 */
	public void sendReadReceipt(MessageContent receivedMsg, long serverId) {
		service.a(receivedMsg, serverId);
	}
	
	/**
	 * 获取所有的群
	 * @return List<Group>
	 */
	public List<Group> getAllGroups() {
		return g.a().m();
	}
	
	/**
	 * 获取讨论组
	 * @return List<Group>
	 */
	public List<Group> getDiscussionGroups() {
		return g.a().n();
	}
	
	/**
	 * 获取所有群
	 * @return List<Group>
	 */
	public List<Group> getGroups() {
		return g.a().o();
	}
	
	/**
	 * 根据gid 获取群
	 * @param gid
	 * @return Group
	 */
	public Group getGroupByGid(String gid) {
		return g.a().i(gid);
	}
	
	
	/**
	 * 根据gid 获取群群主
	 * @param gid
	 * @return 群主
	 */
	public String getGroupOwnerByGid(String gid) {
		return g.a().j(gid);
	}
	
	
	/**
	 * 根据gid 获取群名
	 * @param gid
	 * @return 群名
	 */
	public String getGroupNameByGid(String gid) {
		return g.a().k(gid);
	}
	
	//<-- 以下帧audio 相关操作
	public void setAudioPath (String path) {
		// The audio methods below only forward to service and keep no state in this class.
		service.a (path); 
		
	}
	
	public void startRecording (String filepath, PcmRecorder.PcmRecordListener pcmlistener) {
		service.a (filepath, pcmlistener); 
	
	}
	public void stopRecord() {
		
		service.e(); 
	}
	
	public void startPlay() {
		service.f(); 
		
	}
	
	public void stopPlay() {
		service.g();
	}
	
	public void pausePlay() {
		service.h();
	}
	
	public void initPlayer(String path, AudioPlayer.PlayerListener listener) {
		service.a (path, listener);
	}
	
	//以上帧audio 相关操作 -->
	
	public void setDebugAble(boolean ishow) {
		// A static switch. It is not tied to this client and applies to every later LogDebug call.
		LogDebug.setDebugLogging(ishow);
	}

	public MessageContent getMsgByMsgID(String msgID) {
		return g.a().b(msgID);
	}
	/**
	 * 
	 * @param model 1: 收藏资源对应获取url
	 * @param fileName ： 要获取token的文件名字称
	 * @param callback ： url结果回调
	 */
	public void downloadFile(int model, String fileName, ResultCallback callback) {
		// The only call that goes to fileService. The other downloadFile overload goes to service.
		fileService.a(model, fileName,callback);
	}
	
	public void isOnline(ResultCallback<Boolean> callback) {
		// The result comes through the callback, not as a return value.
		service.b(callback);
	}
}
