/*
 * Runs the home screen. It wires a songs button that opens the song list and closes this screen,
 * and starts a background more-apps load behind a progress dialog. It also builds a two-entry home
 * menu, which it hands to BaseActivity through static fields together with a click listener that
 * opens each entry's activity. A true "SongListAct" extra on the launching intent makes onCreate
 * open the song list right away. Back presses ask for confirmation, and onStart/onStop bracket the
 * activity for EasyTracker and send one screen-view event per start.
 */
package com.solmevex.vaibhavlakshmi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.winjit.helper.ParserCls;
import com.winjit.musiclib.AboutUsAct;
import com.winjit.musiclib.BaseActivity;
import com.winjit.musiclib.SongListAct;
import com.winjit.template.HomeItemCls;
import com.winjit.utilities.AppConstants;
import com.winjit.utilities.Utilities;

import java.util.ArrayList;

public class HomeAct extends Activity
{

	ImageView		songsButton;

	private ParserCls		parser;
	AlertDialog.Builder		exitDialogBuilder;
	/**
	 * Assigned to this activity in onCreate before any listener or dialog uses it, so it must be
	 * set before setupSongsButton runs.
	 */
	public Context			context;

	// Variables related to home screen
	public ArrayList<HomeItemCls>	homeItems;



	/**
	 * Published to BaseActivity by populateHomeItems; each entry's activity class decides which
	 * screen opens.
	 */
	AdapterView.OnItemClickListener	itemClickListener	= new AdapterView.OnItemClickListener()
																{

																	@Override
																	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
																	{
																		// The adapter's items must be HomeItemCls, or this
																		// cast throws ClassCastException.
																		HomeItemCls selectedItem = (HomeItemCls) parent.getItemAtPosition(position);
																		Intent intent = new Intent(context, selectedItem.getItemActivity());
																		if (intent != null)
																		{
																			startActivity(intent);
																		}

																	}
																};


	private void setupSongsButton()
	{
		songsButton = findViewById(R.id.ximgSongs);
		songsButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(context, SongListAct.class);
				if (intent != null)
				{
					startActivity(intent);
					// Finishing takes the home screen off the back stack, so backing out of the
					// song list does not return here.
					finish();
				}
			}
		});
	}


	private void populateHomeItems()
	{
		HomeItemCls itemCls = new HomeItemCls();
		itemCls.setStrTitleText(getResources().getString(R.string.app_name));
		itemCls.setItemActivity(SongListAct.class);
		homeItems.add(itemCls);

		itemCls = new HomeItemCls();
		itemCls.setStrTitleText("About Us");
		itemCls.setItemActivity(AboutUsAct.class);
		homeItems.add(itemCls);

		// These are static fields, so a later assignment from another activity replaces this list
		// and listener.
		BaseActivity.alHomeItems = homeItems;
		BaseActivity.mItemClickListener = itemClickListener;

	}


	@SuppressLint("InlinedApi")
	void prepareExitDialog()
	{
		// Wraps the context in the Holo Light dialog theme so the dialog gets that look whatever
		// the activity theme is.
		Context contextTheme = new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog);

		exitDialogBuilder = new AlertDialog.Builder(contextTheme);
		exitDialogBuilder.setTitle(getString(R.string.app_name));
		exitDialogBuilder.setMessage("Exit " + getString(R.string.app_name) + "?");
		exitDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				finish();
			}
		});
		exitDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.cancel();
			}
		});
	}


	public void trackEvent(String category, String action, String label, Long value)
	{
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		easyTracker.send(MapBuilder.createEvent(category, action, label, value).build());
	}


	@Override
	public void onBackPressed()
	{
		// A fresh builder is made on each back press, and only its Yes button finishes the
		// activity.
		prepareExitDialog();
		exitDialogBuilder.show();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		context = this;
		parser = new ParserCls(this);
		homeItems = new ArrayList<HomeItemCls>();

		setupSongsButton();

		// getMoreApps runs on a worker thread so onCreate does not block on it.
		Thread thread = new Thread(new Runnable()
		{

			@Override
			public void run()
			{
				parser.getMoreApps();
			}
		});
		// The dialog appears before the worker starts, and this method hides it only when the
		// SongListAct extra is true.
		Utilities.showProgressDialog(context);
		thread.start();
		// Extras are null when the launch intent carries none; then only the menu is built.
		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			boolean bSongListAct = extras.getBoolean("SongListAct");
			if (bSongListAct)
			{
				Intent intent = new Intent(context, SongListAct.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				startActivity(intent);

				Utilities.hideProgressDialog();

			}

		}
		// Runs on every path, including after the song list was started, so the static menu is
		// always published.
		populateHomeItems();

	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// access easy tracker instance
		EasyTracker.getInstance(this).activityStart(this);
		GoogleAnalytics ga = GoogleAnalytics.getInstance(this);
		ga.getTracker(AppConstants.Google_Analytics_ID);
		// For example, this class gives the category "com.solmevex.vaibhavlakshmi.HomeAct screen".
		String screen_name = getClass().getName() + " screen";

		// sending screen name for logging
		trackEvent(screen_name, "Screen viewed", "App Start", null);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// stopping easy tracker
		EasyTracker.getInstance(this).activityStop(this);
	}

}
