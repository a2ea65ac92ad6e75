/*
 * Carries a BaseRequest that is encrypted only once encryption is switched on. Until then toJson
 * returns an empty object. When encrypted, the JSON holds the RSA cipher text of the key, the data
 * in Base64, the AES result of the request's toString, and an optional iv. The signature comes
 * from the inner request, and the sign source is always null.
 */
package com.mobile.auth.payload;

import android.util.Base64;

import app.crypto.StringDecoder;

import com.mobile.auth.network2.AesUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class EncryptedPayload extends BasePayload {
   /**
    * AES key for the request text. AuthManager RSA-encrypts the same bytes into cipherText.
    */
   private byte[] key;
   private boolean encrypted;
   private BaseRequest request;
   private String cipherText;
   private byte[] data;
   private String iv = null;

   public EncryptedPayload() {
      this.encrypted = false;
   }

   @Override
   public String getSignature() {
      // Throws NullPointerException if setRequest has not been called.
      return this.request.getSignature();
   }

   @Override
   public String buildSignSource(String signKey) {
      return null;
   }

   public void setRequest(BaseRequest request) {
      this.request = request;
   }

   public void setEncrypted(boolean encrypted) {
      this.encrypted = encrypted;
   }

   public void setKey(byte[] key) {
      this.key = key;
   }

   @Override
   public JSONObject toJson() {
      JSONObject json = new JSONObject();
      if (!this.encrypted) {
         return json;
      } else {
         try {
            json.put(StringDecoder.decode(""), this.cipherText);
            // Flag 0 is Base64.DEFAULT. The same data bytes are also the third argument to the AES
            // call below.
            json.put(StringDecoder.decode(""), Base64.encodeToString(this.data, 0));
            // The plaintext is request.toString(), so the encrypted body follows the delimited
            // layout of AuthRequest.toString.
            json.put(StringDecoder.decode(""), AesUtils.encrypt(this.key, this.request.toString(), this.data));
            // iv stays null unless setIv was called. JSONObject.put with a null value removes the
            // key, so no iv entry is sent in that case.
            json.put(StringDecoder.decode(""), this.iv);
         } catch (JSONException e) {
            e.printStackTrace();
         }

         return json;
      }
   }

   public void setIv(String iv) {
      this.iv = iv;
   }

   public void setData(byte[] data) {
      this.data = data;
   }

   public BaseRequest getRequest() {
      return this.request;
   }

   public void setCipherText(String cipherText) {
      this.cipherText = cipherText;
   }
}
