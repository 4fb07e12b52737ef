/*
 * Forwards a tag and a message to android.util.Log at debug or info level.
 */
package com.winjit.utilities;

import android.util.Log;

public class MyLog
{
	public static void d(String tag, String msg)
	{
		Log.d(tag, msg);
	}

	public static void i(String tag, String msg)
	{
		Log.i(tag, msg);
	}
}
