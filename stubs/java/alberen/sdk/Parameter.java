// Stand-in for the Alberen ad SDK's device parameters (vendor code, not served): package name and MD5 keys.
package alberen.sdk;

import android.content.Context;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Parameter {

    private static final Parameter INSTANCE = new Parameter();

    public static Parameter getInstance() {
        return INSTANCE;
    }

    public String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** Lower-case hex MD5 of the text, the key the SDK's cache rows are stored under. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
