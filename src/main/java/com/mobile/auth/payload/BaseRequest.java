/*
 * Shared field set for sign-in request bodies. Every field starts non-null, either empty or set to
 * a fixed default. Most setters replace null with an empty string, so concatenating fields for
 * signing never yields the text "null". The base setClientInfo and setResultCode are the
 * exceptions: they store their argument exactly as given.
 */
package com.mobile.auth.payload;

import java.net.URLEncoder;

import app.crypto.StringDecoder;

public abstract class BaseRequest extends BasePayload {
   public String appId = "";
   public String nonce = "";
   public String signature = "";
   public String extension = "";
   public String phone = "";
   public String carrier = "";
   public String encPhone = "";
   public String encToken = "";
   public String encData = "";
   /**
    * These defaults are set when each object is built, and setVersion or setPlatform can replace
    * them.
    */
   public String version = StringDecoder.decode("Qw==");
   public String platform = StringDecoder.decode("QkZZ");
   public String reserved = "";
   public String osName = "";
   public String deviceModel = "";
   public String supplement = "";
   public String operator = "";
   public String channel = "";
   public String sceneId = "";
   public String bizId = "";
   public String reqTime = "";
   public String fixedTag = StringDecoder.decode("Q1hY");
   public String clientInfo = "";
   public String resultCode = "";

   @Override
   public String getSignature() {
      return this.signature;
   }

   public void setClientInfo(String clientInfo) {
      this.clientInfo = clientInfo;
   }

   public void setAppId(String value) {
      this.appId = orEmpty(value);
   }

   public void setNonce(String value) {
      this.nonce = orEmpty(value);
   }

   public void setSignature(String value) {
      this.signature = orEmpty(value);
   }

   public void setPhone(String value) {
      this.phone = orEmpty(value);
   }

   public void setCarrier(String value) {
      this.carrier = orEmpty(value);
   }

   public void setEncPhone(String value) {
      // Encodes with the single-argument URLEncoder.encode, which uses the platform default
      // charset. For example, "a b" becomes "a+b".
      this.encPhone = URLEncoder.encode(orEmpty(value));
   }

   public void setEncToken(String value) {
      this.encToken = URLEncoder.encode(orEmpty(value));
   }

   public void setEncData(String value) {
      this.encData = URLEncoder.encode(orEmpty(value));
   }

   public void setVersion(String value) {
      this.version = orEmpty(value);
   }

   public void setPlatform(String value) {
      this.platform = orEmpty(value);
   }

   public void setOsName(String value) {
      this.osName = orEmpty(value);
   }

   public void setDeviceModel(String value) {
      this.deviceModel = orEmpty(value);
   }

   public void setOperator(String value) {
      this.operator = orEmpty(value);
   }

   public void setChannel(String value) {
      this.channel = orEmpty(value);
   }

   public void setSceneId(String value) {
      this.sceneId = orEmpty(value);
   }

   public void setBizId(String value) {
      this.bizId = orEmpty(value);
   }

   public void setReqTime(String value) {
      this.reqTime = orEmpty(value);
   }

   /**
    * Stores null as given, with no replacement by an empty string.
    */
   public void setResultCode(String resultCode) {
      this.resultCode = resultCode;
   }

   /**
    * Final so that every subclass applies the same null rule.
    */
   public final String orEmpty(String value) {
      return value == null ? "" : value;
   }
}
