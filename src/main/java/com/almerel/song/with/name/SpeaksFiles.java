/*
 * Lists three built-in birthday voice songs, lets the user preview each one, and opens RecordFiles
 * when a row is picked. voiceTitles feeds the rows and voiceResIds the audio, both indexed by
 * selectedIndex, and playSelected swaps in a new MediaPlayer for the chosen raw resource and
 * refreshes the list so getView redraws the play and indicator icons. Tapping a row stores its
 * position in preferences and closes this screen. A banner ad is loaded in onCreate and follows
 * pause, resume and destroy.
 */
package com.almerel.song.with.name;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.ads.AdBanners;

import com.almerel.video.slideshow.act.SecondFiles;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import base.BaseActivity;

import data.SharedPrefs;
import data.SongItem;

import java.util.ArrayList;
import com.google.android.gms.ads.AdView;

public class SpeaksFiles extends BaseActivity {

    public ArrayList<SongItem> voiceItems = new ArrayList<SongItem>();
    public VoiceAdapter adapter = null;
    public ListView songList;
    /**
     * Raw audio per row, in the same order and count as voiceTitles, since a row position taken
     * from the titles indexes this array.
     */
    public int[] voiceResIds = new int[]{R.raw.voicee5a, R.raw.voicee3a,R.raw.voicee1a};
    public MediaPlayer mediaPlayer;
    public String[] voiceTitles = new String[]{"Birthday Song 01", "Birthday Song 02","Birthday Song 03"};
    /**
     * Row whose song was last started or tapped; getView marks it while the player is playing.
     */
    public int selectedIndex;

    public AdView adHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_song_voice_file);
        try {
            adHelper = new AdView(this );
            FrameLayout adContainerView = findViewById(R.id.ad_view_container);
            AdBanners.loadCollapsibleBanner(this , adHelper,adContainerView);

        }catch (Exception e)
        {}


        this.songList = (ListView) findViewById(R.id.spcmBirth2s92);
        findViewById(R.id.song_made).setOnClickListener(v -> startActivity(new Intent(this, CreationVoiceFiles.class)));
        // An idle player is set up front so getView and the click handlers can call isPlaying
        // before any song was chosen; it reports false.
        mediaPlayer = new MediaPlayer();
        // One SongItem per title, so the list length follows voiceTitles.
        for (int i=0; i<voiceTitles.length; i++ ) {
            SongItem objVoiceItem = new SongItem();
            objVoiceItem.name = voiceTitles[i];

            voiceItems.add(objVoiceItem);
        }
        this.adapter = new VoiceAdapter(this, voiceItems);
        this.songList.setAdapter(this.adapter);
    }

    /**
     * Adapter over its own copy of the items; getCount reads that copy, so changes to voiceItems
     * after construction are not shown.
     */
    public final class VoiceAdapter extends ArrayAdapter<SongItem> {
        public ArrayList<SongItem> songs = new ArrayList<SongItem>();
        public VoiceAdapter(Context context, ArrayList<SongItem> objects) {
            super(context, R.layout.record1_adapter, objects);
            this.songs.addAll(objects);
        }

        @Override
        public final int getCount() {
            return this.songs.size();
        }

        public final class ViewHolder {
            public TextView titleText;
            public ImageView playButton,playingIndicator,arrowIcon;
        }


        @Override
        public final View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused, so each holder
            // belongs to a fresh row.
            View rowView = ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(R.layout.record1_adapter, null);
            final VoiceAdapter.ViewHolder  holder = new VoiceAdapter.ViewHolder();
            holder.titleText = (TextView) rowView.findViewById(R.id.spcmBirth2s18);
            final TextView authorText = (TextView) rowView.findViewById(R.id.spcmBirth2s19);
            ImageView imageView = (ImageView) rowView.findViewById(R.id.spcmBirth2s16);
            holder.playButton = (ImageView) rowView.findViewById(R.id.spcmBirth2s17);
            holder.playingIndicator =(ImageView) rowView.findViewById(R.id.spcmBirth2s15);
            holder.arrowIcon =(ImageView) rowView.findViewById(R.id.spcmBirth2s20);
           ImageView lyricArr=(ImageView) rowView.findViewById(R.id.spcmBirth2s23);
            lyricArr.setVisibility(View.GONE);
            // Each row starts with play and arrow icons; only while a song plays does the selected
            // row switch to pause with its indicator shown, and the other rows hide theirs.
            holder.playButton.setImageResource(R.drawable.play_song_img);
            holder.arrowIcon.setImageResource(R.drawable.right_picture);
            int rem=position%10;
            if (mediaPlayer.isPlaying()) {
                if (position ==selectedIndex) {
                    holder.playButton.setImageResource(R.drawable.pause_player_picture);
                    holder.playingIndicator.setVisibility(View.VISIBLE);
                } else {
                    holder.playingIndicator.setVisibility(View.GONE);

                }
            }

            holder.playButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Three cases: nothing playing plays this row; this row playing pauses it;
                    // another row playing switches to this one. Pausing row 1 and tapping it again
                    // goes through playSelected, which creates a new player, so the song starts
                    // from the beginning.
                    if(!mediaPlayer.isPlaying()){
                        selectedIndex=position;
                        // playSelected refreshes the adapter, so all rows are redrawn from
                        // selectedIndex and a row that was playing drops its indicator.
                        SpeaksFiles.this.playSelected();
                        holder.playingIndicator.setVisibility(View.VISIBLE);
                        holder.playButton.setImageResource(R.drawable.pause_player_picture);
                    }
                    else {
                        if (position == selectedIndex) {
                            holder.playButton.setImageResource(R.drawable.play_song_img);
                            holder.arrowIcon.setImageResource(R.drawable.right_picture);
                            holder.playingIndicator.setVisibility(View.GONE);
                            selectedIndex=position;
                                if(mediaPlayer.isPlaying()) {
                                    mediaPlayer.pause();
                                }
                        } else {
                            selectedIndex=position;
                            SpeaksFiles.this.playSelected();
                            holder.playingIndicator.setVisibility(View.VISIBLE);
                            holder.playButton.setImageResource(R.drawable.pause_player_picture);
                        }
                    }

                }
            });

            holder.titleText.setText(this.songs.get(position).name);

            rowView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The preview is paused before the record screen opens.
                    if(mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                    // Sets the audio entry in the file preferences, then writes the row position
                    // as a string to the Login preferences and to SharedPrefs under Own_Position.
                    SharedPreferences file8sp = SpeaksFiles.this.getSharedPreferences("file", 0);
                    SharedPreferences.Editor file8speditor = file8sp.edit();
                    file8speditor.putString("audio", "2");
                    file8speditor.apply();
                    SharedPreferences prefs = SpeaksFiles.this.getSharedPreferences("Login",0);
                    SharedPreferences.Editor LoginEditor = prefs.edit();
                    LoginEditor.putString("position", String.valueOf(position));
                    LoginEditor.apply();
                    SharedPrefs sharedPreferences8File = SharedPrefs.getInstance();
                    sharedPreferences8File.putString(SpeaksFiles.this, "Own_Position", String.valueOf(position));
                    // RecordFiles is started by class name with an EDIT action, a "record" data
                    // URI and the was_get_content_intent extra, then this screen finishes.
                    Intent intent = new Intent("android.intent.action.EDIT", Uri.parse("record"));
                    intent.putExtra("was_get_content_intent", true);
                    intent.setClassName(SpeaksFiles.this.getPackageName(),"com.almerel.song.with.name.RecordFiles");
                    SpeaksFiles.this.startActivityForResult(intent, 1);
                    SpeaksFiles.this.finish();
                }
            });
            return rowView;
        }
    }

    /**
     * Releases any current player before creating the next, so only one preview plays at a time;
     * MediaPlayer.create returns an already prepared player, so start follows directly.
     */
    public final void playSelected() {
        try {
            if (this.mediaPlayer != null) {
                this.mediaPlayer.release();
                this.mediaPlayer = null;
            }
            this.mediaPlayer = MediaPlayer.create(this, this.voiceResIds[selectedIndex]);
            this.mediaPlayer.start();
            this.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The completion listener is attached outside the try, once the new player exists;
        // ReplayOnCompletionListener then plays the same song once more.
        this.mediaPlayer.setOnCompletionListener(new ReplayOnCompletionListener(this));

    }

    @Override
    public final void onBackPressed() {
        try {
            // Only a playing player is released here; a paused one is released in onDestroy.
            if(mediaPlayer.isPlaying()) {
                if (this.mediaPlayer != null) {
                    this.mediaPlayer.release();
                    this.mediaPlayer = null;
                }
            }
            // Returns to SecondFiles and closes this screen.
            Intent intent = new Intent(getApplicationContext(), SecondFiles.class).addFlags(67108864).addFlags(536870912);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final void onDestroy()
    {
        try {
            AdBanners.destroyBanner(adHelper);
            super.onDestroy();
            // Release runs after super.onDestroy inside one try, so any failure there is
            // swallowed.
            if (this.mediaPlayer != null) {
                this.mediaPlayer.release();
                this.mediaPlayer = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onPause()
    {
        // Only the banner is paused; a preview that is playing keeps playing while the screen is
        // in the background.
        AdBanners.pauseBanner(adHelper);
        super.onPause();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        AdBanners.resumeBanner(adHelper);
    }

}
