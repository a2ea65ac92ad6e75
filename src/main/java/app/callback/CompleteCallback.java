/*
 * Single-method listener notified when some operation has completed.
 */
package app.callback;

public interface CompleteCallback {
    void onComplete();
}
