// Stand-in for androidx.lifecycle.Lifecycle (lifecycle-common): the current lifecycle state of an activity or fragment.
package androidx.lifecycle;

public abstract class Lifecycle {

    public abstract State getCurrentState();

    public enum State {
        DESTROYED,
        INITIALIZED,
        CREATED,
        STARTED,
        RESUMED;

        public boolean isAtLeast(State state) {
            return compareTo(state) >= 0;
        }
    }
}
