package com.ralnodor.component.io.upload;

import okhttp3.MediaType;
import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit endpoints for getting an OSS signature and posting a file to the bucket.
 */
public interface UploadApi {

    /**
     * An absolute URL, so Retrofit sends this upload to the bucket host instead of the base URL.
     */
    String ALIYUN = "https://media-bucket.example";
    /** Setting of the bucket URL to post to (runs and tests point it at this machine); ALIYUN by default. */
    String PROPERTY_BUCKET_URL = "chileme.bucket_url";
    MediaType ImagePNGType = MediaType.parse("image/png");

    /**
     * 获取上传秘钥
     *
     * @param fetchToken fetchToken
     * @param fileName   oss文件名 例 1.png
     */
    @GET("/aliyun/ossSign")
    Call<OOSAccessBean> fetchOOSAccessKey(@Query("token") String fetchToken, @Query("filename") String fileName);

    /**
     * 上传图片
     *
     * @param keyPartName               图片名
     * @param OSSAccessKeyIdPartName    OSSAccessKeyId
     * @param policyPartName            policy
     * @param signaturePartName         Signature
     * @param status                    success_action_status：表示上传完成后，OSS返回给客户端的HTTP状况码，它可以设置为200、201或204。
     *                                  如果将success_action_status设置为200或204，OSS会返回空文档。 如果将success_action_status设置为201，
     *                                  OSS会返回有该文件URL地址的XML文档。默认情况下，如果不设置success_action_status，OSS返回空文档，HTTP状态码为204
     * @param imageFilePart             文件
     */
    @Multipart
    @POST
    Call<String> updateImageFile(
            @Url String bucketUrl,
            @Part MultipartBody.Part keyPartName,
            @Part MultipartBody.Part OSSAccessKeyIdPartName,
            @Part MultipartBody.Part policyPartName,
            @Part MultipartBody.Part signaturePartName,
            @Part MultipartBody.Part status,
            @Part MultipartBody.Part imageFilePart
    );
}
