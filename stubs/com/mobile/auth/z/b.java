// Stand-in for one carrier's login client (missing from the tree). A carrier sign-in gateway is not
// rebuilt and there is no carrier here: every request is answered at once with an empty reply,
// which its caller treats as a failure.
package com.mobile.auth.z;

import android.content.Context;

public class b {

    private static final b INSTANCE = new b();

    public static b a() {
        return INSTANCE;
    }

    /** Sets the app's credentials. */
    public void a(Context context, String appKey, String appSecret) {
    }

    /** Asks for the number and an access code. */
    public void a(int timeoutMillis, a_2 callback) {
        callback.a("");
    }

    /** Asks for an access code. */
    public void b(int timeoutMillis, a_2 callback) {
        callback.a("");
    }

    /** Ends the current request. */
    public void b() {
    }
}
