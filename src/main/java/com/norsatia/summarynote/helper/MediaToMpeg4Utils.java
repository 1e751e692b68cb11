/*
 * Copies the selected audio and/or video tracks of a file or content Uri into an MPEG-4 file
 * without decoding them, optionally trimmed to a start and end time in milliseconds. Callers
 * construct it, call prepare with the output path, call toMpeg4File only if prepare returned true,
 * then call release or close. prepare selects tracks on the shared MediaExtractor and maps each
 * one to a MediaMuxer track, and toMpeg4File copies samples through that map. The retriever only
 * supplies the video rotation.
 */
package com.norsatia.summarynote.helper;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.net.Uri;
import android.util.Log;

import com.norsatia.summarynote.exception.AppException;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class MediaToMpeg4Utils {

    public static final String DESTINATION_AUDIO_EXTENSION = "m4a";
    public static final String DESTINATION_AUDIO_MIMETYPE = "audio/m4a";
    private static final String TAG = "AudioExtractorDecoder";
    private static final String LOG_TAG = "MediaToMpeg4Utils";
    private static final int DEFAULT_BUFFER_SIZE = 1024 * 1024;

    private final MediaExtractor extractor;
    private final MediaMetadataRetriever retriever;

    private MediaMuxer muxer;
    /**
     * Maps a source track index in the extractor to the index that muxer.addTrack returned;
     * prepare fills it and every copied sample is looked up in it.
     */
    private Map<Integer, Integer> indexMap;
    /**
     * Raised to the largest KEY_MAX_INPUT_SIZE among the selected tracks, so one buffer fits any
     * sample.
     */
    private int bufferSize = DEFAULT_BUFFER_SIZE;
    private boolean prepare;

    /**
     * Trim bounds in milliseconds; zero or less means no trim on that side, since both checks need
     * a positive value.
     */
    private int startMs;
    private int endMs;
    private boolean useAudio;
    private boolean useVideo;

    private MediaToMpeg4Utils(int startMs, int endMs, boolean useAudio, boolean useVideo) {
        this.extractor = new MediaExtractor();
        this.retriever = new MediaMetadataRetriever();
        this.startMs = startMs;
        this.endMs = endMs;
        this.useAudio = useAudio;
        this.useVideo = useVideo;
    }

    public MediaToMpeg4Utils(String srcPath, int startMs, int endMs, boolean useAudio, boolean useVideo) throws IOException {
        this(startMs, endMs, useAudio, useVideo);
        extractor.setDataSource(srcPath);
        retriever.setDataSource(srcPath);
    }

    public MediaToMpeg4Utils(Context context, Uri srcUri, int startMs, int endMs, boolean useAudio, boolean useVideo) throws IOException {
        this(startMs, endMs, useAudio, useVideo);
        extractor.setDataSource(context, srcUri, null);
        retriever.setDataSource(context, srcUri);
    }

    /**
     * Both track kinds start off, so setUseAudio or setUseVideo must enable one before prepare;
     * otherwise prepare selects nothing and returns false.
     */
    public MediaToMpeg4Utils(String srcPath) throws IOException {
        this(srcPath, -1, -1, false, false);
    }

    public MediaToMpeg4Utils(Context context, Uri srcUri) throws IOException {
        this(context, srcUri, -1, -1, false, false);
    }

    /**
     * When no track matches the flags, the muxer is released and false is returned. An
     * IllegalStateException or IllegalArgumentException from track setup is logged and also gives
     * false.
     */
    public boolean prepare(String dstPath) throws IOException {
        muxer = new MediaMuxer(dstPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        try {
            indexMap = selectUseTracks(muxer);
            if (indexMap.isEmpty()) {
                releaseMuxer();
                prepare = false;
            } else {
                prepare = true;
            }
            return prepare;
        } catch (IllegalStateException | IllegalArgumentException e) {
            LogHelper.errorLog(LOG_TAG, e);
            return false;
        }
    }

    public boolean isPrepare() {
        return prepare;
    }

    public void toMpeg4File() {
        if (muxer == null) {
            throw new RuntimeException("call this method when isPrepare() return true");
        }
        // The orientation hint is set before muxer.start(), because MediaMuxer accepts it only
        // before starting.
        int orientation = getVideoOrientation();
        if (orientation >= 0) {
            muxer.setOrientationHint(orientation);
        }
        // Milliseconds become microseconds, so 1500 becomes 1,500,000. SEEK_TO_CLOSEST_SYNC lands
        // on a sync sample, which may be before or after startMs.
        if (startMs > 0) {
            extractor.seekTo((long) startMs * 1000L, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        }
        muxer.start();
        readSampleData(indexMap, muxer);
        muxer.stop();
    }

    private void releaseMuxer() {
        if (muxer == null) return;
        try {
            muxer.release();
        } catch (IllegalStateException ignored) {
        }
        muxer = null;
    }

    public void release() {
        releaseMuxer();
        if (extractor != null) {
            extractor.release();
        }
    }

    public void close() {
        release();
    }

    /**
     * One buffer is reused for the interleaved samples of all selected tracks. The loop stops at
     * end of input, when readSampleData returns a negative size, at the first sample past endMs,
     * or at a sample whose track has no entry in indexMap.
     */
    private void readSampleData(Map<Integer, Integer> indexMap, MediaMuxer muxer) {
        ByteBuffer inputBuffer = ByteBuffer.allocate(bufferSize);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

        while (true) {
            info.offset = 0;
            info.size = extractor.readSampleData(inputBuffer, 0);

            if (info.size < 0) {
                Log.d(TAG, "Saw input EOS.");
                info.size = 0;
                break;
            }

            info.presentationTimeUs = extractor.getSampleTime();
            // With endMs 3000, the first sample later than 3,000,000 microseconds ends the copy
            // for every track at once.
            if (endMs > 0 && info.presentationTimeUs > (long) endMs * 1000L) {
                Log.d(TAG, "The current sample is over the trim end time.");
                break;
            }

            info.flags = extractor.getSampleFlags();
            int sampleTrackIndex = extractor.getSampleTrackIndex();
            Integer dstIndex = indexMap.get(sampleTrackIndex);
            if (dstIndex == null) {
                LogHelper.errorLog(LOG_TAG, new AppException("视频转语音时出现异常，未找到对应的音轨，indexMap=" + indexMap.toString() + "，sampleTrackIndex=" + sampleTrackIndex));
                break;
            }
            muxer.writeSampleData(dstIndex, inputBuffer, info);
            extractor.advance();
        }
    }

    /**
     * Runs before muxer.start(), since addTrack is allowed only then. Audio tracks are taken when
     * useAudio is set and video tracks when useVideo is set, and selecting a track on the
     * extractor is what makes its samples readable later.
     */
    private Map<Integer, Integer> selectUseTracks(MediaMuxer muxer) {
        int numTracks = extractor.getTrackCount();
        Map<Integer, Integer> indexMap = new HashMap<>(numTracks);
        for (int i = 0; i < numTracks; ++i) {
            MediaFormat format = extractor.getTrackFormat(i);
            LogHelper.myInfoLog("voiceToText_selectTracks", "format=" + format);
            LogHelper.myInfoLog("voiceToText_selectTracks", "index=" + i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if ((mime.startsWith("audio/") && useAudio)
                    || (mime.startsWith("video/") && useVideo)
            ) {
                extractor.selectTrack(i);
                int dstIndex = muxer.addTrack(format);
                indexMap.put(i, dstIndex);
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    int newSize = format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
                    bufferSize = Math.max(newSize, bufferSize);
                }
            }
        }
        if (bufferSize < 0) {
            bufferSize = DEFAULT_BUFFER_SIZE;
        }
        return indexMap;
    }

    /**
     * Returns the rotation in degrees, or -1 when the metadata has no rotation, in which case
     * toMpeg4File sets no orientation hint.
     */
    private int getVideoOrientation() {
        String orientation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        if (orientation != null) {
            return Integer.parseInt(orientation);
        }
        return -1;
    }

    public int getStartMs() {
        return startMs;
    }

    public void setStartMs(int startMs) {
        this.startMs = startMs;
    }

    public int getEndMs() {
        return endMs;
    }

    public void setEndMs(int endMs) {
        this.endMs = endMs;
    }

    public boolean isUseAudio() {
        return useAudio;
    }

    /**
     * Tracks are chosen inside prepare, so prepare must run again after this flag changes. The
     * prepare flag is cleared only on a real change.
     */
    public void setUseAudio(boolean useAudio) {
        if (useAudio != this.useAudio) {
            prepare = false;
            this.useAudio = useAudio;
        }
    }

    public boolean isUseVideo() {
        return useVideo;
    }

    public void setUseVideo(boolean useVideo) {
        if (useVideo != this.useVideo) {
            prepare = false;
            this.useVideo = useVideo;
        }
    }

}
