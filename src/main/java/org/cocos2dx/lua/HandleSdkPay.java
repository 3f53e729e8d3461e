/*
 * Turns a JSON purchase description into a com.quicksdk payment. On the UI thread it reads the
 * order and role fields, logs them, fills a GameRoleInfo and an OrderInfo, and calls Payment.pay
 * with the activity. A caught and printed JSONException stops the whole block, and handle returns
 * an empty string at once in every case.
 */
package org.cocos2dx.lua;

import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import org.json.JSONException;
import org.json.JSONObject;

class HandleSdkPay implements IHandler {
	protected static final String FUN_EVENT_SDK_PAY = "event_sdk_pay";

	@Override
	public String handle(final AppInterface app, String fun, final String arg, String key) throws Exception {
		app._activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// TextUtils.isEmpty treats null and an empty string alike, so either one means no
				// payment request is made.
				if (!TextUtils.isEmpty(arg)) {
					try {

						Log.d("", "Quick===============Pay=================");

						JSONObject jsonData = new JSONObject(arg);
						// Every key below is required. The first key that is missing throws and
						// skips the rest of the block, including pay; for getInt, a value that
						// can't be read as a number also throws.
						String cpOrderId = jsonData.getString("cpOrderId");
						String roleId = jsonData.getString("roleId");
						String role_name = jsonData.getString("role_name");
						String callBackStr = jsonData.getString("callBackStr");

						String appid = jsonData.getString("appid");

						// getInt truncates a fractional value, so a money of 6.5 becomes 6 and
						// reaches setAmount as 6.0.
						double money = jsonData.getInt("money");
						String noticeUrl = jsonData.getString("noticeUrl");
						// The key is spelled producId, so the incoming JSON must use that
						// spelling.
						String productId = jsonData.getString("producId");
						String productName = jsonData.getString("productName");
						int rate = jsonData.getInt("rate");
						String gameGold = jsonData.getString("gameGold");
						String roleLevel = jsonData.getString("roleLevel");
						String serverName = jsonData.getString("serverName");
						String serverId = jsonData.getString("serverId");
						String partyName = jsonData.getString("partyName");

						String vip = jsonData.getString("vip");
						String balance = jsonData.getString("balance");

						Log.d("", "cpOrderId = " + cpOrderId);
						Log.d("", "callBackStr = " + callBackStr);
						Log.d("", "noticeUrl = " + noticeUrl);
						Log.d("", "productName = " + productName);
						Log.d("", "rate = " + rate);
						Log.d("", "gameGold = " + gameGold);
						Log.d("", "serverId = " + serverId);
						Log.d("", "serverName = " + serverName);
						Log.d("", "role_name = " + role_name);
						Log.d("", "roleId = " + roleId);
						Log.d("", "roleLevel = " + roleLevel);
						Log.d("", "vip = " + vip);
						Log.d("", "balance = " + balance);
						Log.d("", "money = " + money);
						Log.d("", "partyName = " + partyName);

						GameRoleInfo gameRole = new GameRoleInfo();
						gameRole.setServerID(serverId);
						gameRole.setServerName(serverName);
						gameRole.setGameRoleName(role_name);
						gameRole.setGameRoleID(roleId);
						gameRole.setGameUserLevel(roleLevel);
						gameRole.setVipLevel(vip);
						gameRole.setGameBalance(balance);
						gameRole.setPartyName(partyName);

						OrderInfo orderInfo = new OrderInfo();
						orderInfo.setCallbackUrl(noticeUrl);
						orderInfo.setGoodsID(productId);
						// The goods name sent with the order comes from gameGold; productName is
						// read only for logging.
						orderInfo.setGoodsName(gameGold);
						orderInfo.setCpOrderID(cpOrderId);

						// 玩家当前下单的游戏币的数量
						orderInfo.setCount(1);
						// 玩家当前下单的物品价格
						orderInfo.setAmount(money);

						// The channel type integer is written in decimal, so 3 becomes "3".
						String channel_code = String.format("%d", Extend.getInstance().getChannelType());

						// For example, appid a1, serverId 2 and channel 3 give
						// "appid=a1,serverid=2,channel_code=3".
						String extrasParams = String.format("appid=%s,serverid=%s,channel_code=%s",
								appid, serverId, channel_code);
						Log.d("extrasParams", "extrasParams === " + extrasParams);
						orderInfo.setExtrasParams(extrasParams);
						// Runs only after every field was read, so a parse error never submits a
						// half-filled order.
						Payment.getInstance().pay(app._activity, orderInfo, gameRole);

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
		return "";
	}
}
