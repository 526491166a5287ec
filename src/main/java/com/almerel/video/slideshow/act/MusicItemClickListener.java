/*
 * Handles a tap on a song row. Any current MediaPlayer is released and cleared, and this row
 * becomes the only selected one. Then startPlayback(-1) is called, paused is set, and the adapter
 * redraws every row.
 */
package com.almerel.video.slideshow.act;

import android.view.View;

public final class MusicItemClickListener implements View.OnClickListener {
    public final MusicFiles.SongAdapter holder;
    public final int position;

    @Override
    public void onClick(View v) {
        if (holder.musicFiles.mediaPlayer != null) {
            holder.musicFiles.mediaPlayer.release();
        }

        holder.musicFiles.mediaPlayer = null;
        holder.selectedItems.clear();
        holder.selectedItems.put(position, true);
        holder.musicFiles.startPlayback(-1);
        holder.musicFiles.paused = true;

        // A tap on the row already selected keeps the loaded song; only a different row picks its
        // song and reloads its path through loadFile.
        if (holder.lastSelected != position) {
            holder.musicFiles.selectedSong = holder.musicFiles.songs.get(position);
            holder.musicFiles.filePath = holder.musicFiles.selectedSong.path;
            MusicFiles.loadFile(holder.musicFiles);
        }

        holder.lastSelected = position;

        holder.notifyDataSetChanged();
    }

    public MusicItemClickListener(MusicFiles.SongAdapter holder, int pos) {
        this.holder = holder;
        position = pos;
    }
}
