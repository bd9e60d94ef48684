/*
 * Shared error callback that the other view interfaces inherit.
 */
package unnamed;

public interface BaseView {
    void onError(Object e);
}
