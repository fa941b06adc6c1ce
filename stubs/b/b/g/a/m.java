// Stand-in: the Support Library's AppCompatActivity under the short name the app's code uses.
// It hands on to android.support.v7.app.AppCompatActivity (com.android.support 28.0.0).
package b.b.g.a;

import android.support.v7.app.AppCompatActivity;

public class m extends AppCompatActivity {
}
