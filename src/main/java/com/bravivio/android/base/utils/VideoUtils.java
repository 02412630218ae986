/*
 * Shrinks video files with VideoProcessor, deriving the target bitrate from the source bitrate
 * that MediaMetadataRetriever reads. One method returns an output path at once and transcodes on a
 * background thread. The other blocks until the transcode ends and throws on failure.
 */
package com.bravivio.android.base.utils;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Environment;

import com.hw.videoprocessor.VideoProcessor;

import java.io.File;

public class VideoUtils {

    /**
     * 无需考虑异步问题；只要将视频通过线程压缩之后就行了；
     *
     * @param context
     * @param videoPath 视频路径
     * @return 返回压缩之后的视频路径
     */
    public static String copressVideo(final Context context, final String videoPath) {
        final String newVideoPath = Environment.getExternalStorageDirectory().getPath() + "/Bravivio/Video/" + System.currentTimeMillis() + ".mp4";
        final File newFile = new File(newVideoPath);
        // Creates the output folder before the thread starts, so the processor has a directory to
        // write into.
        if (!newFile.getParentFile().exists()) {
            newFile.getParentFile().mkdirs();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(videoPath);
                    final Integer width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    final Integer height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    final Integer bitrate = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
                    // Output is fixed at 1280x720 and integer division quarters the bitrate, e.g.
                    // 8000000 becomes 2000000.
                    VideoProcessor.processor(context)
                            .input(videoPath)
                            .output(newVideoPath).outWidth(1280).outHeight(720).bitrate(bitrate / 4).process();
                } catch (Exception e) {
                    // Any failure, such as parseInt throwing on missing metadata, is only printed
                    // and never reaches the caller.
                    e.printStackTrace();
                }
            }
        }).start();
        // The path is returned before the thread writes to it, so the file may be absent or
        // incomplete for a while.
        return newVideoPath;
    }

    /**
     * 以原视频码率的十分之一压缩视频，并保存到 savePath；
     */
    public static void compressVideo(Context context, String videoPath, String savePath) throws Exception {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoPath);
        final Integer bitrate = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
        // Keeps the source dimensions and divides the bitrate by ten, e.g. 8000000 becomes 800000.
        VideoProcessor.processor(context).input(videoPath).output(savePath).bitrate(bitrate / 10).process();
    }
}
