/*
 * Media period for Smooth Streaming that exposes each stream element's formats as one track group
 * and plays selected tracks through chunk sample streams. selectTracks keeps or releases existing
 * streams and creates new ones through the chunk source factory j. It then rebuilds the composite
 * loader u over the resulting array t. Loading and buffering queries go to u, while seeks, buffer
 * discards and seek adjustment go over t. prepare reports completion at once and stores the
 * callback r, which later continue-loading requests are forwarded to.
 */
package com.google.android.exoplayer2.source.smoothstreaming;

import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.CompositeSequenceableLoaderFactory;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.SampleStream;
import com.google.android.exoplayer2.source.SequenceableLoader;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.chunk.ChunkSampleStream;
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifest;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.LoaderErrorThrower;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Media period over a loaded manifest. Track group i is stream element i, which selectTracks() relies on to
 * find the element for a selection.
 */
public final class c_2 implements MediaPeriod, SequenceableLoader.Callback {

    public MediaPeriod.Callback r;

    public boolean v;

    /**
     * Manifest passed to every chunk source that selectTracks creates.
     */
    public SsManifest s;

    public final b_2.a_2 j;

    public final TransferListener k;

    public final LoaderErrorThrower l;

    public final LoadErrorHandlingPolicy m;

    public final MediaSourceEventListener.EventDispatcher n;

    public final Allocator o;

    public final CompositeSequenceableLoaderFactory q;

    /**
     * One group per stream element, in element order.
     */
    public final TrackGroupArray p;

    /**
     * Currently selected streams. selectTracks replaces the whole array, and it is empty until the
     * first selection.
     */
    public ChunkSampleStream<b_2>[] t;

    /**
     * Composite loader over t, rebuilt each time t is replaced so the two stay in step.
     */
    public SequenceableLoader u;

    public c_2(SsManifest manifest, b_2.a_2 chunkSourceFactory, TransferListener mediaTransferListener,
            CompositeSequenceableLoaderFactory compositeLoaderFactory, LoadErrorHandlingPolicy loadErrorHandlingPolicy, MediaSourceEventListener.EventDispatcher eventDispatcher,
            LoaderErrorThrower loaderErrorThrower, Allocator allocator) {
        this.s = manifest;
        this.j = chunkSourceFactory;
        this.k = mediaTransferListener;
        this.l = loaderErrorThrower;
        this.m = loadErrorHandlingPolicy;
        this.n = eventDispatcher;
        this.o = allocator;
        this.q = compositeLoaderFactory;
        // Track groups mirror the stream elements one to one, so p.indexOf gives an element index.
        TrackGroup[] trackGroups = new TrackGroup[manifest.streamElements.length];
        int i = 0;
        while (true) {
            SsManifest.StreamElement[] elements = manifest.streamElements;
            if (i >= elements.length) {
                break;
            }
            trackGroups[i] = new TrackGroup(elements[i].formats);
            i++;
        }
        this.p = new TrackGroupArray(trackGroups);
        // Starts with no streams, so u exists before any selection is made.
        this.u = this.q.createCompositeSequenceableLoader(this.t = new ChunkSampleStream[0]);
    }

    @Override
    public final long selectTracks(ExoTrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams, boolean[] streamResetFlags,
            long positionUs) {
        ArrayList arrayList = new ArrayList<>();
        // For each slot, a stream that may be retained gets the new selection, and one without a
        // selection, or that may not be kept, is released and cleared. An empty slot with a
        // selection then gets a new stream.
        for (int i = 0; i < selections.length; i++) {
            if (streams[i] != null) {
                ChunkSampleStream stream = (ChunkSampleStream) streams[i];
                if (selections[i] != null && mayRetainStreamFlags[i]) {
                    ((b_2) stream.getChunkSource()).c(selections[i]);
                    arrayList.add(stream);
                } else {
                    stream.release();
                    streams[i] = null;
                }
            }
            if (streams[i] == null && selections[i] != null) {
                ExoTrackSelection trackSelection = selections[i];
                int elementIndex = this.p.indexOf(trackSelection.getTrackGroup());
                b_2 chunkSource = this.j.a(this.l, this.s, elementIndex, trackSelection, this.k);
                // The stream's primary track type is the element type, which
                // getAdjustedSeekPositionUs checks. No embedded track types or formats are passed,
                // and DRM is unsupported.
                ChunkSampleStream sampleStream = new ChunkSampleStream<>(this.s.streamElements[elementIndex].type, null, null, chunkSource, this, this.o,
                        positionUs, DrmSessionManager.DRM_UNSUPPORTED, new DrmSessionEventListener.EventDispatcher(), this.m, this.n);
                arrayList.add(sampleStream);
                streams[i] = sampleStream;
                // Tells the caller this slot now holds a new stream.
                streamResetFlags[i] = true;
            }
        }
        // t follows slot order, with retained and new streams mixed.
        arrayList.toArray(this.t = new ChunkSampleStream[arrayList.size()]);
        this.u = this.q.createCompositeSequenceableLoader(this.t);
        // The requested position is returned unchanged.
        return positionUs;
    }

    @Override
    public final long getAdjustedSeekPositionUs(long positionUs, SeekParameters options) {
        for (ChunkSampleStream<b_2> sampleStream : this.t) {
            // Only the first stream whose primaryTrackType is 2 adjusts the seek. With none, the position is
            // returned unchanged.
            if (sampleStream.primaryTrackType == 2) {
                return sampleStream.getChunkSource().getAdjustedSeekPositionUs(positionUs, options);
            }
        }
        return positionUs;
    }

    @Override
    public final long getBufferedPositionUs() {
        // Buffering, loading and load-position queries all go through the composite loader over
        // the current streams.
        return this.u.getBufferedPositionUs();
    }

    @Override
    public final void onContinueLoadingRequested(SequenceableLoader source) {
        // r is set only in prepare(), so prepare() must run before any call here.
        this.r.onContinueLoadingRequested(this);
    }

    @Override
    public final long getNextLoadPositionUs() {
        return this.u.getNextLoadPositionUs();
    }

    @Override
    public final boolean continueLoading(long positionUs) {
        return this.u.continueLoading(positionUs);
    }

    @Override
    public final boolean isLoading() {
        return this.u.isLoading();
    }

    @Override
    public final void reevaluateBuffer(long positionUs) {
        this.u.reevaluateBuffer(positionUs);
    }

    @Override
    public final long readDiscontinuity() {
        // v is set once, however often readDiscontinuity() is called.
        if (!this.v) {
            this.v = true;
        }
        // Every call returns Long.MIN_VALUE + 1, so no discontinuity is reported.
        return -9223372036854775807L;
    }

    @Override
    public final TrackGroupArray getTrackGroups() {
        return this.p;
    }

    @Override
    public final void maybeThrowPrepareError() throws IOException {
        // Prepare errors come only from the manifest loader's error thrower.
        this.l.maybeThrowError();
    }

    @Override
    public final void discardBuffer(long positionUs, boolean toKeyframe) {
        for (ChunkSampleStream<b_2> sampleStream : this.t) {
            // Each selected stream discards its own buffer up to positionUs.
            sampleStream.discardBuffer(positionUs, toKeyframe);
        }
    }

    @Override
    public final void prepare(MediaPeriod.Callback callback, long positionUs) {
        this.r = callback;
        // callback.onPrepared is called within prepare() itself; no load is awaited here.
        callback.onPrepared(this);
    }

    @Override
    public final long seekToUs(long positionUs) {
        for (ChunkSampleStream<b_2> sampleStream : this.t) {
            // Every stream seeks to the same position, and the requested position is returned as
            // the one reached.
            sampleStream.seekToUs(positionUs);
        }
        return positionUs;
    }
}
