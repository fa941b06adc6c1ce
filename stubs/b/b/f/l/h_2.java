// Stand-in: the Support Library's SimpleCursorAdapter under the short name the app's code uses.
// It hands on to android.support.v4.widget.SimpleCursorAdapter (com.android.support 28.0.0).
package b.b.f.l;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;

public class h_2 extends SimpleCursorAdapter {

    public h_2(Context context, int layout, Cursor cursor, String[] from, int[] to, int flags) {
        super(context, layout, cursor, from, to, flags);
    }
}
