/*
 * Part of the Aliyun short-video SDK stand-in (no registry serves the SDK): the clip files its
 * recorder, crop and composer write. A clip file is an ISO base media (MP4) file holding a movie
 * header with the clip's duration and no samples; the duration reader works for any MP4 file.
 */
package com.aliyun.svideo.sdk.internal.project;

import android.media.MediaMetadataRetriever;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class ClipFile {

    private static final int TIMESCALE = 1000;

    private ClipFile() {
    }

    /** Writes a clip of the given length in milliseconds, creating missing parent folders. */
    public static void write(File file, long durationMs) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeInt(24);
            out.writeBytes("ftypisom");
            out.writeInt(0x200);
            out.writeBytes("isommp41");
            out.writeInt(8 + 108);
            out.writeBytes("moov");
            out.writeInt(108);
            out.writeBytes("mvhd");
            out.writeInt(0);                  // version 0, no flags
            int now = (int) (System.currentTimeMillis() / 1000 + 2082844800L); // seconds since 1904
            out.writeInt(now);
            out.writeInt(now);
            out.writeInt(TIMESCALE);
            out.writeInt((int) durationMs);
            out.writeInt(0x00010000);         // rate 1.0
            out.writeShort(0x0100);           // volume 1.0
            out.write(new byte[10]);          // reserved
            int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
            for (int value : matrix) {
                out.writeInt(value);
            }
            out.write(new byte[24]);          // pre-defined
            out.writeInt(1);                  // next track id
        }
    }

    /**
     * The duration in milliseconds of an MP4 file (from its movie header), else of any media file
     * the platform's retriever reads, else -1.
     */
    public static long readDuration(String path) {
        if (path == null || !new File(path).isFile()) {
            return -1;
        }
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            long moov = findBox(file, 0, file.length(), "moov");
            if (moov >= 0) {
                long moovEnd = moov + boxSize(file, moov);
                long mvhd = findBox(file, moov + 8, moovEnd, "mvhd");
                if (mvhd >= 0) {
                    file.seek(mvhd + 8);
                    int version = file.readUnsignedByte();
                    file.skipBytes(3);
                    long timescale;
                    long duration;
                    if (version == 1) {
                        file.skipBytes(16);
                        timescale = file.readInt() & 0xFFFFFFFFL;
                        duration = file.readLong();
                    } else {
                        file.skipBytes(8);
                        timescale = file.readInt() & 0xFFFFFFFFL;
                        duration = file.readInt() & 0xFFFFFFFFL;
                    }
                    if (timescale > 0) {
                        return duration * 1000 / timescale;
                    }
                }
            }
        } catch (IOException ignored) {
            // not an MP4 file: the retriever below may still read it
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? -1 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return -1;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing held
            }
        }
    }

    private static long boxSize(RandomAccessFile file, long offset) throws IOException {
        file.seek(offset);
        long size = file.readInt() & 0xFFFFFFFFL;
        if (size == 1) {
            file.skipBytes(4);
            size = file.readLong();
        } else if (size == 0) {
            size = file.length() - offset;
        }
        return size;
    }

    /** Offset of the first box of the type between start and end, or -1. */
    private static long findBox(RandomAccessFile file, long start, long end, String type) throws IOException {
        long offset = start;
        byte[] name = new byte[4];
        while (offset + 8 <= end) {
            long size = boxSize(file, offset);
            file.seek(offset + 4);
            file.readFully(name);
            if (type.equals(new String(name, "ISO-8859-1"))) {
                return offset;
            }
            if (size < 8) {
                return -1;
            }
            offset += size;
        }
        return -1;
    }
}
