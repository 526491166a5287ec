/*
 * Handles a tap on a preview item. When the tapped item is not the one videoConfig already holds,
 * its index goes into selectedIndex and a new ApplyItemTask runs. The check compares references,
 * so tapping the selected item again does nothing.
 */
package com.almerel.video.slideshow.act;

import android.view.View;

public final class PreviewItemClickListener implements View.OnClickListener {
    public final PreviewVideoFiles.PreviewItemHolder owner;
    public final int position;

    @Override
    public void onClick(View v) {
        if (owner.previewVideoFiles.itemList.get(position) != owner.previewVideoFiles.videoConfig.selectedItem) {
            owner.previewVideoFiles.selectedIndex = position;
            owner.previewVideoFiles.new ApplyItemTask().execute(new Void[0]);
        }
    }

    public PreviewItemClickListener(PreviewVideoFiles.PreviewItemHolder owner, int position) {
        this.owner = owner;
        this.position = position;
    }
}
