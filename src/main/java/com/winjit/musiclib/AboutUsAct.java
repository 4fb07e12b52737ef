/*
 * Builds the about screen inside the BaseActivity frame from the static AboutUsEntity: text in its
 * colour, two optional logos that open their links in a viewer, and a register button that opens
 * the login dialog. initContent must run before the activity is created, because onCreate reads
 * the entity directly.
 */
package com.winjit.musiclib;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.*;

import com.winjit.entity.AboutUsEntity;
import com.winjit.pushnotification.android.UserRegistration;

public class AboutUsAct extends BaseActivity
{
	public static AboutUsEntity	aboutUsEntity;

	public static void initContent(AboutUsEntity entity)
	{
		aboutUsEntity = entity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		AboutUsEntity e = aboutUsEntity;
		// Runs after super.onCreate so that the base layout and its content container already
		// exist.
		setContent(e.aboutuslayoutid, e.headerText);
		Exit_From_Here = e.Exit_From_Here;
		TextView text = findViewById(e.txtvwAboutTextID);
		text.setText(e.aboutusText);
		text.setTextColor(e.aboutContentTextColor);
		showLogo(e.imgvwBrandLogoID, e.imgBrandLogoResID, e.Brand_Logo_Required, e.strBrandLink);
		showLogo(e.imgvwClientLogoID, e.imgClientLogoResID, e.Client_Logo_Required, e.strClientLink);
		View register = findViewById(e.imgvwRegisterID);
		register.setVisibility(e.User_Registration_Required ? View.VISIBLE : View.GONE);
		register.setOnClickListener(v -> UserRegistration.showLoginForm(this));
	}

	/**
	 * Sets the image, shows the logo or hides it by the flag, and opens the link with ACTION_VIEW
	 * on a click.
	 */
	void showLogo(int viewId, int resId, boolean required, String link)
	{
		ImageView logo = findViewById(viewId);
		logo.setImageResource(resId);
		logo.setVisibility(required ? View.VISIBLE : View.GONE);
		logo.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link))));
	}
}
