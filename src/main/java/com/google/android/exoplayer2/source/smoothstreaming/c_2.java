package com.google.android.exoplayer2.source.smoothstreaming;

import g6.h_2;

import j6.a0_2;
import j6.g0_2;

import java.util.ArrayList;

import p5.b0_2;
import p5.c0;
import p5.f0_2;
import p5.l_2;
import p5.w_2;

import r5.e_2;

import s4.j0_2;

/**
 * Media period over a loaded manifest. Track group i is stream element i, which l() relies on to
 * find the element for a selection.
 */
public final class c_2 implements l_2, c0.a_2 {

    public l_2.a_2 r;

    public boolean v;

    public w5.a_2 s;

    public final b_2.a_2 j;

    public final g0_2 k;

    public final j6.c0 l;

    public final a0_2 m;

    public final w_2.a_2 n;

    public final j6.b_2 o;

    public final g3.c_2 q;

    public final p5.g0_2 p;

    public e_2<b_2>[] t;

    public d1.c_2 u;

    public c_2(w5.a_2 manifest, b_2.a_2 chunkSourceFactory, g0_2 mediaTransferListener,
            g3.c_2 compositeLoaderFactory, a0_2 loadErrorHandlingPolicy, w_2.a_2 eventDispatcher,
            j6.c0 loaderErrorThrower, j6.b_2 allocator) {
        this.s = manifest;
        this.j = chunkSourceFactory;
        this.k = mediaTransferListener;
        this.l = loaderErrorThrower;
        this.m = loadErrorHandlingPolicy;
        this.n = eventDispatcher;
        this.o = allocator;
        this.q = compositeLoaderFactory;
        f0_2[] trackGroups = new f0_2[manifest.f.length];
        int i = 0;
        while (true) {
            w5.a_2.b_2[] elements = manifest.f;
            if (i >= elements.length) {
                break;
            }
            trackGroups[i] = new f0_2(elements[i].j);
            i++;
        }
        this.p = new p5.g0_2(trackGroups);
        // It starts with no streams, so u exists before the first track selection.
        this.u = (d1.c_2) this.q.a(this.t = new e_2[0]);
        eventDispatcher.p();
    }

    @Override
    public final long l(h_2[] selections, boolean[] mayRetainStreamFlags, b0_2[] streams, boolean[] streamResetFlags,
            long positionUs) {
        ArrayList arrayList = new ArrayList<>();
        for (int i = 0; i < selections.length; i++) {
            // Kept streams get the new selection on their chunk source. Dropped ones are released
            // and their slot cleared so a new stream can fill it.
            if (streams[i] != null) {
                e_2 stream = (e_2) streams[i];
                if (selections[i] != null && mayRetainStreamFlags[i]) {
                    ((b_2) stream.n).c(selections[i]);
                    arrayList.add(stream);
                } else {
                    stream.A(null);
                    streams[i] = null;
                }
            }
            if (streams[i] == null && selections[i] != null) {
                h_2 trackSelection = selections[i];
                int elementIndex = this.p.a(trackSelection.i());
                b_2 chunkSource = this.j.a(this.l, this.s, elementIndex, trackSelection, this.k);
                e_2 sampleStream = new e_2<>(this.s.f[elementIndex].a, null, null, chunkSource, this, this.o,
                        positionUs, this.m, this.n);
                arrayList.add(sampleStream);
                streams[i] = sampleStream;
                // The reset flag is set only for newly created streams, not retained ones.
                streamResetFlags[i] = true;
            }
        }
        // The stream array and composite u are rebuilt on every selection. This drops released
        // streams.
        arrayList.toArray(this.t = new e_2[arrayList.size()]);
        this.u = (d1.c_2) this.q.a(this.t);
        return positionUs;
    }

    @Override
    public final long b(long positionUs, j0_2 options) {
        for (e_2<b_2> sampleStream : this.t) {
            // Only the first stream whose j is 2 adjusts the seek. With none, the position is
            // returned unchanged.
            if (sampleStream.j == 2) {
                return sampleStream.n.b(positionUs, options);
            }
        }
        return positionUs;
    }

    @Override
    public final long c() {
        return this.u.c();
    }

    @Override
    public final void d(c0 source) {
        // r is set only in s(), so s() must run before any d() call.
        this.r.d(this);
    }

    @Override
    public final long g() {
        return this.u.g();
    }

    @Override
    public final boolean h(long positionUs) {
        return this.u.h(positionUs);
    }

    @Override
    public final void i(long positionUs) {
        this.u.i(positionUs);
    }

    @Override
    public final long k() {
        // v makes n.s() run once, however often k() is called.
        if (!this.v) {
            this.n.s();
            this.v = true;
        }
        return -9223372036854775807L;
    }

    @Override
    public final p5.g0_2 n() {
        return this.p;
    }

    @Override
    public final void p() {
        this.l.a();
    }

    @Override
    public final void r(long positionUs, boolean toKeyframe) {
        for (e_2<b_2> sampleStream : this.t) {
            sampleStream.r(positionUs, toKeyframe);
        }
    }

    @Override
    public final void s(l_2.a_2 callback, long positionUs) {
        this.r = callback;
        // callback.e is called within s() itself; no load is awaited here.
        callback.e(this);
    }

    @Override
    public final long t(long positionUs) {
        for (e_2<b_2> sampleStream : this.t) {
            // Every stream is moved, and the requested position is returned as given.
            sampleStream.B(positionUs);
        }
        return positionUs;
    }
}
