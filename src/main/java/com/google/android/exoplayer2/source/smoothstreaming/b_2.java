package com.google.android.exoplayer2.source.smoothstreaming;

import g6.h_2;

import j6.c0;
import j6.g0_2;

import r5.f_2;

/**
 * a_2 replaces the selection in c and adopts refreshed manifests in f.
 */
public interface b_2 extends f_2 {

    void c(h_2 trackSelection);

    void f(w5.a_2 manifest);

    interface a_2 {
        b_2 a(c0 loaderErrorThrower, w5.a_2 manifest, int elementIndex, h_2 trackSelection, g0_2 transferListener);
    }
}
