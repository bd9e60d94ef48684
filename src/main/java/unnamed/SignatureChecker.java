/*
 * Hashes each signing certificate that PackageManager reports with SHA-1, formats the digest as
 * colon-separated uppercase hex and compares it with the expected fingerprint. Any lookup or
 * hashing exception is logged and counts as a mismatch. isDebuggable separately reads the
 * debuggable flag from the application info.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * Checks the app's signing certificate: isSignatureValid is true only when the SHA-1 of a signing
 * certificate of this package equals the expected one ("AA:BB:..." form, case ignored).
 */
public class SignatureChecker {
    private final Context context;
    private final String expectedSha1;

    public SignatureChecker(Context context, String expectedSha1) {
        this.context = context;
        this.expectedSha1 = expectedSha1;
    }

    public static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public boolean isSignatureValid() {
        if (expectedSha1 == null) {
            return false;
        }
        try {
            // GET_SIGNATURES returns the certificates of the installed package. A match with any
            // one of several certificates is enough.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null) {
                return false;
            }
            for (Signature signature : info.signatures) {
                if (expectedSha1.equalsIgnoreCase(sha1(signature.toByteArray()))) {
                    return true;
                }
            }
        } catch (Exception e) {
            Logger.log("SignatureChecker", e.getMessage());
        }
        return false;
    }

    private static String sha1(byte[] cert) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(cert);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digest.length; i++) {
            if (i > 0) {
                sb.append(':');
            }
            // Each byte is masked to 0..255 and printed as two uppercase hex digits, so byte -1
            // gives "FF" and byte 10 gives "0A". A 20-byte SHA-1 digest yields 20 pairs joined by
            // 19 colons.
            sb.append(String.format("%02X", digest[i] & 0xff));
        }
        return sb.toString();
    }
}
