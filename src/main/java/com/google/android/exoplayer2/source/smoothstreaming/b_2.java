/*
 * Chunk source for one Smooth Streaming stream element that accepts a replacement track selection
 * through c and a refreshed manifest through f. The nested a_2 interface creates one from a
 * manifest, element index, selection and transfer listener.
 */
package com.google.android.exoplayer2.source.smoothstreaming;

import com.google.android.exoplayer2.source.chunk.ChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifest;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.upstream.LoaderErrorThrower;
import com.google.android.exoplayer2.upstream.TransferListener;

public interface b_2 extends ChunkSource {

    void c(ExoTrackSelection trackSelection);

    void f(SsManifest manifest);

    interface a_2 {
        b_2 a(LoaderErrorThrower loaderErrorThrower, SsManifest manifest, int elementIndex, ExoTrackSelection trackSelection, TransferListener transferListener);
    }
}
