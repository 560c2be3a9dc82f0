// Stand-in for the Banner library (com.youth.banner:banner 1.4 API), written for this app; it is not the library.
package com.youth.banner.listener;

/**
 * Tap on a banner page.
 */
public interface OnBannerListener {

    /**
     * @param position index of the tapped image in the list given to setImages / update
     */
    void OnBannerClick(int position);
}
