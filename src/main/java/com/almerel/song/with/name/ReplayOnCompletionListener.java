/*
 * Completion callback for the SpeaksFiles preview player: when a song ends it creates and starts a
 * new player for voiceResIds at selectedIndex, stores it as the activity's mediaPlayer and
 * refreshes the adapter so the row icons match.
 */
package com.almerel.song.with.name;

import android.media.MediaPlayer;

public final class ReplayOnCompletionListener implements MediaPlayer.OnCompletionListener {
    public final SpeaksFiles activity;

  public ReplayOnCompletionListener(SpeaksFiles activity) {
        this.activity = activity;
    }

     @Override
    public final void onCompletion(MediaPlayer mp) {
        boolean[] notFirstCall = {true};
        if (notFirstCall[0]) {
            notFirstCall[0] = false;
            // Plays the selected song once more; the new player gets no completion listener.
            try {
                // If create or start fails, the exception is swallowed and the activity keeps the
                // finished player.
                MediaPlayer replayPlayer = MediaPlayer.create(this.activity, this.activity.voiceResIds[this.activity.selectedIndex]);
                replayPlayer.start();
                this.activity.mediaPlayer = replayPlayer;
                this.activity.adapter.notifyDataSetChanged();
            } catch (Exception exception) {
            }
        } else {
            this.activity.adapter.notifyDataSetChanged();
        }
    }

}
