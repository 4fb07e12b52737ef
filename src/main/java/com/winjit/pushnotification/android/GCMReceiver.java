/*
 * Forwards each broadcast, extras included, to GCMIntentService by starting it with a copy of the
 * intent.
 */
package com.winjit.pushnotification.android;

import android.content.*;

public class GCMReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		context.startService(new Intent(intent).setClass(context, GCMIntentService.class));
	}
}
