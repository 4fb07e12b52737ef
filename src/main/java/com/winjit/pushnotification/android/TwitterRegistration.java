/*
 * Posts the given details to the user path with via set to twitter; the result is true only on a
 * success reply.
 */
package com.winjit.pushnotification.android;

import java.io.IOException;
import java.util.HashMap;

public class TwitterRegistration
{
	public static boolean isRegistrationSuccess(HashMap<String, String> details) throws IOException
	{
		return UserRegistration.postDetails(details, "twitter");
	}
}
