// Stand-in for a class of the mobile-operator login SDK that is missing from the tree (com.cmic.sso.sdk; its
// sign-in gateway is not rebuilt): the login page now showing, if any. The page itself is not
// rebuilt, so there is none.
package com.cmic.sso.sdk.view;

public class f {

    private static final f INSTANCE = new f();

    public static f a() {
        return INSTANCE;
    }

    public Page b() {
        return null;
    }

    /** A page that can be closed. */
    public interface Page {
        void a();
    }
}
