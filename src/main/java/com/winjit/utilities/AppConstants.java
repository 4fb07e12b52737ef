/*
 * Shared configuration strings read statically. ParserCls and ServerUtilities append paths to
 * SERVER_URL, and the tests reassign it; the other strings stay null until set.
 */
package com.winjit.utilities;

public class AppConstants
{
	public static String		SERVER_URL	= "http://127.0.0.1:8765/";
	public static final String	LOGGEDIN	= "LOGGEDIN", GLOGGEDIN = "GLOGGEDIN";
	public static String		twitter_consumer_key, twitter_secret_key, Flurry_Key, Flurry_Key_Tablet, CALLBACK_URL,
			Facebook_App_ID, ApplicationProductCode, NetworkErrorMessage, ServerErrorMessage, DataNotAvailable, DialogTitle,
			Google_Analytics_ID, ADMOB_BANNER_AD_UNIT_ID, ADMOB_INTERSTITIAL_AD_UNIT_ID;
}
