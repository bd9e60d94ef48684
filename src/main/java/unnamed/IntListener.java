/*
 * Single-method callback carrying one int value.
 */
package unnamed;

public interface IntListener {
    void onValueChanged(int value);
}
