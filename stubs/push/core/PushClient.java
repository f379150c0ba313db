// Stand-in for the push SDK's client: initialize keeps the config it is given and registers
// nothing.
package push.core;

public class PushClient {
    private static PushConfig config;

    public static void initialize(PushConfig config) {
        PushClient.config = config;
    }

    public static PushConfig getConfig() {
        return config;
    }
}
