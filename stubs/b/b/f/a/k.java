// Stand-in: the Support Library's FragmentActivity under the short name the app's code uses.
// It hands on to android.support.v4.app.FragmentActivity (com.android.support 28.0.0).
package b.b.f.a;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

public class k extends FragmentActivity {

    /** The support fragment manager, through which the screens find a fragment by id. */
    public Fragments d() {
        return new Fragments(getSupportFragmentManager());
    }

    public static class Fragments {
        public final FragmentManager manager;

        public Fragments(FragmentManager manager) {
            this.manager = manager;
        }

        public Fragment a(int id) {
            return manager.findFragmentById(id);
        }
    }
}
