/*
 * Uploads a local file to an Alibaba Cloud OSS bucket asynchronously. Each call builds a new
 * client from a plain-text access-key credential provider and an endpoint passed through
 * BackendHost.rewrite. It then creates a put request for the given object key and file path and
 * starts the upload. Success or failure is reported to the supplied callback.
 */
package com.elrania.commonsdk.utils;

import android.content.Context;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

public class AliOssUtils {

    /**
     * 上传阿里oss
     * @param context
     * @param filesUrl
     * @param objectKey
     * @param listener
     */
    public static OSSAsyncTask upLoadImg(Context context, String filesUrl, String objectKey, OSSCompletedCallback<PutObjectRequest, PutObjectResult> listener) {
        String accessKeyId = "YOUR_ACCESS_KEY_ID";
        String accessKeySecret= "YOUR_ACCESS_KEY_SECRET";
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(
                accessKeyId,accessKeySecret);
        OSS oss = new OSSClient(context,
                BackendHost.rewrite("http://oss-cn-hangzhou.aliyuncs.com") ,credentialProvider);
        PutObjectRequest request = new PutObjectRequest(
                "your-bucket-name", objectKey, filesUrl);
        // The returned task lets the caller cancel the upload or block until it finishes.
        return oss.asyncPutObject(request, listener);
    }
}
