// Stand-in for the push SDK's configuration: keeps what its Builder is given.
package push.core;

import android.app.Activity;
import android.app.Service;

public class PushConfig {
    private String senderId;
    private String applicationArn;
    private String identityPoolId;
    private String[] topicArns;
    private String[] topicLanguages;
    private Class<? extends Activity> dialogActivity;
    private Class<? extends Service> registrationService;
    private Class<? extends Service> messageService;

    public String[] getTopicArns() {
        return topicArns;
    }

    public static class Builder {
        private final PushConfig config = new PushConfig();

        public Builder setSenderId(String senderId) {
            config.senderId = senderId;
            return this;
        }

        public Builder setApplicationArn(String applicationArn) {
            config.applicationArn = applicationArn;
            return this;
        }

        public Builder setIdentityPoolId(String identityPoolId) {
            config.identityPoolId = identityPoolId;
            return this;
        }

        public Builder setTopicArns(String[] topicArns) {
            config.topicArns = topicArns;
            return this;
        }

        public Builder setTopicLanguages(String[] topicLanguages) {
            config.topicLanguages = topicLanguages;
            return this;
        }

        public Builder setDialogActivity(Class<? extends Activity> dialogActivity) {
            config.dialogActivity = dialogActivity;
            return this;
        }

        public Builder setRegistrationService(Class<? extends Service> registrationService) {
            config.registrationService = registrationService;
            return this;
        }

        public Builder setMessageService(Class<? extends Service> messageService) {
            config.messageService = messageService;
            return this;
        }

        public PushConfig build() {
            return config;
        }
    }
}
