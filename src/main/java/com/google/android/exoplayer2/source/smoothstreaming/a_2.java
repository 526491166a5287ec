/*
 * Produces the next media chunk to load for one stream element of a Smooth Streaming manifest,
 * choosing among the tracks in a track selection. The constructor builds one BundledChunkExtractor
 * per selection position, each wrapping a fragmented MP4 extractor set up from that format and the
 * manifest's encryption boxes. getNextChunk maps the load queue to an index in the current
 * manifest through the offset g. f moves g forward when a refreshed manifest replaces f, so chunk
 * numbers stay absolute across refreshes. Once the queue points before the current manifest's
 * first chunk, h holds a BehindLiveWindowException, which stops loading and is thrown from
 * maybeThrowError.
 */
package com.google.android.exoplayer2.source.smoothstreaming;

import android.net.Uri;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;
import com.google.android.exoplayer2.extractor.mp4.Track;
import com.google.android.exoplayer2.extractor.mp4.TrackEncryptionBox;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.chunk.BaseMediaChunkIterator;
import com.google.android.exoplayer2.source.chunk.BundledChunkExtractor;
import com.google.android.exoplayer2.source.chunk.Chunk;
import com.google.android.exoplayer2.source.chunk.ChunkHolder;
import com.google.android.exoplayer2.source.chunk.ContainerMediaChunk;
import com.google.android.exoplayer2.source.chunk.MediaChunk;
import com.google.android.exoplayer2.source.chunk.MediaChunkIterator;
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifest;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.LoaderErrorThrower;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.util.Collections;
import java.util.List;

public final class a_2 implements com.google.android.exoplayer2.source.smoothstreaming.b_2 {

    /**
     * Count of chunks dropped from the front across manifest refreshes, starting at 0. An index
     * into the current manifest plus g gives the absolute chunk index stored in media chunks.
     */
    public int g;

    /**
     * Set once the next chunk would lie before the current manifest's first chunk. While it is
     * set, getNextChunk produces nothing, getPreferredQueueSize keeps the whole queue and
     * shouldCancelLoad returns false.
     */
    public BehindLiveWindowException h;

    public final LoaderErrorThrower a;

    /**
     * Current manifest. f(newManifest) replaces it after recomputing g against it.
     */
    public SsManifest f;

    /**
     * Index of the loaded stream element in f.streamElements. The same index is used in every
     * refreshed manifest.
     */
    public final int b;

    /**
     * Track selection over the element's formats, which c() can replace. The extractors in c are
     * indexed by position in the selection given to the constructor.
     */
    public ExoTrackSelection e;

    public final DataSource d;

    /**
     * One extractor per selection position, so c[getSelectedIndex()] is used for the chosen
     * format.
     */
    public final BundledChunkExtractor[] c;

    public a_2(LoaderErrorThrower loaderErrorThrower, SsManifest manifest, int elementIndex, ExoTrackSelection trackSelection, DataSource dataSource) {
        this.a = loaderErrorThrower;
        this.f = manifest;
        this.b = elementIndex;
        this.e = trackSelection;
        this.d = dataSource;
        // The element's formats are indexed by track-group position, so each selection position is
        // first mapped through getIndexInTrackGroup.
        SsManifest.StreamElement streamElement = manifest.streamElements[elementIndex];
        this.c = new BundledChunkExtractor[trackSelection.length()];
        for (int i = 0; i < this.c.length; i++) {
            int trackIndex = trackSelection.getIndexInTrackGroup(i);
            Format format = streamElement.formats[trackIndex];
            // Encryption boxes from the manifest's protection element are attached only when the
            // format carries DRM init data.
            TrackEncryptionBox[] encryptionBoxes = format.drmInitData != null ? manifest.protectionElement.trackEncryptionBoxes : null;
            int type = streamElement.type;
            int flags = type == 2 ? 4 : 0;
            Track track = new Track(trackIndex, type, streamElement.timescale, -9223372036854775807L, manifest.durationUs, format, 0,
                    encryptionBoxes, flags, null, null);
            FragmentedMp4Extractor extractor = new FragmentedMp4Extractor(3, null, track, Collections.emptyList(), null);
            // Each wrapper pairs the extractor with the element type and the format it reads.
            this.c[i] = new BundledChunkExtractor(extractor, streamElement.type, format);
        }
    }

    @Override
    public final long getAdjustedSeekPositionUs(long positionUs, SeekParameters options) {
        // getChunkIndex gives the last chunk starting at or before positionUs. Its start and, when
        // the position lies past that start and a later chunk exists, the next chunk's start
        // become the two sync points. Example: starts 0, 2,000,000 and 4,000,000 with positionUs
        // 3,000,000 give 2,000,000 and 4,000,000. On an exact start, or in the last chunk, both
        // points are the same.
        SsManifest.StreamElement streamElement = this.f.streamElements[this.b];
        int chunkIndex = streamElement.getChunkIndex(positionUs);
        long firstSyncUs = streamElement.getStartTimeUs(chunkIndex);
        long secondSyncUs;
        if (firstSyncUs < positionUs && chunkIndex < streamElement.chunkCount - 1) {
            chunkIndex++;
            secondSyncUs = streamElement.getStartTimeUs(chunkIndex);
        } else {
            secondSyncUs = firstSyncUs;
        }
        return options.resolveSeekPositionUs(positionUs, firstSyncUs, secondSyncUs);
    }

    @Override
    public final void getNextChunk(long positionUs, long loadPositionUs, List<? extends MediaChunk> queue, ChunkHolder out) {
        // Once behind the live window, no chunk is produced. The error surfaces through
        // maybeThrowError.
        if (this.h != null) {
            return;
        }
        SsManifest manifest = this.f;
        SsManifest.StreamElement streamElement = manifest.streamElements[this.b];
        if (streamElement.chunkCount == 0) {
            // With no chunks, loading ends only when manifest d is false. Otherwise nothing is
            // requested and out.chunk stays unset.
            out.endOfStream = !manifest.isLive;
            return;
        }
        int chunkIndex;
        if (queue.isEmpty()) {
            // With an empty queue, such as after a seek or at start, the index comes from the load
            // position.
            chunkIndex = streamElement.getChunkIndex(loadPositionUs);
        } else {
            // Subtracting g converts the last queued chunk's next absolute index into an index in
            // the current manifest. Example: g = 10 and a next index of 12 give 2, while a next
            // index of 8 gives -2.
            chunkIndex = (int) (queue.get(queue.size() - 1).getNextChunkIndex() - this.g);
            if (chunkIndex < 0) {
                // A negative index means the chunk to load was dropped by a refresh, so h is set
                // and out stays empty.
                this.h = new BehindLiveWindowException();
                return;
            }
        }
        // This is past the chunkCount bound of the current manifest. Loading ends only when d is false, so
        // the next refresh can still add chunks.
        if (chunkIndex >= streamElement.chunkCount) {
            out.endOfStream = !this.f.isLive;
            return;
        }
        // Media buffered ahead of playback, passed to the track selection.
        long bufferedDurationUs = loadPositionUs - positionUs;
        SsManifest currentManifest = this.f;
        long timeToLiveEdgeUs;
        if (!currentManifest.isLive) {
            timeToLiveEdgeUs = -9223372036854775807L;
        } else {
            SsManifest.StreamElement currentElement = currentManifest.streamElements[this.b];
            int lastChunkIndex = currentElement.chunkCount - 1;
            long lastChunkStartUs = currentElement.getStartTimeUs(lastChunkIndex);
            // This is the end of the last chunk minus the playback position. It stays at the unset
            // value Long.MIN_VALUE + 1 when isLive is false.
            timeToLiveEdgeUs = currentElement.getChunkDurationUs(lastChunkIndex) + lastChunkStartUs - positionUs;
        }
        int length = this.e.length();
        // Each iterator runs over the same element from chunkIndex to its last chunk, since the
        // iterators read only the element's chunk times.
        MediaChunkIterator[] chunkIterators = new MediaChunkIterator[length];
        for (int i = 0; i < length; i++) {
            this.e.getIndexInTrackGroup(i);
            chunkIterators[i] = new b_2(streamElement, chunkIndex);
        }
        // The selection picks its track here. getSelectedIndex, getSelectedFormat and the other
        // getters below read that result, so this call must come first.
        this.e.updateSelectedTrack(positionUs, bufferedDurationUs, timeToLiveEdgeUs, queue, chunkIterators);
        long chunkStartUs = streamElement.getStartTimeUs(chunkIndex);
        long chunkEndUs = streamElement.getChunkDurationUs(chunkIndex) + chunkStartUs;
        // Only the first chunk loaded into an empty queue carries loadPositionUs in this slot.
        // Chunks that follow queued ones pass the unset value.
        long seekTimeUs = queue.isEmpty() ? loadPositionUs : -9223372036854775807L;
        // Absolute index stored in the chunk. With a chunk count of 1, getNextChunkIndex on it
        // later gives this plus one, which the subtraction of g above relies on.
        int absoluteChunkIndex = this.g + chunkIndex;
        int selectedIndex = this.e.getSelectedIndex();
        BundledChunkExtractor extractorWrapper = this.c[selectedIndex];
        int manifestTrackIndex = this.e.getIndexInTrackGroup(selectedIndex);
        // The request URI is built from the manifest track index, not the selection position.
        Uri uri = streamElement.buildRequestUri(manifestTrackIndex, chunkIndex);
        Format selectedFormat = this.e.getSelectedFormat();
        DataSource dataSource = this.d;
        int selectionReason = this.e.getSelectionReason();
        Object selectionData = this.e.getSelectionData();
        // Requests the chunk from offset 0 with length -1, the unset length.
        DataSpec dataSpec = new DataSpec(uri, 0L, -1L, null);
        out.chunk = new ContainerMediaChunk(dataSource, dataSpec, selectedFormat, selectionReason, selectionData, chunkStartUs, chunkEndUs,
                seekTimeUs, -9223372036854775807L, absoluteChunkIndex, 1, chunkStartUs, extractorWrapper);
    }

    @Override
    public final void f(SsManifest newManifest) {
        // Recomputes g so that an index into newManifest plus the new g names the same absolute
        // chunk as before.
        SsManifest.StreamElement[] currentElements = this.f.streamElements;
        int elementIndex = this.b;
        SsManifest.StreamElement currentElement = currentElements[elementIndex];
        int currentChunkCount = currentElement.chunkCount;
        SsManifest.StreamElement newElement = newManifest.streamElements[elementIndex];
        int chunkOffset;
        if (currentChunkCount != 0 && newElement.chunkCount != 0) {
            int lastChunkIndex = currentChunkCount - 1;
            long lastChunkStartUs = currentElement.getStartTimeUs(lastChunkIndex);
            long currentEndUs = currentElement.getChunkDurationUs(lastChunkIndex) + lastChunkStartUs;
            long newStartUs = newElement.getStartTimeUs(0);
            // The old element's last chunk ends after the new first chunk starts, so they overlap
            // and the old index of that start plus the old g becomes the new g. Example: with old
            // g = 0 and old chunks starting at 0, 2 and 4 s, each 2 s long, a new first start of 4
            // s gives end 6 s > 4 s and getChunkIndex = 2. So g = 2, and new index 0 is absolute
            // 2.
            if (currentEndUs > newStartUs) {
                int previousOffset = this.g;
                chunkOffset = currentElement.getChunkIndex(newStartUs) + previousOffset;
            } else {
                // There is no overlap, so the new manifest continues right after the old one's
                // chunks.
                chunkOffset = this.g + currentChunkCount;
            }
        } else {
            // If either manifest has no chunks for this element, g moves past all the old chunks.
            chunkOffset = this.g + currentChunkCount;
        }
        // g and f change together, because getNextChunk needs g to match f.
        this.g = chunkOffset;
        this.f = newManifest;
    }

    @Override
    public final void maybeThrowError() {
        // Catches every Throwable, including h and errors from a, and rethrows it unchanged
        // through rethrow, so checked exceptions pass through without a throws clause.
        try {
            BehindLiveWindowException error = this.h;
            if (error != null) {
                throw error;
            }
            this.a.maybeThrowError();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final void c(ExoTrackSelection trackSelection) {
        // Only the selection changes. The extractors built in the constructor stay as they are.
        this.e = trackSelection;
    }

    @Override
    public final int getPreferredQueueSize(long playbackPositionUs, List<? extends MediaChunk> queue) {
        // The selection trims the queue only when no live-window error is pending and it holds at
        // least two tracks. Otherwise the queue size is returned as is.
        if (this.h == null && this.e.length() >= 2) {
            return this.e.evaluateQueueSize(playbackPositionUs, queue);
        }
        return queue.size();
    }

    @Override
    public final void onChunkLoadCompleted(Chunk chunk) {
    }

    @Override
    public final boolean shouldCancelLoad(long playbackPositionUs, Chunk loadingChunk, List<? extends MediaChunk> queue) {
        return this.h == null && this.e.shouldCancelChunkLoad(playbackPositionUs, loadingChunk, queue);
    }

    @Override
    public final void release() {
        // Releases each per-track extractor built in the constructor.
        for (BundledChunkExtractor extractor : this.c) {
            extractor.release();
        }
    }

    @Override
    public final boolean onChunkLoadError(Chunk chunk, boolean cancelable, Exception e, long exclusionDurationMs) {
        // Exclusion is tried only for cancelable loads with a set duration. Returning true means
        // the track of chunk.trackFormat was excluded.
        if (cancelable && exclusionDurationMs != -9223372036854775807L) {
            ExoTrackSelection trackSelection = this.e;
            // indexOf maps the failed chunk's format back to a selection position, which is
            // excluded for exclusionDurationMs.
            if (trackSelection.blacklist(trackSelection.indexOf(chunk.trackFormat), exclusionDurationMs)) {
                return true;
            }
        }
        return false;
    }

    // Throws the given throwable unchecked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type parameter is not checked at run time, so any Throwable is thrown as
        // is. The RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    /**
     * Iterates the chunks of streamElement from chunkIndex to its last.
     */
    public static final class b_2 extends BaseMediaChunkIterator {
        private final SsManifest.StreamElement streamElement;

        public b_2(SsManifest.StreamElement streamElement, int chunkIndex) {
            // Both bounds are inclusive: chunkIndex through chunkCount - 1.
            super(chunkIndex, streamElement.chunkCount - 1);
            this.streamElement = streamElement;
        }

        @Override
        public DataSpec getDataSpec() {
            // Unsupported, since only chunk times are read through these iterators.
            throw new UnsupportedOperationException();
        }

        @Override
        public long getChunkStartTimeUs() {
            // Throws when the iterator is not positioned on a chunk inside its range.
            checkInBounds();
            return streamElement.getStartTimeUs((int) getCurrentIndex());
        }

        @Override
        public long getChunkEndTimeUs() {
            // The end is the start plus that chunk's duration. The bounds check happens inside
            // getChunkStartTimeUs.
            return getChunkStartTimeUs() + streamElement.getChunkDurationUs((int) getCurrentIndex());
        }
    }

    /**
     * Factory for a_2 sources. Each call creates a new DataSource from the stored factory.
     */
    public static final class a_3 implements com.google.android.exoplayer2.source.smoothstreaming.b_2.a_2 {

        public final DataSource.Factory a;

        public a_3(DataSource.Factory dataSourceFactory) {
            this.a = dataSourceFactory;
        }

        @Override
        public final com.google.android.exoplayer2.source.smoothstreaming.b_2 a(LoaderErrorThrower loaderErrorThrower,
                SsManifest manifest, int elementIndex, ExoTrackSelection trackSelection, TransferListener transferListener) {
            DataSource dataSource = this.a.createDataSource();
            // The transfer listener is optional. When it is null, the data source gets none.
            if (transferListener != null) {
                dataSource.addTransferListener(transferListener);
            }
            return new com.google.android.exoplayer2.source.smoothstreaming.a_2(loaderErrorThrower, manifest, elementIndex, trackSelection, dataSource);
        }
    }
}
