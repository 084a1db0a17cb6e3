// Stand-in for androidx.databinding.DataBindingUtil (androidx.databinding). The generated mapper from layout
// to binding class is missing, so a layout "fragment_meet_and_chat" of package P maps by name to
// P.databinding.FragmentMeetAndChatBindingImpl (or ...Binding) built with (DataBindingComponent, View).
package androidx.databinding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    private static DataBindingComponent sDefaultComponent = null;

    private DataBindingUtil() {
    }

    /**
     * Always null here, since there is no setDefaultComponent as AndroidX has.
     */
    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }

    static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                 boolean attachToParent, DataBindingComponent bindingComponent) {
        final boolean useChildren = parent != null && attachToParent;
        final int startChildren = useChildren ? parent.getChildCount() : 0;
        final View view = inflater.inflate(layoutId, parent, attachToParent);
        // When several root views are added, as from a merge layout, this binds the parent,
        // whereas AndroidX binds the array of added views.
        if (useChildren && parent.getChildCount() - startChildren == 1) {
            return bind(bindingComponent, parent.getChildAt(parent.getChildCount() - 1), layoutId);
        }
        return bind(bindingComponent, view, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        Resources res = root.getResources();
        StringBuilder name = new StringBuilder(res.getResourcePackageName(layoutId)).append(".databinding.");
        for (String part : res.getResourceEntryName(layoutId).split("_")) {
            if (!part.isEmpty()) {
                name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        name.append("Binding");
        ClassLoader loader = DataBindingUtil.class.getClassLoader();
        try {
            Class<?> cls;
            try {
                cls = Class.forName(name + "Impl", true, loader);
            } catch (ClassNotFoundException e) {
                cls = Class.forName(name.toString(), true, loader);
            }
            return (T) cls.getConstructor(DataBindingComponent.class, View.class).newInstance(bindingComponent, root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No data binding class for layout " + res.getResourceName(layoutId), e);
        }
    }
}
