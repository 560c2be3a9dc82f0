/*
 * Static helpers that start a Glide image load into an ImageView, centre-cropped, with a fade-in
 * and a disk cache that keeps every form of the result. Null or empty URLs are ignored, leaving
 * the view's current image unchanged.
 */
package com.quatevex.lib.network.Glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class GlideLoader {

    public static void load(Context context, String url, ImageView imageView) {
        if (url != null && url.length() > 0)
            Glide
                    .with(context)
                    .load(url)
                    .centerCrop()
                    .animate(android.R.anim.fade_in)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
    }

    public static void loadWithPlaceholder(Context context, String url, ImageView imageView, int placeholder) {
        // Unlike load, this also skips a null context, and it shows the same drawable while
        // loading and when the load fails.
        if (context != null && url != null && url.length() > 0)
            Glide
                    .with(context)
                    .load(url)
                    .centerCrop()
                    .animate(android.R.anim.fade_in)
                    .placeholder(placeholder)
                    .error(placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
    }
}
