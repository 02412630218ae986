// Stand-in for the unserved com.youth.banner library: tap callback of a banner page.
package com.youth.banner.listener;

public interface OnBannerListener {

    /**
     * @param position index of the tapped page in the list given to Banner.setImages
     */
    void OnBannerClick(int position);
}
