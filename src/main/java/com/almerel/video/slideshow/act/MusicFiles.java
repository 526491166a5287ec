/*
 * Lets the user pick an MP3 from the device's music library, shows its waveform between a start
 * and an end marker, plays parts of it, and saves the marked range as a temporary clip. onCreate
 * wires up the views and starts LoadSongsTask. That task queries the media store off the main
 * thread and selects the first song, then fills the list on the main thread and calls loadFile to
 * decode the song behind a progress dialog. Marker positions, scroll offsets and the play line are
 * all held in waveform pixels. Touch, key and button callbacks only change those fields, and
 * updateDisplay eases the scroll, follows playback and pushes the values into the waveform and the
 * marker layouts. PositionUpdater copies marker times into the two text fields every 100 ms, and
 * textWatcher feeds edits in those fields back into the markers.
 */
package com.almerel.video.slideshow.act;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdBanners;
import audio.SoundFile;
import base.ActionBarHelper;
import base.BaseActivity;
import com.almerel.video.slideshow.views.MarkerView;
import com.almerel.video.slideshow.views.WaveformView;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.MyAppUniLoaders;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;
import app.media.AppStorage;
import app.media.MetadataReader;
import model.SongInfo;
import tasks.DecodeTask;
import tasks.ErrorDialogClickListener;
import tasks.LoadCallback;
import tasks.LoadFileTask;
import tasks.ProgressCancelListener;
import tasks.SaveClipTask;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.util.ArrayList;
import com.google.android.gms.ads.AdView;

/**
 * Acts as the listener for both markers and the waveform. The drag and arrow-key callbacks cap
 * each marker at the other so the start stays at or before the end. Fields are shared between UI
 * callbacks, posted runnables and LoadSongsTask, whose background step writes songs, selectedSong
 * and filePath.
 */
public class MusicFiles extends BaseActivity
    implements MarkerView.MarkerListener, WaveformView.WaveformListener {

  /**
   * Passed to setResult; 0 is the value of Activity.RESULT_CANCELED.
   */
  public static final int zero = 0;
  public boolean paused = false;
  public boolean playing;
  public boolean loading;
  /**
   * Acts as a marker value: LoadSongsTask replaces it with the first song's path, and
   * onPostExecute loads a file only once it no longer equals "record".
   */
  public String filePath = "record";
  public ArrayList<SongInfo> songs;
  public SongInfo selectedSong;

  public SongAdapter adapter;
  public ImageButton playButton;
  public TextView startText;
  public AdView adView;

  public TextView endText;
  public SeekForwardListener forwardListener = new SeekForwardListener();
  public String extension;

  public File file;
  public SoundFile soundFile;
  public boolean canPlaySubset;
  /**
   * startPos, endPos and maxPos are waveform pixels at the current zoom; maxPos is the last pixel
   * and is refreshed after every zoom.
   */
  public int startPos;
  public int endPos;
  public int maxPos;
  /**
   * Set to -1 in onCreate so the first PositionUpdater run always writes both fields.
   */
  public int lastShownStart;
  public int lastShownEnd;
  public float density;
  public int markerWidth;
  public MarkerView startMarker;
  public boolean startMarkerVisible;
  public MarkerView endMarker;
  public boolean endMarkerVisible;
  public PlayClickListener playListener = new PlayClickListener();
  public int bottomPadding;
  public int endMarkerOffset;
  public Handler handler;
  public boolean isDragging;
  public WaveformView waveform;
  public int topPadding;
  public SeekBackListener rewindListener = new SeekBackListener();
  public int startMarkerOffset;

  /**
   * scrollOffset is the waveform pixel at the view's left edge; targetOffset is where easing is
   * heading; scrollVelocity is a fling speed that decays in updateDisplay.
   */
  public int scrollOffset;
  public int targetOffset;
  public int scrollVelocity;
  public boolean scrolling;
  /**
   * touchScale holds the x of the last touch-down; touchSlop holds scrollOffset at a waveform
   * touch-down; lastTouchX and lastTouchY hold startPos and endPos at a marker touch-down.
   */
  public float touchScale;
  public int lastTouchX;
  public int touchSlop;
  public int lastTouchY;
  /**
   * playStart and playEnd are track times in ms. playOffset is added to the player's position to
   * get track time, and it is nonzero only while the player holds a byte range that starts at
   * playStart.
   */
  public int playStart;
  public int playEnd;
  public MediaPlayer mediaPlayer;
  public int playOffset;
  public long lastTapTime;
  public RecyclerView recyclerView;
  public PositionUpdater updateRunnable = new PositionUpdater();
  public ProgressDialog progressDialog;
  public String artist;
  public long startTime;
  /**
   * Shared by both time fields, it reads only the field that has focus, so PositionUpdater's
   * writes to an unfocused field never move a marker. Text that does not parse, such as an empty
   * field mid-edit, leaves the marker where it is.
   */
  public TextWatcher textWatcher =
      new TextWatcher() {
        public void beforeTextChanged(CharSequence sequence, int i, int j, int k) {}

        public void onTextChanged(CharSequence sequence, int i, int j, int k) {}

        public void afterTextChanged(Editable editable) {
          if (startText.hasFocus()) {
            try {
              startPos = waveform.secondsToPixels(Double.parseDouble(startText.getText().toString()));
              updateDisplay();
            } catch (NumberFormatException numberformatexception) {
            }
          }
          if (endText.hasFocus()) {
            try {
              endPos = waveform.secondsToPixels(Double.parseDouble(endText.getText().toString()));
              updateDisplay();
              return;
            } catch (NumberFormatException numberformatexception1) {
              return;
            }
          }
        }
      };

  /**
   * Loads the current filePath into the editor. The path must contain a '.', and the extension
   * keeps the dot, e.g. "/music/song.mp3" gives ".mp3", which saveClip reuses for the output name.
   * The title becomes "Title - Artist" when an artist is present. A cancelable progress dialog is
   * shown, then the decode and load tasks are started on their own threads.
   */
  public static void loadFile(MusicFiles musicFiles) {
    musicFiles.file = new File(musicFiles.filePath);
    musicFiles.extension =
        musicFiles.filePath.substring(
            musicFiles.filePath.lastIndexOf('.'), musicFiles.filePath.length());
    MetadataReader musicMetadata = new MetadataReader(musicFiles, musicFiles.filePath);
    String s1 = musicMetadata.title;
    musicFiles.artist = musicMetadata.artist;
    if (musicFiles.artist != null && musicFiles.artist.length() > 0) {
      s1 = s1 + " - " + musicFiles.artist;
    }
    musicFiles.setTitle(s1);
    // loading and startTime are set before the tasks start, since those tasks receive this
    // activity.
    musicFiles.loading = true;
    musicFiles.startTime = System.currentTimeMillis();
    musicFiles.progressDialog = new ProgressDialog(musicFiles,
        android.R.style.Theme_DeviceDefault_Light_Dialog);
    // Style 1 is ProgressDialog.STYLE_HORIZONTAL, a bar.
    musicFiles.progressDialog.setProgressStyle(1);
    musicFiles.progressDialog.setMessage("Loading...");
    musicFiles.progressDialog.setCancelable(true);
    musicFiles.progressDialog.setOnCancelListener(new ProgressCancelListener(musicFiles));
    musicFiles.progressDialog.show();
    LoadCallback callback=new LoadCallback(musicFiles);

    // Cleared before loading starts; startPlayback plays a byte range only while this is true.
    musicFiles.canPlaySubset = false;
    new DecodeTask(musicFiles).start();
    new LoadFileTask(musicFiles, callback).start();
  }

  /**
   * Returns "" until the waveform is initialized, so the fields and marker descriptions stay blank
   * before a file is decoded.
   */
  public String formatTime(int i) {
    if (waveform != null && waveform.initialized) {
      return formatDecimal(waveform.pixelsToSeconds(i));
    } else {
      return "";
    }
  }

  /**
   * Formats seconds with two decimals: 3.5 gives "3.50", 3.07 gives "3.07".
   */
  private String formatDecimal(double d) {
    int i = (int) d;
    int j = (int) (100D * (d - i) + 0.5D);
    // The fraction rounds to at most 100, so this carries into the whole seconds: 1.996 gives j =
    // 100, then i = 2, j = 0, and the result is "2.00".
    if (j >= 100) {
      i++;
      j -= 100;
      if (j < 10) {
        j *= 10;
      }
    }
    StringBuilder stringbuilder = new StringBuilder(String.valueOf(i));
    String s;
    if (j < 10) {
      s = ".0";
    } else {
      s = ".";
    }
    return stringbuilder.append(s).append(j).toString();
  }

  /**
   * Scrolls so the given marker is centred under the view's left edge offset, clearing isDragging
   * so easing can run.
   */
  public void focusMarker(MarkerView markerview) {
    isDragging = false;
    if (markerview == startMarker) {
      setScrollTarget(startPos - markerWidth / 2);
    } else {
      setScrollTarget(endPos - markerWidth / 2);
    }
    // Redraws after 100 ms so the scroll toward the new target is started.
    handler.postDelayed(
        new Runnable() {
          public void run() {
            updateDisplay();
          }
        },
        100L);
  }

  // The waveform: a drag scrolls it, a quick tap plays from there (or seeks while playing), a fling
  // keeps it moving, a pinch zooms.
  public void waveformTouchStart(float x) {
    // Remembers the touch x and the scroll at touch-down; moves are measured from these, not from
    // the last move event.
    scrolling = true;
    touchScale = x;
    touchSlop = scrollOffset;
    scrollVelocity = 0;
    lastTapTime = System.currentTimeMillis();
  }

  public void waveformTouchMove(float x) {
    // Dragging left scrolls forward: touch-down at x=200 with offset 100, then a move to x=150,
    // gives offset 150 before clamping to [0, maxPos].
    scrollOffset = clampPos((int) (touchSlop + (touchScale - x)));
    updateDisplay();
  }

  public void waveformTouchEnd() {
    scrolling = false;
    targetOffset = scrollOffset;
    // A release within 300 ms of touch-down counts as a tap.
    if (System.currentTimeMillis() - lastTapTime < 300) {
      // The view x plus the scroll gives the tapped waveform pixel.
      int tapped = (int) (touchScale + scrollOffset);
      if (playing) {
        int millis = waveform.pixelsToMillis(tapped);
        if (millis >= playStart && millis < playEnd) {
          // The player's clock starts at playOffset, so the track time is converted back before
          // seeking.
          mediaPlayer.seekTo(millis - playOffset);
        } else {
          stopPlayback();
        }
      } else {
        // Not playing: starts playback from the tapped pixel, with the end chosen by
        // startPlayback.
        startPlayback(tapped);
      }
    }
  }

  public void waveformFling(float velocityX) {
    scrolling = false;
    targetOffset = scrollOffset;
    // Negated because a rightward fling must move the scroll backward; updateDisplay turns this
    // speed into per-frame steps.
    scrollVelocity = (int) -velocityX;
    updateDisplay();
  }

  public void waveformDraw() {
    // keeps the easing, the fling and the play line moving
    if ((targetOffset != scrollOffset && !isDragging) || playing || scrollVelocity != 0) {
      updateDisplay();
    }
  }

  public void waveformZoomIn() {
    zoomTo(true);
  }

  public void waveformZoomOut() {
    zoomTo(false);
  }

  private void zoomTo(boolean in) {
    // The waveform rescales positions itself during a zoom, so current values are pushed in first
    // and read back after.
    waveform.startMarkerPos = startPos;
    waveform.endMarkerPos = endPos;
    waveform.offset = scrollOffset;
    if (in) waveform.zoomIn();
    else waveform.zoomOut();
    startPos = waveform.startMarkerPos;
    endPos = waveform.endMarkerPos;
    maxPos = waveform.getMaxPos();
    // Both offsets are set so no easing animation runs after a zoom.
    scrollOffset = targetOffset = waveform.offset;
    updateDisplay();
  }

  // The markers: dragged by touch or moved with the arrow keys; the start stays before the end.
  public void markerTouchStart(MarkerView marker, float x) {
    scrolling = true;
    touchScale = x;
    // Snapshots both markers so each move applies the total finger offset to the original
    // position.
    lastTouchX = startPos;
    lastTouchY = endPos;
  }

  public void markerTouchMove(MarkerView marker, float x) {
    int delta = (int) (x - touchScale);
    if (marker == startMarker) {
      // Capped at endPos, so a start marker dragged past the end stops on it; the end marker is
      // likewise floored at startPos.
      startPos = Math.min(clampPos(lastTouchX + delta), endPos);
    } else {
      endPos = Math.max(clampPos(lastTouchY + delta), startPos);
    }
    updateDisplay();
  }

  public void markerTouchEnd(MarkerView marker) {
    scrolling = false;
    if (marker == startMarker) {
      // On release the view eases to centre the moved marker.
      scrollToStart();
    } else {
      scrollToEnd();
    }
  }

  public void markerFocus(MarkerView marker) {
    focusMarker(marker);
  }

  public void markerLeft(MarkerView marker, int velocity) {
    // Arrow-key moves set isDragging, which stops waveformDraw from easing toward an old target
    // until the key is released.
    isDragging = true;
    if (marker == startMarker) {
      // Moving left, the start is clamped at 0 and the end stops at startPos.
      startPos = clampPos(startPos - velocity);
    } else {
      endPos = Math.max(startPos, endPos - velocity);
    }
    updateDisplay();
  }

  public void markerRight(MarkerView marker, int velocity) {
    isDragging = true;
    if (marker == startMarker) {
      // Moving right, the start stops at endPos and the end is clamped at maxPos.
      startPos = Math.min(endPos, startPos + velocity);
    } else {
      endPos = clampPos(endPos + velocity);
    }
    updateDisplay();
  }

  public void markerEnter(MarkerView marker) {
    markerKeyUp();
  }

  public void markerKeyUp() {
    isDragging = false;
    updateDisplay();
  }

  public void markerDraw() {
  }

  /**
   * Stops playback, converts the marker range from pixels to seconds to frames, and hands it to
   * SaveClipTask with the output path.
   */
  public void saveClip() {
    if (playing) {
      stopPlayback();
    }
    int startPosLocal = startPos;
    int endPosLocal = endPos;
    double startSeconds = waveform.pixelsToSeconds(startPosLocal);
    double endSeconds = waveform.pixelsToSeconds(endPosLocal);
    int startFrame = waveform.secondsToFrames(startSeconds);
    int endFrame = waveform.secondsToFrames(endSeconds);
    // Duration is rounded to whole seconds: 12.4 s gives 12, 12.6 s gives 13.
    int durationInSeconds = (int) (endSeconds - startSeconds + 0.5);
    String outPath = this.extension;
    File out = AppStorage.getTempAudioFile(this);
    out.mkdirs();
    // The output is "temp" plus the source extension inside the temp audio directory created just
    // above.
    out = new File(AppStorage.getTempAudioFile(this), "temp" + outPath);
    // A file left from a previous save is deleted before the new clip is written.
    if (out.exists()) AppStorage.deleteRecursively(out);
    String outPathFile = out.getAbsolutePath();
    if (outPathFile == null) {
      showError(new Exception(), R.string.spcmtxtf16);
    } else {
      progressDialog = new ProgressDialog(this,
          android.R.style.Theme_DeviceDefault_Light_Dialog);
      progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
      progressDialog.setMessage("Saving\u2026");
      progressDialog.setIndeterminate(true);
      // Not cancelable, so the user cannot leave the save half done from this dialog.
      progressDialog.setCancelable(false);
      progressDialog.show();
      SaveClipTask task =
          new SaveClipTask(this, outPathFile, startFrame, endFrame, durationInSeconds);
      task.start();
      return;
    }
  }

  /**
   * Synchronized with startPlayback and stopPlayback, since it also reads the player and may stop
   * it. Each call advances scroll animation by one step, so it is called repeatedly while anything
   * moves.
   */
  public synchronized void updateDisplay() {
    if (playing) {
      // Adds playOffset so a player holding only a byte range still reports track time.
      int i = mediaPlayer.getCurrentPosition() + playOffset;
      int xPos = waveform.millisToPixels(i);
      waveform.setPlayback(xPos);
      // While playing, the view follows the play line.
      setScrollTarget(xPos - markerWidth / 2);
      // Playback stops when the track time reaches playEnd, which may be earlier than the player's
      // own end.
      if (i >= playEnd) {
        stopPlayback();
      }
    }
    // While a finger is down, the touch handlers set the scroll directly and no animation runs.
    if (!scrolling) {
      if (scrollVelocity != 0) {
        // A fling moves velocity/30 px per frame and loses 80 per frame: 400 moves 13, 10, 8, 5
        // and then 2 px before dropping to 0.
        int velDiff = scrollVelocity / 30;
        if (scrollVelocity > 80) {
          scrollVelocity -= 80;
        } else if (scrollVelocity < -80) {
          scrollVelocity += 80;
        } else {
          scrollVelocity = 0;
        }
        scrollOffset = scrollOffset + velDiff;
        // Hitting either end stops the fling at once.
        if (scrollOffset + markerWidth / 2 > maxPos) {
          scrollOffset = maxPos - markerWidth / 2;
          scrollVelocity = 0;
        }
        if (scrollOffset < 0) {
          scrollOffset = 0;
          scrollVelocity = 0;
        }
        targetOffset = scrollOffset;
      } else {
        // Eases by a tenth of the gap, at least 1 px: a gap of 55 moves 5, a gap of 8 moves 1, a
        // gap of -25 moves -2.
        int diff = targetOffset - scrollOffset;
        int velDiff = diff > 10 ? diff / 10 : diff > 0 ? 1 : diff < -10 ? diff / 10 : diff < 0 ? -1 : 0;
        scrollOffset = scrollOffset + velDiff;
      }
    }
    waveform.startMarkerPos = startPos;
    waveform.endMarkerPos = endPos;
    waveform.offset = scrollOffset;
    waveform.invalidate();
    // Spoken descriptions carry each marker's time for accessibility.
    startMarker.setContentDescription(
        getResources().getText(R.string.spcmtxtf5)
            + " "
            + formatTime(startPos));
    endMarker.setContentDescription(
        getResources().getText(R.string.spcmtxtf6)
            + " "
            + formatTime(endPos));
    // The start marker is drawn startMarkerOffset to the left of its pixel.
    int startXPos = startPos - scrollOffset - startMarkerOffset;
    // A marker wholly off the left edge is made transparent and pinned at x=0.
    if (startXPos + startMarker.getWidth() < 0){
      if(startMarkerVisible){
        startMarker.setAlpha(0);
        startMarkerVisible= false;
      }
      startXPos=0;
    }else{
      if(!startMarkerVisible){
        // Showing the marker again is posted, so it happens after this layout pass.
        handler.postDelayed(new Runnable() {
          public void run() {
            startMarkerVisible = true;
            startMarker.setAlpha(255);
          }
        }, 0L);
      }
    }

    // The end marker's right edge sits endMarkerOffset past its pixel.
    int endXPos = endPos - scrollOffset - endMarker.getWidth() + endMarkerOffset;
    if (endXPos + endMarker.getWidth() < 0){
      if(endMarkerVisible){
        endMarker.setAlpha(0);
        endMarkerVisible = false;
      }
      endXPos = 0;
    }else{
      if(!endMarkerVisible){
        handler.postDelayed(new Runnable() {
          public void run() {
            endMarkerVisible = true;
            endMarker.setAlpha(255);
          }
        }, 0L);
      }
    }

    AbsoluteLayout.LayoutParams paramsStart = new AbsoluteLayout.LayoutParams(
        AbsoluteLayout.LayoutParams.WRAP_CONTENT,
        AbsoluteLayout.LayoutParams.WRAP_CONTENT, startXPos, topPadding);
    startMarker.setLayoutParams(paramsStart);

    AbsoluteLayout.LayoutParams paramsEnd = new AbsoluteLayout.LayoutParams(
        AbsoluteLayout.LayoutParams.WRAP_CONTENT,
        AbsoluteLayout.LayoutParams.WRAP_CONTENT, endXPos,
        waveform.getMeasuredHeight() - endMarker.getHeight() - bottomPadding);
    endMarker.setLayoutParams(paramsEnd);
  }

  public void onCreate(Bundle state) {
    super.onCreate(state);
    mediaPlayer = null;
    playing = false;
    soundFile = null;
    isDragging = false;
    handler = new Handler();
    setContentView(R.layout.song_file);
    setToolbar((Toolbar) findViewById(R.id.spcmBirth1s93));
    ActionBarHelper ab = getActionBarHelper();
    if (ab != null) {
      ab.enableActionBar();
      ab.setDisplayShowTitle(false);
    }
    // On recreation the title saved by onSaveInstanceState is restored.
    if (state == null) {
      String title = getResources().getString(R.string.spcmtxtf31);
      if (getActionBarHelper() != null)
        getActionBarHelper().setActionBarTitle(title);
    } else {
      String title = (String) state.getCharSequence("actionBarTitle");
      if (getActionBarHelper() != null)
        getActionBarHelper().setActionBarTitle(title);
    }

    recyclerView = (RecyclerView) findViewById( R.id.spcmBirth3s20);
    DisplayMetrics displayMetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    density = displayMetrics.density;
    // The offsets are in dp: at density 2.0 they are 92 and 96 px, and the padding is 20 px.
    startMarkerOffset = (int) (46.0F * density);
    endMarkerOffset = (int) (48.0F * density);
    bottomPadding = topPadding = (int) (10.0F * density);
    startText = (TextView) findViewById(R.id.spcmBirth3s22);
    startText.addTextChangedListener(textWatcher);
    endText = (TextView) findViewById(R.id.spcmBirth3s26);
    endText.addTextChangedListener(textWatcher);
    playButton = (ImageButton) findViewById( R.id.spcmBirth3s24);
    playButton.setOnClickListener(playListener);
    ImageButton rewindButton = (ImageButton) findViewById( R.id.spcmBirth3s23);
    rewindButton.setOnClickListener(rewindListener);
    ImageButton forwardButton = (ImageButton) findViewById( R.id.spcmBirth3s25);
    forwardButton.setOnClickListener(forwardListener);
    updatePlayButton();
    waveform = (WaveformView) findViewById( R.id.spcmBirth3s17);
    waveform.setListener(this);
    maxPos = 0;
    lastShownStart = -1;
    lastShownEnd = -1;
    if (soundFile != null) {
      waveform.setSoundFile(soundFile);
      // reset the cached heights and rescale the text for the screen density
      waveform.cachedHeights = null;
      waveform.density = density;
      waveform.textPaint.setTextSize((int) (density * 12.0F));
      waveform.invalidate();
      maxPos = waveform.getMaxPos();
    }
    // Markers are focusable so arrow keys and Enter reach the marker callbacks.
    startMarker = (MarkerView) findViewById( R.id.spcmBirth3s18);
    startMarker.setListener(this);
    startMarker.setAlpha(255);
    startMarker.setFocusable(true);
    startMarker.setFocusableInTouchMode(true);
    startMarkerVisible = true;
    endMarker = (MarkerView) findViewById( R.id.spcmBirth3s19);
    endMarker.setListener(this);
    endMarker.setAlpha(255);
    endMarker.setFocusable(true);
    endMarker.setFocusableInTouchMode(true);
    endMarkerVisible = true;
    updateDisplay();
    // Loading the song list starts here; the rest of the screen works before it finishes.
    LoadSongsTask loadSongsTask = new LoadSongsTask();
    loadSongsTask.execute();
    getActionBarHelper().setDisplayHomeAsUp(true);
    // keep the start/end time fields in sync with the markers
    handler.postDelayed(updateRunnable, 100L);
    // Any exception while setting up the banner is caught, so the editor still opens.
    try {
      adView = new AdView(this);
      FrameLayout container = (FrameLayout) findViewById(R.id.ad_view_container);
      AdBanners.loadNormalBanner(this, adView, container);
    } catch (Exception e) {
    }
  }

  /**
   * The save item writes the clip and then passes the selected song to MyAppUniLoaders.
   */
  public boolean onOptionsItemSelected(MenuItem menuitem) {
    if (menuitem.getItemId() == R.id.spcmBirth5s2) {
      saveClip();
      MyAppUniLoaders.instance.setListener(selectedSong);
    }
    return super.onOptionsItemSelected(menuitem);
  }

  public void onSaveInstanceState(Bundle bundle) {
    // Saves the title for onCreate to restore, falling back to the app name.
    bundle.putCharSequence("actionBarTitle",
        getActionBarHelper() != null ? (String) getActionBarHelper().getActionBarTitle()
            : getString(R.string.app_name));
    super.onSaveInstanceState(bundle);
  }

  public void updatePlayButton() {
    if (playing) {
      playButton.setImageResource(android.R.drawable.ic_media_pause);
      playButton.setContentDescription(getResources().getText(R.string.spcmtxtf9));
    } else {
      playButton.setImageResource(android.R.drawable.ic_media_play);
      playButton.setContentDescription(getResources().getText(R.string.spcmtxtf8));
    }
  }

  /**
   * Pauses rather than stops so the player stays prepared. Passing -1 to setPlayback removes the
   * play line.
   */
  public synchronized void stopPlayback() {
    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
      mediaPlayer.pause();
    }
    waveform.setPlayback(-1);
    playing = false;
    updatePlayButton();
  }

  /**
   * Toggles playback: if already playing it only stops. Otherwise it plays from pixel i, and it
   * does nothing when no player exists or i is -1.
   */
  public synchronized void startPlayback(int i) {
    if (playing) {
      stopPlayback();
    } else {
      if (mediaPlayer == null || i == -1) {
        return;
      }
      try {
        playStart = waveform.pixelsToMillis(i);
        // The end depends on where play starts: before the start marker it plays up to that
        // marker, past the end marker it plays to the end of the track, and otherwise it plays to
        // the end marker.
        if (i < startPos) {
          playEnd = waveform.pixelsToMillis(startPos);
        } else if (i > endPos) {
          playEnd = waveform.pixelsToMillis(maxPos);
        } else {
          playEnd = waveform.pixelsToMillis(endPos);
        }
        playOffset = 0;
        // Milliseconds are turned into seconds, then frames, then byte offsets in the file.
        int startFrame = waveform.secondsToFrames(((double) playStart) * 0.001D);
        final int endFrame = waveform.secondsToFrames(((double) playEnd) * 0.001D);
        int startByte = soundFile.frameToOffset(startFrame);
        int endByte = soundFile.frameToOffset(endFrame);
        // If subset playback is allowed and both offsets are known, the player is loaded with just
        // that byte range.
        if (canPlaySubset && startByte >= 0 && endByte >= 0) {
          try {
            mediaPlayer.reset();
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
            FileInputStream fileInputStream = new FileInputStream(file.getAbsolutePath());
            FileDescriptor fileDescriptor = fileInputStream.getFD();
            mediaPlayer.setDataSource(fileDescriptor, startByte, endByte - startByte);
            mediaPlayer.prepare();
            // The byte range begins at playStart, so its clock is shifted by that much.
            playOffset = playStart;
          } catch (Exception e) {
            System.out.println("Exception trying to play file subset");
            mediaPlayer.reset();
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
            mediaPlayer.setDataSource(file.getAbsolutePath());
            mediaPlayer.prepare();
            playOffset = 0;
          }
        }
        mediaPlayer.setOnCompletionListener(
            new MediaPlayer.OnCompletionListener() {
              public synchronized void onCompletion(MediaPlayer mediaplayer) {
                stopPlayback();
              }
            });
        playing = true;
        // With the whole file loaded, the player must seek to the start time itself.
        if (playOffset == 0) {
          mediaPlayer.seekTo(playStart);
        }
        mediaPlayer.start();
        updateDisplay();
        updatePlayButton();
      } catch (Exception exception) {
        showError(exception, R.string.spcmtxtf15);
        return;
      }
    }
  }

  /**
   * The play button toggles playback from the start marker.
   */
  public final class PlayClickListener implements View.OnClickListener {
    public void onClick(View view) {
      startPlayback(startPos);
    }
  }

  /**
   * When stopped, it moves focus to the end marker and scrolls there; when playing, it jumps 5 s
   * ahead, capped at playEnd.
   */
  public final class SeekForwardListener implements View.OnClickListener {
    public void onClick(View view) {
      if (!playing) {
        endMarker.requestFocus();
        focusMarker(endMarker);
      } else {
        int pos = mediaPlayer.getCurrentPosition() + 5000;
        if (pos > playEnd) {
          pos = playEnd;
        }
        mediaPlayer.seekTo(pos);
      }
    }
  }

  /**
   * When stopped, it moves focus to the start marker and scrolls there; when playing, it jumps 5 s
   * back, floored at playStart.
   */
  public final class SeekBackListener implements View.OnClickListener {
    public void onClick(View view) {
      if (!playing) {
        startMarker.requestFocus();
        focusMarker(startMarker);
      } else {
        int pos = mediaPlayer.getCurrentPosition() - 5000;
        if (pos < playStart) {
          pos = playStart;
        }
        mediaPlayer.seekTo(pos);
      }
    }
  }

  public void scrollToEnd() {
    setScrollTarget(endPos - markerWidth / 2);
    updateDisplay();
  }

  public void scrollToStart() {
    setScrollTarget(startPos - markerWidth / 2);
    updateDisplay();
  }

  /**
   * Ignored while a finger is down. Otherwise it clamps so a centred marker never needs the scroll
   * below 0 or past maxPos.
   */
  public void setScrollTarget(int i) {
    if (!scrolling) {
      targetOffset = i;
      if (targetOffset + markerWidth / 2 > maxPos) {
        targetOffset = maxPos - markerWidth / 2;
      }
      if (targetOffset < 0) {
        targetOffset = 0;
      }
    }
  }

  /**
   * Sets a cancelled result and shows a dialog that cannot be dismissed except through its button,
   * handled by ErrorDialogClickListener.
   */
  public void showError(Exception ex, int i) {
    CharSequence charSequence = getResources().getText(i);
    CharSequence charSequence1 = getResources().getText(R.string.spcmtxtf13);
    setResult(zero, new Intent());
    new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog)
        .setTitle(charSequence1)
        .setMessage(charSequence)
        .setPositiveButton(
            R.string.spcmtxtf14,
            new ErrorDialogClickListener(this))
        .setCancelable(false)
        .show();
  }

  /**
   * Limits a pixel position to [0, maxPos].
   */
  public int clampPos(int pos) {
    if (pos < 0) {
      return 0;
    }
    if (pos > maxPos) {
      return maxPos;
    } else {
      return pos;
    }
  }

  @Override public void onBackPressed() {
    setResult(zero);
    super.onBackPressed();
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.sel_op1, menu);
    // The shared menu is inflated, and one item not used on this screen is removed.
    menu.removeItem(R.id.spcmBirth5s1);
    super.onCreateOptionsMenu(menu);
    return true;
  }

  public View onCreateView(View view, String s, Context context, AttributeSet attrs) {
    return super.onCreateView(view, s, context, attrs);
  }

  public View onCreateView(String s, Context context, AttributeSet attrs) {
    return super.onCreateView(s, context, attrs);
  }

  /**
   * Stops the text-field updater first, since it reposts itself. Then it stops and releases the
   * player.
   */
  public void onDestroy() {
    handler.removeCallbacks(updateRunnable);
    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
      mediaPlayer.stop();
    }
    if (mediaPlayer != null) mediaPlayer.release();
    mediaPlayer = null;
    super.onDestroy();
    AdBanners.destroyBanner(adView);
  }

  public boolean onKeyDown(int i, KeyEvent keyevent) {
    switch (i) {
      case 62: // space key
        startPlayback(startPos);
        return true;
    }
    return super.onKeyDown(i, keyevent);
  }

  public void onPause() {
    AdBanners.pauseBanner(adView);
    super.onPause();
  }

  public void onResume() {
    super.onResume();
    AdBanners.resumeBanner(adView);
  }

  /**
   * Started from onCreate. Its 100 ms cycle makes the fields lag marker moves by up to that long.
   */
  public final class PositionUpdater implements Runnable {
    /**
     * Runs every 100 ms until the activity is destroyed. It rewrites a field only when its marker has
     * moved and the user is not editing it.
     */
    public void run() {
      if (startPos != lastShownStart && !startText.hasFocus()) {
        startText.setText(formatTime(startPos));
        lastShownStart = startPos;
      }
      if (endPos != lastShownEnd && !endText.hasFocus()) {
        endText.setText(formatTime(endPos));
        lastShownEnd = endPos;
      }
      handler.postDelayed(updateRunnable, 100L);
    }
  }

  /**
   * Loads the MP3 list off the main thread, behind a wait dialog.
   */
  public final class LoadSongsTask extends AsyncTask<Void, Void, Void> {

    public ProgressDialog waitDialog;

    @Override public void onPreExecute() {
      super.onPreExecute();
      waitDialog = new ProgressDialog(MusicFiles.this,
          android.R.style.Theme_DeviceDefault_Light_Dialog);
      waitDialog.setTitle("Please wait");
      waitDialog.setMessage("Loading music...");
      waitDialog.show();
    }

    @SuppressLint("ShowToast") @Override public void onPostExecute(Void aVoid) {
      super.onPostExecute(aVoid);
      waitDialog.dismiss();
      // With songs, it fills the list and loads the first one, which doInBackground already
      // selected. With none, including when the query returned no cursor, it shows a toast and
      // closes the screen.
      if (songs != null && songs.size() > 0) {
        adapter = new SongAdapter(songs);

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        if (!filePath.equals("record")) {
          loadFile(MusicFiles.this);
        }
      } else {
        Toast.makeText(MusicFiles.this, "No Music Found!", Toast.LENGTH_LONG).show();
        MusicFiles.this.finish();
      }
    }

    @Override public Void doInBackground(Void... params) {
      ArrayList<SongInfo> list = new ArrayList<>();
      Cursor cursor = getContentResolver()
          .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, "is_music!=0", null, "_display_name");
      // No media provider: no songs.
      if (cursor == null) return null;
      int idColumn = cursor.getColumnIndex("_id");
      int titleColumn = cursor.getColumnIndex("title");
      int nameColumn = cursor.getColumnIndex("_display_name");
      int dataColumn = cursor.getColumnIndex("_data");
      int durationColumn = cursor.getColumnIndex("duration");
      while (cursor.moveToNext()) {
        // Rows without a positive duration are skipped.
        if (cursor.getLong(durationColumn) > 0L) {
          String path = cursor.getString(dataColumn);
          boolean isMp3 = false;
          if (!TextUtils.isEmpty(path)) {
            // The check is case-sensitive, so a name ending in ".MP3" is left out.
            isMp3 = path.endsWith(".mp3");
          }
          if (isMp3) {
            SongInfo song = new SongInfo();
            // id and title are read but not kept
            cursor.getLong(idColumn);
            cursor.getString(titleColumn);
            song.path = path;
            song.duration = cursor.getLong(durationColumn);
            song.displayName = cursor.getString(nameColumn);
            list.add(song);
          }
        }
      }
      cursor.close();
      songs = list;
      // The first song becomes the selection, and its path replaces the "record" marker value in
      // filePath.
      if (songs != null && songs.size() > 0) {
        selectedSong = songs.get(0);
        filePath = selectedSong.path;
      }
      return null;
    }
  }

  /**
   * Lists songs as checkboxes; which ones are checked comes from selectedItems, keyed by position.
   */
  public final class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongViewHolder> {

    public final MusicFiles musicFiles = MusicFiles.this;
    public SparseBooleanArray selectedItems;
    public int lastSelected = 0;
    public ArrayList<SongInfo> songs;

    public SongAdapter(ArrayList<SongInfo> songs) {
      selectedItems = new SparseBooleanArray();
      this.songs = songs;
      // Position 0 starts checked, matching the song LoadSongsTask selected.
      selectedItems.put(0, true);
    }

    @Override public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new SongViewHolder(LayoutInflater.from(parent.getContext())
          .inflate(R.layout.song_adapter, parent, false));
    }

    @Override public void onBindViewHolder(final SongViewHolder holder,
        @SuppressLint("RecyclerView") final int position) {
      holder.checkBox.setText(this.songs.get(position).displayName);
      // Checked state is rebound on every bind, so recycled rows never keep another row's state.
      holder.checkBox.setChecked(selectedItems.get(position, false));
      // Each click listener gets this adapter and its row position.
      holder.checkBox.setOnClickListener(new MusicItemClickListener(this, position));
    }

    @Override public int getItemCount() {
      return this.songs.size();
    }

    public final class SongViewHolder extends RecyclerView.ViewHolder {

      public CheckBox checkBox;

      public SongViewHolder(View itemView) {
        super(itemView);
        this.checkBox = (CheckBox) itemView.findViewById(R.id.spcmBirth1s96);
      }
    }
  }
}
