package com.almerel.song.with.name;

/**
 * Callback for MobileAds initialisation; nothing happens when it fires.
 */
public final class InitListener implements s6.c_2 {
    @Override
    public final void a() {
    }
}
