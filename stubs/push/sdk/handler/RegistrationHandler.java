// Stand-in for the push SDK's handler behind the registration service: it registers nothing.
package push.sdk.handler;

import android.content.Context;
import android.content.Intent;

public class RegistrationHandler {
    public RegistrationHandler(Context context) {
    }

    public void onHandleIntent(Intent intent) {
    }
}
