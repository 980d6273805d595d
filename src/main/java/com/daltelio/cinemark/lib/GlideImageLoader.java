/*
 * Glide-backed ImageLoader. setLoaderContext builds a RequestManager and shared options, and the
 * three load overloads send a URL, file or resource id through that manager into the target
 * ImageView. setLoaderContext must run before any load call, because the manager field starts
 * null.
 */
package com.daltelio.cinemark.lib;

import android.content.Context;
import android.widget.ImageView;

import com.daltelio.cinemark.ui.fragments.base.ImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class GlideImageLoader implements ImageLoader {
    
    /**
     * Bound to the context given to setLoaderContext. With the application context, requests
     * follow the app's lifecycle rather than an activity's.
     */
    private RequestManager glideRequestManager;
    private RequestOptions options;

    public void setLoaderContext(Context context) {
        glideRequestManager = Glide.with(context);
        // These options are applied only to URL loads. They scale the image to fit inside the view
        // without cropping, cache both the source and the transformed image on disk, and queue the
        // request ahead of normal-priority ones.
        options = new RequestOptions()
                .centerInside()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);
    }

    @Override
    public void load(ImageView imageView, String imgUrl) {
        glideRequestManager
                .load(imgUrl)
                .apply(options)
                .into(imageView);
    }

    /**
     * File loads skip the options, so they use Glide's default scaling and caching.
     */
    @Override
    public void load(ImageView imageView, File file) {
        glideRequestManager
                .load(file)
                .into(imageView);
    }

    /**
     * Resource-id loads also skip the options and use Glide's defaults.
     */
    @Override
    public void load(ImageView imageView, int imgResId) {
        glideRequestManager
                .load(imgResId)
                .into(imageView);
    }
}
