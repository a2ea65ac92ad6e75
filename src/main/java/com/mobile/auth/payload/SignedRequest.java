/*
 * Flat body with seven named fields and one key that is always sent as an empty string. The sign
 * source is clientId, phoneNumber and signature followed by a constant. AuthManager stores the
 * resulting sign in extraData.
 */
package com.mobile.auth.payload;

import app.crypto.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class SignedRequest extends BasePayload {
   private String sessionId;
   private String nonce;
   private String clientId;
   private String authCode;
   private String phoneNumber;
   private String signature;
   private String extraData;

   @Override
   public String getSignature() {
      return this.signature;
   }

   @Override
   public String buildSignSource(String key) {
      // These fields have no null guard, so an unset one adds the text "null" to the signed
      // string.
      return this.clientId + this.phoneNumber + this.signature + StringDecoder.decode("");
   }

   @Override
   public JSONObject toJson() {
      JSONObject json = new JSONObject();

      try {
         json.put(StringDecoder.decode(""), this.clientId);
         json.put(StringDecoder.decode(""), this.sessionId);
         json.put(StringDecoder.decode(""), this.nonce);
         json.put(StringDecoder.decode(""), this.authCode);
         json.put(StringDecoder.decode(""), this.phoneNumber);
         json.put(StringDecoder.decode(""), this.signature);
         // This key's value is always an empty string, whatever the object's state.
         json.put(StringDecoder.decode(""), "");
         json.put(StringDecoder.decode(""), this.extraData);
      } catch (JSONException e) {
         e.printStackTrace();
      }

      return json;
   }

   public void setClientId(String clientId) {
      this.clientId = clientId;
   }

   public void setSessionId(String sessionId) {
      this.sessionId = sessionId;
   }

   public void setNonce(String nonce) {
      this.nonce = nonce;
   }

   public void setAuthCode(String authCode) {
      this.authCode = authCode;
   }

   public void setPhoneNumber(String phoneNumber) {
      this.phoneNumber = phoneNumber;
   }

   public void setSignature(String signature) {
      this.signature = signature;
   }

   public void setExtraData(String extraData) {
      this.extraData = extraData;
   }
}
