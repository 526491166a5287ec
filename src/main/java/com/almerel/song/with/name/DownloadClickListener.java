/*
 * Click handler for the DownloadFiles screen that flags it as downloading, makes sure the
 * write_my_name folder under the app's external files directory exists, and hands the target path
 * and the screen's url to a new DownloadTask.
 */
package com.almerel.song.with.name;

import android.view.View;

import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import java.io.File;

public final class DownloadClickListener implements View.OnClickListener {
    public final DownloadFiles activity;

  @Override
  public final void onClick(View v) {
       DownloadFiles activity = this.activity;
      activity.downloading = true;
        File dir = new File(activity.getExternalFilesDir("") + "/write_my_name");
        if(!dir.exists())
            dir.mkdirs();
        File file = new File(dir.getPath()+ File.separator + this.activity.songName+ activity.getResources().getString(R.string.spcmsong8));
        // Any earlier file at the same path is removed first, so a repeated download starts from
        // an empty file.
        if(file.exists())
            file.delete();
      this.activity.new DownloadTask(dir.getPath() + File.separator +activity.songName+ activity.getResources().getString(R.string.spcmsong8), activity.url).execute(new String[0]);

    }

    public DownloadClickListener(DownloadFiles activity) {
        this.activity = activity;
    }
}
