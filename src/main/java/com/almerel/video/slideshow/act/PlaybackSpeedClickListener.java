/*
 * Handles a tap on a speed option. The speed goes to both playbackSpeed and videoConfig.speed, the
 * option list redraws to show the choice, and the preview state refreshes.
 */
package com.almerel.video.slideshow.act;

import android.view.View;

public final class PlaybackSpeedClickListener implements View.OnClickListener {
    public final PreviewVideoFiles.SpeedOption owner;
    public final float speed;

    @Override
    public void onClick(View v) {
        owner.previewVideoFiles.playbackSpeed = speed;
        owner.previewVideoFiles.videoConfig.speed = speed;
        owner.notifyDataSetChanged();
        owner.previewVideoFiles.playerState.refresh();
    }

    public PlaybackSpeedClickListener(PreviewVideoFiles.SpeedOption owner, float speed) {
        this.owner = owner;
        this.speed = speed;
    }
}
