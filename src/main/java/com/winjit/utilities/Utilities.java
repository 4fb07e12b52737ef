/*
 * Static helpers: a single shared progress dialog, a connectivity check, a blocking HTTP fetch
 * that returns the whole reply as a string, and notification access on one low-importance channel
 * used by both song and push notifications.
 */
package com.winjit.utilities;

import android.app.*;
import android.content.Context;
import android.net.*;

import java.io.IOException;
import java.net.*;
import java.util.*;

public class Utilities
{
	/**
	 * Only one dialog is tracked at a time; showing a new one hides the previous one first.
	 */
	static ProgressDialog	progressDialog;

	public static void showProgressDialog(Context context)
	{
		hideProgressDialog();
		// Indeterminate and cancelable, with an empty title.
		progressDialog = ProgressDialog.show(context, "", "Please wait...", true, true);
	}

	public static void hideProgressDialog()
	{
		if (progressDialog != null)
		{
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public static boolean isNetworkAvailable(Context context)
	{
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// No active network gives null, which counts as offline.
		return info != null && info.isConnected();
	}

	/**
	 * POSTs params form-encoded when given, else GETs.
	 */
	public static String getResponse(String url, Map<String, String> params) throws IOException
	{
		URLConnection connection = new URL(url).openConnection();
		if (params != null)
		{
			// Values are URL-encoded in UTF-8 and keys are appended as given, so {name=a b}
			// becomes name=a+b. The order follows the map's iteration.
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> param : params.entrySet())
			{
				body.append(body.length() == 0 ? "" : "&").append(param.getKey()).append('=')
						.append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
			// Enabling output makes an HTTP connection send a POST.
			connection.setDoOutput(true);
			connection.getOutputStream().write(body.toString().getBytes("UTF-8"));
		}
		// With the \A delimiter, next() returns the whole stream as one token; an empty body makes
		// next() throw NoSuchElementException.
		return new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
	}

	public static NotificationManager notificationManager(Context context)
	{
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public static Notification.Builder notificationBuilder(Context context)
	{
		// Creating a channel that already exists with this ID is allowed, so this runs before
		// every notification.
		notificationManager(context).createNotificationChannel(
				new NotificationChannel("musiclib", "Music", NotificationManager.IMPORTANCE_LOW));
		return new Notification.Builder(context, "musiclib");
	}
}
