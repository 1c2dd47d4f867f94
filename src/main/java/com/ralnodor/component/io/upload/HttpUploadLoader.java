/*
 * Uploads an image in two chained asynchronous calls: first it asks the server for signed upload
 * parameters for the file's name using the fetch token, then it posts those parameters and the
 * file as a multipart form to the bucket URL. The second call starts only inside the first call's
 * success branch. On success the caller gets the URL from the first call's bean. Every failure
 * path ends in callback.onFail with a message.
 */
package com.ralnodor.component.io.upload;

import com.licola.llogger.LLogger;
import com.ralnodor.base.commonality.function.SimpleCallback;
import com.ralnodor.base.network.exception.GsonFromJSONException;
import com.ralnodor.component.io.HttpPartHelper;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpUploadLoader {

    /**
     * Sent as success_action_status so the bucket replies with status 201 and an XML document
     * instead of an empty 204 reply.
     */
    private static final String SUCCESS_STATUS = "201";

    private UploadApi uploadApi;

    public HttpUploadLoader(Retrofit retrofit) {
        uploadApi = retrofit.create(UploadApi.class);
    }

    public void uploadImage(String fetchToken, File file, final SimpleCallback<String> callback) {
        String fileName = file.getName();
        // Captured as final so the anonymous callbacks below can use it once the first call
        // completes.
        final String filePath = file.getAbsolutePath();

        uploadApi.fetchOOSAccessKey(fetchToken, fileName).enqueue(new Callback<OOSAccessBean>() {
            @Override
            public void onResponse(Call<OOSAccessBean> call, Response<OOSAccessBean> response) {
                final OOSAccessBean oosAccessBean = response.body();
                // Retrofit leaves the body null for non-2xx replies, so a rejected token or server
                // error lands here rather than in onFailure.
                if (oosAccessBean == null) {
                    callback.onFail("上传验证错误");
                    return;
                }
                OOSAccessBean.ParameterBean parameter = oosAccessBean.getParameter();
                // The bucket URL can be redirected through the system property and otherwise falls
                // back to ALIYUN. Each part name matches a field of the signed form, and the file
                // part comes last, matching UploadApi's parameter order.
                uploadApi.updateImageFile(
                        System.getProperty(UploadApi.PROPERTY_BUCKET_URL, UploadApi.ALIYUN),
                        HttpPartHelper.createPart("key", parameter.getKey()),
                        HttpPartHelper.createPart("OSSAccessKeyId", parameter.getOSSAccessKeyId()),
                        HttpPartHelper.createPart("policy", parameter.getPolicy()),
                        HttpPartHelper.createPart("Signature", parameter.getSignature()),
                        HttpPartHelper.createPart("success_action_status", SUCCESS_STATUS),
                        HttpPartHelper.createBody(fileName, filePath)
                ).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // Any reply parsed as a String, including HTTP error statuses, is reported
                        // as a failure; success is reached only through onFailure below.
                        callback.onFail("上传失败");
                    }

                    // OSS answers status 201 with an XML body, so a Gson parse failure means the upload succeeded
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        LLogger.d(t);
                        if (t instanceof GsonFromJSONException) {
                            // The returned link is the one from the signing step, not anything
                            // read from the XML reply.
                            String url = oosAccessBean.getUrl();
                            callback.onSuccess(url);
                        } else {
                            callback.onFail("上传失败");
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<OOSAccessBean> call, Throwable t) {
                // Network or parse errors in the signing step get the same message as a null body.
                callback.onFail("上传验证错误");
            }
        });
    }


}
