// Stand-in for the unserved video processor library: no transcoder is served, so the output is a plain copy of the input.
package com.hw.videoprocessor;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoProcessor {

    public static Processor processor(Context context) {
        return new Processor();
    }

    /** Collects the input, the output and the wanted size and bitrate, then writes the output. */
    public static class Processor {
        private String input;
        private String output;

        public Processor input(String input) {
            this.input = input;
            return this;
        }

        public Processor output(String output) {
            this.output = output;
            return this;
        }

        /** Taken for the callers; a copy keeps the input's width. */
        public Processor outWidth(int width) {
            return this;
        }

        /** Taken for the callers; a copy keeps the input's height. */
        public Processor outHeight(int height) {
            return this;
        }

        /** Taken for the callers; a copy keeps the input's bitrate. */
        public Processor bitrate(int bitrate) {
            return this;
        }

        /** Writes the output file as a copy of the input. */
        public void process() throws Exception {
            InputStream in = new FileInputStream(input);
            try {
                OutputStream out = new FileOutputStream(output);
                try {
                    byte[] buffer = new byte[64 * 1024];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        }
    }
}
