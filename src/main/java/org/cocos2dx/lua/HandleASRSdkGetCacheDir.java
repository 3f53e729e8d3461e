/*
 * An IHandler that returns an empty string as the directory on every call.
 */
package org.cocos2dx.lua;

class HandleASRSdkGetCacheDir implements IHandler {
    @Override
    public String handle(AppInterface app, String name, String params, String frameId) throws Exception {
        String dir = "";
        return dir;
    }
}
