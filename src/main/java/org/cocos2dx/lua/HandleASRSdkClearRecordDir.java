/*
 * An IHandler that does nothing and returns an empty string.
 */
package org.cocos2dx.lua;

class HandleASRSdkClearRecordDir implements IHandler {
    @Override
    public String handle(AppInterface app, String name, String params, String frameId) throws Exception {
         return "";
    }
}
