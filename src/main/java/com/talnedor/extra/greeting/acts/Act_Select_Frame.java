/*
 * Shows a grid of photo frame thumbnails from ImageAssets.frames and opens Act_Editor_Frame when
 * one is tapped. The intent carries no extras; the tapped index travels only through the static
 * selectedPosition field. The ad banner follows the activity's lifecycle.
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

public class Act_Select_Frame extends Activity {

    public AdView adBanner;
    public static int[] frameIds;
    public GridView gridView;

    /**
     * Set before startActivity, so it already holds the tapped index when the next screen starts.
     */
    public static int selectedPosition;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quotes_select);
        // If the banner can't be set up, the exception is swallowed and the frame grid still
        // loads.
        try {
            adBanner = new AdView(this);
            FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
            AdBanners.loadCollapsibleBanner(this, adBanner, adContainer);
        } catch (Exception e) {
            // the screen is used without the banner
        }

        ((TextView) findViewById(R.id.frameTxtTop2)).setText("Select Photo Frame");
        frameIds = ImageAssets.frames;
        gridView = (GridView) findViewById(R.id.frameGvNoInterNet);
        // Builds the grid cells from frameIds; grid position n maps to frameIds[n].
        ThumbnailGridAdapter thumbnailGridAdapter = new ThumbnailGridAdapter(this, frameIds);

        gridView.setAdapter(thumbnailGridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent frameAct = new Intent(Act_Select_Frame.this, Act_Editor_Frame.class);
                Act_Select_Frame.selectedPosition = position;
                startActivity(frameAct);
            }
        });
    }

    @Override
    public final void onDestroy() {
        AdBanners.destroyBanner(adBanner);
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        AdBanners.pauseBanner(adBanner);
        super.onPause();
    }

    /**
     * The banner resumes after super.onResume and pauses before super.onPause, so the two calls
     * mirror each other.
     */
    @Override
    public final void onResume() {
        super.onResume();
        AdBanners.resumeBanner(adBanner);
    }
}
