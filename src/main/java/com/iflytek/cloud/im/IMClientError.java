/*
 * Declares the SDK's numeric error codes as static int fields. The leading digits group them by
 * area: 21xxx for JSON, 22xxx for files, 23xxx for parameters and messages, 24xxx for connection
 * state, 25xxx for media transfer, 26xxx for HTTP and network, and 29xxx for recording and
 * playback.
 */
package com.iflytek.cloud.im;

/**
 * 声明sdk的错误码
 */
public class IMClientError {
	
	/**
	 * JSON errors are split by where they arose: server, SDK or demo.
	 */
	public static int ERROR_JSON_SERVER = 21001; 
	public static int ERROR_JSON_SDK = 21002;
	public static int ERROR_JSON_DEMO = 21003;
	public static int ERROR_FILE_IO_EXCEPTION = 22001;
	public  static int ERROR_FILE_NO_PERMISSION = 22002;
	public  static int ERROR_NO_FILE_OR_DATA = 22003;
	public  static int ERROR_NULL_PARAMETER = 23001;
	public  static int ERROR_PARAMETER = 23002;
	public  static int ERROR_SDK_INIT_PARAMETER = 23003;
	public  static int ERROR_LOGIN_PARAMETER = 23004;
	public  static int ERROR_BUILD_MSG = 23005;
	public  static int ERROR_SEND_MSG = 23006;
	public  static int ERROR_NO_GROUPLIST = 23007; 
 	public  static int ERROR_DB_CORE_NULL = 23008; 
 	public  static int SYNC_LOCAL_MSG_FAILED_OUT_OF_SIZE = 23009;	
	public  static int SYNC_LOCAL_MSG_FAILED_RESULT_IS_NULL = 23010;	
	public  static int ERROR_OFF_LINE = 24001;
	public  static int ERROR_SOCKET_FAILED = 24002;
 	/**
 	 * Upload and download codes come in pairs for audio, image and video, followed by generic
 	 * transfer codes.
 	 */
 	public  static int ERROR_UPLOAD_AUDIO = 25001;
	public  static int ERROR_DOWNLOAD_AUDIO = 25002;
	public  static int ERROR_UPLOAD_IMG = 25003;
	public  static int ERROR_DOWNLOAD_IMG = 25004;
	public  static int ERROR_UPLOAD_VIDEO = 25005;
	public  static int ERROR_DOWNLOAD_VIDEO = 25006;
	public  static int ERROR_UNSURPPORT_MSG_TYPE = 25007;
	public  static int ERROR_UPLOAD_FAIL = 25008;
	public  static int ERROR_DOWNLOAD_FAIL = 25009;
	public  static int ERROR_FILE_TOO_BIG = 250010;
	public  static int ERROR_HTTP_REQUEST = 26001;
 	public  static int ERROR_NULL_HTTP_RESP = 26002;
	public  static int ERROR_SEND_MSG_OVERTIME = 26003;
	public  static int ERROR_NO_CONNECT_TO_SERVER = 26004;
	public  static int ERROR_NETWORK = 26005;
 	public  static int ERROR_DB_EXCEPTION = 27000;
	public static  int OTHER_LIB_EXCEPTION = 28000;
	public static  int ERROR_RECODER_FAILED = 29001;
	public static  int ERROR_PLAY_MEDIA = 29002;
	public static  int SERVER_EXCEPTION = 30000;  //30000-39999为业务处理异常
	/**
	 * Success is 0, outside the 30000–39999 business range.
	 */
	public static  int SERVER_SUCCESS = 0;  //业务处理成功
	public static  int ERROR_TOKEN = 30001;
	/**
	 * Both this code and the next fall inside the 30000–39999 business range.
	 */
	public static int USER_HAS_IMPORTED = 31014;// 用户已被导入
	public static  int ERROR_ACCOUNT_ONLINE = 36001;
	

}
