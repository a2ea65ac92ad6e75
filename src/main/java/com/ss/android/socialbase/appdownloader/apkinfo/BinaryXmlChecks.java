/*
 * Reads one token from the parser and, when it differs from the expected code, throws an
 * IOException quoting both codes in hex (28 shows as 1c).
 */
package com.ss.android.socialbase.appdownloader.apkinfo;

import java.io.IOException;

import app.crypto.StringDecoder;

public class BinaryXmlChecks {

   public static final void expectToken(XmlStreamReader parser, int expectedToken) throws IOException {
      int gotToken = parser.readToken();
      if(gotToken != expectedToken) {
         throw new IOException(StringDecoder.decode("") + Integer.toHexString(expectedToken) + StringDecoder.decode("") + Integer.toHexString(gotToken) + StringDecoder.decode(""));
      }
   }
}
