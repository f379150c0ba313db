package app.aws;

import push.sdk.handler.MessageHandler;

import android.app.IntentService;
import android.content.Intent;

/**
 * Hands every intent unchanged to one MessageHandler, created with the service.
 */
public class GcmMessageTaskService extends IntentService {

    private MessageHandler delegate = new MessageHandler(this);

    public GcmMessageTaskService() {
        super("GcmMessageTaskService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        delegate.onHandleIntent(intent);
    }

}
