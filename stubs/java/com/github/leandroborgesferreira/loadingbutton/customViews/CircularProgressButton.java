// Stand-in for com.github.leandroborgesferreira:loading-button-android (CircularProgressButton),
// which no registry here serves: a Button that shows a busy state while work runs.
package com.github.leandroborgesferreira.loadingbutton.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class CircularProgressButton extends Button {

    private static final String BUSY_TEXT = "\u2026";

    private boolean busy;
    private CharSequence idleText;
    private boolean idleEnabled;

    public CircularProgressButton(Context context) {
        super(context);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Enters the busy state: the text is kept aside and replaced by "…", and the button is
     * disabled. Calling it again while busy changes nothing.
     */
    public void startAnimation() {
        if (busy) {
            return;
        }
        busy = true;
        idleText = getText();
        idleEnabled = isEnabled();
        // This stub swaps the text for an ellipsis and disables the button, where the library's
        // button morphs into a spinning circular progress indicator.
        setText(BUSY_TEXT);
        setEnabled(false);
    }

    /**
     * Leaves the busy state: the kept text and enabled state come back. Does nothing when not
     * busy.
     */
    public void revertAnimation() {
        if (!busy) {
            return;
        }
        busy = false;
        setText(idleText);
        setEnabled(idleEnabled);
    }
}
