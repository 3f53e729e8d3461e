/*
 * Constructing it registers login and pay listeners on the SDK singletons. Each callback packs its
 * result into JSON and hands it to AppInterface.jsonCallbackRunGL with an empty key, so Lua tells
 * the events apart by function name alone. SetRoleInfo is the reverse path, turning Lua's role
 * JSON into a GameRoleInfo for the SDK.
 */
package org.cocos2dx.lua;

import android.app.Activity;

import com.quicksdk.Payment;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ties the channel SDK to Lua: sign-in and pay results become Lua events, and the role info that
 * Lua sends is handed to the SDK's user.
 */
public class SdkManager {
	private final Activity activity;

	public SdkManager(Activity activity) {
		this.activity = activity;
		User.getInstance().setLoginListener(new User.LoginListener() {
			@Override
			public void onLoginSuccess(UserInfo userInfo) {
				// A failed put is only printed, so Lua still receives whatever keys were added
				// before it.
				JSONObject json = new JSONObject();
				try {
					json.put("uid", userInfo.getUID());
					json.put("user_name", userInfo.getUserName());
					json.put("token", userInfo.getToken());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				AppInterface.jsonCallbackRunGL(HandleSdkLogin.FUN_EVENT_SDK_LOGIN_SUCC, "", json.toString());
			}
		});
		Payment.getInstance().setPayListener(new Payment.PayListener() {
			@Override
			public void onPayResult(String cpOrderID, boolean paid, String message) {
				JSONObject json = new JSONObject();
				try {
					json.put("cpOrderId", cpOrderID);
					// Sent as a JSON boolean, not a string.
					json.put("paid", paid);
					json.put("msg", message);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				AppInterface.jsonCallbackRunGL(HandleSdkPay.FUN_EVENT_SDK_PAY, "", json.toString());
			}
		});
	}

	/**
	 * Reads the role keys that HandleSdkPay reads; malformed JSON is printed and dropped.
	 */
	public void SetRoleInfo(String arg) {
		try {
			// getString throws on any missing key, so a single absent field skips the whole update
			// and setGameRoleInfo is not called.
			JSONObject jsonData = new JSONObject(arg);
			GameRoleInfo gameRole = new GameRoleInfo();
			gameRole.setServerID(jsonData.getString("serverId"));
			gameRole.setServerName(jsonData.getString("serverName"));
			gameRole.setGameRoleName(jsonData.getString("role_name"));
			gameRole.setGameRoleID(jsonData.getString("roleId"));
			gameRole.setGameUserLevel(jsonData.getString("roleLevel"));
			gameRole.setVipLevel(jsonData.getString("vip"));
			gameRole.setGameBalance(jsonData.getString("balance"));
			gameRole.setPartyName(jsonData.getString("partyName"));
			User.getInstance().setGameRoleInfo(activity, gameRole);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
