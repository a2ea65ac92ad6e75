// Stand-in for the SMS SDK's timer callback (missing from the tree; a flattened inner class of
// SmsAuthHelper): when a code request runs out of time, SmsAuthHelper reports the timeout.
package timeout;

import com.pellalix.prd.sms.auth.SmsAuthHelper;
import com.pellalix.prd.sms.auth.SmsCallback;
import com.pellalix.prd.sms.auth.Tokens;

public class TimeoutCallback implements Runnable {

    private final SmsAuthHelper helper;
    private final long timeoutMillis;
    private final int verifyType;
    private final String phone;
    private final long startTime;
    private final Tokens[] tokens;
    private final String requestId;
    private final SmsCallback callback;

    public TimeoutCallback(SmsAuthHelper helper, long timeoutMillis, int verifyType, String phone, long startTime,
                           Tokens[] tokens, String requestId, SmsCallback callback) {
        this.helper = helper;
        this.timeoutMillis = timeoutMillis;
        this.verifyType = verifyType;
        this.phone = phone;
        this.startTime = startTime;
        this.tokens = tokens;
        this.requestId = requestId;
        this.callback = callback;
    }

    @Override
    public void run() {
        SmsAuthHelper.handleTimeout(helper, timeoutMillis, verifyType, phone, startTime, tokens, requestId, callback);
    }
}
