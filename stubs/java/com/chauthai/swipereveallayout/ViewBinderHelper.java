// Stand-in for com.chauthai.swipereveallayout:swipe-reveal-layout (ViewBinderHelper), which no
// registry here serves: keeps the open state of SwipeRevealLayouts bound in a recycled list.
package com.chauthai.swipereveallayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ViewBinderHelper {

    private final Map<String, Boolean> openStates = new HashMap<>();
    private final Map<String, SwipeRevealLayout> layouts = new HashMap<>();
    private boolean openOnlyOne;

    /** When true, opening one bound layout closes every other one. */
    public void setOpenOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }

    /**
     * Binds the layout to id: the state remembered for id (closed when none) is applied without
     * animation, and later opens and closes of the layout are remembered for id.
     */
    public void bind(SwipeRevealLayout layout, String id) {
        layouts.values().remove(layout);
        layouts.put(id, layout);
        // The listener of the layout's earlier id must not hear the restore.
        layout.setStateListener(null);
        if (Boolean.TRUE.equals(openStates.get(id))) {
            layout.open(false);
        } else {
            layout.close(false);
        }
        layout.setStateListener((changed, opened) -> onStateChanged(id, opened));
    }

    private void onStateChanged(String id, boolean opened) {
        openStates.put(id, opened);
        if (opened && openOnlyOne) {
            openStates.replaceAll((key, open) -> key.equals(id) && open);
            for (Map.Entry<String, SwipeRevealLayout> entry : new ArrayList<>(layouts.entrySet())) {
                if (!entry.getKey().equals(id)) {
                    entry.getValue().close(true);
                }
            }
        }
    }
}
