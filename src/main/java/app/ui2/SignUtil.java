package app.ui2;

import android.content.Context;
import android.util.Log;

import com.dornera.toolbox.others.utils.SPUtil;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.Md5Util;

/**
 * 签名 工具类 sign tool class
 */
public class SignUtil {

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Random string of the given length, retried until it holds at least two digits.
     *
     * @param flag selects the source characters
     * @param l    length of the result
     * @return random code
     */
    public static String randomCode(boolean flag, int l) {

        int num;
        boolean flag1;
        String ret;
        String sourceStr = flag ? app.crypto.StringDecoder.decode("") : app.crypto.StringDecoder.decode("");
        int ldx = sourceStr.length();
        do {
            int x;
            ret = "";
            num = 0;

            for (int i = 0; i < l; i++) {
                x = RANDOM.nextInt(ldx);
                if (48 <= sourceStr.charAt(x) && sourceStr.charAt(x) <= 57) {
                    num++;
                }
                ret = ret + sourceStr.charAt(x);
            }
            flag1 = num < 2;
        } while (flag1);

        return ret;
    }

    /**
     * Sorts the parameters by key and hashes the joined key/value pairs.
     *
     * @param context   context
     * @param paramsMap extra parameters, may be null
     * @param time      time
     * @param system    system
     * @param checkCode checkCode
     * @return sign
     */
    public static String buildSignedParams(Context context, Map<String, String> paramsMap, String time, String system, String checkCode) {

        Map<String, String> linkedHashMap = new HashMap<>();
        linkedHashMap.put(app.crypto.StringDecoder.decode(""), time);
        linkedHashMap.put(app.crypto.StringDecoder.decode(""), SPUtil.getInstance(context).getText());
        linkedHashMap.put(app.crypto.StringDecoder.decode(""), system);
        linkedHashMap.put(app.crypto.StringDecoder.decode(""), checkCode);

        if (paramsMap != null && paramsMap.size() > 0)
            linkedHashMap.putAll(paramsMap);

        List<Map.Entry<String, String>> list = new ArrayList<>(linkedHashMap.entrySet());

        Collections.sort(list, new Comparator<Map.Entry<String, String>>() {

            @Override
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {

                return o1.getKey().toString().toLowerCase().compareTo(o2.getKey().toLowerCase());
            }
        });

        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : list) {
            String key = entry.getKey();
            String value = String.valueOf(entry.getValue());
            sb.append(key).append(app.crypto.StringDecoder.decode("")).append(value).append(app.crypto.StringDecoder.decode(""));
        }
        Log.i(app.crypto.StringDecoder.decode(""), sb + "");
        return Md5Util.md5(sb + "");
    }

}
