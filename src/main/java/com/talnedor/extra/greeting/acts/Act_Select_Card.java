/*
 * Shows the card thumbnails from ImageAssets.cards in a grid, with a collapsible banner ad.
 * Tapping one records its position and opens Act_Editor_Card. The banner is paused, resumed and
 * destroyed along with the activity.
 */
package com.talnedor.extra.greeting.acts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import app.ads.AdBanners;
import assets.ImageAssets;
import adapters.ThumbnailGridAdapter;
import com.google.android.gms.ads.AdView;

public class Act_Select_Card extends Activity {

	public GridView cardGrid;
	/**
	 * Static, so it stays readable after this screen starts the next one. It is set before
	 * startActivity.
	 */
	public static int selectedIndex;
	public AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quotes_select);
		// A failure to build or load the banner is ignored, so the grid still works without an ad.
		try {
			adView = new AdView(this);
			FrameLayout adContainerView = findViewById(R.id.ad_view_container);
			AdBanners.loadCollapsibleBanner(this, adView, adContainerView);
		} catch (Exception ignored) {
		}
		TextView textView = findViewById(R.id.frameTxtTop2);
		textView.setText("Select Card");
		index = ImageAssets.cards;
		cardGrid = findViewById(R.id.frameGvNoInterNet);
		ThumbnailGridAdapter thumbnailGridAdapter = new ThumbnailGridAdapter(
				this, index);
		cardGrid.setAdapter(thumbnailGridAdapter);
		cardGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
				Intent intent = new Intent(Act_Select_Card.this,
						Act_Editor_Card.class);
				selectedIndex = position;
				startActivity(intent);
			}
		});
	}

	/**
	 * Static reference to the array shown in the grid, assigned in onCreate.
	 */
	public static int[] index;

	@Override
	public void onDestroy() {
		AdBanners.destroyBanner(adView);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		AdBanners.pauseBanner(adView);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		AdBanners.resumeBanner(adView);
	}
}
