// Stand-in for androidx.fragment.app.FragmentTransaction (androidx.fragment): a list of fragment operations run by its
// FragmentManager, on the main thread after commit or at once by commitNowAllowingStateLoss.
package androidx.fragment.app;

import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentTransaction {
    private static final int OP_ADD = 1;
    private static final int OP_REPLACE = 2;
    private static final int OP_REMOVE = 3;

    private static final class Op {
        final int cmd;
        final Fragment fragment;
        final int containerId;
        final ViewGroup container;

        Op(int cmd, Fragment fragment, int containerId, ViewGroup container) {
            this.cmd = cmd;
            this.fragment = fragment;
            this.containerId = containerId;
            this.container = container;
        }
    }

    private final FragmentManager mManager;
    private final ArrayList<Op> mOps = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    FragmentTransaction add(ViewGroup container, Fragment fragment) {
        mOps.add(new Op(OP_ADD, fragment, container.getId(), container));
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        if (containerViewId == 0) {
            throw new IllegalArgumentException("Must use non-zero containerViewId");
        }
        mOps.add(new Op(OP_REPLACE, fragment, containerViewId, null));
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        mOps.add(new Op(OP_REMOVE, fragment, 0, null));
        return this;
    }

    /**
     * Committing the same transaction twice queues it again in this stub; androidx throws
     * IllegalStateException on a second commit.
     */
    public int commit() {
        mManager.enqueue(this);
        return -1;
    }

    void commitNowAllowingStateLoss() {
        executeOps();
    }

    void executeOps() {
        for (Op op : mOps) {
            switch (op.cmd) {
                case OP_ADD:
                    mManager.addFragment(op.fragment, op.containerId, op.container);
                    break;
                case OP_REPLACE:
                    for (Fragment old : new ArrayList<>(mManager.mAdded)) {
                        if (old != op.fragment && old.mContainerId == op.containerId) {
                            mManager.removeFragment(old);
                        }
                    }
                    mManager.addFragment(op.fragment, op.containerId, null);
                    break;
                default:
                    mManager.removeFragment(op.fragment);
                    break;
            }
        }
    }
}
