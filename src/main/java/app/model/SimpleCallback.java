/*
 * Base listener with empty hooks for an index, a text, a progress count and a message; callers
 * override only the hooks they use.
 */
package app.model;

public class SimpleCallback {

    public void onIndexChanged(int index) {
    }

    public void onTextChanged(String text) {
    }

    public void onProgressChanged(int c) {
    }

    public void onMessageChanged(String msg) {
    }
}
