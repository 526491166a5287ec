/*
 * Shows a grid of the image files found in a fixed folder under the public Pictures directory.
 * Tapping an image opens Act_Share with that file's absolute path, first through an interstitial
 * ad when the network is up and the shared ad flag allows it. loadImages runs in onCreate and
 * again in onResume, so files added while away appear on return. A banner ad follows the
 * activity's pause, resume and destroy calls.
 */
package com.talnedor.extra.greeting.acts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import app.ads.AdBanners;
import app.ads.InterstitialAds;
import callbacks.AdCallback;

import com.bumptech.glide.Glide;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.MyAppUniLoaders;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import java.io.File;
import java.util.ArrayList;

import app.media.AppStorage;
import com.google.android.gms.ads.AdView;

public class Act_Creation extends Activity {
	public GridView gridView;
	public ImageAdapter imageAdapter;
	public AdView n11;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, so these come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.quote_creation);

		try {
			n11 = new AdView(this);
			FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
			AdBanners.loadCollapsibleBanner(this, n11, adContainer);
		} catch (Exception e) {

		}


		gridView = (GridView) findViewById(R.id.gvCREation1);


		loadImages();

	}

	@Override
	public void onPause() {
		AdBanners.pauseBanner(n11);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();


		loadImages();

		AdBanners.resumeBanner(n11);
	}

	@Override
	public void onDestroy() {
		AdBanners .destroyBanner(n11);
		super.onDestroy();
	}

	public void loadImages() {
		// A new adapter on each call keeps paths from filling up with duplicates when onResume
		// loads again.
		imageAdapter = new ImageAdapter(this);
		gridView.setAdapter(imageAdapter);

		try {
			File rootFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
					.getAbsolutePath());
			File useFilePAth = null;

			// The stored category is read, but the fixed folder is always used
			String categorys = AppStorage.categoryName;
			categorys = "/spcmBirthdayFiveNine";

			useFilePAth = new File(rootFile, categorys);


			// listFiles returns null if the folder is missing, and the loop then throws; the catch
			// leaves the grid empty.
			for (File img : useFilePAth.listFiles()) {

				imageAdapter.paths.add(img.getAbsolutePath());

			}


		} catch (Exception xcc) {
			xcc.printStackTrace();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The home button acts like the back button.
			super.onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	// Adapter Class ///

	public class ImageAdapter extends BaseAdapter {
		public LayoutInflater inflater;
		/**
		 * Absolute image paths, filled by loadImages after the adapter is attached; getCount and
		 * getView read from this list.
		 */
		public ArrayList<String> paths = new ArrayList<String>();

		public ImageAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return paths.size();
		}

		@Override
		public Object getItem(int position) {
			// Items are reached through paths by position, so no item object is returned.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// A new row view is inflated every time and convertView is not reused.
			convertView = inflater.inflate(R.layout.quotes_creation_i, parent, false);

			ImageView imageView = (ImageView) convertView.findViewById(R.id.creationItem);

			imageView.setOnClickListener(new ItemClickListener(position));

			// Glide loads the file from its path into the cell asynchronously.
			Glide.with(getApplicationContext()).load(paths.get(position)).into(imageView);

			return convertView;
		}

		public class ItemClickListener implements View.OnClickListener {
			public final int position;

			public ItemClickListener(int pos) {
				this.position = pos;
			}

			@Override
			public void onClick(View v) {

				try {

					Intent intent = null;

					// With the network up and adsEnabled set, the flag is cleared and a callback
					// is stored that opens the share screen from onAdClosed, the interstitial is
					// shown, and the method returns early. In every other case the share screen
					// opens at once.
					if(MyAppUniLoaders.isNetworkAvailable(Act_Creation.this)){
						if (MyAppUniLoaders.adsEnabled) {
							MyAppUniLoaders.adsEnabled = false;

							InterstitialAds.pendingAd = new AdCallback() {
								@Override
								public void onAdClosed() {

									Intent intent = new Intent().setClass(Act_Creation.this, Act_Share.class);
									intent.putExtra("path", paths.get(position));
									startActivity(intent);
								}
							};

							InterstitialAds.showInterstitial(Act_Creation.this);
							return;

						} else {
							intent = new Intent().setClass(Act_Creation.this, Act_Share.class);
							intent.putExtra("path", paths.get(position));
						}
					} else {
						intent = new Intent().setClass(Act_Creation.this, Act_Share.class);
						intent.putExtra("path", paths.get(position));
					}

					startActivity(intent);

				} catch (Exception c) {
					// Failures are rethrown unchecked, so they stop the app rather than being
					// ignored.
					throw new RuntimeException(c);

				}
			}
		}
	}

}
