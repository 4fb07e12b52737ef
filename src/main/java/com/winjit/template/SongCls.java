/*
 * A song record from ParserCls.getSongs; the download code and the list rows read and write its
 * public progress field.
 */
package com.winjit.template;

/**
 * iDownloadProgress: -1 until a download starts, then 0 to 100.
 */
public class SongCls
{
	public String	strTitle, strArtist, strUrl;
	public int		iDownloadProgress	= -1;

	public SongCls(String strTitle, String strArtist, String strUrl)
	{
		this.strTitle = strTitle;
		this.strArtist = strArtist;
		this.strUrl = strUrl;
	}
}
