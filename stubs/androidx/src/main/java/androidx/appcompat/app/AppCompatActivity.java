// Stand-in for androidx.appcompat.app.AppCompatActivity (appcompat): a FragmentActivity; the app uses no other part of it.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
