/*
 * Home menu activity: onCreate inflates the menu layout, asks the shared MyAppUniLoaders instance
 * to load images and routes eighteen tiles to this class's onClick, which starts the matching
 * screen. Some tiles first reset shared MyAppUniLoaders state (cache, listener, video and premium
 * flags) that later screens read. The first tile needs the RECORD_AUDIO permission on API 23 and
 * above. When that permission is missing, it is requested and onRequestPermissionsResult continues
 * the flow. Two tiles open the saved creations folder, or an empty-folder dialog when it holds
 * nothing. Back either goes to the exit screen when online or asks for confirmation before
 * finishing.
 */
package com.almerel.video.slideshow.act;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.melneno.calculator.AgeFiles;
import com.melneno.calculator.Age_Date_Files1;
import com.talnedor.extra.greeting.acts.Act_Creation;
import com.talnedor.extra.greeting.acts.Act_Select_Cake;
import com.talnedor.extra.greeting.acts.Act_Select_Card;
import com.talnedor.extra.greeting.acts.Act_Select_Emoji;
import com.talnedor.extra.greeting.acts.Act_Select_Frame;
import com.talnedor.extra.greeting.acts.Act_Select_Greeting;
import com.talnedor.extra.greeting.acts.Act_Select_Sticker;
import com.talnedor.extra.greeting.gif.Act_Gif;
import com.talnedor.extra.greeting.reminder.act.Act_Reminder1;
import com.almerel.song.with.name.EditTextFiles;
import com.almerel.song.with.name.SpeaksFiles;
import com.almerel.video.magic.activity.PreviewStatusFiles;
import com.almerel.video.magic.activity.SelectStatusFiles;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.Activity_Exit;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.MyAppUniLoaders;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;
import com.rd.home.Act_Quote1;

import app.media.AppStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import listeners.EmptyFolderCloseListener;
import listeners.PermissionCancelListener;
import listeners.PermissionRequestListener;

public class SecondFiles extends Activity implements View.OnClickListener {
	/**
	 * Set in onCreate from PreviewStatusFiles.decryptString(); being public and static, every
	 * instance and any other class see the last value written.
	 */
	public static String folderPath;

	/**
	 * Replaces the default back handling: with a network available it opens Activity_Exit and
	 * finishes, otherwise it asks for confirmation in a dialog. Any exception in either path is
	 * rethrown wrapped in a RuntimeException.
	 */
	@SuppressLint("InlinedApi")
	@Override
	public final void onBackPressed() {
		try {
			if (MyAppUniLoaders.isNetworkAvailable(getApplicationContext())) {
				Intent intent = new Intent(this, Activity_Exit.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				// Finishing removes the menu from the back stack, so leaving the exit screen does
				// not come back here.
				finish();
			} else {
				// Offline path: a light device-default dialog theme; setCancelable(true) lets the
				// back key dismiss the prompt without exiting.
				androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(
						this, android.R.style.Theme_DeviceDefault_Light_Dialog);
				alertDialogBuilder
						.setMessage("Are you sure want to exit from application ?");
				alertDialogBuilder.setCancelable(true);
				alertDialogBuilder.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							@SuppressLint("InlinedApi")
							@Override
							public void onClick(DialogInterface dialog,
									int id) {
								try {
									// Yes finishes this activity; any exception from finish is
									// ignored.
									finish();
								} catch (Exception e) {
								}
							}
						});
				// No only cancels the dialog and leaves the menu open.
				alertDialogBuilder.setNegativeButton("No",
						new CancelDialogListener());
				// create alert dialog
				androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();
				// show it
				alertDialog.show();

			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

	}

	/**
	 * Dispatches on the clicked view's id; ids not listed do nothing. Most branches start another
	 * activity and keep this one on the stack, while the first two tiles finish the menu after
	 * launching.
	 */
	@Override
	public void onClick(View view) {

		if (view.getId() == R.id.rell1) {
			// Runtime permissions exist from API 23; below that RECORD_AUDIO is granted at
			// install, so the voice screen opens directly.
			if (Build.VERSION.SDK_INT >= 23) {
				int result = ContextCompat.checkSelfPermission(this,
						Manifest.permission.RECORD_AUDIO);
				List<String> listPermissionsNeeded = new ArrayList<String>();

				if (result != PackageManager.PERMISSION_GRANTED) {
					listPermissionsNeeded.add(Manifest.permission.RECORD_AUDIO);
				}

				// Request code 1 is never compared in onRequestPermissionsResult, which re-reads
				// the permission instead. Returning here keeps this activity open until the user
				// answers.
				if (!listPermissionsNeeded.isEmpty()) {
					ActivityCompat.requestPermissions(
							this,
							listPermissionsNeeded.toArray(new String[listPermissionsNeeded
									.size()]), 1);
					return;
				} else {
					// CLEAR_TOP with SINGLE_TOP reuses an existing SpeaksFiles instance instead of
					// stacking a new one; finishing then removes the menu from behind it.
					startActivity(new Intent(this,
							SpeaksFiles.class)
							.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
							.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));// Speaks
					finish();
				}
			} else {
				startActivity(new Intent(this,
						SpeaksFiles.class)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
						.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));// Speaks
				finish();
			}
		} else if (view.getId() == R.id.rell2) {
			startActivity(new Intent(this, EditTextFiles.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));// Edit Text
			finish();
		}else if (view.getId() == R.id.rell3) {
			// The gallery flow starts from a clean shared state: cached items cleared, no video
			// selected and no listener left from an earlier screen.
			MyAppUniLoaders.instance.clearCache();
			MyAppUniLoaders.videoSelected=false;
			MyAppUniLoaders.instance.setListener(null);
			startActivity(new Intent(this, GalleryFiles.class));
		} else if (view.getId() == R.id.rell4) {
			// Same reset as the gallery tile, except that videoSelected keeps its current value.
			MyAppUniLoaders.instance.clearCache();
			MyAppUniLoaders.instance.setListener(null);
			startActivity(new Intent(this, SelectStatusFiles.class));
		} else if (view.getId() == R.id.rell5) {
			startActivity(new Intent(this, AgeFiles.class));
		}else if (view.getId() == R.id.rell6) {
			// Marks the premium path; ShareRect1Files.onBackPressed reads this flag to return to
			// CreationFiles instead of this menu. This class never sets it back to false.
			MyAppUniLoaders.premiumFlag=true;
			Intent intent=new Intent(this, CreationFiles.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}else if (view.getId() == R.id.rell7) {
			startActivity(new Intent(this, Age_Date_Files1.class));
		}else if (view.getId() == R.id.rell8) {
			startActivity(new Intent(this, Act_Select_Frame.class));// Frame
		}else if (view.getId() == R.id.rell9) {
			startActivity(new Intent(this, Act_Quote1.class));
		}else if (view.getId() == R.id.rell10) {
			startActivity(new Intent(this, Act_Select_Card.class));
		}else if (view.getId() == R.id.rell11) {
			startActivity(new Intent(this, Act_Select_Greeting.class));
		}else if (view.getId() == R.id.rell12) {
			startActivity(new Intent(this, Act_Gif.class));
		}else if (view.getId() == R.id.rell13) {
			startActivity(new Intent(this, Act_Select_Sticker.class));
		}else if (view.getId() == R.id.rell14) {
			startActivity(new Intent(this, Act_Select_Emoji.class));
		}else if (view.getId() == R.id.rell15) {
			startActivity(new Intent(this, Act_Reminder1.class));
		}else if (view.getId() == R.id.rell16) {
			startActivity(new Intent(this, Act_Select_Cake.class));
		} else if (view.getId() == R.id.rell17 ) {
			openCreationsFolder();
		}else if (view.getId() == R.id.rell18 ) {
			openCreationsFolder();
		}
	}

	/**
	 * Inflates the menu, asks the shared loader to load images and stores folderPath before wiring
	 * the tiles. MyAppUniLoaders.instance must already be set, or the loadImages call throws.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.second_file);
		MyAppUniLoaders.instance.loadImages();
		boolean adsEnabled = MyAppUniLoaders.adsEnabled;
		folderPath=PreviewStatusFiles.decryptString();


		// All eighteen tiles share this activity as listener; a tile added to the layout also
		// needs a line here and a branch in onClick.
		findViewById(R.id.rell1).setOnClickListener(this);
		findViewById(R.id.rell2).setOnClickListener(this);
		findViewById(R.id.rell3).setOnClickListener(this);
		findViewById(R.id.rell4).setOnClickListener(this);
		findViewById(R.id.rell5).setOnClickListener(this);
		findViewById(R.id.rell6).setOnClickListener(this);
		findViewById(R.id.rell7).setOnClickListener(this);
		findViewById(R.id.rell8).setOnClickListener(this);
		findViewById(R.id.rell9).setOnClickListener(this);
		findViewById(R.id.rell10).setOnClickListener(this);
		findViewById(R.id.rell11).setOnClickListener(this);
		findViewById(R.id.rell12).setOnClickListener(this);
		findViewById(R.id.rell13).setOnClickListener(this);
		findViewById(R.id.rell14).setOnClickListener(this);
		findViewById(R.id.rell15).setOnClickListener(this);
		findViewById(R.id.rell16).setOnClickListener(this);
		findViewById(R.id.rell17).setOnClickListener(this);
		findViewById(R.id.rell18).setOnClickListener(this);
	}


	/**
	 * Ignores requestCode and grantResults and re-checks RECORD_AUDIO directly, so it acts the
	 * same for any request this activity makes. If granted, it opens SpeaksFiles and finishes; if
	 * denied, it shows a custom popup.
	 */
	@SuppressLint("NewApi")
	@Override
	public final void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int result = ContextCompat.checkSelfPermission(this,
					Manifest.permission.RECORD_AUDIO);
			if (result != PackageManager.PERMISSION_GRANTED) {
				// Untitled popup that back or an outside touch can dismiss; each button gets a
				// listener from the listeners package bound to this dialog, the second also to
				// this activity.
				Dialog drop = new Dialog(SecondFiles.this);
				drop.requestWindowFeature(Window.FEATURE_NO_TITLE);
				drop.setCancelable(true);
				drop.setCanceledOnTouchOutside(true);
				drop.setContentView(R.layout.chk_permission_popup);

				// Both ids must exist in chk_permission_popup as Buttons; a missing id returns
				// null and the setOnClickListener call below throws.
				Button ok = (Button) drop
						.findViewById(R.id.spcmBirth2s36);
				Button notNow = (Button) drop
						.findViewById(R.id.spcmBirth2s37);

				ok.setOnClickListener(new PermissionCancelListener(drop));
				notNow.setOnClickListener(new PermissionRequestListener(SecondFiles.this,drop));

				drop.show();
			} else {
				startActivity(new Intent(SecondFiles.this,
						SpeaksFiles.class)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
						.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));// Speaks
				finish();
			}
		} else {
			startActivity(new Intent(SecondFiles.this,
					SpeaksFiles.class)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
					.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));// Speaks
			finish();
		}
	}


	/**
	 * Builds a dialog from a custom layout with an image, a message and a CLOSE text button.
	 * setCancelable(false) keeps back and outside taps from closing it, leaving the CLOSE button
	 * with its EmptyFolderCloseListener.
	 */
	public final void showEmptyFolderDialog()
	{
		View customLayout = LayoutInflater.from(SecondFiles.this).inflate(R.layout.fancygifdialog2, null);
		ImageView gifImageView=(ImageView)customLayout.findViewById(R.id.gifImageView);
		TextView title=(TextView)customLayout.findViewById(R.id.title);
		TextView negativeBtn=(TextView) customLayout.findViewById(R.id.negativeBtn);
		gifImageView.setImageResource(R.drawable.empty_folder);
		title.setText("Folder empty...\nPlease take a few images first, then save them.");
		negativeBtn.setText("CLOSE");
		negativeBtn.setTextColor(Color.WHITE);

		AlertDialog.Builder builder = new AlertDialog.Builder(SecondFiles.this,R.style.AlertDialogTheme);
		builder.setView(customLayout);
		builder.setCancelable(false);
		builder.create();
		AlertDialog dialog1 = builder.create();
		// The window exists only after create(); a transparent background lets the custom layout's
		// own shape show instead of the default dialog frame.
		dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog1.show();

		// Attaching the listener after show still works, since clicks are delivered later on the
		// main thread.
		negativeBtn.setOnClickListener(new EmptyFolderCloseListener(dialog1));

	}

	/**
	 * Opens Act_Creation only when the saved folder under the public Pictures directory holds at
	 * least one entry, otherwise shows the empty-folder dialog. The folder is created if missing,
	 * so a first run lands in the empty case.
	 */
	public final void openCreationsFolder(){
		try {
			File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath());
			String imagePackName = AppStorage.categoryName;
			// The leading slash in the child name is harmless: File places it under the parent,
			// giving .../Pictures/spcmBirthdayFiveNine.
			File file1 = new File(file, "/spcmBirthdayFiveNine");
			if (!file1.exists())
				file1.mkdirs();

			// Every entry counts, subfolders included. listFiles() returns null when the path is
			// not a readable directory, for example if mkdirs failed. The resulting exception
			// lands in the catch, which shows the empty message as a toast instead.
			if (file1.listFiles().length==0) {
				showEmptyFolderDialog();
			} else {
				startActivity(new Intent(this, Act_Creation.class));
			}
		} catch (Exception e) {
			Toast.makeText(SecondFiles.this, "Folder empty...Please take a few images first, then save them.", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Logs memory through the shared loader before the framework resume.
	 */
	@Override
	public final void onResume() {
		getApplicationContext();
		boolean adsEnabled = MyAppUniLoaders.adsEnabled;
		MyAppUniLoaders.logMemory();
		super.onResume();
	}
}
