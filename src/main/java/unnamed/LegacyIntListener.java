/*
 * Deprecated single-method callback with the same one-int method as IntListener.
 */
package unnamed;

@Deprecated
public interface LegacyIntListener {
    void onValueChanged(int value);
}
