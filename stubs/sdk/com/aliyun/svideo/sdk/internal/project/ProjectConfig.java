/*
 * Part of the Aliyun short-video SDK stand-in (no registry serves the SDK): the project file its
 * recorder and importer write and its editor, composer and thumbnail fetcher read. JSON:
 * {"width": px, "height": px, "clips": [{"path", "type": "video"|"image", "start": ms,
 * "duration": ms}], "effects": {...what the editor saved}}.
 */
package com.aliyun.svideo.sdk.internal.project;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public final class ProjectConfig {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public int width;
    public int height;
    public final List<Clip> clips = new ArrayList<>();
    /** What the editor saved, kept as written. */
    public JSONObject effects;

    public static final class Clip {
        public final String path;
        public final boolean image;
        /** Where the clip starts in its source file, in milliseconds. */
        public final long start;
        public final long duration;

        public Clip(String path, boolean image, long start, long duration) {
            this.path = path;
            this.image = image;
            this.start = start;
            this.duration = duration;
        }
    }

    public long getDuration() {
        long duration = 0;
        for (Clip clip : clips) {
            duration += clip.duration;
        }
        return duration;
    }

    /** The clip playing at a time of the project's timeline (ms); the last one past the end. */
    public int clipIndexAt(long time) {
        long end = 0;
        for (int i = 0; i < clips.size(); i++) {
            end += clips.get(i).duration;
            if (time < end) {
                return i;
            }
        }
        return clips.size() - 1;
    }

    /** Timeline time (ms) at which a clip begins. */
    public long clipBeginOf(int index) {
        long begin = 0;
        for (int i = 0; i < index; i++) {
            begin += clips.get(i).duration;
        }
        return begin;
    }

    /**
     * Reads a project file, or takes a single media file as a project of one clip.
     *
     * @throws FileNotFoundException when the path is neither a project nor a media file with a duration
     */
    public static ProjectConfig read(String path) throws IOException {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException(String.valueOf(path));
        }
        byte[] head = new byte[1];
        try (InputStream in = new FileInputStream(file)) {
            if (in.read(head) == 1 && head[0] == '{') {
                return parse(new String(readAll(file), UTF_8));
            }
        }
        long duration = ClipFile.readDuration(path);
        if (duration <= 0) {
            throw new FileNotFoundException("no media duration in " + path);
        }
        ProjectConfig config = new ProjectConfig();
        config.clips.add(new Clip(path, false, 0, duration));
        return config;
    }

    private static ProjectConfig parse(String text) throws IOException {
        try {
            JSONObject json = new JSONObject(text);
            ProjectConfig config = new ProjectConfig();
            config.width = json.optInt("width");
            config.height = json.optInt("height");
            JSONArray clips = json.optJSONArray("clips");
            for (int i = 0; clips != null && i < clips.length(); i++) {
                JSONObject clip = clips.getJSONObject(i);
                config.clips.add(new Clip(clip.getString("path"), "image".equals(clip.optString("type")),
                        clip.optLong("start"), clip.getLong("duration")));
            }
            config.effects = json.optJSONObject("effects");
            return config;
        } catch (JSONException e) {
            throw new IOException("bad project file", e);
        }
    }

    public void write(File file) throws IOException {
        try {
            JSONObject json = new JSONObject();
            json.put("width", width);
            json.put("height", height);
            JSONArray array = new JSONArray();
            for (Clip clip : clips) {
                array.put(new JSONObject()
                        .put("path", clip.path)
                        .put("type", clip.image ? "image" : "video")
                        .put("start", clip.start)
                        .put("duration", clip.duration));
            }
            json.put("clips", array);
            if (effects != null) {
                json.put("effects", effects);
            }
            File parent = file.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(json.toString(2).getBytes(UTF_8));
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static byte[] readAll(File file) throws IOException {
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        }
        return bytes;
    }
}
