// Stand-in for a class of the mobile-operator login SDK that is missing from the tree (com.cmic.sso.sdk; its
// sign-in gateway is not rebuilt): the bag keys of a request's AES key (a) and IV (b).
package com.cmic.sso.sdk.b;

public class a_2 {

    public static final String a = "aes_key";
    public static final String b = "aes_iv";
}
