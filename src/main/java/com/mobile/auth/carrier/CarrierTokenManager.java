/*
 * Obtains carrier access tokens through an auth client and turns its JSON replies into token
 * results or error reports. The public entry points d and e fetch an access code together with a
 * mobile number through fetchAccessCode, which calls the client's a method. The entry point f
 * fetches only an access code through the client's b method and parses the reply inline. Each
 * request fills a MonitorStruct with session and request ids, start time, network type and carrier
 * return time, and passes it on to the inherited reporting methods. Failures go through static
 * forwarding helpers into the inherited seven-argument a, and most methods route any Throwable to
 * ExceptionProcessor instead of throwing.
 */
package com.mobile.auth.carrier;

import android.content.Context;
import android.text.TextUtils;

import com.mobile.auth.gatewayauth.ExceptionProcessor;
import com.mobile.auth.gatewayauth.manager.RequestCallback;
import com.mobile.auth.gatewayauth.manager.a_2;
import com.mobile.auth.gatewayauth.manager.d;
import com.mobile.auth.gatewayauth.model.MonitorStruct;
import com.mobile.auth.gatewayauth.model.cucctoken.CUCCTokenRB;
import com.pellalix.tools.core.ExecutorManager;

import app.crypto.StringDecoder;

/**
 * Shares state with its base class: the inherited c is sent as an API parameter and, cast to int,
 * to the client. The inherited d_3 goes to the client and to the network-type lookup, and the
 * inherited h receives raw replies and parse errors.
 */
public class CarrierTokenManager extends a_2 {
    /**
     * Taken from the static b.a() once per instance and used by a(String, String), fetchAccessCode
     * and f, so every request goes through the same client object.
     */
    private com.mobile.auth.z.b authClient = com.mobile.auth.z.b.a();

    public CarrierTokenManager(Context context, d config) {
        // The two decoded strings are fixed constructor arguments of the base class; the caller
        // supplies only the context and the config object.
        super(context, config, StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void a(boolean state) {
    }

    @Override
    public String b(String x, String y) {
        try {
            if (TextUtils.isEmpty(x)) {
                return x;
            }
            // Map known codes to a replacement; any other code yields y.
            int index = -1;
            int hashCode = x.hashCode();
            // Dispatch first narrows by hash code, and the equals call then confirms the match so
            // that a colliding string is not mapped. For example, an x whose hash equals none of
            // the seven listed values keeps index -1, falls through the second switch, and y is
            // returned.
            if (hashCode != 1567167) {
                switch (hashCode) {
                    // The six adjacent hash values each select one candidate string, and index 0
                    // to 5 is set only after equals succeeds.
                    case 46730161:
                        if (x.equals(StringDecoder.decode(""))) {
                            index = 0;
                        }
                        break;
                    case 46730162:
                        if (x.equals(StringDecoder.decode(""))) {
                            index = 1;
                        }
                        break;
                    case 46730163:
                        if (x.equals(StringDecoder.decode(""))) {
                            index = 2;
                        }
                        break;
                    case 46730164:
                        if (x.equals(StringDecoder.decode(""))) {
                            index = 3;
                        }
                        break;
                    case 46730165:
                        if (x.equals(StringDecoder.decode(""))) {
                            index = 4;
                        }
                        break;
                    case 46730166:
                        if (x.equals(StringDecoder.decode(""))) {
                            index = 5;
                        }
                        break;
                    default:
                        break;
                }
            } else if (x.equals(StringDecoder.decode(""))) {
                index = 6;
            }
            // Several indices share one replacement: 1 and 2 map to one string and 3, 4 and 5 map
            // to another.
            switch (index) {
                case 0:
                    return StringDecoder.decode("");
                case 1:
                case 2:
                    return StringDecoder.decode("");
                case 3:
                case 4:
                case 5:
                    return StringDecoder.decode("");
                case 6:
                    return StringDecoder.decode("");
                default:
                    break;
            }
            return y;
        } catch (Throwable t) {
            try {
                ExceptionProcessor.processException(t);
                return null;
            } catch (Throwable t2) {
                ExceptionProcessor.processException(t2);
                return null;
            }
        }
    }

    @Override
    public void a(String c, String p) {
        try {
            super.a(c, p);
            authClient.a(d_3, c, p);
        } catch (Throwable t) {
            try {
                ExceptionProcessor.processException(t);
            } catch (Throwable t2) {
                ExceptionProcessor.processException(t2);
            }
        }
    }

    @Override
    public void c() {
        // no-op
    }

    @Override
    public synchronized void d(final RequestCallback<a_2.a_3, com.mobile.auth.gatewayauth.manager.base.b> cb,
                               final a_2.b params) {
        try {
            final MonitorStruct struct = new MonitorStruct();
            // The inherited c is stored as a string under a fixed API parameter key; the same c,
            // cast to int, becomes the client's request argument in fetchAccessCode.
            struct.putApiParam(StringDecoder.decode(""), String.valueOf(c));
            struct.setSessionId(params.c());
            // Session and request ids come from params, so params must not be null, or the catch
            // below swallows the failure and cb is never called.
            struct.setRequestId(params.b());
            struct.setStartTime(System.currentTimeMillis());
            struct.setAction(StringDecoder.decode(""));
            struct.setUrgency(1);
            // Network type is sampled once, when the request starts, not when the reply arrives.
            struct.setNetworkType(com.mobile.auth.gatewayauth.utils.d.a(d_3, true));
            // The label is handed to fetchAccessCode and appears as the last argument of every
            // error report for this request.
            final String label = StringDecoder.decode("");
            fetchAccessCode(cb, struct, label);
        } catch (Throwable t) {
            try {
                ExceptionProcessor.processException(t);
            } catch (Throwable t2) {
                ExceptionProcessor.processException(t2);
            }
        }
    }

    @Override
    public synchronized void e(final RequestCallback<a_2.a_3, com.mobile.auth.gatewayauth.manager.base.b> cb,
                               final a_2.b params) {
        try {
            final MonitorStruct struct = new MonitorStruct();
            struct.putApiParam(StringDecoder.decode(""), String.valueOf(c));
            struct.setSessionId(params.c());
            struct.setRequestId(params.b());
            struct.setStartTime(System.currentTimeMillis());
            struct.setAction(StringDecoder.decode(""));
            struct.setNetworkType(com.mobile.auth.gatewayauth.utils.d.a(d_3, true));
            final String label = StringDecoder.decode("");
            // In fetchAccessCode the success path calls cb.onSuccess before it records the access
            // code, phone number and success report. Because this wrapper absorbs a throw from cb,
            // those recording steps still run for requests started here.
            fetchAccessCode(new RequestCallback<a_2.a_3, com.mobile.auth.gatewayauth.manager.base.b>() {
                @Override
                public void onSuccess(final a_2.a_3 tr) {
                    try {
                        cb.onSuccess(tr);
                    } catch (Throwable t) {
                        try {
                            ExceptionProcessor.processException(t);
                        } catch (Throwable t2) {
                            ExceptionProcessor.processException(t2);
                        }
                    }
                }

                @Override
                public void onError(final com.mobile.auth.gatewayauth.manager.base.b err) {
                    try {
                        cb.onError(err);
                    } catch (Throwable t) {
                        try {
                            ExceptionProcessor.processException(t);
                        } catch (Throwable t2) {
                            ExceptionProcessor.processException(t2);
                        }
                    }
                }
            }, struct, label);
        } catch (Throwable t) {
            try {
                ExceptionProcessor.processException(t);
            } catch (Throwable t2) {
                ExceptionProcessor.processException(t2);
            }
        }
    }

    @Override
    public synchronized void f(final RequestCallback<a_2.a_3, com.mobile.auth.gatewayauth.manager.base.b> cb,
                               final a_2.b params) {
        try {
            final MonitorStruct struct = new MonitorStruct();
            struct.putApiParam(StringDecoder.decode(""), String.valueOf(c));
            struct.setSessionId(params.c());
            struct.setRequestId(params.b());
            struct.setStartTime(System.currentTimeMillis());
            struct.setAction(StringDecoder.decode(""));
            struct.setNetworkType(com.mobile.auth.gatewayauth.utils.d.a(d_3, true));
            authClient.b((int) c, new com.mobile.auth.z.a_2() {
                @Override
                public void a(final String rs) {
                    try {
                        // Calls b() on the shared client first, in the same order as the callback
                        // in fetchAccessCode.
                        getAuthClient(CarrierTokenManager.this).b();
                        // The return time is taken before parsing, so the recorded latency covers
                        // only the client round trip.
                        struct.setCarrierReturnTime(System.currentTimeMillis());
                        // The raw reply is passed to the inherited h before parsing, so it is kept
                        // even when parsing fails.
                        getRecorder(CarrierTokenManager.this).a(StringDecoder.decode(""), StringDecoder.decode(""), rs);
                        CUCCTokenRB rb = null;
                        try {
                            // An empty or null reply leaves rb null without an exception. A parse
                            // exception is reported through h and also leaves rb null, so both
                            // cases end in the branch below.
                            if (!TextUtils.isEmpty(rs)) {
                                rb = CUCCTokenRB.fromJson(rs);
                            }
                        } catch (Exception e) {
                            getReporter(CarrierTokenManager.this).e(StringDecoder.decode(""),
                                    ExecutorManager.getErrorInfoFromException(e));
                        }
                        // The return stops execution from reaching rb.getTraceId() with a null rb.
                        if (rb == null) {
                            safeFetchCache(CarrierTokenManager.this, cb, StringDecoder.decode(""), StringDecoder.decode(""), rs, StringDecoder.decode(""), struct, StringDecoder.decode(""));
                            return;
                        }
                        struct.setCarrierTraceId(rb.getTraceId());
                        // Success needs both result code 0 and a non-null data block; a zero code
                        // without data is treated as a failure.
                        if (rb.getResultCode() == 0 && rb.getResultData() != null) {
                            final String at = rb.getResultData().getAccessCode();
                            final long expiresIn = rb.getResultData().getExpires();
                            // A successful code with an empty access code is still reported as a
                            // failure, together with the raw reply.
                            if (TextUtils.isEmpty(at)) {
                                if (rb.getResultCode() == 3057) {
                                    safeFetchSecondary(CarrierTokenManager.this, cb, String.valueOf(rb.getResultCode()), StringDecoder.decode(""), rs, StringDecoder.decode(""), struct, StringDecoder.decode(""));
                                } else {
                                    safeFetchTrace(CarrierTokenManager.this, cb, String.valueOf(rb.getResultCode()), rb.getResultMsg(), rs, StringDecoder.decode(""), struct, StringDecoder.decode(""));
                                }
                            } else {
                                struct.setAccessCode(at);
                                // Unlike fetchAccessCode, the success report here is written
                                // before cb.onSuccess, so it is recorded even if the callback
                                // throws.
                                safeRecord(CarrierTokenManager.this, String.valueOf(rb.getResultCode()), "", "", true, StringDecoder.decode(""), struct);
                                // Expiry is an absolute time in milliseconds. With expiresIn = 600
                                // and now = 1,000,000 ms, the token expires at 1,000,000 + 600 *
                                // 1000 = 1,600,000 ms.
                                a_2.a_3 tr = a_2.a_3.a()
                                        .b(at)
                                        .a(System.currentTimeMillis() + expiresIn * 1000L)
                                        .a();
                                cb.onSuccess(tr);
                            }
                        } else if (rb.getResultCode() == 3057) {
                            safeFetchLegacy(CarrierTokenManager.this, cb, String.valueOf(rb.getResultCode()), StringDecoder.decode(""), rs, StringDecoder.decode(""), struct, StringDecoder.decode(""));
                        } else {
                            safeFetchFinal(CarrierTokenManager.this, cb, String.valueOf(rb.getResultCode()), rb.getResultMsg(), rs, StringDecoder.decode(""), struct, StringDecoder.decode(""));
                        }
                    } catch (Throwable t) {
                        try {
                            ExceptionProcessor.processException(t);
                        } catch (Throwable t2) {
                            ExceptionProcessor.processException(t2);
                        }
                    }
                }
            });
        } catch (Throwable t) {
            try {
                ExceptionProcessor.processException(t);
            } catch (Throwable t2) {
                ExceptionProcessor.processException(t2);
            }
        }
    }

    /**
     * Sends the request through the client's a method and turns the asynchronous string reply into
     * either cb.onSuccess or a failure report. The labelName argument travels into every failure
     * path. It shares the instance lock with d, e and f, which are already holding it when they
     * call in.
     */
    private synchronized void fetchAccessCode(
            final RequestCallback<a_2.a_3, com.mobile.auth.gatewayauth.manager.base.b> cb,
            final MonitorStruct struct,
            final String labelName) {
        try {
            authClient.a((int) c, new com.mobile.auth.z.a_2() {
                @Override
                public void a(final String rs) {
                    try {
                        // As in f, the shared client's b() is called before the reply is handled.
                        getAuthClient(CarrierTokenManager.this).b();
                        struct.setCarrierReturnTime(System.currentTimeMillis());
                        getLogger(CarrierTokenManager.this).a(StringDecoder.decode(""), StringDecoder.decode(""), rs);
                        CUCCTokenRB rb = null;
                        try {
                            if (!TextUtils.isEmpty(rs)) {
                                // Parsing follows the same rules as in f: an empty reply or a
                                // parse exception both leave rb null.
                                rb = CUCCTokenRB.fromJson(rs);
                            }
                        } catch (Exception e) {
                            getTracker(CarrierTokenManager.this).e(
                                    StringDecoder.decode(""), ExecutorManager.getErrorInfoFromException(e));
                        }
                        if (rb == null) {
                            // No parsable reply: reported with fixed code and message strings plus
                            // the raw reply rs.
                            safeFetchPrimary(CarrierTokenManager.this, cb, StringDecoder.decode(""), StringDecoder.decode(""), rs, StringDecoder.decode(""), struct, labelName);
                        } else {
                            struct.setCarrierTraceId(rb.getTraceId());
                            // The data block must be present and the code must be 0 before the
                            // phone number and token are read.
                            if (rb.getResultCode() == 0 && rb.getResultData() != null) {
                                final String phnumTemp = rb.getResultData().getMobile();
                                final String at = rb.getResultData().getAccessCode();
                                final long expiresIn = rb.getResultData().getExpires();
                                // Both the mobile number and the access code must be non-empty. If
                                // either is missing, the request goes to an error path even though
                                // the code was 0.
                                if (!TextUtils.isEmpty(phnumTemp) && !TextUtils.isEmpty(at)) {
                                    // The result carries the phone number, two fixed decoded
                                    // strings, the token and an absolute expiry computed as now +
                                    // expiresIn * 1000 ms.
                                    a_2.a_3 tr = a_2.a_3.a()
                                            .a(phnumTemp)
                                            .c(StringDecoder.decode(""))
                                            .d(StringDecoder.decode(""))
                                            .b(at)
                                            .a(System.currentTimeMillis() + expiresIn * 1000L)
                                            .a();
                                    // cb is told first and the struct is updated afterwards. A
                                    // throw from an unwrapped cb, as passed by d, jumps to the
                                    // catch below and skips the phone and token recording and the
                                    // success report.
                                    cb.onSuccess(tr);
                                    struct.setAccessCode(at);
                                    struct.setPhoneNumber(phnumTemp);
                                    safeReport(CarrierTokenManager.this, String.valueOf(rb.getResultCode()), "", "", true, StringDecoder.decode(""), struct);
                                } else if (rb.getResultCode() == 3057) {
                                    safeFetchFallback(CarrierTokenManager.this, cb, String.valueOf(rb.getResultCode()), StringDecoder.decode(""), rs, StringDecoder.decode(""), struct, labelName);
                                } else {
                                    safeFetchRetry(CarrierTokenManager.this, cb, String.valueOf(rb.getResultCode()), rb.getResultMsg(), rs, StringDecoder.decode(""), struct, labelName);
                                }
                            } else if (rb.getResultCode() == 3057) {
                                safeFetchTimeout(CarrierTokenManager.this, cb, String.valueOf(rb.getResultCode()), StringDecoder.decode(""), rs, StringDecoder.decode(""), struct, labelName);
                            } else {
                                safeFetchNetwork(CarrierTokenManager.this, cb, String.valueOf(rb.getResultCode()), rb.getResultMsg(), rs, StringDecoder.decode(""), struct, labelName);
                            }
                        }
                    } catch (Throwable t) {
                        try {
                            ExceptionProcessor.processException(t);
                        } catch (Throwable t2) {
                            ExceptionProcessor.processException(t2);
                        }
                    }
                }
            });
        } catch (Throwable t) {
            try {
                ExceptionProcessor.processException(t);
            } catch (Throwable t2) {
                ExceptionProcessor.processException(t2);
            }
        }
    }

    /**
     * Lets the anonymous callbacks reach the private authClient. A null argument causes an
     * exception that is processed here, and the method then returns null.
     */
    public static com.mobile.auth.z.b getAuthClient(final CarrierTokenManager carrierVauthManager) {
        try {
            return carrierVauthManager.authClient;
        } catch (final Throwable th) {

            try {
                ExceptionProcessor.processException(th);
            } catch (final Throwable th2) {

                ExceptionProcessor.processException(th2);
            }
        }
        return null;
    }

    /**
     * Forwards a failure to the inherited seven-argument a. The arguments are the callback, code,
     * message, raw reply, a fixed string, the struct and the label. Exceptions are processed
     * rather than thrown, so one failing report cannot break the reply callback.
     */
    public static void safeFetchPrimary(final CarrierTokenManager carrierVauthManager,
                                        final RequestCallback requestCallback,
                                        final String str,
                                        final String str2,
                                        final String str3,
                                        final String str4,
                                        final MonitorStruct monitorStruct,
                                        final String str5) {
        try {
            carrierVauthManager.a(requestCallback, str, str2, str3, str4, monitorStruct, str5);
        } catch (final Throwable th) {

            try {
                ExceptionProcessor.processException(th);
            } catch (final Throwable th2) {

                ExceptionProcessor.processException(th2);
            }
        }
    }

    /**
     * Forwards a success report to the inherited six-argument a, with the code, two empty strings,
     * true, a fixed string and the struct. It is used on the fetchAccessCode success path.
     */
    public static void safeReport(final CarrierTokenManager carrierVauthManager,
                                  final String str,
                                  final String str2,
                                  final String str3,
                                  final boolean z,
                                  final String str4,
                                  final MonitorStruct monitorStruct) {
        try {
            carrierVauthManager.a(str, str2, str3, z, str4, monitorStruct);
        } catch (final Throwable th) {

            try {
                ExceptionProcessor.processException(th);
            } catch (final Throwable th2) {

                ExceptionProcessor.processException(th2);
            }
        }
    }

    /**
     * Returns the inherited h, which the fetchAccessCode callback uses to record the raw reply.
     */
    public static com.mobile.auth.q.a_2 getLogger(final CarrierTokenManager carrierVauthManager) {
        try {
            return carrierVauthManager.h;
        } catch (final Throwable th) {

            try {
                ExceptionProcessor.processException(th);
            } catch (final Throwable th2) {

                ExceptionProcessor.processException(th2);
            }
        }
        return null;
    }

    /**
     * Forwards in the same way as safeFetchPrimary; it is used when a zero code lacks a phone
     * number or token and the code equals 3057.
     */
    public static void safeFetchFallback(final CarrierTokenManager carrierVauthManager,
                                         final RequestCallback requestCallback,
                                         final String str,
                                         final String str2,
                                         final String str3,
                                         final String str4,
                                         final MonitorStruct monitorStruct,
                                         final String str5) {
        try {
            carrierVauthManager.a(requestCallback, str, str2, str3, str4, monitorStruct, str5);
        } catch (final Throwable th) {

            try {
                ExceptionProcessor.processException(th);
            } catch (final Throwable th2) {

                ExceptionProcessor.processException(th2);
            }
        }
    }

    /**
     * Identical forwarding to safeReport; it is used on the success path of f.
     */
    public static void safeRecord(final CarrierTokenManager carrierVauthManager,
                                  final String str,
                                  final String str2,
                                  final String str3,
                                  final boolean z,
                                  final String str4,
                                  final MonitorStruct monitorStruct) {
        try {
            carrierVauthManager.a(str, str2, str3, z, str4, monitorStruct);
        } catch (final Throwable th) {

            try {
                ExceptionProcessor.processException(th);
            } catch (final Throwable th2) {

                ExceptionProcessor.processException(th2);
            }
        }
    }

    /**
     * Returns the same inherited h as getLogger; fetchAccessCode uses it to report parse
     * exceptions.
     */
    public static com.mobile.auth.q.a_2 getTracker(final CarrierTokenManager carrierVauthManager) {
        try {
            return carrierVauthManager.h;
        } catch (final Throwable th) {

            try {
                ExceptionProcessor.processException(th);
            } catch (final Throwable th2) {

                ExceptionProcessor.processException(th2);
            }
        }
        return null;
    }

    /**
     * Forwards in the same way as safeFetchPrimary; it is used when a zero-code reply lacks a
     * phone number or token, passing along the reply's result message.
     */
    public static void safeFetchRetry(final CarrierTokenManager carrierVauthManager,
                                      final RequestCallback requestCallback,
                                      final String str,
                                      final String str2,
                                      final String str3,
                                      final String str4,
                                      final MonitorStruct monitorStruct,
                                      final String str5) {
        try {
            carrierVauthManager.a(requestCallback, str, str2, str3, str4, monitorStruct, str5);
        } catch (final Throwable th) {

            try {
                ExceptionProcessor.processException(th);
            } catch (final Throwable th2) {

                ExceptionProcessor.processException(th2);
            }
        }
    }

    /**
     * Returns the same inherited h; f uses it to record the raw reply.
     */
    public static com.mobile.auth.q.a_2 getRecorder(final CarrierTokenManager carrierVauthManager) {
        try {
            return carrierVauthManager.h;
        } catch (final Throwable th) {

            try {
                ExceptionProcessor.processException(th);
            } catch (final Throwable th2) {

                ExceptionProcessor.processException(th2);
            }
        }
        return null;
    }

    /**
     * Forwards in the same way as safeFetchPrimary; fetchAccessCode uses it for a non-success
     * reply with code 3057.
     */
    public static void safeFetchTimeout(final CarrierTokenManager carrierVauthManager,
                                        final RequestCallback requestCallback,
                                        final String str,
                                        final String str2,
                                        final String str3,
                                        final String str4,
                                        final MonitorStruct monitorStruct,
                                        final String str5) {
        try {
            carrierVauthManager.a(requestCallback, str, str2, str3, str4, monitorStruct, str5);
        } catch (final Throwable th) {

            try {
                ExceptionProcessor.processException(th);
            } catch (final Throwable th2) {

                ExceptionProcessor.processException(th2);
            }
        }
    }

    /**
     * Returns the same inherited h; f uses it to report parse exceptions.
     */
    public static com.mobile.auth.q.a_2 getReporter(final CarrierTokenManager carrierVauthManager) {
        try {
            return carrierVauthManager.h;
        } catch (final Throwable th) {

            try {
                ExceptionProcessor.processException(th);
            } catch (final Throwable th2) {

                ExceptionProcessor.processException(th2);
            }
        }
        return null;
    }

    /**
     * Forwards in the same way as safeFetchPrimary; fetchAccessCode uses it for any other
     * non-success code, passing the reply's result message.
     */
    public static void safeFetchNetwork(final CarrierTokenManager carrierVauthManager,
                                        final RequestCallback requestCallback,
                                        final String str,
                                        final String str2,
                                        final String str3,
                                        final String str4,
                                        final MonitorStruct monitorStruct,
                                        final String str5) {
        try {
            carrierVauthManager.a(requestCallback, str, str2, str3, str4, monitorStruct, str5);
        } catch (final Throwable th) {

            try {
                ExceptionProcessor.processException(th);
            } catch (final Throwable th2) {

                ExceptionProcessor.processException(th2);
            }
        }
    }

    /**
     * Forwards in the same way as safeFetchPrimary; f uses it when no reply could be parsed.
     */
    public static void safeFetchCache(final CarrierTokenManager carrierVauthManager,
                                      final RequestCallback requestCallback,
                                      final String str,
                                      final String str2,
                                      final String str3,
                                      final String str4,
                                      final MonitorStruct monitorStruct,
                                      final String str5) {
        try {
            carrierVauthManager.a(requestCallback, str, str2, str3, str4, monitorStruct, str5);
        } catch (final Throwable th) {

            try {
                ExceptionProcessor.processException(th);
            } catch (final Throwable th2) {

                ExceptionProcessor.processException(th2);
            }
        }
    }

    /**
     * Forwards in the same way as safeFetchPrimary; f uses it in the empty-token branch when the
     * code equals 3057.
     */
    public static void safeFetchSecondary(final CarrierTokenManager carrierVauthManager,
                                          final RequestCallback requestCallback,
                                          final String str,
                                          final String str2,
                                          final String str3,
                                          final String str4,
                                          final MonitorStruct monitorStruct,
                                          final String str5) {
        try {
            carrierVauthManager.a(requestCallback, str, str2, str3, str4, monitorStruct, str5);
        } catch (final Throwable th) {

            try {
                ExceptionProcessor.processException(th);
            } catch (final Throwable th2) {

                ExceptionProcessor.processException(th2);
            }
        }
    }

    /**
     * Forwards in the same way as safeFetchPrimary; f uses it when a zero-code reply has an empty
     * access code.
     */
    public static void safeFetchTrace(final CarrierTokenManager carrierVauthManager,
                                      final RequestCallback requestCallback,
                                      final String str,
                                      final String str2,
                                      final String str3,
                                      final String str4,
                                      final MonitorStruct monitorStruct,
                                      final String str5) {
        try {
            carrierVauthManager.a(requestCallback, str, str2, str3, str4, monitorStruct, str5);
        } catch (final Throwable th) {

            try {
                ExceptionProcessor.processException(th);
            } catch (final Throwable th2) {

                ExceptionProcessor.processException(th2);
            }
        }
    }

    /**
     * Forwards in the same way as safeFetchPrimary; f uses it for a non-success reply with code
     * 3057.
     */
    public static void safeFetchLegacy(final CarrierTokenManager carrierVauthManager,
                                       final RequestCallback requestCallback,
                                       final String str,
                                       final String str2,
                                       final String str3,
                                       final String str4,
                                       final MonitorStruct monitorStruct,
                                       final String str5) {
        try {
            carrierVauthManager.a(requestCallback, str, str2, str3, str4, monitorStruct, str5);
        } catch (final Throwable th) {

            try {
                ExceptionProcessor.processException(th);
            } catch (final Throwable th2) {

                ExceptionProcessor.processException(th2);
            }
        }
    }

    /**
     * Forwards in the same way as safeFetchPrimary; f uses it for any other non-success code,
     * passing the reply's result message.
     */
    public static void safeFetchFinal(final CarrierTokenManager carrierVauthManager,
                                      final RequestCallback requestCallback,
                                      final String str,
                                      final String str2,
                                      final String str3,
                                      final String str4,
                                      final MonitorStruct monitorStruct,
                                      final String str5) {
        try {
            carrierVauthManager.a(requestCallback, str, str2, str3, str4, monitorStruct, str5);
        } catch (final Throwable th) {

            try {
                ExceptionProcessor.processException(th);
            } catch (final Throwable th2) {

                ExceptionProcessor.processException(th2);
            }
        }
    }
}
