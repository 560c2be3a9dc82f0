// Stand-in for the Banner library (com.youth.banner:banner 1.4 API), written for this app; it is not the library.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

/**
 * Makes the view of one banner page and loads an image into it.
 */
public interface ImageLoaderInterface<T extends View> extends Serializable {

    /**
     * Shows the image at path (whatever the app handed to setImages) in imageView.
     */
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
