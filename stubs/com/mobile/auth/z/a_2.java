// Stand-in for a missing class of the carrier-login SDK: the reply callback of one carrier's client.
package com.mobile.auth.z;

public abstract class a_2 {

    public abstract void a(String response);
}
