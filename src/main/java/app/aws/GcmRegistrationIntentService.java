package app.aws;

import push.sdk.handler.RegistrationHandler;

import android.app.IntentService;
import android.content.Intent;

/**
 * Hands every intent unchanged to one RegistrationHandler, created with the service.
 */
public class GcmRegistrationIntentService extends IntentService {

    private RegistrationHandler delegate = new RegistrationHandler(this);

    public GcmRegistrationIntentService() {
        super("GcmRegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        delegate.onHandleIntent(intent);
    }

}
