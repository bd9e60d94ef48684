/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 uppercase hex characters. The
 * class also keeps key strings as static fields.
 */
package unnamed;

import java.security.MessageDigest;

public class CryptoUtils {

    static String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDtsvsk/MIEI9YXvHzLfg+eEJkY3d7RmVynKBZY35T0xg3WwZgmC6GSPZqrMMcht6aiZYPJywhm9JiE6kBo/0Mvxklm5Wd35wIKeDXcq8Aqb4aQXalcwsD3f829OR1P2AqGilr14Rftv4ixyQATG/BqP2/kgft2rcq4e/E7bDWNLQIDAQAB";
    public static String privateKey = "PLACEHOLDER_RSA_PRIVATE_KEY";

    /**
     * 获取 md5 值
     */
    public static final String md5(String s) {
        char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'A', 'B', 'C', 'D', 'E', 'F' };
        try {
            // getBytes uses the platform default charset, so the same non-ASCII text can hash
            // differently where that charset differs.
            byte[] btInput = s.getBytes();
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(btInput);
            byte[] md1 = md.digest();
            int j = md1.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {    // 把 md 进行 hex 字符转换
                byte byte0 = md1[i];
                // Shifting the sign-extended byte and masking with 0xf keeps only its high four
                // bits. For example, byte 0xAB (-85) yields 'A' here and 'B' on the next line.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure returns null, including a null input, whose NullPointerException is
            // caught above. Callers must handle null.
            return null;
        }
    }
}
