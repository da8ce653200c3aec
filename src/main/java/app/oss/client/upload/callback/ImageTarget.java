/*
 * Callback type for an asynchronous object listing in an OSS bucket, taking either the listing
 * result or the client and service exceptions that ended a failed request.
 */
package app.oss.client.upload.callback;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.ListObjectsRequest;
import com.alibaba.sdk.android.oss.model.ListObjectsResult;

public class ImageTarget implements OSSCompletedCallback<ListObjectsRequest, ListObjectsResult> {

    @Override
    public void onSuccess(ListObjectsRequest request, ListObjectsResult result) {

    }

    @Override
    public void onFailure(ListObjectsRequest request, ClientException clientException, ServiceException serviceException) {

    }
}
