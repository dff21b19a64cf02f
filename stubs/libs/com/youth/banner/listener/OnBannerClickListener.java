// Stand-in for the banner library 1.x (com.youth.banner): told which slide was tapped; the
// position counts from 1.
package com.youth.banner.listener;

public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
