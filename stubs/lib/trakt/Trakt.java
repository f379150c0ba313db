// Stand-in for the Trakt tracking library: init records nothing and sends nothing.
package lib.trakt;

import android.app.Activity;

public class Trakt {

    public static void init(Activity activity) {
    }
}
