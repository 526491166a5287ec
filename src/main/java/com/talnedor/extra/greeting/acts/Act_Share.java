/*
 * Shows a saved creation image full-screen and offers share, delete, rate and more-apps actions on
 * four image buttons, with a banner ad whose lifecycle follows the activity. onCreate reads the
 * image path from the launching intent and decodes it into the preview. It then looks the file up
 * in the MediaStore, or adds it there, to get a content Uri, and queries which activities accept
 * an image ACTION_SEND with that Uri, keeping one per package in shareTargets. The share button
 * does not use that list: it builds its own FileProvider Uri from imagePath and hands it to a
 * system chooser.
 */
package com.talnedor.extra.greeting.acts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.ads.AdBanners;

import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.MyAppUniLoaders;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import guy4444.smartrate.SmartRate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import com.google.android.gms.ads.AdView;

public class Act_Share extends Activity {

	/**
	 * Activities that accept an image ACTION_SEND; after onCreate it holds at most one entry per
	 * package, in the order the PackageManager returned them.
	 */
	public List<ResolveInfo> shareTargets;
	/**
	 * Scratch list of package names used only during the dedup pass in onCreate, then set to null.
	 */
	public ArrayList seenPackages;
	/**
	 * Scratch list of the kept ResolveInfo entries; copied into shareTargets and then set to null.
	 */
	public ArrayList filteredTargets;
	
	public AlertDialog.Builder deleteDialog;	
	public static final int NO_FLAGS = 0;
	/**
	 * Absolute path from the "path" intent extra; the preview, MediaStore lookup, sharing and
	 * deletion all read it, so the launching intent must supply it.
	 */
	public String imagePath;
	/**
	 * Created in onCreate and handed to AdBanners in onPause, onResume and onDestroy; stays null
	 * if the AdView constructor throws.
	 */
	public AdView adHolder;

	public final class ShareClickListener implements OnClickListener {
		@Override
		public final void onClick(View v) {
			try {

				// The FileProvider authority comes from the spcminfo1 string resource and must
				// match a provider that covers this path, or getUriForFile throws; any exception
				// here is swallowed, so the tap then does nothing.
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("image/*");
				intent.putExtra(android.content.Intent.EXTRA_SUBJECT,
						"Subject Here");
				Context context = Act_Share.this;
				Uri uri = FileProvider.getUriForFile(context,
						context.getString(R.string.spcminfo1), new File(imagePath));
				intent.putExtra(Intent.EXTRA_STREAM, uri);
				// createChooser shows the app picker on every share instead of letting a default
				// app be used.
				startActivity(Intent.createChooser(intent, "Share via"));
			} catch (Exception e) {
			}
		}
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.quotes_share);
		
		try {

			// Ad setup is wrapped so that a failure to build or load the banner does not stop the
			// screen from opening.
			adHolder = new AdView(Act_Share.this);
			FrameLayout container = (FrameLayout) findViewById(R.id.ad_view_container);
			AdBanners.loadNormalBanner(Act_Share.this, adHolder, container);

		} catch (Exception e) {
		}

		// Without extras imagePath stays null, yet every step below builds a File from it.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			imagePath = extras.getString("path");
		}

		ImageView image = (ImageView) findViewById(R.id.imgShareBitmap);
		// decodeFile returns null for an unreadable file, which leaves the ImageView empty.
		image.setImageBitmap(BitmapFactory.decodeFile(imagePath));

		Context context = getApplicationContext();
		File file = new File(imagePath);
		String path = file.getAbsolutePath();
		Uri fileUri = null;
		ContentResolver resolver = context.getContentResolver();
		Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		String[] projection = { MediaStore.Images.Media._ID };
		// Finds the MediaStore row whose DATA column equals the absolute path, fetching only its
		// _ID.
		String selection = MediaStore.Images.Media.DATA + "=? ";
		String[] selectionArgs = new String[] { path };
		Cursor c = resolver.query(imageUri, projection, selection,
				selectionArgs, null);
		// Row found: the content Uri is the collection Uri with the numeric id appended, so id 42
		// gives the collection Uri followed by /42.
		if (c != null && c.moveToFirst()) {
			int columnIndex = c.getColumnIndex(MediaStore.Images.Media._ID);
			int imageId = c.getInt(columnIndex);
			c.close();
			fileUri = Uri.withAppendedPath(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + imageId);
		} else if (file.exists()) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, path);
			fileUri = context.getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		
		
		final PackageManager pm = getPackageManager();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        
        intent.putExtra(Intent.EXTRA_STREAM, fileUri);

        // Same action and MIME type as the share button; flags 0 means no MATCH_DEFAULT_ONLY
        // filtering.
        shareTargets = pm.queryIntentActivities(intent, NO_FLAGS);
    	seenPackages = new ArrayList();
    	filteredTargets = new ArrayList();
    	        
        // Keeps the first activity seen per package, e.g. two activities from package a.b and one
        // from c.d leave two entries: the first a.b activity and the c.d one.
        for (int i = 0; i < shareTargets.size(); i++)
        {
        	ResolveInfo resInfo = shareTargets.get(i);

            String packageName = resInfo.activityInfo.packageName;
            if (seenPackages.contains(packageName))
            {
                //Skip this package, it's already added to the list
                continue;
            }
            else
            {
                //Else add it to the seen packages list and continue
                seenPackages.add(packageName);
            }
            
            filteredTargets.add(resInfo);
            
        }
        
        // Contents are replaced in place, so shareTargets keeps the list object returned by
        // queryIntentActivities.
        shareTargets.clear();
        shareTargets.addAll(filteredTargets);
        seenPackages.clear();
        filteredTargets.clear();
        seenPackages = null;
        filteredTargets = null;
		
		ImageView myImageView1 = (ImageView) findViewById(R.id.birthday_share1);
		myImageView1.setOnClickListener(new ShareClickListener());

		ImageView myImageView2 = (ImageView) findViewById(R.id.birthday_delete1);
		myImageView2.setOnClickListener(new OnClickListener() {
			@Override
			public final void onClick(View v) {

				// A fresh builder is made on each tap, so the dialog always reflects the current
				// imagePath.
				deleteDialog = new AlertDialog.Builder(Act_Share.this);
				deleteDialog.setMessage("Are you sure want to Delete ?");
				deleteDialog.setCancelable(true);
				deleteDialog.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							@SuppressLint("InlinedApi")
							@Override
							public final void onClick(DialogInterface dailog, int which) {
								try {
									// Only a regular file is deleted and announced; if the path no
									// longer exists, control still falls through to finish().
									if (new File(imagePath).isFile()) {
										new File(imagePath).delete();
										// The scanner broadcast for the now-missing file lets the
										// media index update its entry for it.
										Act_Share.this.sendBroadcast(new Intent(
												"android.intent.action.MEDIA_SCANNER_SCAN_FILE",
												Uri.fromFile(new File(
														imagePath))));
										Toast.makeText(Act_Share.this,
												"Creation deleted.",
												Toast.LENGTH_SHORT).show();
									}
									// The screen closes whether or not anything was deleted; an
									// exception anywhere above skips both finish and cancel.
									finish();
									dailog.cancel();
								} catch (Exception e) {
								}
							}
						});

				deleteDialog.setNegativeButton("No", new ShareCancelListener());

				AlertDialog alert = deleteDialog.create();
				alert.show();

			}
		});
		
		ImageView myImageView3 = (ImageView) findViewById(R.id.birthday_rate1);
		myImageView3.setOnClickListener(new OnClickListener(){
			@Override
			@SuppressLint("InlinedApi")
			public final void onClick(View v){
				try {

					// Unlike the share and ad blocks, failures here are rethrown unchecked rather
					// than ignored.
					SmartRate.Rate(Act_Share.this, "Rate Us", "Tell others what you think about this app", "Continue", "Please take a moment and rate us on Google Play", "click here", "Cancel", "Thanks for the feedback", Color.parseColor("#43A047"), 4);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		
		ImageView myImageView4 = (ImageView) findViewById(R.id.birthday_more1);
		myImageView4.setOnClickListener(new OnClickListener(){
			@Override
			public final void onClick(View v){
				try {

					// Confirms before leaving the app to open the developer's store page.
					AlertDialog.Builder quitDialog = new AlertDialog.Builder(
							Act_Share.this, android.R.style.Theme_DeviceDefault_Light_Dialog);

					quitDialog.setMessage("Go to play store for more apps - ads ?");

					quitDialog.setCancelable(true);

					quitDialog.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {

									dialog.cancel();

									// Connectivity is checked first; with no network only a short
									// toast appears and no intent is started.
									if (MyAppUniLoaders.isNetworkAvailable(getApplicationContext())) {

										final int NO_FLAGS = 0;
										Intent gotoPlay = new Intent(Intent.ACTION_VIEW,
												Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));

										try {
											// ActivityNotFoundException means no installed app
											// handles the view Uri, so a long toast is shown
											// instead.
											startActivity(gotoPlay);
										} catch (ActivityNotFoundException e) {
											Toast.makeText(
													Act_Share.this,
													"You don't have Google Play installed OR Internet connection",
													Toast.LENGTH_LONG).show();
										}

									} else {
										Toast.makeText(getApplicationContext(),
												"Please check your data connection...",
												Toast.LENGTH_SHORT).show();
									}

								}
							});

					quitDialog.setNegativeButton("No", new MoreCancelListener());

					AlertDialog alert14 = quitDialog.create();
					alert14.show();

				} catch (Exception e) {
					throw new RuntimeException(e);
				}

			}
		});

	}

	@Override
	public final void onDestroy() {
		// The banner is destroyed before the framework's own teardown runs.
		AdBanners.destroyBanner(adHolder);
		super.onDestroy();
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// Home is handled as Back but still forwarded to super, whose result is returned.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onPause() {
		// Pause before super.onPause and resume after super.onResume, so the banner runs only
		// while the activity is in the foreground.
		AdBanners.pauseBanner(adHolder);
		super.onPause();
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		AdBanners.resumeBanner(adHolder);
	}
}
