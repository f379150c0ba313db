// Stand-in for the support library's AppCompatActivity under its shrunk name; hands on to
// android.app.Activity, whose framework action bar takes the toolbar.
package android.support.v7.a;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

public class f extends Activity {

    public a g() {
        return new a(getActionBar());
    }

    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }
}
