// Stand-in for youth banner's OnBannerListener (com.youth.banner.listener), which no registry
// serves: told the position of the clicked banner image.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
