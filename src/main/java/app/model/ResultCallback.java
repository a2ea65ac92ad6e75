/*
 * Base callback with empty handlers for a text result and an error message; subclasses override
 * the ones they need.
 */
package app.model;

public class ResultCallback {

    public void onResult(String text) {
    }

    public void onError(String msg) {
    }
}
