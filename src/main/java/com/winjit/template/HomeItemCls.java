/*
 * A menu entry with a title, a target activity and more-apps data; its toString is its title.
 */
package com.winjit.template;

public class HomeItemCls
{
	private String		strTitleText;
	private Class<?>	itemActivity;
	public boolean		more_apps_required;
	public String		moreAppsLink;
	public int			moreAppsID;

	public String getStrTitleText()
	{
		return strTitleText;
	}

	public void setStrTitleText(String strTitleText)
	{
		this.strTitleText = strTitleText;
	}

	public Class<?> getItemActivity()
	{
		return itemActivity;
	}

	public void setItemActivity(Class<?> itemActivity)
	{
		this.itemActivity = itemActivity;
	}

	/**
	 * The ArrayAdapter rows of the header popup show this text.
	 */
	@Override
	public String toString()
	{
		return strTitleText;
	}
}
