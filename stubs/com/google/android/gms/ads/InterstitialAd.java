/*
 * Stand-in for AdMob's InterstitialAd: nothing is fetched. loadAd reports loaded later on the main
 * looper, to the listener set by then; show() only logs.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.*;
import android.util.Log;

public class InterstitialAd
{
	AdListener	adListener;
	String		adUnitId;

	public InterstitialAd(Context context)
	{
	}

	public void setAdUnitId(String adUnitId)
	{
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener)
	{
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request)
	{
		// Never checks adUnitId, whereas the real loadAd throws IllegalStateException when it is
		// unset.
		new Handler(Looper.getMainLooper()).post(() ->
		{
			if (adListener != null)
			{
				adListener.onAdLoaded();
			}
		});
	}

	public void show()
	{
		Log.i("InterstitialAd", "shown " + adUnitId);
	}
}
