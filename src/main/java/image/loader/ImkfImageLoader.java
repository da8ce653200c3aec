/*
 * Puts the chat library's image-loading callback onto Glide, binding every request to the
 * application context taken at construction. loadImage picks one of three paths. Download mode
 * fetches the URL as a File on a new thread and hands it to the listener. GIF mode loads straight
 * into the view. Otherwise a bitmap goes to a custom target that posts it to the view and reports
 * start, failure and completion to the listener. loadVideoImage shows one frame of a video, and
 * clear cancels a view's request.
 */
package image.loader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.m7.imkfsdk.R;
import com.moor.imkf.lib.utils.MoorDensityUtil;
import com.moor.imkf.listener.IMoorImageLoader;
import com.moor.imkf.listener.IMoorImageLoaderListener;
import com.moor.imkf.utils.YKFUtils;

import java.io.File;
import java.util.concurrent.Future;

/**
 * 图片加载拓展
 */
public class ImkfImageLoader implements IMoorImageLoader {
    /**
     * Read once from YKFUtils and never reassigned; loadImage does nothing at all when it is null.
     */
    public final Context context;

    public ImkfImageLoader() {
        context = YKFUtils.getInstance().getApplication();
    }

    @Override
    @SuppressLint("CheckResult")
    public void loadImage(boolean isGif ,boolean isDownload, String url, final ImageView view,final int width,final int height,final float radius,
        Drawable placeholder, Drawable error, final IMoorImageLoaderListener loadListener ) {
        // No listener callback fires on this early return.
        if(context == null){
            return;
        }
        if (isDownload) {
            // future.get blocks until the file is ready, so the work runs on its own thread.
            // onResourceReady is therefore called on that thread, not the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Future future = Glide.with(context)
                            .asFile()
                            .load(url)
                            .error(R.drawable.ykfsdk_image_download_fail_icon)
                            .submit();
                    try {
                        // If the download fails, get throws; the exception is printed and the
                        // listener is not told.
                        File file = (File) future.get();
                        if(loadListener != null){
                            loadListener.onResourceReady(file);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            // Caller-supplied placeholder and error drawables win, and the library's own drawables
            // are the fallback.
            RequestOptions requestOptions = new RequestOptions().centerCrop();
            if(placeholder != null){
                requestOptions.placeholder(placeholder);
            } else {
                requestOptions.placeholder(R.drawable.ykfsdk_kf_pic_thumb_bg);
            }

            if(error != null){
                requestOptions.error(error);
            } else {
                requestOptions.error(R.drawable.ykfsdk_image_download_fail_icon);
            }

            // The radius is in dp and converted to pixels. For example, radius 8 on a density-2
            // screen gives about 16 px corners.
            if(radius > 0){
                requestOptions.apply(RequestOptions.bitmapTransform(new RoundedCorners(MoorDensityUtil.dp2px(radius))));
            }

            // GIFs keep the options built so far, with automatic disk caching and no size
            // override.
            if(isGif) {
                requestOptions.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                Glide.with(context)
                        .asGif()
                        .load(url)
                        .apply(requestOptions)
                        .into(view);
            } else {
                // For bitmaps the transformation is set again as one MultiTransformation, so
                // center crop runs before the corners are rounded.
                if(radius > 0){
                    requestOptions.transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners(MoorDensityUtil.dp2px(radius))));
                } else {
                    requestOptions.centerCrop();
                }
                // The size is overridden only when both sides are nonzero. Width 200 with height 0
                // keeps the target's own size.
                if(width != 0 && height != 0){
                    requestOptions.override(width, height);
                }
                Glide.with(context)
                        .asBitmap()
                        .load(url)
                        .apply(requestOptions)
                        .into(new CustomTarget<Bitmap>() {
                            // Setting the bitmap is posted to the view's queue, so the listener's
                            // onLoadComplete may run before the view shows it.
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                if (view != null) {
                                    view.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            view.setImageBitmap(resource);
                                        }
                                    });
                                }
                                if(loadListener != null){
                                    loadListener.onLoadComplete(resource);
                                }
                            }

                            // Nothing is done on clear, so the view keeps the last bitmap set.
                            @Override
                            public void onLoadCleared(Drawable placeholder) {

                            }

                            // Failure and start events are only passed on when a listener exists.
                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                if(loadListener != null){
                                    loadListener.onLoadFailed(errorDrawable);
                                }
                            }

                            @Override
                            public void onLoadStarted(Drawable placeholder) {
                                if(loadListener != null){
                                    loadListener.onLoadStarted(placeholder);
                                }
                            }

                        });
            }
        }
    }


    /**
     * The frames value goes to Glide's frame option, which picks the video frame at that time in
     * microseconds for the thumbnail.
     */
    @Override
    public void loadVideoImage(String url, ImageView view, int width,int height,int frames, float roundCorner, final IMoorImageLoaderListener loadListener ) {

        // 使用 RequestOptions 来配置加载选项
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.ykfsdk_kf_pic_thumb_bg)
                .error(R.drawable.ykfsdk_image_download_fail_icon);

        // 加载视频缩略图
        Glide.with(context)
                .load(url)
                .frame(frames)
                .apply(requestOptions)
                .into(view);
    }

    /**
     * Cancels any pending Glide request for the view and releases what it had loaded.
     */
    @Override
    public void clear(ImageView view) {
      Glide.with(context).clear(view);
    }

}
