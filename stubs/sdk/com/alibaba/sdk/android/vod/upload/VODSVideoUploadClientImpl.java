// Stand-in for the Aliyun VOD upload SDK's
// com.alibaba.sdk.android.vod.upload.VODSVideoUploadClientImpl (not served by any registry). It
// uploads the video and the cover by one multipart POST to the video upload endpoint of the backend
// stand-in: the system property "vod.upload.url", else "/vod/upload" on the app's backend setting
// "chileme.base_url", else DEFAULT_UPLOAD_URL. The parts are "video" and "image" (files) and
// "AccessKeyId" (the temporary credential), with the title, description and category. The reply is
// {"videoId":"…","imageUrl":"…"}, or on an error status {"code":"…","message":"…"}.
// Callbacks come on the upload thread, as with the SDK.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;

import com.alibaba.sdk.android.vod.upload.model.SvideoInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;
import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class VODSVideoUploadClientImpl implements VODSVideoUploadClient {

    public static final String UPLOAD_URL_PROPERTY = "vod.upload.url";
    public static final String BASE_URL_PROPERTY = "chileme.base_url";
    public static final String DEFAULT_UPLOAD_URL = "https://vod.service.example/vod/upload";

    private static final MediaType VIDEO = MediaType.parse("video/mp4");
    private static final MediaType IMAGE = MediaType.parse("image/jpeg");

    private ExecutorService executor;

    /**
     * The context is ignored in this stub, while the SDK's client keeps it for its own work.
     */
    public VODSVideoUploadClientImpl(Context context) {
    }

    @Override
    public void init() {
        executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public void uploadWithVideoAndImg(final VodSessionCreateInfo info, final VODSVideoUploadCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                upload(info, callback);
            }
        });
    }

    private void upload(VodSessionCreateInfo info, VODSVideoUploadCallback callback) {
        File video = new File(String.valueOf(info.getVideoPath()));
        File image = new File(String.valueOf(info.getImagePath()));
        if (!video.isFile() || !image.isFile()) {
            callback.onUploadFailed("FileNotExist", "file not found: " + (video.isFile() ? image : video));
            return;
        }
        VodHttpClientConfig config = info.getVodHttpClientConfig();
        int retries = config == null ? 0 : config.getMaxRetryCount();
        OkHttpClient client = makeClient(config);
        RequestBody body = makeBody(info, video, image, callback);
        Request request = new Request.Builder().url(uploadUrl()).post(body).build();

        for (int attempt = 0; ; attempt++) {
            try (Response response = client.newCall(request).execute()) {
                String text = response.body() == null ? "" : response.body().string();
                answer(response.code(), text, callback);
                return;
            } catch (IOException e) {
                if (attempt >= retries) {
                    callback.onUploadFailed("NetworkError", e.getMessage());
                    return;
                }
                callback.onUploadRetry("NetworkError", e.getMessage());
                callback.onUploadRetryResume();
            }
        }
    }

    private static String uploadUrl() {
        String url = System.getProperty(UPLOAD_URL_PROPERTY);
        if (url != null) {
            return url;
        }
        String baseUrl = System.getProperty(BASE_URL_PROPERTY);
        if (baseUrl == null) {
            return DEFAULT_UPLOAD_URL;
        }
        return (baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl) + "/vod/upload";
    }

    private static void answer(int httpCode, String text, VODSVideoUploadCallback callback) {
        try {
            JSONObject json = new JSONObject(text);
            if (httpCode < 200 || httpCode >= 300) {
                // A 403 reply is taken as an expired token, and the upload ends with
                // onUploadFailed right after onSTSTokenExpried. This stub cannot refresh the token
                // and carry on; in the SDK, the app answers that callback with refreshSTSToken and
                // the upload resumes.
                if (httpCode == 403) {
                    callback.onSTSTokenExpried();
                }
                callback.onUploadFailed(json.optString("code", String.valueOf(httpCode)), json.optString("message"));
                return;
            }
            callback.onUploadSucceed(json.getString("videoId"), json.optString("imageUrl", null));
        } catch (JSONException e) {
            callback.onUploadFailed(String.valueOf(httpCode), text);
        }
    }

    private static OkHttpClient makeClient(VodHttpClientConfig config) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (config != null) {
            builder.connectTimeout(config.getConnectionTimeout(), TimeUnit.MILLISECONDS)
                    .readTimeout(config.getSocketTimeout(), TimeUnit.MILLISECONDS)
                    .writeTimeout(config.getSocketTimeout(), TimeUnit.MILLISECONDS);
        }
        return builder.build();
    }

    private static RequestBody makeBody(VodSessionCreateInfo info, File video, File image, VODSVideoUploadCallback callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        addField(builder, "AccessKeyId", info.getAccessKeyId());
        addField(builder, "SecurityToken", info.getSecurityToken());
        addField(builder, "Expiration", info.getExpriedTime());
        SvideoInfo svideoInfo = info.getSvideoInfo();
        if (svideoInfo != null) {
            addField(builder, "title", svideoInfo.getTitle());
            addField(builder, "desc", svideoInfo.getDesc());
            addField(builder, "cate_id", String.valueOf(svideoInfo.getCateId()));
        }
        builder.addFormDataPart("video", video.getName(), RequestBody.create(VIDEO, video));
        builder.addFormDataPart("image", image.getName(), RequestBody.create(IMAGE, image));
        return new ProgressBody(builder.build(), callback);
    }

    private static void addField(MultipartBody.Builder builder, String name, String value) {
        if (value != null) {
            builder.addFormDataPart(name, value);
        }
    }

    /** Reports the bytes written of the whole body. */
    private static class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final VODSVideoUploadCallback callback;

        ProgressBody(RequestBody delegate, VODSVideoUploadCallback callback) {
            this.delegate = delegate;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    callback.onUploadProgress(written, total);
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }
    }
}
