/*
 * Receives an upload's outcome: a presigned object URL or an error message.
 */
package app.oss.client.upload.callback;

public interface UploadCallback {
    void onSuccess(String url);
    void onFailure(String msg);
}
