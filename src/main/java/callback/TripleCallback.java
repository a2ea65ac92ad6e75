/*
 * Callback that gets three result strings on success, or an error message.
 */
package callback;

public interface TripleCallback {
    void onSuccess(String data1, String data2, String data3);
    void onError(String errorMessage);
}
