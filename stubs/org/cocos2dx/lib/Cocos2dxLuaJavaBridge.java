/*
 * Stand-in for the cocos2d-x engine's Lua bridge. The Lua VM is not here, so a call to a global
 * Lua function is logged, under the tag "LuaBridge", as "<function> <value>".
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
    public static final String TAG = "LuaBridge";

    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        Log.i(TAG, luaFunctionName + " " + value);
        return 0;
    }
}
