// Stand-in for the image picker library (com.lzy.imagepicker): only the crop box shapes the app
// names.
package com.lzy.imagepicker.view;

public class CropImageView {
    public enum Style { RECTANGLE, CIRCLE }
}
