/*
 * Three public mutable static fields, starting as empty strings and zero, shared app-wide.
 */
package unnamed;

public class AdConstants {
    public static String currentAdType="";
    public static int currentAdIndex = 0;
    public static String currentAdId = "";
}
