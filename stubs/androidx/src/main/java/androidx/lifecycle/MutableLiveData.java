// Stand-in for androidx.lifecycle.MutableLiveData (lifecycle-livedata): a value holder; the app only creates it.
package androidx.lifecycle;

public class MutableLiveData<T> {

    public MutableLiveData() {
    }
}
