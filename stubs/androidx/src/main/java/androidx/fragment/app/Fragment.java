// Stand-in for androidx.fragment.app.Fragment (androidx.fragment): a piece of UI whose view its FragmentManager creates
// through onCreateView, puts into the container view and takes through the host's lifecycle.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    static final int INITIALIZING = 0;
    static final int CREATED = 1;
    static final int VIEW_CREATED = 2;
    static final int STARTED = 3;
    static final int RESUMED = 4;

    int mState = INITIALIZING;
    FragmentActivity mActivity;
    FragmentManager mFragmentManager;
    Fragment mParentFragment;
    FragmentManager mChildFragmentManager;
    int mContainerId;
    ViewGroup mContainer;
    View mView;
    boolean mMenuVisible = true;
    Bundle mArguments;

    public Fragment() {
    }

    /**
     * Unlike androidx, which throws IllegalStateException when arguments are set on a fragment
     * that is added and whose state is saved, this stub always stores them.
     */
    public void setArguments(Bundle args) {
        mArguments = args;
    }

    public final Bundle getArguments() {
        return mArguments;
    }

    public final FragmentActivity getActivity() {
        return mActivity;
    }

    public Context getContext() {
        return mActivity;
    }

    public View getView() {
        return mView;
    }

    public final FragmentManager getChildFragmentManager() {
        if (mChildFragmentManager == null) {
            if (mActivity == null) {
                throw new IllegalStateException("Fragment " + this + " has not been attached yet.");
            }
            mChildFragmentManager = new FragmentManager(mActivity, this);
            mChildFragmentManager.mCurState = mState;
        }
        return mChildFragmentManager;
    }

    public final LayoutInflater getLayoutInflater() {
        if (mActivity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return mActivity.getLayoutInflater();
    }

    public final Resources getResources() {
        if (mActivity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return mActivity.getResources();
    }

    public void startActivity(Intent intent) {
        if (mActivity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to Activity");
        }
        mActivity.startActivity(intent);
    }

    /**
     * androidx also invalidates the host's options menu when the fragment has one and is added and
     * shown; this stub only stores the flag.
     */
    public void setMenuVisibility(boolean menuVisible) {
        mMenuVisible = menuVisible;
    }

    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + Integer.toHexString(System.identityHashCode(this)) + "}";
    }
}
