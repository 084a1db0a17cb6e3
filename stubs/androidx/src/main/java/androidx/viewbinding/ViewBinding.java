// Stand-in for androidx.viewbinding.ViewBinding (androidx.databinding:viewbinding): a generated binding's root.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
