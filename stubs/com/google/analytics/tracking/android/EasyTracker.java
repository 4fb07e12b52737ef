/* Stand-in for Google Analytics v3's EasyTracker: it logs what the app would send. */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EasyTracker
{
	static final EasyTracker	instance	= new EasyTracker();

	public static EasyTracker getInstance(Context context)
	{
		return instance;
	}

	public void activityStart(Activity activity)
	{
	}

	public void activityStop(Activity activity)
	{
	}

	public void send(Map<String, String> params)
	{
		// Only logs; the real tracker sends hits to Analytics.
		Log.i("EasyTracker", "send " + params);
	}
}
