// Stand-in for a class of the carrier-login SDK that is missing from the tree (com.mobile.auth; a carrier
// sign-in gateway is not rebuilt): a request's business id and request time; each
// is made anew when asked with renew=true (or when there is none yet), else the last one is reused.
package com.mobile.auth.network2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class RequestParams {

    private static String lastBizId;
    private static String lastReqTime;

    public static synchronized String bizId(boolean renew) {
        if (renew || lastBizId == null) {
            lastBizId = UUID.randomUUID().toString().replace("-", "");
        }
        return lastBizId;
    }

    public static synchronized String reqTime(boolean renew) {
        if (renew || lastReqTime == null) {
            lastReqTime = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
        }
        return lastReqTime;
    }
}
