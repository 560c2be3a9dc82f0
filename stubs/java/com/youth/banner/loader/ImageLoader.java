// Stand-in for the Banner library (com.youth.banner:banner 1.4 API), written for this app; it is not the library.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loader for pages that are plain ImageViews; the app only writes displayImage.
 */
public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
