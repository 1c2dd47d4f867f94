// Stand-in for the Aliyun VOD upload SDK's com.alibaba.sdk.android.vod.upload.VODSVideoUploadClient
// (not served by any registry): the members this code calls.
package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;

public interface VODSVideoUploadClient {

    void init();

    void uploadWithVideoAndImg(VodSessionCreateInfo info, VODSVideoUploadCallback callback);
}
