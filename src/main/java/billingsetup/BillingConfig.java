package billingsetup;

/** How long a billing call waits for the store's connection before it fails. */
public class BillingConfig {
    private static final long CONNECT_TIMEOUT_SECONDS = 10;

    public long getConnectTimeoutSeconds() {
        return CONNECT_TIMEOUT_SECONDS;
    }
}
