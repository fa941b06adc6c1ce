// Stand-in: the Support Library's ContextCompat under the short name the app's code uses.
// It hands on to android.support.v4.content.ContextCompat (com.android.support 28.0.0).
package b.b.f.b;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public class a_2 extends ContextCompat {

    /** ContextCompat.checkSelfPermission. */
    public static int a(Context context, String permission) {
        return checkSelfPermission(context, permission);
    }
}
