package org.cocos2dx.lua;

/**
 * One Lua call: the function name, its JSON argument and the caller's key; the returned string
 * goes back to Lua.
 */
interface IHandler {
	String handle(AppInterface app, String fun, String arg, String key) throws Exception;
}
