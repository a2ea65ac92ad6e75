/*
 * Single-method listener invoked once something has been shown.
 */
package app.callback;

public interface ShowCallback {
    void onShow();
}
