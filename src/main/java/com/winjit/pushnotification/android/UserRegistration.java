/*
 * Handles push and user registration: it requests a push ID, builds a details map from saved
 * preferences and posts it, and shows a login form that saves a name, location, email and a check
 * flag. regId and userEntity are static and shared with GCMIntentService and the provider classes,
 * and userEntity must be set before the form or the details are used. getRegistrationDetails needs
 * the context that doPushNotifiacationProcess stores on the same instance.
 */
package com.winjit.pushnotification.android;

import android.app.*;
import android.content.*;
import android.preference.PreferenceManager;
import android.widget.*;

import com.winjit.entity.UserRegistrationEntity;
import com.winjit.utilities.AppConstants;

import java.io.IOException;
import java.util.HashMap;

public class UserRegistration
{
	/**
	 * Loaded from preferences, or set by GCMIntentService when a new ID arrives; an empty string
	 * means there is no ID yet.
	 */
	public static String					regId		= "";
	public static UserRegistrationEntity	userEntity;
	static final String						PREF_REG_ID	= "regId", CHECK = "check";
	/**
	 * Preference keys and form fields in the same order, so edit boxes and saved values pair up by
	 * index.
	 */
	static final String[]					FIELDS		= { "name", "location", "email" };
	Context									context;

	public void doPushNotifiacationProcess(Context context)
	{
		this.context = context;
		regId = PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_REG_ID, "");
		// An ID is requested only when none is stored; GCMIntentService saves the one that comes
		// back.
		if (regId.equals(""))
		{
			Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER").setPackage("com.google.android.gms");
			// The pending intent identifies this app to the registration service.
			intent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
			context.startService(intent);
		}
	}

	public HashMap<String, String> getRegistrationDetails()
	{
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		HashMap<String, String> details = new HashMap<String, String>();
		for (String field : FIELDS)
		{
			details.put(field, preferences.getString(field, ""));
		}
		// The check box is sent as the text "true" or "false".
		details.put(CHECK, "" + preferences.getBoolean(CHECK, false));
		details.put(PREF_REG_ID, regId);
		details.put("code", AppConstants.ApplicationProductCode);
		details.put("package", userEntity.APP_PACKAGE_NAME);
		return details;
	}

	static boolean postDetails(HashMap<String, String> details, String via) throws IOException
	{
		// Adds via to the caller's own map, so the map that was passed in changes.
		details.put("via", via);
		return ServerUtilities.post("user", details);
	}

	public static void showLoginForm(Activity activity)
	{
		UserRegistrationEntity e = userEntity;
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
		Dialog dialog = new Dialog(activity);
		dialog.setContentView(e.res_layout_pushnotification_loginform);
		((TextView) dialog.findViewById(e.res_id_xtxtvwFacebookDetails)).setText(e.str_app_name);
		EditText[] edits = { dialog.findViewById(e.res_id_xedtxtpushedtName),
				dialog.findViewById(e.res_id_xedtxtpushedtlocation), dialog.findViewById(e.res_id_xedtxtpushedtEmaiId) };
		CheckBox check = dialog.findViewById(e.res_id_xchkpushCheckBox);
		for (int i = 0; i < FIELDS.length; i++)
		{
			edits[i].setText(preferences.getString(FIELDS[i], ""));
		}
		check.setChecked(preferences.getBoolean(CHECK, false));
		dialog.findViewById(e.res_id_xbtnpushRegister).setOnClickListener(v ->
		{
			SharedPreferences.Editor editor = preferences.edit();
			for (int i = 0; i < FIELDS.length; i++)
			{
				editor.putString(FIELDS[i], edits[i].getText().toString().trim());
			}
			// Saves the trimmed fields and the check flag and removes the UserRegistration key in
			// one commit, before the restart below clears the task.
			editor.putBoolean(CHECK, check.isChecked()).remove("UserRegistration").commit();
			dialog.dismiss();
			activity.startActivity(new Intent(activity, e.NextActivityClass)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
		});
		// Skip closes the form without saving.
		dialog.findViewById(e.res_id_xbtnpushSkip).setOnClickListener(v -> dialog.dismiss());
		dialog.show();
	}
}
