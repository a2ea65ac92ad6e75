/*
 * Builds three kinds of signed request body from values held in a prefs object, sends each one
 * through a chain of three handlers, and reports one code, message and JSON body per request to an
 * AuthCallback. buildAuthRequest, buildJsonRequest and buildFlagRequest each fill a payload, pair
 * it with a URL made from an AuthConfig value, and pass it to sendRequest. sendRequest stamps a
 * start time on the request. When the request's shouldFallback() is true, it appends the elapsed
 * time and the result code to prefs and then calls the callback. When shouldFallback() is false,
 * it neither records anything nor calls the callback.
 */
package com.mobile.auth.flow;

import android.os.SystemClock;

import app.crypto.StringDecoder;

import com.mobile.auth.config.AuthConfig;
import com.mobile.auth.http.AuthHandler;
import com.mobile.auth.http.NetworkHandler;
import com.mobile.auth.http.HttpExecutor;
import com.mobile.auth.login.AuthJsonBuilder;
import com.mobile.auth.network2.AuthLogger;
import com.mobile.auth.network2.CodecUtils;
import com.mobile.auth.network2.DeviceInfo2;
import com.mobile.auth.network2.PrefsStore;
import com.mobile.auth.network2.RequestParams;
import com.mobile.auth.network2.RsaEncryptor;
import com.mobile.auth.network2.TimeFormatter;
import com.mobile.auth.payload.EncryptedPayload;
import com.mobile.auth.payload.HeaderPayload;
import com.mobile.auth.response.ErrorCode;
import com.mobile.auth.response.HttpResponse;
import com.mobile.auth.response.ResponseCallback;

import org.json.JSONObject;

public class AuthManager {
   /**
    * Created by the first getInstance call and then shared by every caller.
    */
   private static AuthManager instance = null;

   /**
    * The outer null check skips locking once the instance exists. The inner check, made under the
    * class lock, stops two racing threads from each creating one.
    */
   public static AuthManager getInstance() {
      if (instance == null) {
         synchronized (AuthManager.class) {
            if (instance == null) {
               instance = new AuthManager();
            }
         }
      }

      return instance;
   }

   /**
    * Private so that getInstance is the only way to get an instance.
    */
   private AuthManager() {
   }

   /**
    * 认证处理
    */
   private void sendRequest(final AuthRequest request, final AuthCallback callback, final com.cmic.sso.sdk.SsoPrefs prefs) {
      // Links the handlers so that forwardHandler passes on to baseHandler and baseHandler passes
      // on to executor. Execution always starts at forwardHandler.
      final AuthHandler forwardHandler = new AuthHandler();
      NetworkHandler baseHandler = new NetworkHandler();
      final HttpExecutor executor = new HttpExecutor();
      forwardHandler.setNextHandler(baseHandler);
      baseHandler.setNextHandler(executor);
      // The start time must be set before execute so that recordElapsed has a base to subtract
      // from. elapsedRealtime is monotonic, so changes to the wall clock do not skew the result.
      request.setStartTime(SystemClock.elapsedRealtime());
      forwardHandler.execute(request, new ResponseCallback() {
         // Appends the milliseconds since the start time to prefs unless bizId contains a marker
         // string. For example, a start at 10000 and a reply at 10350 appends "350".
         private void recordElapsed() {
            if (!request.getBizId().contains(StringDecoder.decode(""))) {
               CodecUtils.appendToSsoKey3(prefs, String.valueOf(SystemClock.elapsedRealtime() - request.getStartTime()));
            }
         }

         @Override
         public void onResponse(HttpResponse response) {
            // Responses that arrive while shouldFallback() is false are dropped without reaching
            // the callback.
            if (request.shouldFallback()) {
               try {
                  recordElapsed();
                  // If the body is not valid JSON, or the chosen code key is missing, the
                  // exception is turned into error 102223 by onError. The callback still gets
                  // exactly one result.
                  JSONObject body = new JSONObject(response.getBody());
                  // Reads the code from the first key when the body has it, and otherwise from a
                  // second key. getString throws if that second key is also absent.
                  String code = body.getString(body.has(StringDecoder.decode("")) ? StringDecoder.decode("") : StringDecoder.decode(""));
                  CodecUtils.appendToSsoKey2(prefs, code);
                  callback.onResult(code, body.optString(StringDecoder.decode("")), body);
               } catch (Exception e) {
                  e.printStackTrace();
                  this.onError(ErrorCode.fromCode(102223));
               }
            }
         }

         @Override
         public void onError(ErrorCode error) {
            if (request.shouldFallback()) {
               recordElapsed();
               // Appends the numeric error code as text, matching the success path, which appends
               // the server's code.
               CodecUtils.appendToSsoKey2(prefs, String.valueOf(error.getCode()));
               // Builds a JSON body from the code and message so that errors reach the callback in
               // the same three-argument form as successes.
               JSONObject result = AuthJsonBuilder.buildResult(String.valueOf(error.getCode()), error.getMessage());
               callback.onResult(String.valueOf(error.getCode()), error.getMessage(), result);
            }
         }
      }, prefs);
   }

   /**
    * 构建认证请求
    */
   public void buildAuthRequest(com.cmic.sso.sdk.SsoPrefs prefs, AuthCallback callback) {
      // Read once and reused for the carrier field and for the enable decision near the end.
      int carrierType = prefs.c(StringDecoder.decode(""));
      com.mobile.auth.payload.AuthRequest authRequest = new com.mobile.auth.payload.AuthRequest();
      authRequest.setAppId(StringDecoder.decode(""));
      authRequest.setNonce(StringDecoder.decode(""));
      authRequest.setSignature(prefs.b(StringDecoder.decode("")));
      authRequest.setPhone(prefs.b(StringDecoder.decode("")));
      authRequest.setCarrier(String.valueOf(carrierType));
      // These three setters URL-encode their input, so device values with spaces or symbols arrive
      // escaped.
      authRequest.setEncPhone(DeviceInfo2.getBrand());
      authRequest.setEncToken(DeviceInfo2.getModel());
      authRequest.setEncData(DeviceInfo2.getOsVersion());
      authRequest.setVersion(StringDecoder.decode(""));
      authRequest.setPlatform(StringDecoder.decode(""));
      // A fresh compact UUID and the current formatted time are set on each call, so repeated
      // calls produce bodies that differ.
      authRequest.setOsName(CodecUtils.randomUuidCompact());
      authRequest.setDeviceModel(TimeFormatter.formatNow());
      authRequest.setChannel(prefs.b(StringDecoder.decode("")));
      authRequest.setSceneId(prefs.b(StringDecoder.decode("")));
      authRequest.setClientInfo(PrefsStore.getString3(StringDecoder.decode(""), ""));
      String encodedResultCode;
      // Only when this prefs value is not 3 are the extraInfo field and the other result-code
      // literal used.
      if (prefs.c(StringDecoder.decode("")) == 3) {
         encodedResultCode = "";
      } else {
         authRequest.setExtraInfo(prefs.b(StringDecoder.decode("")));
         authRequest.setExtraInfo(StringDecoder.decode(prefs.c(StringDecoder.decode("")) == 1 ? "" : ""));
         encodedResultCode = "";
      }

      authRequest.setResultCode(StringDecoder.decode(encodedResultCode));
      // Appends a marker to prefs before any network work starts.
      CodecUtils.appendToSsoKey(prefs, StringDecoder.decode(""));
      AuthConfig config = prefs.b();
      AuthRequest httpRequest;
      // This flag picks between two paths. One sends the signed body directly; the other wraps it
      // in an EncryptedPayload inside a PendingAuth.
      if (prefs.b(StringDecoder.decode(""), false)) {
         // bizId and reqTime are made here with false. PendingAuth makes them with true when it
         // completes the body later.
         authRequest.setBizId(RequestParams.bizId(false));
         authRequest.setReqTime(RequestParams.reqTime(false));
         authRequest.setDeviceInfo(prefs.b(StringDecoder.decode("")));
         // The sign goes into operator after bizId, reqTime and deviceInfo are set, because
         // AuthRequest.buildSignSource concatenates those fields. Changing them afterwards would
         // leave operator stale.
         authRequest.setOperator(authRequest.generateSign(prefs.b(StringDecoder.decode(""))));
         String url = StringDecoder.decode("") + config.getApiKey() + StringDecoder.decode("");
         httpRequest = new AuthRequest(url, authRequest, StringDecoder.decode(""), prefs.b(StringDecoder.decode("")));
         httpRequest.putParam(StringDecoder.decode(""), StringDecoder.decode(""));
      } else {
         // The key and data bytes come from prefs. The payload starts unencrypted, so its toJson
         // gives an empty object until PendingAuth.finishRequest switches it on.
         EncryptedPayload payload = new EncryptedPayload();
         payload.setKey(prefs.a(com.cmic.sso.sdk.b.a_2.a));
         payload.setData(prefs.a(com.cmic.sso.sdk.b.a_2.b));
         payload.setRequest(authRequest);
         payload.setEncrypted(false);
         // Copies the config's SSL and auto-retry flags into prefs for later use.
         prefs.a(StringDecoder.decode(""), config.isSslEnabled());
         prefs.a(StringDecoder.decode(""), config.isAutoRetry());
         String url = StringDecoder.decode("") + config.getApiSecret() + StringDecoder.decode("");
         String cipherText;
         // When this flag is set, the RSA result is Base64 text, an iv is attached, and an error
         // log line is written. Otherwise the plain encrypt method is used.
         if (prefs.b(StringDecoder.decode(""), false)) {
            AuthLogger.logError(StringDecoder.decode(""), StringDecoder.decode(""));
            payload.setIv(StringDecoder.decode(""));
            // The RSA input is the same key bytes given to payload.setKey. The resulting cipher
            // text travels in the payload next to the data that key encrypts.
            cipherText = RsaEncryptor.getInstance().encryptToBase64(prefs.a(com.cmic.sso.sdk.b.a_2.a));
         } else {
            cipherText = RsaEncryptor.getInstance().encrypt(prefs.a(com.cmic.sso.sdk.b.a_2.a));
         }

         payload.setCipherText(cipherText);
         // The PendingAuth holds the unfinished payload. Its JSON body is produced only when
         // finishRequest runs.
         httpRequest = new PendingAuth(url, payload, StringDecoder.decode(""), prefs.b(StringDecoder.decode("")));
         httpRequest.putParam(StringDecoder.decode(""), StringDecoder.decode(""));
         // Carrier type 3 enables the request and stores true in prefs. Every other value stores
         // false.
         if (carrierType == 3) {
            httpRequest.setEnabled(true);
            prefs.a(StringDecoder.decode(""), true);
         } else {
            httpRequest.setEnabled(false);
            prefs.a(StringDecoder.decode(""), false);
         }
      }

      // Added on both paths, after the path-specific parameter.
      httpRequest.putParam(StringDecoder.decode(""), StringDecoder.decode(""));
      this.sendRequest(httpRequest, callback, prefs);
   }

   /**
    * Wraps the caller's JSON together with a claims block. The block holds a random UUID, the
    * current time, a constant and a prefs value.
    */
   public void buildJsonRequest(JSONObject json, com.cmic.sso.sdk.SsoPrefs prefs, AuthCallback callback) {
      HeaderPayload headerPayload = new HeaderPayload();
      HeaderPayload.JsonWrapper wrapper = new HeaderPayload.JsonWrapper();
      HeaderPayload.Claims claims = new HeaderPayload.Claims();
      claims.setOperatorName(CodecUtils.randomUuidCompact());
      claims.setAppVersion(TimeFormatter.formatNow());
      claims.setNetworkType(StringDecoder.decode(""));
      claims.setOsVersion(prefs.b(StringDecoder.decode(""), ""));
      // The imsi field carries the sign of the claims. It is computed after the four fields that
      // Claims.buildSignSource reads have been set.
      claims.setImsi(claims.generateSign(""));
      wrapper.setJson(json);
      headerPayload.setDeviceInfo(wrapper);
      headerPayload.setClaims(claims);
      AuthConfig config = prefs.b();
      String url = StringDecoder.decode("") + config.getDomain() + StringDecoder.decode("");
      AuthRequest httpRequest = new AuthRequest(url, headerPayload, StringDecoder.decode(""), prefs.b(StringDecoder.decode("")));
      this.sendRequest(httpRequest, callback, prefs);
   }

   /**
    * The flag only selects which of two literals becomes the auth code.
    */
   public void buildFlagRequest(boolean flag, com.cmic.sso.sdk.SsoPrefs prefs, AuthCallback callback) {
      com.mobile.auth.payload.SignedRequest signedRequest = new com.mobile.auth.payload.SignedRequest();
      signedRequest.setClientId(StringDecoder.decode(""));
      signedRequest.setSessionId(StringDecoder.decode(""));
      signedRequest.setNonce(PrefsStore.getString3(StringDecoder.decode(""), ""));
      signedRequest.setAuthCode(StringDecoder.decode(flag ? "" : ""));
      signedRequest.setPhoneNumber(StringDecoder.decode(""));
      signedRequest.setSignature(prefs.b(StringDecoder.decode("")));
      // extraData holds the sign, computed after clientId, phoneNumber and signature are set,
      // because buildSignSource concatenates those three.
      signedRequest.setExtraData(signedRequest.generateSign(StringDecoder.decode("")));
      AuthConfig config = prefs.b();
      String url = StringDecoder.decode("") + config.getToken() + StringDecoder.decode("");
      AuthRequest httpRequest = new AuthRequest(url, signedRequest, StringDecoder.decode(""), prefs.b(StringDecoder.decode("")));
      this.sendRequest(httpRequest, callback, prefs);
   }
}
