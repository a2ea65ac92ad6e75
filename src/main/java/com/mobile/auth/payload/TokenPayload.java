/*
 * Body built from three values fixed in the constructor, plus a token and an extra value that can
 * be set later. getSignature returns the constructor's signature, and the sign source is always
 * null.
 */
package com.mobile.auth.payload;

import app.crypto.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenPayload extends BasePayload {
   private final String signature;
   private final String firstValue;
   private final String secondValue;
   private String token;
   /**
    * Has a default value set when the object is built. setExtra replaces it, including with null.
    */
   private String extra = StringDecoder.decode("");

   public TokenPayload(String signature, String firstValue, String secondValue) {
      this.signature = signature;
      this.firstValue = firstValue;
      this.secondValue = secondValue;
   }

   @Override
   public String getSignature() {
      return this.signature;
   }

   @Override
   public String buildSignSource(String key) {
      return null;
   }

   @Override
   public JSONObject toJson() {
      JSONObject json = new JSONObject();

      try {
         json.put(StringDecoder.decode(""), this.firstValue);
         json.put(StringDecoder.decode(""), this.secondValue);
         // token is null until setToken is called. JSONObject.put with a null value removes the
         // key, so no token entry is sent in that case.
         json.put(StringDecoder.decode(""), this.token);
         json.put(StringDecoder.decode(""), this.extra);
      } catch (JSONException e) {
         e.printStackTrace();
      }

      return json;
   }

   public void setExtra(String extra) {
      this.extra = extra;
   }

   public void setToken(String token) {
      this.token = token;
   }
}
