package com.ralnodor.chileme.data.api;

import com.ralnodor.component.io.upload.OOSAccessBean;
import com.ralnodor.component.io.upload.UploadApi;

import okhttp3.MultipartBody;
import retrofit2.Call;

/**
 * The older app's image upload: the signature from the backend, then the post to the bucket of
 * the setting {@link UploadApi#PROPERTY_BUCKET_URL}, both through the current {@link UploadApi}.
 */
public class FileApi {

    private final UploadApi uploadApi;

    public FileApi(UploadApi uploadApi) {
        this.uploadApi = uploadApi;
    }

    public Call<OOSAccessBean> fetchOOSAccessKey(String token, String fileName) {
        return uploadApi.fetchOOSAccessKey(token, fileName);
    }

    public Call<String> updateImageFile(MultipartBody.Part key, MultipartBody.Part accessKeyId,
            MultipartBody.Part policy, MultipartBody.Part signature, MultipartBody.Part status,
            MultipartBody.Part file) {
        String bucketUrl = System.getProperty(UploadApi.PROPERTY_BUCKET_URL, UploadApi.ALIYUN);
        return uploadApi.updateImageFile(bucketUrl, key, accessKeyId, policy, signature, status, file);
    }
}
