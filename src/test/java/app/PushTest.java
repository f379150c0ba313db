/*
 * Checks the push setup of the application Robolectric builds from the manifest. It covers the
 * topic list held by PushClient's config, and the services, the install-referrer receiver and the
 * dialog activity the manifest declares. The push config read here is whatever was in place once
 * that application had started.
 */
package app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.aws.GcmMessageTaskService;
import app.aws.GcmRegistrationIntentService;
import app.aws.InstallReceiver;
import app.aws.PushDialogActivity;

import info.konpeimash.vilitekon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import push.core.PushClient;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void appStartsPushWithOneTopicPerLanguage() {
        Application app = RuntimeEnvironment.getApplication();
        String[] langs = app.getResources().getStringArray(R.array.konpeimash_push__topic_langs);
        String[] topics = PushClient.getConfig().getTopicArns();
        assertEquals(langs.length, topics.length);
        for (int i = 0; i < langs.length; i++)
            assertEquals(app.getString(R.string.konpeimash_push__aws_head) + app.getString(R.string.konpeimash_push__aws_account) + ":"
                    + app.getString(R.string.konpeimash_push__app_code) + "-" + langs[i], topics[i]);
    }

    @Test
    public void pushComponentsStartFromTheManifest() {
        Application app = RuntimeEnvironment.getApplication();
        for (Class<?> service : new Class[]{GcmRegistrationIntentService.class, GcmMessageTaskService.class})
            assertNotNull(app.getPackageManager().resolveService(new Intent(app, service), 0));
        // Each service must get through create, one start with start id 1, and destroy without
        // throwing.
        Robolectric.buildService(GcmRegistrationIntentService.class).create().startCommand(0, 1).destroy();
        Robolectric.buildService(GcmMessageTaskService.class).create().startCommand(0, 1).destroy();

        Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName());
        // The first receiver for the install-referrer action in this package must be
        // InstallReceiver. Idling the main looper after the broadcast delivers it.
        assertTrue(shadowOf(app).getReceiversForIntent(referrer).get(0) instanceof InstallReceiver);
        app.sendBroadcast(referrer);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(Robolectric.buildActivity(PushDialogActivity.class).setup().get().isFinishing());
    }
}
