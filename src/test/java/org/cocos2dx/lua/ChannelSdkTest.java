/*
 * Tests the channel-SDK handlers through callFromLua: sign-in and sign-out, payment, role updates
 * and quitting. ROLE is the role JSON that SdkManager.SetRoleInfo reads, with the role name filled
 * in per call by String.format.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quicksdk.Payment;
import com.quicksdk.User;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class ChannelSdkTest {
	/**
	 * %s is the role name; every other field is fixed so the assertions can match them.
	 */
	private static final String ROLE = "{'serverId':'s2','serverName':'East','role_name':'%s','roleId':'r9',"
			+ "'roleLevel':'12','vip':'3','balance':'40','partyName':'Wolves'}";

	@Test
	public void signInReachesLuaAndSignOutForgetsTheUser() throws Exception {
		LuaTestSupport.startApp();
		AppInterface.callFromLua("call_sdk_login", "", "k");
		JSONObject user = new JSONObject(LuaTestSupport.events(HandleSdkLogin.FUN_EVENT_SDK_LOGIN_SUCC).get(0));
		// getUserInfo(null) is how the test reads the SDK's signed-in user; after logout it
		// returns null.
		assertEquals(user.getString("uid"), User.getInstance().getUserInfo(null).getUID());
		assertFalse(user.getString("token").isEmpty());

		AppInterface.callFromLua("call_sdk_logout", "", "k");
		assertNull(User.getInstance().getUserInfo(null));
	}

	@Test
	public void payHandsTheOrderToBillingWhichAnswersUnpaid() throws Exception {
		LuaTestSupport.startApp();
		// The pay order is the role keys plus the order fields; only appid, serverId and the order
		// id are checked below.
		JSONObject order = new JSONObject(String.format(ROLE, "Ann")).put("cpOrderId", "o1").put("callBackStr", "cb")
				.put("appid", "a1").put("money", 6).put("noticeUrl", "http://localhost/n").put("producId", "p1")
				.put("productName", "Gems").put("rate", 10).put("gameGold", "60 gems");
		AppInterface.callFromLua("call_sdk_pay", order.toString(), "k");
		// The extras join appid, server id and channel code into one comma-separated string.
		assertEquals("appid=a1,serverid=s2,channel_code=0", Payment.getInstance().getLastOrder().getExtrasParams());
		JSONObject result = new JSONObject(LuaTestSupport.events(HandleSdkPay.FUN_EVENT_SDK_PAY).get(0));
		assertEquals("o1", result.getString("cpOrderId"));
		assertFalse(result.getBoolean("paid"));

		// Without "vip" the second pay is dropped: no new order reaches billing and no second pay
		// event is sent.
		order.remove("vip");
		AppInterface.callFromLua("call_sdk_pay", order.put("cpOrderId", "o2").toString(), "k");
		assertEquals("o1", Payment.getInstance().getLastOrder().getCpOrderID());
		assertEquals(1, LuaTestSupport.events(HandleSdkPay.FUN_EVENT_SDK_PAY).size());
	}

	@Test
	public void eachRoleHandlerMakesItTheSdksCurrentRole() {
		LuaTestSupport.startApp();
		// Each of the four role handlers must make its role current, shown as role=<id>/<name>
		// level=<level>.
		for (String fun : new String[] {"call_sdk_create_role", "call_sdk_role_play", "call_sdk_role_up_level",
				"call_sdk_select_server"}) {
			AppInterface.callFromLua(fun, String.format(ROLE, fun), "k");
			assertTrue(User.getInstance().getGameRoleInfo().toString().contains("role=r9/" + fun + " level=12"));
		}
	}

	@Test
	public void quitLogsOutFinishesAndExitsWithStatusOne() {
		AppActivity activity = LuaTestSupport.startApp();
		AppInterface.callFromLua("call_sdk_login", "", "k");
		final int[] status = {-1};
		// Allows every permission but records and blocks System.exit, so the test JVM outlives the
		// quit call.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("exit " + code);
			}
		});
		try {
			AppInterface.callFromLua("call_sdk_quit", "", "k");
		} finally {
			// Removed in finally, so later tests run without the exit trap.
			System.setSecurityManager(null);
		}
		assertEquals(1, status[0]);
		assertTrue(activity.isFinishing());
		assertNull(User.getInstance().getUserInfo(null));
	}
}
