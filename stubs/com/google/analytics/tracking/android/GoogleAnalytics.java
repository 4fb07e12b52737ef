/* Stand-in for Google Analytics v3's GoogleAnalytics: every tracker is the one EasyTracker. */
package com.google.analytics.tracking.android;

import android.content.Context;

public class GoogleAnalytics
{
	public static GoogleAnalytics getInstance(Context context)
	{
		return new GoogleAnalytics();
	}

	public EasyTracker getTracker(String trackingId)
	{
		// trackingId is ignored here, unlike the library.
		return EasyTracker.instance;
	}
}
