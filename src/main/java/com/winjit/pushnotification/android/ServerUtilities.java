/*
 * Posts form data to paths under AppConstants.SERVER_URL, and only a body of "success" after
 * trimming counts as success. register sends the device ID under regId together with a product
 * code held in a static field shared by all instances.
 */
package com.winjit.pushnotification.android;

import android.content.Context;

import com.winjit.utilities.*;

import java.io.IOException;
import java.util.HashMap;

public class ServerUtilities
{
	/**
	 * Set by settingProductCode; register sends an empty code until then.
	 */
	static String	productCode	= "";

	public ServerUtilities(Context context)
	{
	}

	public void settingProductCode(String code)
	{
		productCode = code;
	}

	public void register(String regId) throws IOException
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(UserRegistration.PREF_REG_ID, regId);
		params.put("code", productCode);
		post("register", params);
	}

	static boolean post(String path, HashMap<String, String> params) throws IOException
	{
		return "success".equals(Utilities.getResponse(AppConstants.SERVER_URL + path, params).trim());
	}
}
