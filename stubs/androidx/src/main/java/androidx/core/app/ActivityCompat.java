// Stand-in for androidx.core.app.ActivityCompat (androidx.core): inherits the ContextCompat calls the app makes through it.
package androidx.core.app;

import androidx.core.content.ContextCompat;

public class ActivityCompat extends ContextCompat {
    protected ActivityCompat() {
    }
}
