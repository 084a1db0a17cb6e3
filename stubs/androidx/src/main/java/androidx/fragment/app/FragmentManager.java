// Stand-in for androidx.fragment.app.FragmentManager (androidx.fragment): runs transactions on the main thread, puts each
// added fragment's view into its container (found in the activity, or in the parent fragment's view for a child manager)
// and moves the fragments with the state of its host.
package androidx.fragment.app;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentManager {
    final FragmentActivity mActivity;
    final Fragment mParent;
    final ArrayList<Fragment> mAdded = new ArrayList<>();
    private final ArrayList<FragmentTransaction> mPending = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mExecCommit = this::execPendingActions;
    int mCurState = Fragment.INITIALIZING;
    private boolean mDestroyed;

    FragmentManager(FragmentActivity activity, Fragment parent) {
        mActivity = activity;
        mParent = parent;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    /**
     * Nothing here checks whether the host has saved its state, so a commit is queued at any time;
     * in androidx, commit throws IllegalStateException once the host has saved its instance state.
     */
    void enqueue(FragmentTransaction transaction) {
        synchronized (mPending) {
            if (mDestroyed) {
                throw new IllegalStateException("FragmentManager has been destroyed");
            }
            mPending.add(transaction);
            if (mPending.size() == 1) {
                mHandler.post(mExecCommit);
            }
        }
    }

    void execPendingActions() {
        while (true) {
            FragmentTransaction next;
            synchronized (mPending) {
                if (mPending.isEmpty()) {
                    mHandler.removeCallbacks(mExecCommit);
                    return;
                }
                next = mPending.remove(0);
            }
            next.executeOps();
        }
    }

    void addFragment(Fragment f, int containerId, ViewGroup container) {
        if (f.mFragmentManager != null && f.mFragmentManager != this) {
            // a fragment the app keeps from an earlier host leaves that host first
            f.mFragmentManager.removeFragment(f);
        }
        // Adding a fragment that is already in mAdded just moves it to the current state; androidx
        // throws IllegalStateException for a fragment that is already added.
        if (!mAdded.contains(f)) {
            mAdded.add(f);
            f.mContainerId = containerId;
            f.mContainer = container;
        }
        f.mFragmentManager = this;
        moveToState(f, mCurState);
    }

    void removeFragment(Fragment f) {
        // A fragment that belongs to a different manager is silently left alone in this stub; the
        // androidx remove throws IllegalStateException for such a fragment.
        if (f.mFragmentManager != this) {
            return;
        }
        mAdded.remove(f);
        moveToState(f, Fragment.INITIALIZING);
    }

    void dispatchStateChange(int state) {
        mCurState = state;
        for (Fragment f : new ArrayList<>(mAdded)) {
            moveToState(f, state);
        }
        if (state == Fragment.INITIALIZING) {
            mAdded.clear();
            synchronized (mPending) {
                mDestroyed = true;
                mPending.clear();
            }
        }
    }

    void dispatchConfigurationChanged(Configuration newConfig) {
        for (Fragment f : new ArrayList<>(mAdded)) {
            f.onConfigurationChanged(newConfig);
            if (f.mChildFragmentManager != null) {
                f.mChildFragmentManager.dispatchConfigurationChanged(newConfig);
            }
        }
    }

    private ViewGroup findContainer(int id) {
        View view;
        if (mParent != null) {
            view = mParent.mView == null ? null : mParent.mView.findViewById(id);
        } else {
            view = mActivity.findViewById(id);
        }
        return view instanceof ViewGroup ? (ViewGroup) view : null;
    }

    void moveToState(Fragment f, int target) {
        while (f.mState < target) {
            switch (f.mState) {
                case Fragment.INITIALIZING:
                    f.mActivity = mActivity;
                    f.mParentFragment = mParent;
                    f.mFragmentManager = this;
                    f.onAttach(mActivity);
                    // The saved state is always null in this stub, so no fragment state is ever
                    // restored; androidx passes the saved Bundle when it recreates a fragment.
                    f.onCreate(null);
                    f.mState = Fragment.CREATED;
                    break;
                case Fragment.CREATED:
                    if (f.mContainer == null && f.mContainerId != 0) {
                        f.mContainer = findContainer(f.mContainerId);
                        if (f.mContainer == null) {
                            throw new IllegalArgumentException("No view found for id 0x"
                                    + Integer.toHexString(f.mContainerId) + " for fragment " + f);
                        }
                    }
                    View view = f.onCreateView(f.getLayoutInflater(), f.mContainer, null);
                    f.mView = view;
                    if (view != null) {
                        if (f.mContainer != null) {
                            f.mContainer.addView(view);
                        }
                        f.onViewCreated(view, null);
                    }
                    f.mState = Fragment.VIEW_CREATED;
                    break;
                case Fragment.VIEW_CREATED:
                    f.onStart();
                    f.mState = Fragment.STARTED;
                    break;
                default:
                    f.onResume();
                    f.mState = Fragment.RESUMED;
                    break;
            }
            if (f.mChildFragmentManager != null) {
                f.mChildFragmentManager.dispatchStateChange(f.mState);
            }
        }
        while (f.mState > target) {
            if (f.mChildFragmentManager != null) {
                f.mChildFragmentManager.dispatchStateChange(f.mState - 1);
            }
            switch (f.mState) {
                case Fragment.RESUMED:
                    f.onPause();
                    f.mState = Fragment.STARTED;
                    break;
                case Fragment.STARTED:
                    f.onStop();
                    f.mState = Fragment.VIEW_CREATED;
                    break;
                case Fragment.VIEW_CREATED:
                    f.onDestroyView();
                    if (f.mContainer != null && f.mView != null) {
                        f.mContainer.removeView(f.mView);
                    }
                    f.mView = null;
                    f.mContainer = null;
                    f.mState = Fragment.CREATED;
                    break;
                default:
                    f.onDestroy();
                    f.onDetach();
                    f.mState = Fragment.INITIALIZING;
                    f.mActivity = null;
                    f.mParentFragment = null;
                    f.mFragmentManager = null;
                    f.mChildFragmentManager = null;
                    break;
            }
        }
    }
}
