/*
 * Posts a task with no body to the UI thread and returns an empty string at once.
 */
package org.cocos2dx.lua;

class HandleGetAppID implements IHandler {
	@Override
	public String handle(final AppInterface app, String fun, final String arg, String key) throws Exception {
		app._activity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
			}
		});
		return "";
	}
}
