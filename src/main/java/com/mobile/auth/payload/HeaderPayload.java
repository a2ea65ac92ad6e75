/*
 * Builds a two-part JSON body: a claims object and a device object that wraps the caller's JSON.
 * The signature is the claims' osVersion field, and the sign source is null. toJson needs both
 * setClaims and setDeviceInfo to have been called first. A null claims or wrapper throws
 * NullPointerException outside the JSONException catch.
 */
package com.mobile.auth.payload;

import app.crypto.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class HeaderPayload extends BasePayload {
   private JsonWrapper deviceInfo;
   private Claims claims;

   public HeaderPayload() {
   }

   @Override
   public String getSignature() {
      // Returns the same value as claims.getSignature, and throws if no claims were set.
      return Claims.signatureOf(this.claims);
   }

   @Override
   public String buildSignSource(String key) {
      return null;
   }

   public void setDeviceInfo(JsonWrapper deviceInfo) {
      this.deviceInfo = deviceInfo;
   }

   public void setClaims(Claims claims) {
      this.claims = claims;
   }

   @Override
   public JSONObject toJson() {
      JSONObject json = new JSONObject();
      JSONObject claimsJson = new JSONObject();
      JSONObject deviceJson = new JSONObject();

      try {
         claimsJson.put(StringDecoder.decode(""), this.claims.getImsi());
         claimsJson.put(StringDecoder.decode(""), this.claims.getOperatorName());
         claimsJson.put(StringDecoder.decode(""), this.claims.getAppVersion());
         claimsJson.put(StringDecoder.decode(""), this.claims.getSignature());
         claimsJson.put(StringDecoder.decode(""), this.claims.getNetworkType());
         json.put(StringDecoder.decode(""), claimsJson);
         // The caller's JSON object is nested as a value under its own key inside the device
         // object.
         deviceJson.put(StringDecoder.decode(""), this.deviceInfo.getJson());
         json.put(StringDecoder.decode(""), deviceJson);
      } catch (JSONException e) {
         e.printStackTrace();
      }

      return json;
   }

   public static class JsonWrapper {
      private JSONObject json;

      public JSONObject getJson() {
         return this.json;
      }

      public void setJson(JSONObject json) {
         this.json = json;
      }
   }

   /**
    * Field holder whose toJson returns null. HeaderPayload.toJson writes these fields out itself.
    */
   public static class Claims extends BasePayload {
      private String imsi;
      private String osVersion;
      private String operatorName;
      private String appVersion;
      private String networkType;

      public static String signatureOf(Claims claims) {
         return claims.osVersion;
      }

      @Override
      public String getSignature() {
         return this.osVersion;
      }

      @Override
      public String buildSignSource(String key) {
         // The order is networkType, osVersion, appVersion, operatorName, then a constant. Because
         // these fields have no null guard, an unset field appears as the text "null".
         return this.networkType + this.osVersion + this.appVersion + this.operatorName + StringDecoder.decode("");
      }

      @Override
      public JSONObject toJson() {
         return null;
      }

      public void setNetworkType(String networkType) {
         this.networkType = networkType;
      }

      public String getNetworkType() {
         return this.networkType;
      }

      public void setOsVersion(String osVersion) {
         this.osVersion = osVersion;
      }

      public String getImsi() {
         return this.imsi;
      }

      public void setImsi(String imsi) {
         this.imsi = imsi;
      }

      public String getOperatorName() {
         return this.operatorName;
      }

      public void setOperatorName(String operatorName) {
         this.operatorName = operatorName;
      }

      public String getAppVersion() {
         return this.appVersion;
      }

      public void setAppVersion(String appVersion) {
         this.appVersion = appVersion;
      }
   }
}
