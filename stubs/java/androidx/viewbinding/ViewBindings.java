// Stand-in for androidx.viewbinding:viewbinding (ViewBindings), whose AAR no registry here serves:
// the lookup the generated *Binding.bind methods use to find each view of the layout.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

public final class ViewBindings {

    private ViewBindings() {
    }

    /**
     * Finds the descendant of rootView with the given id, searching each child's tree in turn;
     * rootView itself is not matched. Returns null when rootView is no ViewGroup or no descendant
     * has the id.
     */
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            T view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
