// Stand-in for BaseOkHttp's com.kongzue.baseokhttp.listener.ResponseListener (not served by any
// registry here): receives the body text, or the error, on the main thread.
package com.kongzue.baseokhttp.listener;

public abstract class ResponseListener {

    public abstract void onResponse(String response, Exception error);
}
