/*
 * Stand-in for the QuickSDK channel SDK's User (a sign-in service, not rebuilt here). login signs
 * in a guest whose id it makes anew each time; logout forgets it; the role info it is given is
 * kept as the current role and logged.
 */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {
    public interface LoginListener {
        void onLoginSuccess(UserInfo userInfo);
    }

    private static final String TAG = "QuickSdk";
    private static final User instance = new User();
    private LoginListener loginListener;
    private UserInfo userInfo;
    private GameRoleInfo gameRoleInfo;

    public static User getInstance() {
        return instance;
    }

    public void setLoginListener(LoginListener listener) {
        loginListener = listener;
    }

    public void login(Activity activity) {
        String uid = "guest-" + UUID.randomUUID();
        userInfo = new UserInfo(uid, "guest", UUID.randomUUID().toString());
        Log.i(TAG, "login " + uid);
        if (loginListener != null) {
            loginListener.onLoginSuccess(userInfo);
        }
    }

    public void logout(Activity activity) {
        Log.i(TAG, "logout " + (userInfo == null ? "" : userInfo.getUID()));
        userInfo = null;
    }

    public UserInfo getUserInfo(Activity activity) {
        return userInfo;
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo) {
        gameRoleInfo = roleInfo;
        Log.i(TAG, "role " + roleInfo);
    }

    public GameRoleInfo getGameRoleInfo() {
        return gameRoleInfo;
    }
}
