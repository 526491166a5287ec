/*
 * Starts the preview player state when the bottom sheet reaches the expanded state. Slide offsets
 * and every other state are ignored.
 */
package com.almerel.video.slideshow.act;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class PreviewBottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {

    public final PreviewVideoFiles previewFiles;

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {}

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            PreviewVideoFiles.PreviewPlayerState playerState = previewFiles.playerState;
            // The running check keeps a second expansion from starting it again.
            if (!playerState.running) {
                playerState.start();
            }
        }

    }

    public PreviewBottomSheetCallback(PreviewVideoFiles previewFiles) {
        super();
        this.previewFiles = previewFiles;
    }
}
