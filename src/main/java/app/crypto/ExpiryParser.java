package app.crypto;

/**
 * Reads the expiry time out of an activation code. No activation key is issued for this build, so
 * no code can be verified: every code is refused with 0, the value callers treat as "not
 * activated".
 */
public final class ExpiryParser {

    private ExpiryParser() {
    }

    /**
     * Returns the expiry in epoch milliseconds for a valid code, or 0 when the code is refused.
     */
    public static long parseExpiry(String deviceId, String packageName, String code) {
        return 0;
    }
}
