package app.crypto;

/**
 * Prepares an activation code for ExpiryParser. The code is passed on as typed; this build holds
 * no key material, so it applies no transformation of its own.
 */
public class KeyEncoder {
    private final String packageName;

    public KeyEncoder(String packageName) {
        this.packageName = packageName;
    }

    public String encode(String code) {
        return code;
    }
}
