/*
 * Holds the layout and view IDs, text, colour, logos, links and flags that AboutUsAct.onCreate
 * reads to build its screen.
 */
package com.winjit.entity;

public class AboutUsEntity
{
	public int		aboutuslayoutid, txtvwAboutTextID, aboutContentTextColor, imgBrandLogoResID, imgClientLogoResID,
			imgvwBrandLogoID, imgvwClientLogoID, imgvwRegisterID;
	public String	headerText, aboutusText, strBrandLink, strClientLink;
	public boolean	Client_Logo_Required, Brand_Logo_Required, User_Registration_Required, Exit_From_Here;
}
