// Stand-in for a class of the mobile-operator login SDK that is missing from the tree (com.cmic.sso.sdk; its
// sign-in gateway is not rebuilt): the login page's settings (built by a_3).
package com.cmic.sso.sdk.view;

public class a_2 {

    public static class a_3 {

        public a_2 a() {
            return new a_2();
        }
    }
}
