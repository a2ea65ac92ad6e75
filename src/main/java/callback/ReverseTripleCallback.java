/*
 * Callback that gets an error message, or three result strings on success.
 */
package callback;

public interface ReverseTripleCallback {
    void onError(String errorMessage);
    void onSuccess(String data1, String data2, String data3);
}
