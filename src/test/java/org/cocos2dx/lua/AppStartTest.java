/*
 * Robolectric tests for start-up and the Lua entry. The launcher intent opens the splash, which
 * within two seconds of idle time starts AppActivity and finishes; the new AppActivity is then
 * held in Instace and has already sent one voice login result to Lua. The second test checks that
 * callFromLua returns a handler's answer, and an empty string for an unknown name or a bad
 * argument.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	@Test
	public void launcherShowsSplashThenStartsAppActivity() throws Exception {
		// Sends log output to stdout, so the activities' Log lines appear in the test run.
		ShadowLog.stream = System.out;
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(GameSplashActivity.class.getName(), launch.getComponent().getClassName());
		GameSplashActivity splash = Robolectric.buildActivity(GameSplashActivity.class, launch).setup().get();
		ViewGroup content = splash.findViewById(android.R.id.content);
		// The cast fails unless the first child of the content view has a plain ColorDrawable
		// background.
		assertEquals(0xffffffff, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());

		// Runs the main-looper tasks due within two seconds, which must include the splash's
		// switch to AppActivity.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		AppActivity activity = Robolectric.buildActivity(AppActivity.class, next).setup().get();
		assertSame(activity, AppActivity.Instace);
		// Creating AppActivity alone already sends exactly one login-result event, with result
		// "0".
		assertEquals(Arrays.asList("0"), LuaTestSupport.events(AudioManager.FUN_EVENT_AUDIO_SDK_LOGIN_RESULT));
	}

	@Test
	public void luaEntryAnswersHandlersAndEmptyForUnknownOrBadArguments() {
		AppActivity activity = LuaTestSupport.startApp();
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// The device-id handler reads this shadowed value; the phone-state permission is granted
		// first so the lookup is allowed.
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");

		assertEquals("356938035643809", AppInterface.callFromLua("call_get_phone_device_id", "{}", "k1"));
		assertEquals("", AppInterface.callFromLua("call_no_such_function", "{}", "k2"));
		// An argument without "dir" must also come back as "".
		assertEquals("", AppInterface.callFromLua(AudioManager.CALL_AUDIO_SET_PATH, "{}", "k3"));
	}
}
