/*
 * Fetches JSON arrays from paths under AppConstants.SERVER_URL and turns them into MoreAppsCls or
 * SongCls objects. getSongs returns a fresh list and passes every error to its caller. getMoreApps
 * logs its errors instead and appends to a list kept in the instance, which getAlMoreApps reads
 * back.
 */
package com.winjit.helper;

import android.content.Context;

import com.winjit.template.*;
import com.winjit.utilities.*;

import org.json.*;

import java.net.URLEncoder;
import java.util.ArrayList;

public class ParserCls
{
	/**
	 * Grows with each getMoreApps call; entries from earlier calls are kept.
	 */
	private ArrayList<MoreAppsCls>	alMoreApps	= new ArrayList<MoreAppsCls>();

	public ParserCls(Context context)
	{
	}

	/**
	 * The list stays empty when the fetch fails. Hides the caller's progress dialog.
	 */
	public void getMoreApps()
	{
		try
		{
			JSONArray array = getArray("moreapps");
			for (int i = 0; i < array.length(); i++)
			{
				JSONObject object = array.getJSONObject(i);
				alMoreApps.add(new MoreAppsCls(object.getInt("id"), object.getString("name"), object.getString("link")));
			}
		} catch (Exception e)
		{
			// A bad item partway through the array keeps the entries that were added before it.
			MyLog.d("ParserCls", "more apps: " + e);
		}
		Utilities.hideProgressDialog();
	}

	public ArrayList<MoreAppsCls> getAlMoreApps()
	{
		return alMoreApps;
	}

	public ArrayList<SongCls> getSongs(String productCode) throws Exception
	{
		// The code is URL-encoded so that a space or '&' in it can't split the query.
		JSONArray array = getArray("songs?code=" + URLEncoder.encode(productCode, "UTF-8"));
		ArrayList<SongCls> songs = new ArrayList<SongCls>();
		for (int i = 0; i < array.length(); i++)
		{
			JSONObject object = array.getJSONObject(i);
			songs.add(new SongCls(object.getString("title"), object.getString("artist"), object.getString("url")));
		}
		return songs;
	}

	private JSONArray getArray(String path) throws Exception
	{
		// Null params make getResponse send a GET; the whole body must be one JSON array, or the
		// constructor throws.
		return new JSONArray(Utilities.getResponse(AppConstants.SERVER_URL + path, null));
	}
}
