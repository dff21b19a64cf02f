// Stand-in for the banner library 1.x (com.youth.banner): the app's loader draws one slide's
// image (a URL or other path) into the ImageView the Banner gives it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
