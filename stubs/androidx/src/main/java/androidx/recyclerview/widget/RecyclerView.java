// Stand-in for androidx.recyclerview.widget.RecyclerView (androidx.recyclerview): a LinearLayout that creates,
// binds and shows a view for every item of its adapter and follows the adapter's notify calls.
package androidx.recyclerview.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RecyclerView extends LinearLayout {
    public static final int NO_POSITION = -1;

    private static final int OP_FULL = 0, OP_INSERT = 1, OP_REMOVE = 2, OP_CHANGE = 3;

    private Adapter mAdapter;
    private LayoutManager mLayout;
    private final ArrayList<ViewHolder> mHolders = new ArrayList<>();
    private final ArrayList<int[]> mPendingOps = new ArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean mSyncing;
    private boolean mSyncPosted;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /**
     * This stub stores the layout manager but never uses it, and LinearLayout always stacks the
     * items vertically; androidx lays out nothing until a layout manager is set.
     */
    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        requestLayout();
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        // All item views exist at once here, so the size hint changes nothing.
    }

    public void setItemViewCacheSize(int size) {
        // No view is ever recycled here, so there is no cache to size.
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mRecyclerViews.remove(this);
            mAdapter.onDetachedFromRecyclerView(this);
        }
        for (ViewHolder holder : mHolders) {
            holder.mOwner = null;
        }
        mHolders.clear();
        removeAllViews();
        synchronized (mPendingOps) {
            mPendingOps.clear();
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mRecyclerViews.add(this);
            adapter.onAttachedToRecyclerView(this);
            onAdapterChanged(OP_FULL, 0, 0);
        }
    }

    /**
     * Queues one adapter change and applies the queue later on the main thread, as RecyclerView does at
     * its next layout: the adapter's data as it is then is what shows.
     */
    void onAdapterChanged(int op, int start, int count) {
        synchronized (mPendingOps) {
            mPendingOps.add(new int[]{op, start, count});
            if (mSyncPosted) return;
            mSyncPosted = true;
        }
        mMainHandler.post(this::syncWithAdapter);
    }

    @SuppressWarnings("unchecked")
    private void syncWithAdapter() {
        synchronized (mPendingOps) {
            mSyncPosted = false;
        }
        if (mSyncing || mAdapter == null) return;
        mSyncing = true;
        try {
            ArrayList<ViewHolder> dirty = new ArrayList<>();
            while (true) {
                int[] op;
                synchronized (mPendingOps) {
                    if (mPendingOps.isEmpty()) break;
                    op = mPendingOps.remove(0);
                }
                int start = op[1], count = op[2];
                switch (op[0]) {
                    case OP_FULL:
                        dirty.addAll(mHolders);
                        break;
                    case OP_INSERT:
                        start = Math.max(0, Math.min(start, mHolders.size()));
                        for (int i = 0; i < count; i++) mHolders.add(start + i, null);
                        break;
                    case OP_REMOVE:
                        for (int i = 0; i < count && start < mHolders.size(); i++) {
                            ViewHolder removed = mHolders.remove(start);
                            if (removed != null) removed.mOwner = null;
                        }
                        break;
                    case OP_CHANGE:
                        for (int i = start; i < start + count && i < mHolders.size(); i++) {
                            if (i >= 0 && mHolders.get(i) != null) dirty.add(mHolders.get(i));
                        }
                        break;
                }
            }
            int itemCount = mAdapter.getItemCount();
            while (mHolders.size() > itemCount) {
                ViewHolder removed = mHolders.remove(mHolders.size() - 1);
                if (removed != null) removed.mOwner = null;
            }
            while (mHolders.size() < itemCount) mHolders.add(null);
            for (int i = 0; i < itemCount; i++) {
                ViewHolder holder = mHolders.get(i);
                int type = mAdapter.getItemViewType(i);
                if (holder == null || holder.mItemViewType != type) {
                    if (holder != null) holder.mOwner = null;
                    holder = mAdapter.onCreateViewHolder(this, type);
                    holder.mItemViewType = type;
                    mHolders.set(i, holder);
                } else if (!dirty.contains(holder)) {
                    continue;
                }
                holder.mOwner = this;
                mAdapter.onBindViewHolder(holder, i);
            }
            // Child views follow the order of the holders.
            for (int i = 0; i < mHolders.size(); i++) {
                View itemView = mHolders.get(i).itemView;
                if (getChildAt(i) != itemView) {
                    if (itemView.getParent() == this) removeViewInLayout(itemView);
                    addViewInLayout(itemView, i, itemLayoutParams(itemView), true);
                }
            }
            if (getChildCount() > mHolders.size()) {
                removeViewsInLayout(mHolders.size(), getChildCount() - mHolders.size());
            }
            requestLayout();
            invalidate();
        } finally {
            mSyncing = false;
        }
        synchronized (mPendingOps) {
            if (mPendingOps.isEmpty()) return;
        }
        syncWithAdapter();
    }

    private ViewGroup.LayoutParams itemLayoutParams(View itemView) {
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        if (lp == null) return generateDefaultLayoutParams();
        return checkLayoutParams(lp) ? lp : generateLayoutParams(lp);
    }

    int positionOf(ViewHolder holder) {
        return holder.mOwner == this ? mHolders.indexOf(holder) : NO_POSITION;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> mRecyclerViews = new CopyOnWriteArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        }

        public final void notifyDataSetChanged() {
            notifyAll(OP_FULL, 0, 0);
        }

        public final void notifyItemChanged(int position) {
            notifyAll(OP_CHANGE, position, 1);
        }

        public final void notifyItemInserted(int position) {
            notifyAll(OP_INSERT, position, 1);
        }

        public final void notifyItemRemoved(int position) {
            notifyAll(OP_REMOVE, position, 1);
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            notifyAll(OP_REMOVE, positionStart, itemCount);
        }

        private void notifyAll(int op, int start, int count) {
            for (RecyclerView recyclerView : mRecyclerViews) {
                recyclerView.onAdapterChanged(op, start, count);
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mItemViewType;
        RecyclerView mOwner;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        /**
         * Until the posted sync runs, this stub ignores queued notify calls; androidx applies
         * pending updates to the position and gives NO_POSITION for a removed item.
         */
        public final int getAdapterPosition() {
            RecyclerView owner = mOwner;
            return owner == null ? NO_POSITION : owner.positionOf(this);
        }
    }

    public abstract static class LayoutManager {
    }
}
