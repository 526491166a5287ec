/*
 * Shows a swipeable pager of birthday quotes taken from a string-array resource, under a banner
 * ad, and lets the user copy or share the quote on the visible page. A page-change listener keeps
 * currentQuote in step with the pager, and the copy and share buttons both read that field. A menu
 * item opens CustomizeActivity with the current CustomizationSettings under request code 1000.
 * onActivityResult stores the settings sent back, so the next launch starts from them. The banner
 * is paused, resumed and destroyed together with the activity's own lifecycle.
 */
package com.rd.home;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;
import com.rd.customize.CustomizeActivity;

import app.pager.ImagePagerAdapter;

import customization.CustomizationSettings;

import com.google.android.gms.ads.AdView;

public class Act_Quote1 extends Activity {

    /**
     * Page position whose quote is the fixed default text rather than an entry of quotes.
     */
    public static final int initialIndex = 0;

    public ViewPager quotePager;
    public ImagePagerAdapter quoteAdapter;
    public CustomizationSettings customization;
    public String currentQuote;

    public AdView adBanner;
    public ImageView copyButton;
    public ImageView shareButton;
    public String[] quotes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.qu_home);


        // An exception raised while creating or loading the banner is caught here, so the quote
        // pager below is still set up.
        try {

            adBanner = new AdView(this);

            FrameLayout bannerAdview = this.findViewById(R.id.ad_view_container);

            app.ads.AdBanners.loadCollapsibleBanner(this, adBanner, bannerAdview);


        } catch (Exception e) {

        }



        // Starts from default settings; in this class only onActivityResult replaces the object.
        customization = new CustomizationSettings();

        copyButton = findViewById(R.id.buttonCopy);
        shareButton = findViewById(R.id.buttonShare);

        // The same array feeds the pager adapter and the lookup in onPageSelected, so a page
        // position indexes straight into it.
        quotes = getResources().getStringArray(R.array.birthday_quotes_file);

        quoteAdapter = new ImagePagerAdapter(this, quotes);

        quotePager = (ViewPager) findViewById(R.id.viewPager);
        quotePager.setAdapter(quoteAdapter);

        // ViewPager does not report the initial page as selected, so this preset gives copy and
        // share a quote before any swipe; it matches what onPageSelected stores for page 0.
        currentQuote = "Happy birthday to someone who never fails to brighten my day. I hope you’re having the best birthday ever!";

        ViewPager.OnPageChangeListener l_pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int state) {
                // The parameter holds the selected page position: page 0 keeps the fixed text, and
                // any other page takes quotes at that index, so page 3 yields quotes[3].
                if (state == initialIndex) {
                    currentQuote = "Happy birthday to someone who never fails to brighten my day. I hope you’re having the best birthday ever!";
                } else {
                    currentQuote = quotes[state];
                }
            }
        };

        // Register the listener in the pager's listener list.
        quotePager.addOnPageChangeListener(l_pageChangeListener);

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The label "Copied Text" is only clip metadata; the copied content is whatever
                // currentQuote holds at the moment of the tap.
                ClipData clip = ClipData.newPlainText("Copied Text", new StringBuilder("").append(currentQuote).toString());
                clipboard.setPrimaryClip(clip);

                Toast.makeText(Act_Quote1.this, "Qoute Copied", Toast.LENGTH_SHORT).show();

            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quote is sent as plain text through a chooser, so the user picks the
                // receiving app each time.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, new StringBuilder("").append(currentQuote).toString());
                startActivity(Intent.createChooser(intent, "Share Quote"));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK answer to request code 1000, the code used when opening
        // CustomizeActivity, is accepted; any other result, or a null intent, leaves customization
        // unchanged.
        boolean l_reloadQuotes = (requestCode == 1000 && resultCode == RESULT_OK);

        if(l_reloadQuotes) {
            if(data != null) {
                customization = data.getParcelableExtra("EXTRAS_CUSTOMIZATION");

            }
        }
    }


    @Override
    public void onPause() {
        // The banner is paused before the activity pauses, and on resume it restarts only after
        // super.onResume, so it runs only while the activity is active.
        app.ads.AdBanners.pauseBanner(adBanner);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        app.ads.AdBanners.resumeBanner(adBanner);
    }


    @Override
    public void onDestroy() {
        // The banner is released before the activity is torn down.
        app.ads.AdBanners.destroyBanner(adBanner);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.qu_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The current settings are passed into CustomizeActivity, and its answer comes back
        // through onActivityResult under request code 1000.
        if (item.getItemId() == R.id.actionCustomize) {
            CustomizationSettings settings = this.customization;
            Intent i = new Intent(this, CustomizeActivity.class);
            i.putExtra("EXTRAS_CUSTOMIZATION", settings);
            this.startActivityForResult(i, 1000);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
