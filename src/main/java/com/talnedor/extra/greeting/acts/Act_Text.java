/*
 * Lets the user style a line of text and returns it as a bitmap sticker. Typing in the EditText is
 * mirrored into a preview TextView. Ten font buttons, two color pickers, a gravity dialog and four
 * seek bars change that preview's font, color, shadow, gravity and size. The three shadow bars
 * share shadowOffsetX, shadowOffsetY, shadowRadius and shadowColor, and each change reapplies the
 * whole shadow layer from them. Submit sets MyAppUniLoaders.textStickerPending, draws the
 * preview's container into a bitmap, and SaveImageTask may halve it off the UI thread before
 * storing it in MyAppUniLoaders.textStickerBitmap and finishing the activity.
 */
package com.talnedor.extra.greeting.acts;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.MyAppUniLoaders;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import colorpick.ShadowColorCallback;
import colorpick.TextColorCallback;

import yuku.ambilwarna.AmbilWarnaDialog;

public class Act_Text extends Activity {

	/**
	 * Horizontal shadow offset bar; see ShadowXListener for the progress-to-offset mapping.
	 */
	public SeekBar shadowXSeekBar; 
	public SeekBar shadowYSeekBar;
	/**
	 * The styled preview; its drawn appearance is what submit captures.
	 */
	public TextView previewText;

	public SeekBar shadowRadiusSeekBar; 
	/**
	 * Sets the preview text size directly from progress.
	 */
	public SeekBar textSizeSeekBar;

	/**
	 * Color the text picker opens with.
	 */
	public int textColor = -5491902;
	/**
	 * Read by SaveImageTask.onPostExecute when deciding whether to finish.
	 */
	public String currentText = "";

	public ImageView colorButton; 
	public ImageView shadowButton;
	public ImageView alignButton;
	public ImageView submitButton;
	public EditText textInput;
	
	/**
	 * Parent of the preview; submit renders this whole layout into a bitmap.
	 */
	public FrameLayout textContainer;
	/**
	 * Last bitmap rendered by submit, before any downscaling.
	 */
	public Bitmap renderedBitmap;

	/**
	 * All four shadow values are passed to setShadowLayer together on every bar change, so each
	 * listener depends on the others' fields being current; these defaults take effect only once a
	 * bar is first moved.
	 */
	public int shadowColor = -16777216;
	public int shadowOffsetX = 5;
	public int shadowOffsetY = 5;
	public int shadowRadius = 3;

	/**
	 * Created and shown by the SaveImageTask constructor and dismissed in onPostExecute.
	 */
	public ProgressDialog progressDialog;
	
	/**
	 * fontButtonN shows and applies fontTypeface(N-1).
	 */
	public TextView fontButton1;
	public TextView fontButton2;
	public TextView fontButton3;
	public TextView fontButton4;
	public TextView fontButton5;
	public TextView fontButton6;
	public TextView fontButton7;
	public TextView fontButton8;
	public TextView fontButton9;
	public TextView fontButton10;
	
    /**
     * Loaded once in onCreate and reused by the font buttons.
     */
    public Typeface fontTypeface0;
	public Typeface fontTypeface1;
	public Typeface fontTypeface2;
	public Typeface fontTypeface3;
	public Typeface fontTypeface4;
	public Typeface fontTypeface5;
	public Typeface fontTypeface6;
	public Typeface fontTypeface7;
	public Typeface fontTypeface8;
	public Typeface fontTypeface9;

	/**
	 * The gravity listeners change only previewText; the saved bitmap reflects the change because
	 * submit draws the view as it is laid out.
	 */
	public final class RightGravityListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int witch) {
			previewText.setGravity(Gravity.RIGHT);
		}
	}

	public final class CenterGravityListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int witch) {
			previewText.setGravity(Gravity.CENTER);
		}
	}

	public final class LeftGravityListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int witch) {
			previewText.setGravity(Gravity.LEFT);
		}
	}
	
	/**
	 * Turns the captured bitmap into the shared sticker, with a spinner shown while the task runs.
	 */
	public final class SaveImageTask extends AsyncTask<Void, Void, Void> {

		public Bitmap bitmap;
		public boolean keepActivity;

		/**
		 * Runs on the UI thread when the task is constructed, so the spinner is visible before
		 * execute starts the background step.
		 */
		public SaveImageTask(Bitmap bitmapToSave) {
			bitmap = bitmapToSave;
			// Nothing in this class sets it to true.
			keepActivity = false;

			progressDialog = new ProgressDialog(Act_Text.this, R.style.AppDesign20);
			progressDialog.setMessage("Loading...");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.show();
		}

		@Override
		public final Void doInBackground(Void... params) {

			// Text shorter than 13 characters is halved in both dimensions, e.g. a 721x300 capture
			// becomes 360x150 because integer division rounds down; longer text keeps its full
			// size.
			if (previewText.length() < 13) {
				bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
			}
			
			// Stored in a static field, where code outside this activity can read it after finish.
			MyAppUniLoaders.textStickerBitmap = bitmap;
			return null;
		}

		@Override
		public final void onPostExecute(Void result) {
			
			super.onPostExecute(result);
			
			// Dismissed on the UI thread before the activity may finish.
			progressDialog.dismiss();

			// Finishes unless keepActivity has been set to true and currentText is non-empty; the
			// constructor sets keepActivity to false.
			if (currentText.equals("") || !keepActivity)
				finish();
		}

	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quotes_text);
		textContainer = (FrameLayout) findViewById(R.id.frmTxtView);
		// The transparent background color gives the container a non-null background drawable,
		// which submit draws first.
		textContainer.setBackgroundColor(Color.TRANSPARENT);
		previewText = (TextView) findViewById(R.id.txtMainText);
		textInput = (EditText) findViewById(R.id.mainEditText1);

		shadowXSeekBar = (SeekBar) findViewById(R.id.seekbarShadowX);
		shadowYSeekBar = (SeekBar) findViewById(R.id.seekbarShadowY);
		shadowRadiusSeekBar = (SeekBar) findViewById(R.id.seekbarShadow);
		textSizeSeekBar = (SeekBar) findViewById(R.id.seekbarSize);

		colorButton = (ImageView) findViewById(R.id.quotes_color1);
		shadowButton = (ImageView) findViewById(R.id.quotes_shadow1);
		alignButton = (ImageView) findViewById(R.id.quotes_align1);
		submitButton = (ImageView) findViewById(R.id.quotes_submit1);

		// Enables the drawing cache on the preview so it can be read back as a bitmap.
		previewText.setDrawingCacheEnabled(true);
		// Clears every paint flag on the preview.
		previewText.setPaintFlags(0);
		// The watcher below fires only on edits, so the preview shows this placeholder rather than
		// the input's "ABCDE" until the user first types.
		previewText.setText("Abcde");
		// The size bar starts at 70, but the preview keeps 50 until that bar is moved.
		previewText.setTextSize(50);
		previewText.setTextColor(Color.parseColor("#000000"));
		previewText.setGravity(Gravity.CENTER);
		// Same asset as fontTypeface0, so font button 1 matches the starting face.
		previewText.setTypeface(Typeface.createFromAsset(getAssets(), "mytypeface/font_view0.otf"));
		// Radius 0 draws no shadow; the first move of any shadow bar applies the stored radius of
		// 3.
		previewText.setShadowLayer(0, 5, 5, -16777216);
		previewText.setGravity(Gravity.CENTER);

		textInput.setText("ABCDE");
		// The same input type is reapplied on every text change below.
		textInput.setInputType(0x00080000);
		textInput.setBackgroundColor(Color.TRANSPARENT);
		textInput.clearComposingText();
		textInput.setHint("Enter text");
		textInput.setTextColor(Color.parseColor("#616161"));

		textInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				textInput.setInputType(0x00080000);
				textInput.setBackgroundColor(Color.TRANSPARENT);
				textInput.clearComposingText();

				// Copies the whole current text on every change, so the preview always matches the
				// input.
				previewText.setText(textInput.getText());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});

		// Offset = progress - 15, so 0..30 maps to -15..15; the listener is attached after this
		// setProgress(17) and is not called for it, so shadowOffsetX stays 5 until the bar moves,
		// and then e.g. 20 gives 5.
		shadowXSeekBar.setMax(30);
		shadowXSeekBar.setProgress(17);
		shadowXSeekBar.setOnSeekBarChangeListener(new ShadowXListener());

		shadowYSeekBar.setMax(30);
		shadowYSeekBar.setProgress(17);
		shadowYSeekBar.setOnSeekBarChangeListener(new ShadowYListener());

		// Radius range 0..20; the start value 3 matches the shadowRadius field.
		shadowRadiusSeekBar.setMax(20);
		shadowRadiusSeekBar.setProgress(3);
		shadowRadiusSeekBar.setOnSeekBarChangeListener(new ShadowRadiusListener());

		// Size range 0..200 in the TextView's default sp unit; 0 makes the text invisible.
		textSizeSeekBar.setMax(200);
		textSizeSeekBar.setProgress(70);
		textSizeSeekBar.setOnSeekBarChangeListener(new TextSizeListener());

		colorButton.setOnClickListener(new OnClickListener() {
			@Override
			public final void onClick(View v) {
				// Opens the picker at the current textColor; TextColorCallback receives this
				// activity to apply the choice.
				new AmbilWarnaDialog(Act_Text.this, textColor, false, new TextColorCallback(Act_Text.this)).getDialog().show();
			}
		});

		shadowButton.setOnClickListener(new OnClickListener() {
			@Override
			public final void onClick(View v) {
				// Same picker for shadowColor, but with true as the third argument where the text
				// picker passes false.
				new AmbilWarnaDialog(Act_Text.this, shadowColor, true, new ShadowColorCallback(Act_Text.this)).getDialog().show();
			}
		});

		alignButton.setOnClickListener(new OnClickListener() {

			@Override
			public final void onClick(View paramAnonymousView) {
				
				// A gravity choice dialog with one button per alignment.
				AlertDialog localAlertDialog = new AlertDialog.Builder(Act_Text.this, R.style.AppDesign20).create();
				localAlertDialog.setTitle("Gravity Position");
				// Slots -1, -2 and -3 are DialogInterface's positive, negative and neutral
				// buttons, so each label gets a separate button.
				localAlertDialog.setButton(-1, "RIGHT",new Act_Text.RightGravityListener());
				localAlertDialog.setButton(-2, "CENTER",new Act_Text.CenterGravityListener());
				localAlertDialog.setButton(-3, "LEFT",new Act_Text.LeftGravityListener());
				localAlertDialog.show();
			}
		});

		submitButton.setOnClickListener(new OnClickListener() {
			@Override
			public final void onClick(View v) {
				// The flag is set before capture and before the task runs.
				MyAppUniLoaders.textStickerPending = true;
				FrameLayout view = textContainer;
				// The bitmap takes the container's current size, so the container must already be
				// laid out; createBitmap rejects a zero width or height.
				Bitmap b = Bitmap.createBitmap(view.getWidth(),view.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas c = new Canvas(b);

				final Drawable background = view.getBackground();
				if (background != null){
					// The white fill is used only when the container has no background drawable.
					background.draw(c);
				} else{				
					c.drawColor(Color.WHITE);
				}
				// Draws the container and its children, including the styled preview, over that
				// base.
				view.draw(c);
				renderedBitmap = b;
				// The spinner is shown inside this constructor call, and the activity finishes
				// when the task completes.
				new SaveImageTask(renderedBitmap).execute();
			}
		});			
		
		
		fontButton1 = (TextView) findViewById(R.id.txt1s);
		fontButton2 = (TextView) findViewById(R.id.txt2s);
		fontButton3 = (TextView) findViewById(R.id.txt3s);
		fontButton4 = (TextView) findViewById(R.id.txt4s);
		fontButton5 = (TextView) findViewById(R.id.txt5s);
		fontButton6 = (TextView) findViewById(R.id.txt6s);
		fontButton7 = (TextView) findViewById(R.id.txt7s);
		fontButton8 = (TextView) findViewById(R.id.txt8s);
		fontButton9 = (TextView) findViewById(R.id.txt9s);
		fontButton10 = (TextView) findViewById(R.id.txt10s);

		// Ten faces are loaded from assets once; the file names mix .otf and .ttf, so each path
		// must match its asset exactly.
		fontTypeface0 = Typeface.createFromAsset(getAssets(), "mytypeface/font_view0.otf");
		fontTypeface1 = Typeface.createFromAsset(getAssets(), "mytypeface/font_view1.otf");
		fontTypeface2 = Typeface.createFromAsset(getAssets(),"mytypeface/font_view2.otf");
		fontTypeface3 = Typeface.createFromAsset(getAssets(),"mytypeface/font_view3.otf");
		fontTypeface4 = Typeface.createFromAsset(getAssets(),"mytypeface/font_view4.otf");
		fontTypeface5 = Typeface.createFromAsset(getAssets(),"mytypeface/font_view5.ttf");
		fontTypeface6 = Typeface.createFromAsset(getAssets(),"mytypeface/font_view6.otf");
		fontTypeface7 = Typeface.createFromAsset(getAssets(),"mytypeface/font_view7.ttf");
		fontTypeface8 = Typeface.createFromAsset(getAssets(),"mytypeface/font_view8.ttf");
		fontTypeface9 = Typeface.createFromAsset(getAssets(),"mytypeface/font_view9.otf");

		fontButton1.setTypeface(fontTypeface0);
		fontButton2.setTypeface(fontTypeface1);
		fontButton3.setTypeface(fontTypeface2);
		fontButton4.setTypeface(fontTypeface3);
		fontButton5.setTypeface(fontTypeface4);
		fontButton6.setTypeface(fontTypeface5);
		fontButton7.setTypeface(fontTypeface6);
		fontButton8.setTypeface(fontTypeface7);
		fontButton9.setTypeface(fontTypeface8);
		fontButton10.setTypeface(fontTypeface9);

		// Each font button applies its preloaded face to the preview; the color, shadow and size
		// stay as they are.
		fontButton1.setOnClickListener(new OnClickListener() {
			@Override
			public final void onClick(View v) {
				previewText.setTypeface(fontTypeface0);
			}
		});

		fontButton2.setOnClickListener(new OnClickListener() {
			@Override
			public final void onClick(View v) {
				previewText.setTypeface(fontTypeface1);
			}
		});
	
		fontButton3.setOnClickListener(new OnClickListener() {
			@Override
			public final void onClick(View v) {
				previewText.setTypeface(fontTypeface2);
			}
		});
		
		fontButton4.setOnClickListener(new OnClickListener() {
			@Override
			public final void onClick(View v) {
				previewText.setTypeface(fontTypeface3);
			}
		});
		
		fontButton5.setOnClickListener(new OnClickListener() {
			@Override
			public final void onClick(View v) {
				previewText.setTypeface(fontTypeface4);
			}
		});
		
		fontButton6.setOnClickListener(new OnClickListener() {
			@Override
			public final void onClick(View v) {
				previewText.setTypeface(fontTypeface5);
			}
		});
		
		fontButton7.setOnClickListener(new OnClickListener() {
			@Override
			public final void onClick(View v) {
				previewText.setTypeface(fontTypeface6);
			}
		});
		
		fontButton8.setOnClickListener(new OnClickListener() {
			@Override
			public final void onClick(View v) {
				previewText.setTypeface(fontTypeface7);
			}
		});
		
		fontButton9.setOnClickListener(new OnClickListener() {
			@Override
			public final void onClick(View v) {
				previewText.setTypeface(fontTypeface8);
			}
		});
		
		fontButton10.setOnClickListener(new OnClickListener() {
			@Override
			public final void onClick(View v) {
				previewText.setTypeface(fontTypeface9);
			}
		});

	}
	
	@Override
	public final void onDestroy(){
		super.onDestroy();
		// Requests a garbage collection after the activity is torn down.
		System.gc();
	}
	

	/**
	 * Recomputes the horizontal offset and reapplies the full shadow with the other stored values.
	 */
	public final class ShadowXListener implements SeekBar.OnSeekBarChangeListener {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			shadowOffsetX = progress - 15;
			previewText.setShadowLayer(shadowRadius, shadowOffsetX,
					shadowOffsetY, shadowColor);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}
	}

	public final class ShadowYListener implements SeekBar.OnSeekBarChangeListener {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Same mapping as X: progress 0..30 becomes offset -15..15.
			shadowOffsetY = progress - 15;
			previewText.setShadowLayer(shadowRadius, shadowOffsetX,
					shadowOffsetY, shadowColor);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}
	}

	public final class ShadowRadiusListener implements SeekBar.OnSeekBarChangeListener {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Progress is the radius itself, 0..20; 0 removes the shadow.
			shadowRadius = progress;
			previewText.setShadowLayer(shadowRadius, shadowOffsetX,
					shadowOffsetY, shadowColor);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}
	}

	public final class TextSizeListener implements SeekBar.OnSeekBarChangeListener {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// setTextSize(int) interprets progress in sp.
			previewText.setTextSize(progress);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}
	}

}
