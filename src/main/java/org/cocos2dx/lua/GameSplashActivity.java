/*
 * Shows the QuickSDK splash on opaque white, then starts AppActivity and finishes itself so it
 * leaves the back stack.
 */
package org.cocos2dx.lua;

import android.content.Intent;

import com.quicksdk.QuickSdkSplashActivity;

public class GameSplashActivity extends QuickSdkSplashActivity {

    @Override
    public int getBackgroundColor() {
        return 0xffffffff;
    }

    @Override
    public void onSplashStop() {
        Intent intent = new Intent(this, AppActivity.class);
        startActivity(intent);
        finish();
    }
}
