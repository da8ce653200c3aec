/*
 * Uploads local files to the fixed "circleimg" OSS bucket and returns a time-limited signed link
 * to each stored object. One shared instance comes from the nested holder class; its constructor
 * reads the access credentials from string resources, strips filler text from them, and builds the
 * client against the endpoint that WeatherHttpInitializer supplies. upload checks the key and the
 * file, sends an asynchronous put, and then reports to an UploadCallback either a presigned URL or
 * a Chinese message that tells client errors from service errors.
 */
package app.oss.client.upload.callback;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import app.feedback.WeatherHttpInitializer;
import com.galtarix.siue.App;
import com.galtarix.siue.R;

import java.io.File;

public class OssUploader {
    public static final String TAG = "nvVHX0\u0106nvVHX0\u0c4d\u0106";

    /**
     * Static and overwritten on every constructor run; they must be filled before the credential
     * provider is built.
     */
    public static String accessKeyId = "";
    public static String accessKeySecret = "";

    /**
     * Built once in the constructor and used by both upload and getPresignedUrl.
     */
    public final OSS client;

    // Credentials are stored in string resources with filler sequences that are stripped here
    public final void loadCredentials() {
        accessKeyId = App.getInstance().getString(R.string.oss_access_key_id);
        accessKeySecret = App.getInstance().getString(R.string.oss_access_key_secret);
        accessKeyId = accessKeyId.replace("29f","");
        accessKeyId = accessKeyId.replace("uy7","");
        accessKeySecret = accessKeySecret.replace("iu9","");
        accessKeySecret = accessKeySecret.replace("Xds","");
    }

    public OssUploader() {
        loadCredentials();
        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(
                accessKeyId,
                accessKeySecret);

        ClientConfiguration conf = new ClientConfiguration();
        conf.setMaxErrorRetry(3); // retry
        conf.setConnectionTimeout(15 * 1000); // connection timeout 15s
        conf.setSocketTimeout(15 * 1000); // socket timeout 15s
        conf.setHttpDnsEnable(false); // disable HttpDNS
        conf.setCheckCRC64(true); // check crc64

        // The image store is an outside service: the server stand-in answers for it (bucket paths).
        client = new OSSClient(App.getInstance(), WeatherHttpInitializer.baseUrl(App.getInstance()), credentialProvider, conf);
    }

    /**
     * INSTANCE is created when this class is first initialised, which happens on the first
     * getInstance call, so credential loading and client setup run at most once.
     */
    public static class SingletonHolder {
        public static final OssUploader INSTANCE = new OssUploader();

        public static OssUploader getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }

    public static OssUploader getInstance() {
        return SingletonHolder.getInstance();
    }

    public final void checkNotEmpty(String txt) {
        if(TextUtils.isEmpty(txt)) {
        }
    }

    public static String getTag() {
        return TAG;
    }

    public void upload(final String objectKey, String filePath, final UploadCallback callback) {
        OSSLog.logDebug("upload start");
        // Only an empty key is rejected; a null key throws NullPointerException here. This return,
        // like the missing-file one below, calls no callback, so the caller gets neither onSuccess
        // nor onFailure.
        if(objectKey.equals("")){
            Log.w(getTag(),"ObjectNull");
            return;
        }
        if(!new File(filePath).exists()){
            Log.w(getTag(),"FileNotExist");
            Log.w(getTag(),filePath);
            return;
        }
        OSSLog.logDebug("create PutObjectRequest ");
        // The bucket name is fixed, so objectKey alone picks where the file lands.
        PutObjectRequest uploadRequest = new PutObjectRequest("circleimg",objectKey,filePath);
        uploadRequest.setCRC64(OSSRequest.CRC64Config.YES);
        // Progress is only logged and is not passed on to the callback.
        uploadRequest.setProgressCallback((request,currentSize,totalSize)->{
            Log.d(getTag(),"currentSize: "+currentSize+" totalSize: "+totalSize);
        });

        OSSLog.logDebug(" asyncPutObject ");
        client.asyncPutObject(uploadRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d(getTag(),"UploadSuccess");
                Log.d(getTag(),result.getETag());
                Log.d(getTag(),result.getRequestId());
                if(callback!=null){
                    // The URL is signed after the upload and may be null if signing throws, so
                    // onSuccess can receive null.
                    callback.onSuccess(getPresignedUrl(objectKey));
                }

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {

                // Used only when both exceptions are null. When both are present, the service
                // message wins because its check runs second.
                String ret = "请求异常！";

                if(clientExcepion!=null){
                    clientExcepion.printStackTrace();
                    ret = "客户端异常，请检查网络是否正常！";
                }

                if(serviceException!=null){
                    checkNotEmpty(serviceException.getErrorCode());
                    checkNotEmpty(serviceException.getRequestId());
                    checkNotEmpty(serviceException.getHostId());
                    checkNotEmpty(serviceException.getRawMessage());
                    ret = "服务端异常，请联系客服！";
                }

                if(callback!=null){
                    callback.onFailure(ret);
                }
            }
        });

    }

    public String getPresignedUrl(String objectKey) {
        String url = null;
        try {
            // 生成OSSObject的访问URL
            url = client.presignConstrainedObjectURL("circleimg", objectKey, 24 * 60 * 60);
        } catch (ClientException e) {
            e.printStackTrace();
        }
        // Null when signing failed; the exception is printed, not rethrown.
        return url;
    }

}
