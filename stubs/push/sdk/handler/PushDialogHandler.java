// Stand-in for the push SDK's handler behind the push message dialog activity: it has no message
// to show.
package push.sdk.handler;

import android.app.Activity;
import android.os.Bundle;

public class PushDialogHandler {
    private final Activity activity;

    public PushDialogHandler(Activity activity) {
        this.activity = activity;
    }

    public void onCreate(Bundle savedInstanceState) {
    }
}
