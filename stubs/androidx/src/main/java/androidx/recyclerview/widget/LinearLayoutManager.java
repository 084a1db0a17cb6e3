// Stand-in for androidx.recyclerview.widget.LinearLayoutManager (androidx.recyclerview): RecyclerView stacks
// its item views vertically under it.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
    }
}
