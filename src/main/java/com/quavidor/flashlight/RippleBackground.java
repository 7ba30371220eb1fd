package com.quavidor.flashlight;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The ripple behind the screen light and the rings, drawn by the served ripple library.
 */
public class RippleBackground extends com.skyfishjy.library.RippleBackground {

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
