/*
 * Receives the result of a merge run by AllSongFiles.SongMergeTask and applies it to the
 * AllSongFiles screen held in host.outer. Success hides the loading layout and rebuilds the
 * own-song list from ownSongs; failure shows a toast and closes the screen; progress is ignored.
 * UI work goes through runOnUiThread, so these callbacks may arrive on any thread.
 */
package com.almerel.song.with.name;

import android.view.View;
import android.widget.Toast;

import VideoHandle.OnEditorListener;

public final class SongMergeListener implements OnEditorListener {
    @Override
    public final void onFailure() {
        try {
            host.outer.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(SongMergeListener.this.host.outer, "Device Does not Support. Please Try Again", Toast.LENGTH_LONG).show();
                }
            });

        } catch (Exception ignored) {
        }
        // finish sits outside the try, so the screen closes even if posting the toast failed.
        this.host.outer.finish();
    }

    public final AllSongFiles.SongMergeTask host;

    @Override
    public final void onProgress(float f) {
    }

    public SongMergeListener(AllSongFiles.SongMergeTask host) {
        this.host = host;
    }

    @Override
    public final void onSuccess() {
        try {
            host.outer.runOnUiThread(new Runnable() {
                public void run() {
                    SongMergeListener.this.host.outer.loadingLayout.setVisibility(View.GONE);
                    // The adapter is rebuilt from ownSongs. The list height is set after
                    // setAdapter because it depends on the adapter's rows.
                    SongMergeListener.this.host.outer.ownSongAdapter = SongMergeListener.this.host.outer.new OwnSongAdapter(SongMergeListener.this.host.outer, SongMergeListener.this.host.outer.ownSongs);
                    SongMergeListener.this.host.outer.ownListView.setAdapter(SongMergeListener.this.host.outer.ownSongAdapter);
                    AllSongFiles.setListViewHeight(SongMergeListener.this.host.outer.ownListView);
                }
            });
        } catch (Exception ignored) {
        }
    }
}
