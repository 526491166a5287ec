package com.google.android.exoplayer2.source.smoothstreaming;

import android.net.Uri;

import c5.k_2;
import c5.l_2;

import f0.t_2;

import g6.h_2;

import j6.c0;
import j6.g0_2;

import java.util.Collections;
import java.util.List;

import k6.y_2;

import r5.d_2;
import r5.g_2;
import r5.j_2;

import s4.j0_2;
import s4.w_2;

/**
 * Chunk source for one stream element of a manifest. Chunk indices handed out are absolute: g is
 * added to the manifest-local index, and f() grows g as manifests are refreshed.
 */
public final class a_2 implements com.google.android.exoplayer2.source.smoothstreaming.b_2 {

    public int g;

    public p5.c_2 h;

    public final c0 a;

    public w5.a_2 f;

    public final int b;

    public h_2 e;

    public final j6.h_2 d;

    public final d_2[] c;

    public a_2(c0 loaderErrorThrower, w5.a_2 manifest, int elementIndex, h_2 trackSelection, j6.h_2 dataSource) {
        this.a = loaderErrorThrower;
        this.f = manifest;
        this.b = elementIndex;
        this.e = trackSelection;
        this.d = dataSource;
        w5.a_2.b_2 streamElement = manifest.f[elementIndex];
        // Entry i matches selection index i, not the manifest track index. d() relies on this when
        // it reads c[selectedIndex].
        this.c = new d_2[trackSelection.length()];
        for (int i = 0; i < this.c.length; i++) {
            int trackIndex = trackSelection.f(i);
            w_2 format = streamElement.j[trackIndex];
            l_2[] encryptionBoxes = format.u != null ? manifest.e.c : null;
            int type = streamElement.a;
            int flags = type == 2 ? 4 : 0;
            k_2 track = new k_2(trackIndex, type, streamElement.c, -9223372036854775807L, manifest.g, format, 0,
                    encryptionBoxes, flags, null, null);
            c5.d_2 extractor = new c5.d_2(3, null, track, null, Collections.emptyList(), null);
            this.c[i] = new d_2(extractor, streamElement.a, format);
        }
    }

    @Override
    public final long b(long positionUs, j0_2 options) {
        w5.a_2.b_2 streamElement = this.f.f[this.b];
        int chunkIndex = streamElement.c(positionUs);
        long[] startTimes = streamElement.o;
        long firstSyncUs = startTimes[chunkIndex];
        long secondSyncUs;
        // Worked example: chunk starts 0, 2_000_000, 4_000_000 and position 2_500_000, with
        // chunkIndex 1. The two sync points are 2_000_000 and 4_000_000. On an exact start, or on
        // the last chunk, both are the same.
        if (firstSyncUs < positionUs && chunkIndex < streamElement.k - 1) {
            chunkIndex++;
            secondSyncUs = startTimes[chunkIndex];
        } else {
            secondSyncUs = firstSyncUs;
        }
        return y_2.E(positionUs, options, firstSyncUs, secondSyncUs);
    }

    @Override
    public final void d(long positionUs, long loadPositionUs, List<? extends j_2> queue, t_2 out) {
        // A stored error stops all further requests until a() throws it.
        if (this.h != null) {
            return;
        }
        w5.a_2 manifest = this.f;
        w5.a_2.b_2 streamElement = manifest.f[this.b];
        if (streamElement.k == 0) {
            // With no chunks, loading ends only when manifest d is false. Otherwise nothing is
            // requested and out.b stays unset.
            out.a = !manifest.d;
            return;
        }
        int chunkIndex;
        if (queue.isEmpty()) {
            chunkIndex = streamElement.c(loadPositionUs);
        } else {
            // This turns the last queued absolute index back into a local one. Example: g = 10 and
            // a queued value of 12 give local index 2.
            chunkIndex = (int) (queue.get(queue.size() - 1).c() - this.g);
            // A negative index means the queued chunk is older than the first chunk of the current
            // manifest.
            if (chunkIndex < 0) {
                this.h = new p5.c_2();
                return;
            }
        }
        // This is past the k bound of the current manifest. Loading ends only when d is false, so
        // the next refresh can still add chunks.
        if (chunkIndex >= streamElement.k) {
            out.a = !this.f.d;
            return;
        }
        long bufferedDurationUs = loadPositionUs - positionUs;
        w5.a_2 currentManifest = this.f;
        long timeToLiveEdgeUs;
        if (!currentManifest.d) {
            timeToLiveEdgeUs = -9223372036854775807L;
        } else {
            w5.a_2.b_2 currentElement = currentManifest.f[this.b];
            int lastChunkIndex = currentElement.k - 1;
            long lastChunkStartUs = currentElement.o[lastChunkIndex];
            // This is the end of the last chunk minus the playback position. It stays at the unset
            // value Long.MIN_VALUE + 1 when d is false.
            timeToLiveEdgeUs = currentElement.b(lastChunkIndex) + lastChunkStartUs - positionUs;
        }
        int length = this.e.length();
        r5.k_2[] chunkIterators = new r5.k_2[length];
        for (int i = 0; i < length; i++) {
            this.e.f(i);
            chunkIterators[i] = new b_2(streamElement, chunkIndex);
        }
        this.e.n(positionUs, bufferedDurationUs, timeToLiveEdgeUs);
        long chunkStartUs = streamElement.o[chunkIndex];
        long chunkEndUs = streamElement.b(chunkIndex) + chunkStartUs;
        // Only the first chunk after an empty queue carries a seek time.
        long seekTimeUs = queue.isEmpty() ? loadPositionUs : -9223372036854775807L;
        // This is the inverse of the subtraction above, so queued chunks stay comparable across
        // refreshes.
        int absoluteChunkIndex = this.g + chunkIndex;
        int selectedIndex = this.e.l();
        d_2 extractorWrapper = this.c[selectedIndex];
        int manifestTrackIndex = this.e.f(selectedIndex);
        androidx.activity.k_2.n(streamElement.j != null);
        androidx.activity.k_2.n(streamElement.n != null);
        androidx.activity.k_2.n(chunkIndex < streamElement.n.size());
        String bitrate = Integer.toString(streamElement.j[manifestTrackIndex].n);
        String startTime = streamElement.n.get(chunkIndex).toString();
        // Both spellings of each placeholder are replaced. Example:
        // "QualityLevels({bitrate})/Fragments(video={start time})" with n = 500000 and start 0
        // becomes "QualityLevels(500000)/Fragments(video=0)".
        String chunkUrl = streamElement.m.replace("{bitrate}", bitrate).replace("{Bitrate}", bitrate)
                .replace("{start time}", startTime).replace("{start_time}", startTime);
        Uri uri = k6.w_2.d(streamElement.l, chunkUrl);
        w_2 selectedFormat = this.e.j();
        j6.h_2 dataSource = this.d;
        int selectionReason = this.e.k();
        Object selectionData = this.e.o();
        j6.k_2 dataSpec = new j6.k_2(uri, 0L, -1L, null);
        out.b = new g_2(dataSource, dataSpec, selectedFormat, selectionReason, selectionData, chunkStartUs, chunkEndUs,
                seekTimeUs, -9223372036854775807L, absoluteChunkIndex, 1, chunkStartUs, extractorWrapper);
    }

    @Override
    public final void f(w5.a_2 newManifest) {
        // Old and new manifests are both read before this.f is replaced, so the assignment must
        // stay last.
        w5.a_2.b_2[] currentElements = this.f.f;
        int elementIndex = this.b;
        w5.a_2.b_2 currentElement = currentElements[elementIndex];
        int currentChunkCount = currentElement.k;
        w5.a_2.b_2 newElement = newManifest.f[elementIndex];
        int chunkOffset;
        if (currentChunkCount != 0 && newElement.k != 0) {
            int lastChunkIndex = currentChunkCount - 1;
            long lastChunkStartUs = currentElement.o[lastChunkIndex];
            long currentEndUs = currentElement.b(lastChunkIndex) + lastChunkStartUs;
            long newStartUs = newElement.o[0];
            // The windows overlap, so the new first chunk already has an index in the old
            // manifest. Example: g = 0, old starts 0, 2, 4, 6 s, each 2 s long, and a new start of
            // 4 s gives g = 2.
            if (currentEndUs > newStartUs) {
                int previousOffset = this.g;
                chunkOffset = currentElement.c(newStartUs) + previousOffset;
            } else {
                // There is no overlap, so the new manifest continues right after the old one's k
                // chunks.
                chunkOffset = this.g + currentChunkCount;
            }
        } else {
            chunkOffset = this.g + currentChunkCount;
        }
        this.g = chunkOffset;
        this.f = newManifest;
    }

    @Override
    public final void a() {
        try {
            // A stored chunk-index error is reported before any loader error.
            p5.c_2 error = this.h;
            if (error != null) {
                throw error;
            }
            this.a.a();
        } catch (Throwable thrown) {
            // rethrow always throws, so this outer throw is never reached. Checked exceptions
            // leave without being declared.
            throw rethrow(thrown);
        }
    }

    @Override
    public final void c(h_2 trackSelection) {
        this.e = trackSelection;
    }

    @Override
    public final int e(long playbackPositionUs, List<? extends j_2> queue) {
        // With a stored error or fewer than two tracks, the whole queue is kept.
        if (this.h == null && this.e.length() >= 2) {
            return this.e.g(playbackPositionUs, queue);
        }
        return queue.size();
    }

    @Override
    public final void g(r5.c_2 chunk) {
    }

    @Override
    public final boolean h(r5.c_2 chunk, boolean cancelable, Exception e, long exclusionDurationMs) {
        // Exclusion is tried only for cancelable loads with a set duration. Returning true means
        // the track of chunk.c was excluded.
        if (cancelable && exclusionDurationMs != -9223372036854775807L) {
            h_2 trackSelection = this.e;
            if (trackSelection.b(trackSelection.c(chunk.c), exclusionDurationMs)) {
                return true;
            }
        }
        return false;
    }

    // Throws the given throwable unchecked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Only chunkIndex is kept; streamElement is not used.
     */
    public static final class b_2 extends androidx.activity.result.c_2 {
        public b_2(w5.a_2.b_2 streamElement, int chunkIndex) {
            super(chunkIndex);
        }
    }

    /**
     * Builds one chunk source per call, each with its own data source from the factory.
     */
    public static final class a_3 implements com.google.android.exoplayer2.source.smoothstreaming.b_2.a_2 {

        public final j6.h_2.a_2 a;

        public a_3(j6.h_2.a_2 dataSourceFactory) {
            this.a = dataSourceFactory;
        }

        @Override
        public final com.google.android.exoplayer2.source.smoothstreaming.b_2 a(c0 loaderErrorThrower,
                w5.a_2 manifest, int elementIndex, h_2 trackSelection, g0_2 transferListener) {
            j6.h_2 dataSource = this.a.a();
            // The listener is optional; with null, the data source is used without one.
            if (transferListener != null) {
                dataSource.c(transferListener);
            }
            return new com.google.android.exoplayer2.source.smoothstreaming.a_2(loaderErrorThrower, manifest, elementIndex, trackSelection, dataSource);
        }
    }
}
