/*
 * Holds an encrypted sign-in payload whose body is completed only once, by finishRequest.
 * finishRequest fills bizId and reqTime unless prefs flags say to keep them, signs the request
 * again, turns on encryption, and stores the resulting JSON text in the inherited operator field.
 * The finished flag makes any later call do nothing.
 */
package com.mobile.auth.flow;

import app.crypto.StringDecoder;

import com.mobile.auth.network2.RequestParams;
import com.mobile.auth.payload.BaseRequest;
import com.mobile.auth.payload.EncryptedPayload;

public class PendingAuth extends AuthRequest {
   /**
    * The same object is passed to super and kept here with its concrete type so that getRequest is
    * reachable.
    */
   private final EncryptedPayload request;
   private boolean finished = false;

   public PendingAuth(String url, EncryptedPayload payload, String requestMethod, String traceId) {
      super(url, payload, requestMethod, traceId);
      this.request = payload;
   }

   public void finishRequest(com.cmic.sso.sdk.SsoPrefs prefs) {
      if (!this.finished) {
         BaseRequest baseRequest = this.request.getRequest();
         // Replaced using true unless the flag is set. Without replacement, the value set at build
         // time stays.
         if (!prefs.b(StringDecoder.decode(""), false)) {
            baseRequest.setBizId(RequestParams.bizId(true));
         }

         if (!prefs.b(StringDecoder.decode(""), false)) {
            baseRequest.setReqTime(RequestParams.reqTime(true));
         }

         // The request is signed again because bizId or reqTime may have just changed.
         baseRequest.setOperator(baseRequest.generateSign(prefs.b(StringDecoder.decode(""))));
         this.request.setRequest(baseRequest);
         // Must come before toJson. Otherwise EncryptedPayload.toJson returns an empty object.
         this.request.setEncrypted(true);
         this.operator = this.request.toJson().toString();
         this.finished = true;
      }
   }
}
