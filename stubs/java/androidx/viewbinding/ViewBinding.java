// Stand-in for androidx.viewbinding:viewbinding (ViewBinding), whose AAR no registry here serves:
// the interface the generated *Binding classes implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    /** The root view of the bound layout. */
    View getRoot();
}
