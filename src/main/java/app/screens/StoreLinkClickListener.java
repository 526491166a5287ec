/*
 * Holds one AdsAdapter and one row index and acts as that row's click handler. It reaches the
 * screen through adapter.activity.
 */
package app.screens;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.activity.MoreApps;

/**
 * Opens the entry stored at this row's position in MoreApps.storeLinks with ACTION_VIEW. A null
 * entry makes the click do nothing.
 */
public final class StoreLinkClickListener implements View.OnClickListener {

    public final AdsAdapter adapter;
    public final int position;

    public StoreLinkClickListener(
            AdsAdapter adapter,
            int position
    ) {

        this.adapter  = adapter;
        // The index is captured when the row is bound, so the click reads the entry at that index
        // even if the data changes afterwards.
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        if (MoreApps.storeLinks.get(position) != null) {
            Uri uri = Uri.parse(MoreApps.storeLinks.get(position));
            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                adapter.activity.startActivity(myAppLinkToMarket);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(adapter.activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
            }
        }
    }
}
