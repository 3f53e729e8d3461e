/*
 * Stand-in for the cocos2d-x engine's Cocos2dxActivity (the engine is not in this repository).
 * It is a plain Activity; runOnGLThread runs runnables in order on one thread, as the GL thread
 * would.
 */
package org.cocos2dx.lib;

import android.app.Activity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Cocos2dxActivity extends Activity {
    private static final ExecutorService glThread = Executors.newSingleThreadExecutor();

    public void runOnGLThread(Runnable runnable) {
        glThread.execute(runnable);
    }
}
