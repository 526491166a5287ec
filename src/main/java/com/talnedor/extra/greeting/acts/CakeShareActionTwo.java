/*
 * When shareEditedFile runs, it reaches the cake editor through the owning SaveCakeTask,
 * constructs an mMedia object for the file at savedPath, then starts Act_Share with savedPath in
 * the "path" extra.
 */
package com.talnedor.extra.greeting.acts;

import android.content.Context;
import android.content.Intent;

import callbacks.AdCallback;

import java.io.File;

public final class CakeShareActionTwo extends AdCallback {
    public final Act_Editor_Cake.SaveCakeTask owner;

    @Override
    public final void shareEditedFile() {
        Context appContext = owner.editor.getApplicationContext();
        String filePath = owner.editor.savedPath;
        File photoFile = new File(filePath);
        new Integer(0);
        // The new object is not stored, so all its work must happen in its constructor.
        new Act_Editor_Cake.mMedia(appContext, photoFile);

        Intent shareIntent;
        shareIntent = new Intent().setClass(owner.editor, Act_Share.class);
        shareIntent.putExtra("path", owner.editor.savedPath);
        owner.editor.startActivity(shareIntent);
    }

    public CakeShareActionTwo(Act_Editor_Cake.SaveCakeTask saveCakeTask) {
        super();
        owner = saveCakeTask;
    }
}
