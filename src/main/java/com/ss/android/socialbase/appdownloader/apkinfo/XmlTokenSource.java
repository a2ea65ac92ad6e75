/*
 * Declares a token source that exposes a string value, a resource type code and raw data, plus a
 * shared KEYS array of eleven strings decoded when the interface initializes.
 */
package com.ss.android.socialbase.appdownloader.apkinfo;

import app.crypto.StringDecoder;

public interface XmlTokenSource {
   String[] KEYS = new String[] {
           StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
           StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
           StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
   };

   String getStringValue();

   int getResourceType();

   int getDataValue();
}
