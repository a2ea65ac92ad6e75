// Stand-in for the SMS SDK's credential source (missing from the tree): the app hands fresh
// credentials to the SDK, or null when it has none.
package com.pellalix.prd.sms.auth;

public interface TokenUpdater {

    Tokens updateToken();
}
