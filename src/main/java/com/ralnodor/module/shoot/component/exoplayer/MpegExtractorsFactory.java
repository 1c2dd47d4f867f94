/*
 * Limits ExoPlayer's container detection to two formats, MP4 and MP3, instead of the library's
 * full extractor list.
 */
package com.ralnodor.module.shoot.component.exoplayer;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;

public class MpegExtractorsFactory implements ExtractorsFactory {
    @Override
    public Extractor[] createExtractors() {
        // Order matters: ExoPlayer sniffs extractors in array order and uses the first one that
        // accepts the stream.
        Extractor[] extractors = new Extractor[2];

        // MP4 MPEG-4 Part 14
        extractors[0] = new Mp4Extractor();
        //mp3全称mpeg1 layer-3，mpeg1 audio layer III
        extractors[1] = new Mp3Extractor();
        return extractors;
    }
}
