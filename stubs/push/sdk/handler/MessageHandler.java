// Stand-in for the push SDK's handler behind the message service: it has no messages to show.
package push.sdk.handler;

import android.content.Context;
import android.content.Intent;

public class MessageHandler {
    public MessageHandler(Context context) {
    }

    public void onHandleIntent(Intent intent) {
    }
}
