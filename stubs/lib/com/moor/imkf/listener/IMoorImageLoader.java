// Stand-in for the 7moor chat SDK (not rebuilt; the chat is unavailable here): IMoorImageLoader, the image loader the app lends the chat.
package com.moor.imkf.listener;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface IMoorImageLoader {
    void loadImage(boolean isGif, boolean isDownload, String url, ImageView view, int width, int height, float radius,
                   Drawable placeholder, Drawable error, IMoorImageLoaderListener listener);

    void loadVideoImage(String url, ImageView view, int width, int height, int frames, float roundCorner, IMoorImageLoaderListener listener);

    void clear(ImageView view);
}
