/*
 * When shareEditedFile is called, it gets the card editor from the owning SaveCardTask, builds a
 * MediaScanConnection for the file at finalPath, and launches Act_Share with finalPath passed as
 * the "path" extra.
 */
package com.talnedor.extra.greeting.acts;

import android.content.Context;
import android.content.Intent;

import callbacks.AdCallback;

import java.io.File;

public final class CardShareActionOne extends AdCallback {
    /**
     * Assigned once in the constructor; provides the editor activity and its finalPath.
     */
    public final Act_Editor_Card.SaveCardTask owner;

    @Override
    public final void shareEditedFile() {
        Context appContext = owner.editor.getApplicationContext();
        String filePath = owner.editor.finalPath;
        File photoFile = new File(filePath);
        new Integer(0);
        new Act_Editor_Card.MediaScanConnection(appContext, photoFile);

        Intent shareIntent;
        shareIntent = new Intent().setClass(owner.editor, Act_Share.class);
        shareIntent.putExtra("path", owner.editor.finalPath);
        owner.editor.startActivity(shareIntent);
    }

    public CardShareActionOne(Act_Editor_Card.SaveCardTask saveCardTask) {
        super();

        owner = saveCardTask;
    }
}
