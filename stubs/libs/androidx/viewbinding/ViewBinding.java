// Stand-in for androidx.viewbinding (the view-binding runtime), which Maven Central does not
// serve here. Only what the project's databinding classes call.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * A class bound to one inflated layout; getRoot is that layout's top view.
 */
public interface ViewBinding {
    @NonNull
    View getRoot();
}
