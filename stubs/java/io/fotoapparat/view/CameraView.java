// Stand-in for io.fotoapparat:fotoapparat (CameraView), which no registry here serves: the view the
// camera preview would be drawn in. The stand-in camera draws nothing, so it is a plain FrameLayout.
package io.fotoapparat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CameraView extends FrameLayout {

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
