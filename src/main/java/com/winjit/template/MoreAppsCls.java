/*
 * An immutable record of one more-apps entry, built by ParserCls.getMoreApps from the id, name and
 * link keys.
 */
package com.winjit.template;

public class MoreAppsCls
{
	private int		iId;
	private String	strAppName, strAppLink;

	public MoreAppsCls(int iId, String strAppName, String strAppLink)
	{
		this.iId = iId;
		this.strAppName = strAppName;
		this.strAppLink = strAppLink;
	}

	public int getiId()
	{
		return iId;
	}

	public String getStrAppName()
	{
		return strAppName;
	}

	public String getStrAppLink()
	{
		return strAppLink;
	}
}
