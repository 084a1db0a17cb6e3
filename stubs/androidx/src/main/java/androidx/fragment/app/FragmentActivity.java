// Stand-in for androidx.fragment.app.FragmentActivity (androidx.fragment, with the parts of androidx.activity's
// ComponentActivity the app uses): an android.app.Activity that hosts a FragmentManager, view models, a Lifecycle and
// activity-result launchers routed through startActivityForResult/onActivityResult.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

public class FragmentActivity extends Activity implements ViewModelStoreOwner {
    private static final int FIRST_REQUEST_CODE = 0x10000;

    private final FragmentManager mFragments = new FragmentManager(this, null);
    private final SparseArray<ResultEntry<?>> mResultEntries = new SparseArray<>();
    private ViewModelStore mViewModelStore;
    private Lifecycle.State mLifecycleState = Lifecycle.State.INITIALIZED;
    private final Lifecycle mLifecycle = new Lifecycle() {
        @Override
        public State getCurrentState() {
            return mLifecycleState;
        }
    };

    private static final class ResultEntry<O> {
        final ActivityResultContract<?, O> contract;
        final ActivityResultCallback<O> callback;

        ResultEntry(ActivityResultContract<?, O> contract, ActivityResultCallback<O> callback) {
            this.contract = contract;
            this.callback = callback;
        }

        void deliver(int resultCode, Intent data) {
            callback.onActivityResult(contract.parseResult(resultCode, data));
        }
    }

    public FragmentManager getSupportFragmentManager() {
        return mFragments;
    }

    public Lifecycle getLifecycle() {
        return mLifecycle;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        if (mViewModelStore == null) {
            Object last = getLastNonConfigurationInstance();
            mViewModelStore = last instanceof ViewModelStore ? (ViewModelStore) last : new ViewModelStore();
        }
        return mViewModelStore;
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        // Returns the store itself; AndroidX makes this final and wraps the store with any custom
        // retained object, so here a subclass overriding it loses the view models across
        // recreation.
        return mViewModelStore;
    }

    public <I, O> ActivityResultLauncher<I> registerForActivityResult(ActivityResultContract<I, O> contract,
                                                                      ActivityResultCallback<O> callback) {
        // Codes run 0x10000, 0x10001, and so on, in registration order. AndroidX draws them at
        // random, keeps them by key across recreation, and throws if registration happens once the
        // activity is started.
        final int requestCode = FIRST_REQUEST_CODE + mResultEntries.size();
        mResultEntries.put(requestCode, new ResultEntry<>(contract, callback));
        return new ActivityResultLauncher<I>() {
            @Override
            public void launch(I input) {
                startActivityForResult(contract.createIntent(FragmentActivity.this, input), requestCode);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Delivers at once whatever the lifecycle state, whereas AndroidX holds a result that
        // arrives while the activity is stopped until it starts again.
        ResultEntry<?> entry = mResultEntries.get(requestCode);
        if (entry != null) {
            entry.deliver(resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLifecycleState = Lifecycle.State.CREATED;
        mFragments.dispatchStateChange(Fragment.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mFragments.execPendingActions();
        mFragments.dispatchStateChange(Fragment.STARTED);
        mLifecycleState = Lifecycle.State.STARTED;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        mFragments.execPendingActions();
        mFragments.dispatchStateChange(Fragment.RESUMED);
        mLifecycleState = Lifecycle.State.RESUMED;
    }

    @Override
    protected void onPause() {
        mLifecycleState = Lifecycle.State.STARTED;
        mFragments.dispatchStateChange(Fragment.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        mLifecycleState = Lifecycle.State.CREATED;
        mFragments.dispatchStateChange(Fragment.VIEW_CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mLifecycleState = Lifecycle.State.DESTROYED;
        mFragments.dispatchStateChange(Fragment.INITIALIZING);
        if (mViewModelStore != null && !isChangingConfigurations()) {
            mViewModelStore.clear();
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mFragments.dispatchConfigurationChanged(newConfig);
    }
}
