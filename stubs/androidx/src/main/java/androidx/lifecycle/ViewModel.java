// Stand-in for androidx.lifecycle.ViewModel (lifecycle-viewmodel): state kept per owner in its ViewModelStore.
package androidx.lifecycle;

public abstract class ViewModel {

    protected void onCleared() {
    }

    final void clear() {
        onCleared();
    }
}
