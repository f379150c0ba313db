// Stand-in for the push SDK's handler behind the push message dialog activity: it has no message
// to show.
package push.sdk.handler;

import android.app.Activity;
import android.os.Bundle;

public class PushDialogHandler {
    public PushDialogHandler(Activity activity) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }
}
