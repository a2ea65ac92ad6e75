// Stand-in for the SMS SDK's callback type (missing from the tree): the result of a code request.
package com.pellalix.prd.sms.auth;

public interface SmsCallback {

    void onResult(Ret ret);
}
