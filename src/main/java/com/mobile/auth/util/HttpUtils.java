/*
 * Sends one HTTP request to a URL and returns the response body as text. The body is returned only
 * for status 200; any other status or a failure gives "". Null comes only from the outer catch.
 * Connection and read each have a 5000 ms limit.
 */
package com.mobile.auth.util;

import android.content.Context;
import android.text.TextUtils;

import com.mobile.auth.gatewayauth.ExceptionProcessor;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import app.crypto.StringDecoder;

public class HttpUtils {

    /**
     * result starts as "" and is replaced only after a 200 response has been read in full, so a
     * partial read still returns "".
     */
    public static String request(Context paramContext, String ur, String params) {
        try {
            String result = "";
            BufferedReader reader = null;
            InputStream is = null;
            try {
                result = "";
                URL url = new URL(ur);
                // 从url对象开启连接，得到一个连接对象
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // 设置请求参数
                conn.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
                conn.setRequestMethod(StringDecoder.decode(""));
                conn.setDoOutput(true);// 表示设置本次http请求，往服务器端写
                conn.setDoInput(true);// 表示本次连接可以从服务器端获取数据
                // Each limit is 5000 ms. The connect timeout covers opening the connection, and
                // the read timeout covers each wait for data.
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                conn.setUseCaches(false);

                conn.addRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
                // getOutputStream opens the connection by itself, so connect() is only needed in
                // the branch that sends no body.
                if (!TextUtils.isEmpty(params)) {
                    DataOutputStream dos = new DataOutputStream(new BufferedOutputStream(conn.getOutputStream()));
                    // The charset name passed to getBytes comes from StringDecoder; an unsupported
                    // name throws here and the method returns "".
                    dos.write(params.getBytes(StringDecoder.decode("")));
                    dos.flush();
                    dos.close();
                } else {
                    conn.connect();
                }
                // Blocks until the server responds or a timeout throws.
                int responseCode = conn.getResponseCode();
                if (responseCode == 200) {
                    is = conn.getInputStream();
                    StringBuilder sb = new StringBuilder();
                    reader = new BufferedReader(new InputStreamReader(is));
                    String line = null;
                    // A "\n" is added after every line, so a body of "ok" is returned as "ok\n".
                    while ((line = reader.readLine()) != null) {
                        sb.append(line).append("\n");
                    }
                    result = sb.toString();
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            } finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return result;
        } catch (Throwable throwable) {
            ExceptionProcessor.processException(throwable);
        }
        return null;
    }

}
