/*
 * Declares one teardown method, onDestroy, with no arguments or result.
 */
package app.presenter;

public interface Destroyable {
    void onDestroy();
}
