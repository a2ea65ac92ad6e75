// Stand-in for a missing class of the carrier-login SDK: its log (logging.AcmLogManager) under an
// obfuscated name: a = info, e = error.
package com.mobile.auth.q;

import com.mobile.auth.logging.AcmLogManager;

public class a_2 {

    private final AcmLogManager log;

    public a_2(AcmLogManager log) {
        this.log = log;
    }

    public void a(String... message) {
        log.logInfo(message);
    }

    public void e(String... message) {
        log.logError(message);
    }
}
