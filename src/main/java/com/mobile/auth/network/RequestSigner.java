/*
 * Builds a signed, encrypted request string from device and app data. buildSignedParams gathers
 * host addresses, a timestamp, the app key, network category, operator type and package name into
 * a map. signRequest encrypts that map joined as one string, adds fixed fields, computes an HMAC
 * over the values sorted by key, and appends the signature. Each method catches any Throwable,
 * passes it to ExceptionProcessor and returns null.
 */
package com.mobile.auth.network;

import android.content.Context;
import android.text.TextUtils;

import com.mobile.auth.gatewayauth.ExceptionProcessor;
import com.mobile.auth.crypto.CipherUtil;
import com.mobile.auth.crypto.RsaUtil;
import com.mobile.auth.crypto.Sha1Digest;

import app.crypto.StringDecoder;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public final class RequestSigner {

    /**
     * Compiled once and used by getHostIps to keep only addresses whose text matches it.
     */
    private static final Pattern ipPattern = Pattern.compile(StringDecoder.decode(""));

    /**
     * Skips interfaces whose name matches either of two filters, and within the rest skips
     * loopback and link-local addresses. Matching addresses are joined with a separator that goes
     * only between entries.
     */
    public static String getHostIps() {
        try {
            StringBuffer sb = new StringBuffer();
            try {
                Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                while (en.hasMoreElements()) {
                    NetworkInterface ni = en.nextElement();
                    String name = ni.getName();
                    if (name != null && (name.contains(StringDecoder.decode("")) || name.equals(StringDecoder.decode("")))) {
                        continue;
                    }
                    for (Enumeration<InetAddress> enumAddr = ni.getInetAddresses(); enumAddr.hasMoreElements();) {
                        InetAddress inetAddress = enumAddr.nextElement();
                        if (inetAddress.isLoopbackAddress() || inetAddress.isLinkLocalAddress()) {
                            continue;
                        }

                        String ipStr = inetAddress.getHostAddress();
                        if (ipStr != null && ipPattern.matcher(ipStr).matches()) {
                            if (sb.length() > 0) {
                                sb.append(StringDecoder.decode(""));
                            }
                            sb.append(ipStr);
                        }
                    }
                }
            } catch (Throwable throwable) {
                // An error while walking the interfaces is printed, and the addresses collected so
                // far are still returned, so the result can be partial or empty rather than null.
                throwable.printStackTrace();
            }
            return sb.toString();
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
                
            }
            return null;
        }
    }

    /**
     * The apiKey argument becomes signRequest's HMAC key, while appKey travels inside the
     * encrypted parameter map. Swapping the two changes the signature.
     */
    public static String buildSignedParams(Context context, String appId, String apiKey, String appKey, String rsaPubKey) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put(StringDecoder.decode(""), getHostIps());
            // The current time in milliseconds, written as decimal text.
            params.put(StringDecoder.decode(""), Long.toString(System.currentTimeMillis() + 0));
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
            params.put(StringDecoder.decode(""), appKey);
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
            params.put(StringDecoder.decode(""), NetworkUtils.getNetworkCategory(context));
            params.put(StringDecoder.decode(""), NetworkUtils.getOperatorType(context));
            params.put(StringDecoder.decode(""), context.getPackageName());
            return signRequest(appId, apiKey, params, rsaPubKey);
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
                
            }
            return null;
        }
    }

    private static String signRequest(String appId, String appKey, Map<String, String> params,
                                      String rsaPubKey) {
        try {
            // The key itself is RSA-encrypted, the joined parameters are AES-encrypted with it
            String timestampEncrypted = RsaUtil.encryptRsa(rsaPubKey, RsaUtil.loadPublicKey());
            // The parameters are joined in HashMap iteration order, which is not sorted, so the
            // encrypted text can differ for the same parameters.
            String paramsEncrypted = CipherUtil.encrypt(joinParams(params, StringDecoder.decode("")), rsaPubKey);
            Map<String, String> signParams = new HashMap<String, String>();
            signParams.put(StringDecoder.decode(""), appId);
            signParams.put(StringDecoder.decode(""), StringDecoder.decode(""));
            signParams.put(StringDecoder.decode(""), StringDecoder.decode(""));
            signParams.put(StringDecoder.decode(""), timestampEncrypted);
            signParams.put(StringDecoder.decode(""), paramsEncrypted);
            signParams.put(StringDecoder.decode(""), StringDecoder.decode(""));
            // The signature is computed before it is added, so it covers the six other fields but
            // not itself. Adding it first would change the hashed values.
            String sign = hashParams(signParams, appKey);
            signParams.put(StringDecoder.decode(""), sign);
            // Unlike hashParams, this join does not sort, so field order in the result follows
            // HashMap iteration.
            return joinParams(signParams, StringDecoder.decode(""));
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
                
            }
            return null;
        }
    }

    /**
     * For each entry, writes the key, a fixed joiner and the value, followed by the separator. A
     * null or empty map gives an empty string, and a null value is appended as the text null.
     */
    private static String joinParams(Map<String, String> params, String separator) {
        try {
            StringBuilder sb = new StringBuilder();
            if (params != null && !params.isEmpty()) {
                if (TextUtils.isEmpty(separator)) {
                    // An empty or null separator falls back to a fixed default.
                    separator = StringDecoder.decode("");
                }

                for (Map.Entry<String, String> entry : params.entrySet()) {
                    sb.append(entry.getKey());
                    sb.append(StringDecoder.decode(""));
                    sb.append(entry.getValue());
                    sb.append(separator);
                }

                // drop the trailing separator
                sb = sb.deleteCharAt(sb.length() - 1);
            }
            return sb.toString();
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
                
            }
            return null;
        }
    }

    // Concatenates the values ordered by key and returns the hex HMAC of the result
    private static String hashParams(Map<String, String> params, String appKey) {
        try {
            String result = "";
            List<Map.Entry<String, String>> entryList = new ArrayList<Map.Entry<String, String>>
                    (params.entrySet());
            // String.compareTo orders keys by UTF-16 code units, so uppercase letters sort before
            // lowercase. A null key makes the comparator return -1 instead of throwing.
            Collections.sort(entryList, new Comparator<Map.Entry<String, String>>() {
                @Override
                public int compare(Map.Entry<String, String> entry1, Map.Entry<String, String> entry2) {
                    try {
                        return entry1.getKey().compareTo(entry2.getKey());
                    } catch (Throwable e) {
                        try {
                            ExceptionProcessor.processException(e);
                        } catch (Throwable e1) {
                            ExceptionProcessor.processException(e1);
                            
                        }
                        return -1;
                    }
                }
            });
            // Values are concatenated with no separator. Keys b→"2" and a→"1" give "12", the same
            // string that keys a→"12" and b→"" give, and a null value adds the text null.
            for (Map.Entry<String, String> entry : entryList) {
                result += entry.getValue();
            }
            return Sha1Digest.toHex(Sha1Digest.hmacSha1(result, appKey));
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
                
            }
            return null;
        }
    }
}
