// Stand-in for the push SDK's install-referrer handler: it reports nothing.
package push.sdk.handler;

import android.content.Context;
import android.content.Intent;

public class InstallHandler {

    public void onReceive(Context context, Intent intent) {
    }
}
