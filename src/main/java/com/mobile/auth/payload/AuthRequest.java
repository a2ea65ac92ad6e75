/*
 * Main sign-in body. It adds deviceInfo and extraInfo to the BaseRequest fields and defines three
 * forms of the request: the text that is signed, the JSON that is sent, and the delimited toString
 * text that EncryptedPayload encrypts. All three forms list the fields in a fixed order.
 * Reordering any of them changes the bytes the server receives.
 */
package com.mobile.auth.payload;

import app.crypto.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthRequest extends BaseRequest {
   public String deviceInfo = "";
   public String extraInfo = "";

   @Override
   public String buildSignSource(String key) {
      // The key is placed between deviceModel and supplement. appId, platform, reserved and
      // operator are left out, and operator is where AuthManager stores the resulting sign. With
      // every field empty and key "K", the result is just the defaulted fields around "K".
      String source = this.nonce + this.signature + this.extension + this.phone + this.carrier + this.encPhone + this.encToken
         + this.encData + this.version + this.osName + this.deviceModel + key + this.supplement + this.channel + this.sceneId
         + this.bizId + this.reqTime + this.fixedTag + this.clientInfo + this.deviceInfo + this.extraInfo + this.resultCode;
      return source;
   }

   @Override
   public JSONObject toJson() {
      // If a put throws, the exception is printed and the object built so far is returned.
      JSONObject json = new JSONObject();

      try {
         // Lists every field, including the four that the sign source omits, in the same order as
         // toString.
         json.put(StringDecoder.decode(""), this.appId);
         json.put(StringDecoder.decode(""), this.nonce);
         json.put(StringDecoder.decode(""), this.signature);
         json.put(StringDecoder.decode(""), this.extension);
         json.put(StringDecoder.decode(""), this.phone);
         json.put(StringDecoder.decode(""), this.carrier);
         json.put(StringDecoder.decode(""), this.encPhone);
         json.put(StringDecoder.decode(""), this.encToken);
         json.put(StringDecoder.decode(""), this.encData);
         json.put(StringDecoder.decode(""), this.version);
         json.put(StringDecoder.decode(""), this.platform);
         json.put(StringDecoder.decode(""), this.reserved);
         json.put(StringDecoder.decode(""), this.osName);
         json.put(StringDecoder.decode(""), this.deviceModel);
         json.put(StringDecoder.decode(""), this.supplement);
         json.put(StringDecoder.decode(""), this.operator);
         json.put(StringDecoder.decode(""), this.channel);
         json.put(StringDecoder.decode(""), this.sceneId);
         json.put(StringDecoder.decode(""), this.bizId);
         json.put(StringDecoder.decode(""), this.reqTime);
         json.put(StringDecoder.decode(""), this.fixedTag);
         json.put(StringDecoder.decode(""), this.clientInfo);
         json.put(StringDecoder.decode(""), this.deviceInfo);
         json.put(StringDecoder.decode(""), this.extraInfo);
         json.put(StringDecoder.decode(""), this.resultCode);
      } catch (JSONException e) {
         e.printStackTrace();
      }

      return json;
   }

   @Override
   public String toString() {
      // Joins the fields with a separator in toJson order. EncryptedPayload encrypts this exact
      // string, so any change to the order or the separators changes the ciphertext.
      return this.appId
         + StringDecoder.decode("")
         + this.nonce
         + StringDecoder.decode("")
         + this.signature
         + StringDecoder.decode("")
         + this.extension
         + StringDecoder.decode("")
         + this.phone
         + StringDecoder.decode("")
         + this.carrier
         + StringDecoder.decode("")
         + this.encPhone
         + StringDecoder.decode("")
         + this.encToken
         + StringDecoder.decode("")
         + this.encData
         + StringDecoder.decode("")
         + this.version
         + StringDecoder.decode("")
         + this.platform
         + StringDecoder.decode("")
         + this.reserved
         + StringDecoder.decode("")
         + this.osName
         + StringDecoder.decode("")
         + this.deviceModel
         + StringDecoder.decode("")
         + this.supplement
         + StringDecoder.decode("")
         + this.operator
         + StringDecoder.decode("")
         + this.channel
         + StringDecoder.decode("")
         + this.sceneId
         + StringDecoder.decode("")
         + this.bizId
         + StringDecoder.decode("")
         + this.reqTime
         + StringDecoder.decode("")
         + this.fixedTag
         + StringDecoder.decode("")
         + this.clientInfo
         + StringDecoder.decode("")
         + this.deviceInfo
         + StringDecoder.decode("")
         + this.extraInfo
         + StringDecoder.decode("")
         + this.resultCode;
   }

   @Override
   public void setClientInfo(String value) {
      // Unlike the base setter, this override replaces null with an empty string.
      this.clientInfo = orEmpty(value);
   }

   public void setDeviceInfo(String value) {
      this.deviceInfo = orEmpty(value);
   }

   public void setExtraInfo(String value) {
      this.extraInfo = orEmpty(value);
   }
}
