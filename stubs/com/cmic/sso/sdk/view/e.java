// Stand-in for a class of the mobile-operator login SDK that is missing from the tree (com.cmic.sso.sdk; its
// sign-in gateway is not rebuilt): a login dialog that shows a result.
package com.cmic.sso.sdk.view;

import org.json.JSONObject;

public interface e {

    void a(String type, JSONObject response);
}
