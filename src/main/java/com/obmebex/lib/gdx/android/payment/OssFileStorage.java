/*
 * Transfers data to and from OSS buckets through an OSSClient that the constructor builds inside a
 * posted task, with credentials obtained from the app's own server path. The two upload methods
 * only log their outcome. downloadFile collects the whole object in memory and hands either the
 * bytes or the error to the caller's callback. Every transfer method dereferences the shared
 * client, so none may run before the posted task has assigned it.
 */
package com.obmebex.lib.gdx.android.payment;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.GdxAndroidApplication;
import com.obmebex.lib.gdx.core.EnvironmentConfig;

import app.plugin.FileTransfer;
import app.plugin.ServiceLocator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class OssFileStorage implements FileTransfer {

    /**
     * Region endpoint that every request of the client is sent to.
     */
    private static final String ossEndpoint = "https://oss-cn-hangzhou.aliyuncs.com/";
    /**
     * Credential server address, built from the environment's API base URL when the class is
     * loaded.
     */
    private static final String ossServerUrl = EnvironmentConfig.apiUrl + "/wx/v2.0/oss";
    /**
     * Null until the task posted in the constructor has run.
     */
    private OSSClient ossClient;

    public OssFileStorage() {
        // Building happens in a posted task rather than in the constructor; it reads the Android
        // activity's application context, so Gdx.app must be the Android backend by then.
        ServiceLocator.navigationManager.post(new Runnable() {
            @Override
            public void run() {
                // The provider obtains credentials from the server URL instead of holding keys in
                // the app.
                OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(getServerUrl());

                ClientConfiguration conf = new ClientConfiguration();
                // 15 * 1000 ms gives 15 seconds for connecting and for socket reads; with two
                // retries, a failing request is tried up to three times.
                conf.setConnectionTimeout(15 * 1000); // 连接超时
                conf.setSocketTimeout(15 * 1000); // socket超时
                conf.setMaxConcurrentRequest(5); // 最大并发请求数
                conf.setMaxErrorRetry(2); // 失败后最大重试次数
                ossClient = new OSSClient(((GdxAndroidApplication) Gdx.app).getActivity().getApplicationContext(), ossEndpoint, credentialProvider, conf);
            }
        });
    }

    static String getServerUrl() {
        return ossServerUrl;
    }

    /**
     * Uploads the byte array under bucket/objectKey asynchronously and returns at once; the
     * outcome is only logged, so callers receive no success or failure signal.
     */
    @Override
    public void writeFile(String bucket, String objectKey, byte[] content) {
        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, content);
        ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Gdx.app.log("PutObject", "UploadSuccess");
                Gdx.app.log("ETag", result.getETag());
                Gdx.app.log("RequestId", result.getRequestId());
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Gdx.app.log("ErrorCode", serviceException.getErrorCode());
                    Gdx.app.log("RequestId", serviceException.getRequestId());
                    Gdx.app.log("HostId", serviceException.getHostId());
                    Gdx.app.log("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    // 上传本地文件
    @Override
    public void copyFile(String bucket, String objectKey, String path) {
        // Unlike writeFile, the request names a local file path that the SDK reads during upload;
        // success and failure are logged the same way.
        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, path);
        ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Gdx.app.log("PutObject", "UploadSuccess");
                Gdx.app.log("ETag", result.getETag());
                Gdx.app.log("RequestId", result.getRequestId());
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Gdx.app.log("ErrorCode", serviceException.getErrorCode());
                    Gdx.app.log("RequestId", serviceException.getRequestId());
                    Gdx.app.log("HostId", serviceException.getHostId());
                    Gdx.app.log("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * Fetches the object asynchronously and returns before it arrives; the callback later receives
     * the full content or the error, and a null callback makes the download silent.
     */
    @Override
    public void downloadFile(String bucket, String objectKey, final FileTransferCallback callback) {
        GetObjectRequest get = new GetObjectRequest(bucket, objectKey);
        ossClient.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                InputStream inputStream = result.getObjectContent();
                // 将Object内容转换为byte[]数组
                byte[] buffer = new byte[2048];
                int len;
                try {
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    while ((len = inputStream.read(buffer)) != -1) {
                        output.write(buffer, 0, len);
                    }
                    // Closing a ByteArrayOutputStream leaves its bytes readable, so toByteArray
                    // after close still returns the full content.
                    output.flush();
                    output.close();
                    if (callback != null) {
                        callback.onData(output.toByteArray());
                    }
                } catch (IOException e) {
                    if (callback != null) {
                        callback.onFailure(e);
                    }
                }
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (callback != null) {
                    // When both errors are present, the callback gets onFailure and then onError.
                    if (clientExcepion != null) {
                        // 本地异常如网络异常等
                        callback.onFailure(clientExcepion);
                    }
                    if (serviceException != null) {
                        // 服务异常
                        callback.onError(serviceException);
                    }
                }
            }
        });
    }
}
