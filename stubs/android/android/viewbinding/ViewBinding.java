// Stand-in for android.viewbinding.ViewBinding, which the data binding runtime implements and which no registry
// here serves: the one member the runtime needs.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
