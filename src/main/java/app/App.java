/*
 * Sets up app-wide services at startup. The base class hooks let the module registry configure the
 * shared hub and supply the clip feature. Push settings are then read from string resources and
 * passed once to the push client. When the pool key resource is non-empty, the identity pool id
 * and account number are adjusted by subtracting a key computed from that resource before use. The
 * bookmark store is set by other code and saved on terminate only if one was set.
 */
package app;

import app.aws.GcmMessageTaskService;
import app.aws.GcmRegistrationIntentService;
import app.aws.PushDialogActivity;

import app.bookmark.BookmarkException;
import app.bookmark.BookmarkStore;
import app.module.ModuleRegistry;

import info.konpeimash.vilitekon.R;

import push.core.PushClient;
import push.core.PushConfig;

public class App extends BaseApplication {
    /**
     * Null until setBookmarkStore is called; onTerminate checks for null before saving.
     */
    private BookmarkStore bookmarkStore;

    private void closeBookmarkStore() {
        // A failed save is swallowed, so shutdown carries on.
        try {
            bookmarkStore.save();
        } catch (BookmarkException e) {}
    }

    @Override
    protected ClipFeature createClipFeature() {
        // The base class calls this after configureHub, so the registry has already been
        // configured with the hub by then.
        return ModuleRegistry.getInstance().getClipFeature();
    }

    @Override
    protected void configureHub(AppHub hub) {
        super.configureHub(hub);
        ModuleRegistry.getInstance().configure(this, hub);
    }

    public void setBookmarkStore(BookmarkStore store) {
        bookmarkStore = store;
    }

    public BookmarkStore getBookmarkStore() {
        return bookmarkStore;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        String awsHead = this.getString(R.string.konpeimash_push__aws_head);
        String appCode = this.getString(R.string.konpeimash_push__app_code);
        String cognitoIdentityPoolId = this.getString(R.string.konpeimash_push__cognito_identity_pool_id);
        String cognitoIdentityPoolKey = this.getString(R.string.konpeimash_push__cognito_identity_pool_key);
        // Stays empty unless both the pool key and the pool id are non-empty.
        String cognitoArn = "";
        String awsAccount = this.getString(R.string.konpeimash_push__aws_account);

        if (!cognitoIdentityPoolKey.equals("")) // Unscramble Arn
        {
            // The key is the product of the key string's char codes, kept in int arithmetic and
            // then passed through Math.abs. Each dash-separated hex segment after the pool id's
            // first colon has the key subtracted and is written back in hex with a trailing dash.
            // The final dash is then cut off.
            char[] cipherChars = cognitoIdentityPoolKey.toCharArray();
            int key = 1;
            for (int i = 0; i < cipherChars.length; i++) {
                key = key * (int) cipherChars[i];
            }
            key = Math.abs(key);

            if (!cognitoIdentityPoolId.equals("")) {
                String poolId = cognitoIdentityPoolId.split(":")[0] + ":";
                String[] tails = cognitoIdentityPoolId.split(":")[1].split("-");
                for (int i = 0; i < tails.length; i++) {
                    if (!tails.equals("")) {
                        poolId = poolId + Long.toHexString(Long.parseLong(tails[i], 16) - key) + "-";
                    }
                }
                cognitoArn = poolId.substring(0, poolId.length() - 1);
            }
            // The account number gets the same key subtracted in decimal.
            awsAccount = "" + (Long.parseLong(awsAccount) - key);
        }

        String topicLanguages[] = this.getResources().getStringArray(R.array.konpeimash_push__topic_langs);
        // The application ARN is head + account + ":app/GCM/" + app code. Each topic ARN is head +
        // account + ":" + app code + "-" + language.
        String topicArn = awsHead + awsAccount + ":app/GCM/" + appCode;
        String topicArnLocalized[] = new String[topicLanguages.length];
        // The topic ARNs line up by index with topicLanguages, which is also passed on as
        // such.
        for (int i = 0; i < topicLanguages.length; i++)
            topicArnLocalized[i] = awsHead + awsAccount + ":" + appCode + "-" + topicLanguages[i];

        PushClient.initialize(new PushConfig.Builder().setSenderId(this.getString(R.string.konpeimash_push__sender_id))
                           .setApplicationArn(topicArn)
                           .setIdentityPoolId(cognitoArn)
                           .setTopicArns(topicArnLocalized)
                           .setTopicLanguages(topicLanguages)
                           .setDialogActivity(PushDialogActivity.class)
                           .setRegistrationService(GcmRegistrationIntentService.class)
                           .setMessageService(GcmMessageTaskService.class)
                           .build());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        if (bookmarkStore != null)
            closeBookmarkStore();
    }
}
