/*
 * Merges one of three birthday clip pairs around the user's own recording, and offers the other
 * songs as alternatives. onCreate reads the recording path and a song index from shared
 * preferences, fills the choice list with every title except the one at that index, sets the raw
 * ids and title for that index and starts SongMergeTask. The task copies the two clips to storage
 * and passes EpEditor a three-input audio concat command that writes into speak_my_name. Picking a
 * different song stores its index under "position" in the "Login" preferences and returns to
 * SpeaksFiles.
 */
package com.almerel.song.with.name;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import base.BaseActivity;

import data.SharedPrefs;
import data.SongItem;

import app.ads.AdBanners;

import VideoHandle.EpEditor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import com.google.android.gms.ads.AdView;

public class AllSongFiles extends BaseActivity
{
    /**
     * Row adapter for merged songs; each row can open its file in PlayerFiles or share it. It
     * keeps its own shallow copy of the list, so getCount and getView do not see later changes to
     * the caller's list.
     */
    public final class OwnSongAdapter extends ArrayAdapter<SongItem>
    {
        public ArrayList<SongItem> songs;

        public OwnSongAdapter(Context context, ArrayList<SongItem> songs)
        {
            super(context, R.layout.record1_adapter, songs);
            this.songs = new ArrayList<>();
            this.songs.addAll(songs);
            // Reads the static loadingText, which onCreate assigns only at its last step, so this
            // constructor must run after onCreate finishes or it throws a NullPointerException.
            AllSongFiles.loadingText.setVisibility(View.GONE);
        }

        @Override
        public int getCount()
        {
            return this.songs.size();
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            // A fresh row is inflated from record1_adapter_case on every call and convertView is
            // ignored, so rows are never recycled.
            convertView = ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(R.layout.record1_adapter_case, null);
            ((ImageView) convertView.findViewById(R.id.spcmBirth2s23)).setVisibility(View.GONE);
            TextView tv_title = convertView.findViewById(R.id.spcmBirth2s18);
            ImageView thumbnail = convertView.findViewById(R.id.spcmBirth2s16);
            final ImageView share = convertView.findViewById(R.id.spcmBirth2s22);
            ImageView play = convertView.findViewById(R.id.spcmBirth2s17);
            ImageView video = convertView.findViewById(R.id.spcmBirth2s15);
            TextView tv_duration = convertView.findViewById(R.id.spcmBirth2s19);
            ImageView check = convertView.findViewById(R.id.spcmBirth2s20);
            share.setVisibility(View.VISIBLE);
            check.setVisibility(View.GONE);
            play.setImageResource(R.drawable.play_song_img);
            check.setImageResource(R.drawable.right_picture);


            play.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View view)
                {
                    // The chosen song's path and name go both to SharedPrefs under OwnSong_file
                    // and OwnSong_fileName and into the intent extras. This activity then
                    // finishes, so back from the player does not return here.
                    DownloadFiles.saved = false;
                    Intent intent = new Intent(AllSongFiles.this, PlayerFiles.class);
                    SharedPrefs.getInstance().putString(AllSongFiles.this, "OwnSong_file", songs.get(position).path);
                    SharedPrefs.getInstance().putString(AllSongFiles.this, "OwnSong_fileName", songs.get(position).name);
                    intent.putExtra("path", songs.get(position).path);
                    intent.putExtra("name", songs.get(position).name);
                    startActivity(intent);
                    finish();

                }
            });

            share.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    try
                    {

                        // The file is exposed through a content URI from the FileProvider
                        // registered as the package name plus ".fileprovider", and the receiving
                        // app is granted read access. getUriForFile throws if the path lies
                        // outside that provider's configured roots, and any exception here is
                        // rethrown unchecked.
                        loadingLayout.setVisibility(View.GONE);
                        String audioUrl = songs.get(position).path;
                        String authority = getPackageName() + ".fileprovider";
                        Uri uri = FileProvider.getUriForFile(AllSongFiles.this, authority, new File(audioUrl));
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        shareIntent.setType("audio/*");
                        startActivity(Intent.createChooser(shareIntent, "Share Audio"));
                    }
                    catch (Exception e)
                    {
                        throw new RuntimeException(e);
                    }

                }
            });


            tv_title.setText(this.songs.get(position).name);

            return convertView;
        }
    }


    /**
     * Row adapter for the alternative songs: each row shows a title and a select button, with the
     * play and check icons hidden. Like OwnSongAdapter, it reads from its own copy of the list.
     */
    public final class SongChoiceAdapter extends ArrayAdapter<SongItem>
    {
        public ArrayList<SongItem> songs;

        public SongChoiceAdapter(Context context, ArrayList<SongItem> songs)
        {
            super(context, R.layout.record1_adapter, songs);
            this.songs = new ArrayList<>();
            this.songs.addAll(songs);

        }

        @Override
        public int getCount()
        {
            return this.songs.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Inflates record1_adapter anew for every row, ignoring convertView.
            convertView = ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(R.layout.record1_adapter, null);
            ((ImageView) convertView.findViewById(R.id.spcmBirth2s23)).setVisibility(View.GONE);
            TextView tv_title = convertView.findViewById(R.id.spcmBirth2s18);
            ImageView thumbnail = convertView.findViewById(R.id.spcmBirth2s16);
            ImageView play = convertView.findViewById(R.id.spcmBirth2s17);
            Button select = convertView.findViewById(R.id.spcmBirth2s25);
            ImageView check = convertView.findViewById(R.id.spcmBirth2s20);
            check.setVisibility(View.GONE);
            play.setVisibility(View.GONE);
            // Only the first row's play icon changes, and only while mediaPlayer is playing; that
            // icon view was set to GONE just above.
            if (mediaPlayer.isPlaying())
            {
                if (position == 0)
                    play.setImageResource(R.drawable.pause_player_picture);
            }


            tv_title.setText(this.songs.get(position).name);

            select.setVisibility(View.VISIBLE);
            select.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View view)
                {
                    // The index is the tapped row's title in songTitles; 3 means no title matched.
                    int song_position = 3;
                    if (songs.get(position).name.equals(songTitles[0]))
                    {
                        song_position = 0;
                    }
                    else if (songs.get(position).name.equals(songTitles[1]))
                    {
                        song_position = 1;
                    }
                    else if (songs.get(position).name.equals(songTitles[2]))
                    {
                        song_position = 2;
                    }
                    // Example: with ownPosition "1" the list holds Birthday Song 01 and Birthday
                    // Song 03, so tapping the second row stores "2", the index in songTitles
                    // rather than the row position. apply() updates the in-memory preferences at
                    // once and writes to disk in the background before onBackPressed leaves.
                    SharedPreferences prefs = getSharedPreferences("Login", MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("position", String.valueOf(song_position));
                    editor.apply();
                    onBackPressed();
                }
            });
            return convertView;
        }
    }


    /**
     * Copies the two raw clips to 0.m4a and 1.m4a, then hands EpEditor a command joining
     * clip 0, the own recording and clip 1, in that order.
     */
    public class SongMergeTask extends AsyncTask<String, Void, Void>
    {
        final AllSongFiles outer = AllSongFiles.this;

        /**
         * Shows the loading overlay on the UI thread before the background work begins.
         */
        protected void onPreExecute()
        {
            super.onPreExecute();
            loadingLayout.setVisibility(View.VISIBLE);
        }

        protected Void doInBackground(String... strings)
        {
            // With an empty ownPosition the copy step is skipped, and the command is built from
            // whatever firstSongPath and secondSongPath already hold.
            if (!ownPosition.equals(""))
            {
                int position = Integer.parseInt(ownPosition);

                // Index 0 is the clip placed before the recording and index 1 the one after it.
                // The loop index i also names the copied files 0.m4a and 1.m4a.
                int[] audioResources = new int[]{firstRawId, secondRawId};

                for (int i = 0; i < audioResources.length; i++)
                {
                    // Construct the file path
                    String filePath;

                    // From API 24 the clips go to the app-specific external files directory; below
                    // that, to the root of shared external storage.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    {
                        filePath = getExternalFilesDir("") + "/";
                    }
                    else
                    {
                        filePath = Environment.getExternalStorageDirectory() + "/";
                    }


                    String directoryPath = filePath;
                    File directory = new File(directoryPath);
                    if (!directory.exists())
                    {
                        directory.mkdirs();
                    }

                    try
                    {
                        InputStream is;
                        FileOutputStream fos;
                        int size;
                        is = getResources().openRawResource(audioResources[i]);
                        fos = new FileOutputStream(directoryPath + File.separator + i + ".m4a");
                        byte[] buffer = new byte[1024];
                        try
                        {
                            while ((size = is.read(buffer)) > 0)
                            {
                                // Write the buffer to the output stream
                                fos.write(buffer, 0, size);
                            }
                        }
                        finally
                        {
                            // Close the input and output streams
                            is.close();
                            fos.close();
                        }
                    }
                    catch (IOException e)
                    {
                        // A failed copy is rethrown unchecked, which aborts doInBackground before
                        // any command is built.
                        throw new RuntimeException(e);
                    }
                    // The absolute paths are kept in fields so the command built after the loop
                    // can read them.
                    if (i == 0)
                    {
                        firstSongPath = directory.getAbsolutePath() + "/" + i + ".m4a";
                    }
                    else
                    {
                        secondSongPath = directory.getAbsolutePath() + "/" + i + ".m4a";
                    }


                }

            }

            String cmd = "";
            try
            {
                final String input1 = firstSongPath;
                final String input2 = ownSongFile;
                final String input3 = secondSongPath;
                String out;
                String sdCard;

                // speak_my_name is created under the app-specific directory on every API level.
                // Below API 24 the output goes to shared storage instead, where its folder is
                // created separately.
                File file = new File(getExternalFilesDir("") + "/" + "speak_my_name");
                if (!file.exists())
                {
                    file.mkdirs();
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                {
                    // The name carries the current time in milliseconds, as Voice_<millis>.mp3, so
                    // each run writes a new file into the folder CreationRecordFiles lists.
                    out = getExternalFilesDir("") + "/" + "speak_my_name" + "/Voice_" + System.currentTimeMillis() + ".mp3";
                }
                else
                {
                    sdCard = Environment.getExternalStorageDirectory().toString();
                    new File(sdCard + "/" + "speak_my_name").mkdirs();
                    out = sdCard + "/" + "speak_my_name" + "/Voice_" + System.currentTimeMillis() + ".mp3";
                }

                // outputPath is static, so the latest merge destination can be read without this
                // instance.
                outputPath = out;
                // ffmpeg-style arguments: -y overwrites the output, and concat=n=3:v=0:a=1 joins
                // the first stream of each input into one audio stream labelled out. -map selects
                // that stream, and -q:a 0 asks the encoder for its best variable quality.
                cmd = "-y -i " + input1 + " -i " + input2 + " -i " + input3 + " -filter_complex [0:0][1:0][2:0]concat=n=3:v=0:a=1[out] -map [out] -q:a 0 " + outputPath + "";

                // The item is appended to ownSongs before the command runs, so the entry exists
                // even if the merge later fails. Its name is the title chosen by ownPosition.
                SongItem songItem = new SongItem();
                songItem.name = currentSongTitle;
                songItem.path = outputPath;
                ownSongs.add(songItem);

                // Completion is reported through SongMergeListener, which is given this task. Any
                // exception from building or starting the command is swallowed, and the task still
                // returns normally.
                EpEditor.execCmd(cmd, 0L, new SongMergeListener(this));
            }
            catch (Exception ignored)
            {
            }

            return null;
        }

        protected void onPostExecute(Void result)
        {
            // Hides the overlay once doInBackground returns.
            loadingLayout.setVisibility(View.GONE);
        }
    }


    public AudioManager audioManager;
    public MediaPlayer mediaPlayer;
    public ArrayList<SongItem> ownSongs = new ArrayList<>();
    public ArrayList<SongItem> songChoices = new ArrayList<>();

    public ListView ownListView;
    public ListView songListView;
    public OwnSongAdapter ownSongAdapter = null;


    /**
     * Path of the user's recording, read from key file2 of the "file" preferences; it is the
     * middle input of the merge.
     */
    public String ownSongFile = "";
    /**
     * Index into songTitles, firstRawIds and secondRawIds, kept as the string read from
     * preferences and parsed where used.
     */
    public String ownPosition = "";


    /**
     * Raw ids of the two clips the merge copies; onCreate sets them from ownPosition just before
     * starting the task.
     */
    public int firstRawId, secondRawId;
    /**
     * Parallel to secondRawIds and songTitles: entry i of each array belongs to the same song.
     */
    public int[] firstRawIds = new int[]{R.raw.voicee5a, R.raw.voicee3a, R.raw.voicee1a};
    public int[] secondRawIds = new int[]{R.raw.voicee6a, R.raw.voicee4a, R.raw.voicee2a};
    public String[] songTitles = new String[]{"Birthday Song 01", "Birthday Song 02", "Birthday Song 03"};

    /**
     * Static so the adapter constructor can reach it; onCreate assigns it only at its end.
     */
    public static TextView loadingText;
    public static String outputPath = "";
    public String currentSongTitle = "";

    public RelativeLayout loadingLayout;
    /**
     * Absolute paths of the copied clips, written by SongMergeTask and read when it builds the
     * command.
     */
    public String firstSongPath, secondSongPath;
    public AdView adManager;

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.song_list_file);


        // A failure while creating or loading the banner is ignored, so the screen still opens.
        try
        {
            adManager = new AdView(this);
            FrameLayout adScr = findViewById(R.id.ad_view_container);
            AdBanners.loadNormalBanner(this, adManager, adScr);
        }
        catch (Exception e)
        {
        }


        this.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        loadingLayout = findViewById(R.id.spcmBirth2s59);

        mediaPlayer = new MediaPlayer();

        // Both values come from other screens through preferences: the recording path from
        // "file"/file2 and the song index from MyBirthPref/Own_Position, each defaulting to an
        // empty string.
        SharedPreferences pref = this.getSharedPreferences("file", 0);
        ownSongFile = pref.getString("file2", "");
        ownPosition = getSharedPreferences("MyBirthPref", 0).getString("Own_Position", "");


        ownListView = findViewById(R.id.spcmBirth2s49);
        songListView = findViewById(R.id.spcmBirth2s69);


        // Own_Position must be a whole-number string: Integer.parseInt throws on the empty
        // default, and values outside 0 to 2 fail the array lookups. Example: "0" leaves Birthday
        // Song 02 and 03 in the list. The raw ids set inside this loop are overwritten after it.
        for (int i = 0; i < songTitles.length; i++)
        {

            if (i != Integer.parseInt(ownPosition))
            {
                SongItem item = new SongItem();
                item.name = songTitles[i];
                this.firstRawId = firstRawIds[i];
                this.secondRawId = secondRawIds[i];
                songChoices.add(item);
            }

        }

        // The list height is fixed to fit all rows, so the list does not scroll by itself.
        SongChoiceAdapter songChoiceAdapter = new SongChoiceAdapter(this, songChoices);
        songListView.setAdapter(songChoiceAdapter);
        setListViewHeight(songListView);

        // These assignments must come before execute(), because doInBackground reads the fields on
        // the background thread.
        firstRawId = firstRawIds[Integer.parseInt(ownPosition)];
        secondRawId = secondRawIds[Integer.parseInt(ownPosition)];
        currentSongTitle = songTitles[Integer.parseInt(ownPosition)];
        new SongMergeTask().execute();

        // Assigned after the task starts, so nothing in onCreate before this line may read
        // loadingText.
        loadingText = findViewById(R.id.textLoadingSong);


    }


    // Sizes the list so that every row is shown without the list scrolling
    public static void setListViewHeight(ListView listView)
    {
        try
        {
            Adapter listAdapter = listView.getAdapter();
            if (listAdapter == null)
            {
                return;
            }
            int totalHeight = 0;
            View view = null;
            int i = 0;
            // Mode 0 is MeasureSpec.UNSPECIFIED, so each row reports its natural height. The
            // list's width is carried only as the spec's size.
            int measureSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), 0);

            while (i < listAdapter.getCount())
            {
                // The previous row is passed back as convertView, though the adapters here inflate
                // a new row each time.
                view = listAdapter.getView(i, view, listView);
                if (i == 0)
                {
                    view.setLayoutParams(new ViewGroup.LayoutParams(measureSpec, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                view.measure(measureSpec, 0);
                totalHeight += view.getMeasuredHeight();
                i++;
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Example: three rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px. With an
            // empty adapter the loop is skipped and the height becomes minus one divider height.
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            listView.setLayoutParams(params);
        }
        catch (Exception e)
        {
            // Errors while measuring are only logged, leaving the list at its layout height.
            e.printStackTrace();
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent)
    {
        // Key codes 24 and 25 are consumed on both down and up, but only the down event changes
        // volume, so one press moves it one step. Each press adjusts both the suggested stream,
        // through adjustVolume, and STREAM_MUSIC directly; every other key goes to the default
        // dispatch.
        int action = keyEvent.getAction();
        int keyCode = keyEvent.getKeyCode();
        if (keyCode == 24)
        {
            if (action == KeyEvent.ACTION_DOWN)
            {
                this.audioManager.adjustVolume(1, 4);
                this.audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, 1, 1);
            }
            return true;
        }
        else if (keyCode != 25)
        {
            return super.dispatchKeyEvent(keyEvent);
        }
        else
        {
            if (action == KeyEvent.ACTION_DOWN)
            {
                this.audioManager.adjustVolume(-1, 4);
                this.audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, -1, 1);
            }
            return true;
        }
    }

    @Override
    public void onBackPressed()
    {

        // CLEAR_TOP with SINGLE_TOP brings an existing SpeaksFiles to the front, removing
        // activities above it and reusing that instance. The select button in SongChoiceAdapter
        // returns through here.
        startActivity(new Intent(getApplicationContext(), SpeaksFiles.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }


    @Override
    protected void onDestroy()
    {
        // The banner is torn down before the activity's own onDestroy.
        AdBanners.destroyBanner(adManager);

        super.onDestroy();
        try
        {
            // The player is stopped and released only while it is playing. An
            // IllegalStateException from either call is rethrown unchecked.
            if (this.mediaPlayer != null && this.mediaPlayer.isPlaying())
            {
                this.mediaPlayer.stop();
                this.mediaPlayer.release();
            }
        }
        catch (IllegalStateException e)
        {
            throw new RuntimeException(e);
        }
    }


    /**
     * Any other key reaching this method is consumed and ignored. Back opens SpeaksFiles with
     * CLEAR_TOP alone, unlike onBackPressed, so an existing SpeaksFiles in standard launch mode is
     * recreated rather than reused.
     */
    public boolean onKeyDown(int i, KeyEvent keyEvent)
    {
        if (i != KeyEvent.KEYCODE_BACK)
            return true;
        Intent intent = new Intent(this, SpeaksFiles.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        return true;
    }


    @Override
    protected void onPause()
    {
        // The banner is paused before the activity's own pause, and resumed after its resume.
        AdBanners.pauseBanner(adManager);

        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        AdBanners.resumeBanner(adManager);
    }
}
