/*
 * Stand-in for PhotoView of the com.github.chrisbanes.photoview library, written for this
 * project. A plain ImageView: it shows its image (by default whole and centred) and does not zoom.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
