/*
 * Empty ad SDK initialization callback that DownloadFiles passes to MobileAds.initialize.
 */
package com.almerel.song.with.name;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class InitListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete() {
    }
}
