package com.dorrovik.smsmessages;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

public class MoreApps extends Activity {

	ImageView App1, App2, App3, App4;

	Button exit, cancel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moreapps);
		App1 = findViewById(R.id.app1);
		App2 = findViewById(R.id.app2);
		App3 = findViewById(R.id.app3);
		App4 = findViewById(R.id.app4);
		exit = findViewById(R.id.exit);
		cancel = findViewById(R.id.cancel);

		// GONE removes both buttons from the layout, so they take no space as well as not being
		// shown.
		exit.setVisibility(View.GONE);
		cancel.setVisibility(View.GONE);

		// One Animation instance is shared by all four icons, so they zoom in together on the same
		// timing.
		Animation animslide = AnimationUtils.loadAnimation(this, R.anim.zoomin);
		App1.setAnimation(animslide);
		App2.setAnimation(animslide);
		App3.setAnimation(animslide);
		App4.setAnimation(animslide);

		App1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Open the app's store page
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String
							.format("market://details?id=%1$s",
									"com.example.mobilenumberlocator")));
					// startActivity throws ActivityNotFoundException when no installed app handles
					// the market scheme, and the catch below turns that into a toast.
					startActivity(intent);
				} catch (Exception e) {
					Toast.makeText(MoreApps.this, "Exception occured",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		App2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Open the app's store page
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String
							.format("market://details?id=%1$s",
									"com.example.mytextlivewallpaper")));
					startActivity(intent);
				} catch (Exception e) {
					Toast.makeText(MoreApps.this, "Exception occured",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		App3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Open the app's store page
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String
							.format("market://details?id=%1$s",
									"com.example.lovemessages")));
					startActivity(intent);
				} catch (Exception e) {
					Toast.makeText(MoreApps.this, "Exception occured",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		App4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Open the app's store page
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String
							.format("market://details?id=%1$s",
									"com.example.statusmessages")));
					startActivity(intent);
				} catch (Exception e) {
					Toast.makeText(MoreApps.this, "Exception occured",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	/**
	 * Returning true makes the inflated main menu show.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

}
