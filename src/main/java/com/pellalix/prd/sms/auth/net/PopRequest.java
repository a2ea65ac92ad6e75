/*
 * Base for signed requests. Subclasses add fields annotated with PopParam, and buildSign reads
 * every annotated non-null field by reflection, from the subclass up to this class. It sorts those
 * fields by parameter name and percent-encodes them into a query string. It then builds a string
 * to sign from decoded constants and the encoded query, computes an HMAC keyed with the access key
 * secret plus a decoded suffix, and returns the query with the encoded signature added. The nonce
 * and timestamp are fixed when the object is built, so signing the same instance again reuses
 * them. Setters must run before buildSign, because field values are read only at signing time.
 */
package com.pellalix.prd.sms.auth.net;

import sdk.auth.pop.net.request.core.PopParam;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.crypto.StringDecoder;

public abstract class PopRequest {
    /**
     * One formatter shared by all instances; its time zone is set once in the static block below,
     * before any instance takes its timestamp.
     */
    public static final SimpleDateFormat POP_REQUEST_DATE_FORMAT = new SimpleDateFormat(StringDecoder.decode(""));

    static {
        POP_REQUEST_DATE_FORMAT.setTimeZone(TimeZone.getTimeZone(StringDecoder.decode("")));
    }

    @PopParam("SignatureMethod") public String signatureMethod = StringDecoder.decode("");
    /**
     * A fresh random nonce for each instance, so two requests never share one unless the field is
     * overwritten.
     */
    @PopParam("SignatureNonce") public String signatureNonce = UUID.randomUUID().toString();
    @PopParam("SecurityToken") public String stsToken;
    @PopParam("AccessKeyId") public String accessKeyId =  null;
    @PopParam("AccessSecret") public String accessKeySecret;
    @PopParam("SignatureVersion") public String signatureVersion = StringDecoder.decode("");
    /**
     * Captured at construction, so a request built long before it is signed carries that earlier
     * time.
     */
    @PopParam("Timestamp") public String timeStamp = POP_REQUEST_DATE_FORMAT.format(new Date());
    @PopParam("Format") public String format = StringDecoder.decode("");
    @PopParam("RegionId") public String regionId = StringDecoder.decode("");
    @PopParam("Version") public String version = StringDecoder.decode("");
    @PopParam("Signature") public String sign = null;
    @PopParam("Action") public String action =  null;
    /**
     * Has no PopParam annotation, so it never becomes part of the signed query.
     */
    public String baseUrl = StringDecoder.decode("");

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public void setStsToken(String stsToken) {
        this.stsToken = stsToken;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Recurses through superclasses until it reaches PopRequest, so Object is never scanned.
     * Subclass fields come first, but that order does not matter because buildSign sorts by key.
     */
    private List<Field> getAllDeclaredFields(Class<?> clazz) {
        List<Field> fieldList = new ArrayList<>();
        fieldList.addAll(Arrays.asList(clazz.getDeclaredFields()));
        if (!clazz.getName().equals(PopRequest.class.getName())) {
            Class<?> clazzParent = clazz.getSuperclass();
            if (clazzParent != null && !clazzParent.getName().equals(Object.class.getName())) {
                List<Field> parentFieldList = getAllDeclaredFields(clazzParent);
                fieldList.addAll(parentFieldList);
            }
        }
        return fieldList;
    }

    /**
     * The MAC algorithm and charset names are decoded strings. An unknown algorithm or a bad key
     * becomes an IllegalArgumentException, while an unsupported charset only prints a trace and
     * returns null.
     */
    private String sign(String queryString, String accessKeySecret) {
        byte[] signBytes;
        try {
            Mac mac = Mac.getInstance(StringDecoder.decode(""));
            mac.init(new SecretKeySpec(accessKeySecret.getBytes(StringDecoder.decode("")), StringDecoder.decode("")));
            signBytes = mac.doFinal(queryString.getBytes(StringDecoder.decode("")));
            return Base64.encodeToString(signBytes,Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(e.toString());
        } catch (InvalidKeyException e) {
            throw new IllegalArgumentException(e.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Any exception while encoding, including one from a null value, yields an empty string
     * instead of propagating.
     */
    public static String specialUrlEncode(String value) {
        String urlEncoded = null;
        try {
            // After standard form encoding, three decoded search-and-replace pairs are applied in
            // this order.
            urlEncoded = URLEncoder.encode(value, StringDecoder.decode("")).replace(StringDecoder.decode(""), StringDecoder.decode("")).replace(StringDecoder.decode(""), StringDecoder.decode("")).replace(StringDecoder.decode(""), StringDecoder.decode(""));
        } catch (Exception e) {
            return "";
        }
        return urlEncoded;
    }

    public String buildSign() {
        List<Field> fieldList = getAllDeclaredFields(getClass());
        StringBuilder resourcePath = new StringBuilder();
        StringBuilder queryString = new StringBuilder();
        Map<String, Object> queryParameterMap = new TreeMap<>();
        for (Field field : fieldList) {
            PopParam fieldAnnotation = field.getAnnotation(PopParam.class);
            if (fieldAnnotation != null) {
                String key = fieldAnnotation.value();
                // The parameter whose key matches this decoded value is kept out of the query and
                // the signature.
                if (StringDecoder.decode("").equals(key)) {
                    continue;
                }
                // Needed so that non-public fields declared in subclasses can also be read.
                field.setAccessible(true);
                try {
                    Object value = field.get(this);
                    // Null fields are left out entirely, so an unset optional parameter is neither
                    // sent nor signed.
                    if (value != null) {
                        queryParameterMap.put(key, value);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        // TreeMap iterates in ascending key order; for example "AccessKeyId" comes before "Action"
        // because 'c' sorts before 't'. Each pair is written with a decoded prefix and a decoded
        // separator between key and value.
        for (Map.Entry<String, Object> entry : queryParameterMap.entrySet()) {
            queryString.append(StringDecoder.decode("")).append(specialUrlEncode(entry.getKey())).append(StringDecoder.decode("")).append(specialUrlEncode(entry.getValue() == null ? "" : entry.getValue().toString()));
        }
        // substring(1) removes the first character of the query, which is the prefix written
        // before the first pair, and the rest is encoded a second time as one value.
        StringBuilder stringToSign = resourcePath.append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(specialUrlEncode(StringDecoder.decode(""))).append(StringDecoder.decode("")).append(specialUrlEncode(queryString.substring(1)));
        // The secret is joined with a decoded suffix before it keys the MAC, and the Base64 result
        // is URL-encoded and kept in the sign field.
        sign = specialUrlEncode(sign(stringToSign.toString(), accessKeySecret + StringDecoder.decode("")));
        // The result is the query string, still starting with its prefix, followed by a decoded
        // separator and the signature; baseUrl is not included.
        return queryString + StringDecoder.decode("") + sign;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
