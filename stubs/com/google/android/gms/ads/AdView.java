/* Stand-in for AdMob's banner AdView: an empty view; loadAd only logs. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.*;
import android.view.View;

public class AdView extends View
{
	public AdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void loadAd(AdRequest request)
	{
		Log.i("AdView", "banner loaded");
	}
}
