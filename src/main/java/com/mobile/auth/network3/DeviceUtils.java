/*
 * Reports the kind of active network, hashes strings and byte arrays into hex text, encrypts text
 * with a Base64-encoded public key, reads the app's signing certificate and label, and lists local
 * interface addresses. getSignatureHash passes getSignature's bytes to hashBytes.
 * encryptWithDefaultKey gives a built-in key to encryptWithPublicKey, which builds its key through
 * parsePublicKey. Every method has an outer catch of Throwable that hands the error to
 * ExceptionProcessor and returns a fallback such as -1, null or false; inner catches usually print
 * the stack trace and return an empty or default value. The only shared state is the constant hex
 * digit table.
 */
package com.mobile.auth.network3;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import codec.Base64;
import com.mobile.auth.gatewayauth.ExceptionProcessor;

import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import javax.crypto.Cipher;

import app.crypto.StringDecoder;

public class DeviceUtils {
    /**
     * Lookup table for hashBytes: a nibble from 0 to 15 indexes its lowercase hex character, so 11
     * maps to 'b'.
     */
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4',  '5', '6', '7', '8', '9',  'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * 判断网络类型
     *
     * @param context
     * @return -1 = 无可用网络; 0 = 移动网络; 1 = WiFi（隐藏方法检查为真）; 2 = WiFi（隐藏方法检查为假）
     */
    public static int getNetworkType(Context context) {
        try {
            try {
                // The service name comes from StringDecoder and the result is cast to
                // ConnectivityManager. A failed cast or a null manager throws into the inner
                // catch, which leads to -1.
                ConnectivityManager connectMgr = (ConnectivityManager) context.getApplicationContext()
                        .getSystemService(StringDecoder.decode(""));
                NetworkInfo network = connectMgr.getActiveNetworkInfo();
                // A missing active network and one that reports itself unavailable are handled the
                // same way and both return -1.
                if (network == null || !network.isAvailable()) {
                    return -1;
                } else if (network.getType() == ConnectivityManager.TYPE_WIFI) {//wifi
                    // queryHiddenFlag returns true when its reflective call fails, so a failed
                    // lookup reports 1, not 2.
                    if (queryHiddenFlag(connectMgr)) {
                        DebugLogger.logDebug(StringDecoder.decode(""));
                        return 1;
                    } else {
                        DebugLogger.logDebug(StringDecoder.decode(""));
                        return 2;
                    }
                } else if (network.getType() == ConnectivityManager.TYPE_MOBILE) {//移动网络
                    DebugLogger.logDebug(StringDecoder.decode(""));
                    // The extra info is forwarded only when it is non-empty, and it never changes
                    // the returned 0.
                    String _strSubTypeName = network.getExtraInfo();
                    if (!TextUtils.isEmpty(_strSubTypeName)) {
                        NetworkChecker.handleExtraInfo(_strSubTypeName);
                    }
                    return 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reached when the active network is neither Wi-Fi nor mobile, or when the inner block
            // threw.
            return -1;
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
                return -1;
            } catch (Throwable th) {
                ExceptionProcessor.processException(th);
                return -1;
            }
        }
    }

    /**
     * 计算字符串摘要并转为十六进制字符串
     *
     * @param str
     * @return
     */
    public static String hashString(String str) {
        try {
            try {
                // The algorithm name comes from StringDecoder; an unknown name raises
                // NoSuchAlgorithmException, which leads to the empty-string return below.
                MessageDigest messageDigest = MessageDigest.getInstance(StringDecoder.decode(""));
                // getBytes uses the platform default charset, so for non-ASCII text the hash
                // depends on that default. A null str throws here and reaches the outer catch,
                // which returns null.
                messageDigest.update(str.getBytes());
                byte[] digest = messageDigest.digest();
                StringBuffer hexString = new StringBuffer("");
                for (int i = 0; i < digest.length; i++) {
                    int value = digest[i];
                    // Turns the signed byte into the range 0..255, so byte -1 becomes 255 while 10
                    // stays 10.
                    if (value < 0) value += 256;
                    // Integer.toHexString gives a single character for values below 16, so a
                    // decoded prefix is appended before such values.
                    if (value < 16) {
                        hexString.append(StringDecoder.decode(""));
                    }
                    hexString.append(Integer.toHexString(value));
                }
                return hexString.toString();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            return "";
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
                return null;
            } catch (Throwable th) {
                ExceptionProcessor.processException(th);
                return null;
            }
        }
    }

    /**
     * 加密
     *
     * @param content   需要加密的内容
     * @param publicKey 公钥
     * @return
     */
    public static String encryptWithPublicKey(String content, String publicKey) throws Exception {
        try {
            PublicKey pubKey = parsePublicKey(publicKey);
            // The cipher transformation name is Base64-decoded from a StringDecoder result. If
            // parsePublicKey returned null, init throws and the outer catch returns null.
            Cipher cipher = Cipher.getInstance(new String(Base64.decode(StringDecoder.decode(""))));
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            byte[] output = cipher.doFinal(content.getBytes());
            // The ciphertext is returned as Base64 text; content was turned into bytes with the
            // platform default charset.
            return Base64.encode(output);
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
                return null;
            } catch (Throwable th) {
                ExceptionProcessor.processException(th);
                return null;
            }
        }
    }

    public static String hashBytes(byte[] bytes) {
        try {
            try {
                // The algorithm name comes from StringDecoder, and the parameter is reused to hold
                // the digest, so the input array is no longer referenced after this.
                MessageDigest messagedigest = MessageDigest.getInstance(StringDecoder.decode(""));
                bytes = messagedigest.digest(bytes);

                int j = bytes.length;
                // Each digest byte becomes two characters, so a 32-byte digest gives a
                // 64-character string.
                char[] result = new char[j * 2];
                int i = 0;

                // i counts digest bytes and k counts output characters, so k moves on twice for
                // each i.
                for (int k = 0; i < j; ++i) {
                    int l = bytes[i] & 15; //低位
                    int i1 = (bytes[i] & 240) >> 4; //高位
                    // The high nibble is written first, so byte 0xA7 becomes "a7".
                    result[k++] = DeviceUtils.HEX_DIGITS[i1];
                    result[k++] = DeviceUtils.HEX_DIGITS[l];
                }

                return new String(result);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return "";
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
                return null;
            } catch (Throwable th) {
                ExceptionProcessor.processException(th);
                return null;
            }
        }
    }

    /**
     * 通过反射调用 ConnectivityManager 的隐藏方法，调用失败时视为 true
     */
    public static boolean queryHiddenFlag(ConnectivityManager connectivityManager) {
        try {
            try {
                // Looks up a no-argument ConnectivityManager method by a decoded name and casts
                // its result to Boolean. A missing method, denied access, a wrong result type or a
                // null result all land in the inner catch, which leads to true.
                Method hiddenMethod = ConnectivityManager.class
                        .getDeclaredMethod(StringDecoder.decode(""));
                hiddenMethod.setAccessible(true);
                return (Boolean) hiddenMethod.invoke(connectivityManager);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only the outer Throwable path returns false, so an Error gives the opposite answer
            // to an ordinary exception.
            return true;
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
                return false;
            } catch (Throwable th) {
                ExceptionProcessor.processException(th);
                return false;
            }
        }
    }

    public static byte[] getSignature(Context context, String packageStr) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = null;
            try {
                // Always reads this app's own package; packageStr only decides below whether the
                // signature is handed back.
                packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            // Returns only the first signing certificate, and only when this app's package name
            // equals packageStr; a null or different packageStr gives null.
            if (packageInfo.packageName.equals(packageStr)) {
                return packageInfo.signatures[0].toByteArray();
            } else {
                return null;
            }
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
                return null;
            } catch (Throwable th) {
                ExceptionProcessor.processException(th);
                return null;
            }
        }
    }

    public static int ipToInt(String ip) {
        try {
            InetAddress address;

            try {
                // getByName accepts an address literal or a host name, and a name that cannot be
                // resolved returns -1.
                address = InetAddress.getByName(ip);
            } catch (UnknownHostException e) {
                return -1;
            }

            byte[] bytes = address.getAddress();
            // 第一个字节作为最低位
            return bytes[0] & 255 | (bytes[1] & 255) << 8 | (bytes[2] & 255) << 16 | (bytes[3] & 255) << 24;
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
                return -1;
            } catch (Throwable th) {
                ExceptionProcessor.processException(th);
                return -1;
            }
        }
    }

    public static String getAppName(Context context) {
        try {
            String appName = "";

            try {
                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
                // If the package lookup fails or the label is not a String, the cast or call
                // throws and the empty appName is returned.
                appName = (String) context.getPackageManager().getApplicationLabel(applicationInfo);
            } catch (Exception e) {
            }

            return appName;
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
                return null;
            } catch (Throwable th) {
                ExceptionProcessor.processException(th);
                return null;
            }
        }
    }

    public static String getSignatureHash(Context context, String packageName) {
        try {
            String signatureHash = "";

            try {
                // getSignature returns null when the package name does not match; that null is
                // passed to hashBytes, and whatever hashBytes returns for it is the result.
                byte[] signature = getSignature(context, packageName);
                signatureHash = hashBytes(signature);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return signatureHash;
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
                return null;
            } catch (Throwable th) {
                ExceptionProcessor.processException(th);
                return null;
            }
        }
    }

    public static String getIpAddresses(Context context) {
        try {
            String result = "";

            try {
                // The sets remove addresses seen on more than one interface. HashSet order is
                // unspecified, so which addresses survive the limit of five below is not fixed.
                Set<String> ipv4s = new HashSet();
                Set<String> ipv6s = new HashSet();
                StringBuilder v4addr = new StringBuilder();
                StringBuilder v6addr = new StringBuilder();

                Enumeration en;
                for (en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                    NetworkInterface intf = (NetworkInterface) en.nextElement();
                    String name = intf.getName().toLowerCase();
                    // Only interfaces whose lowercased name contains the decoded substring are
                    // scanned.
                    if (name.contains(StringDecoder.decode(""))) {
                        Enumeration enumIpAddr = intf.getInetAddresses();
                        while (enumIpAddr.hasMoreElements()) {
                            InetAddress inetAddress = (InetAddress) enumIpAddr.nextElement();
                            // Drops loopback, link-local, multicast and wildcard addresses; each
                            // remaining address is sorted by family.
                            if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress() && !inetAddress.isMulticastAddress() && !inetAddress.isAnyLocalAddress()) {
                                if (inetAddress instanceof Inet4Address) {
                                    ipv4s.add(inetAddress.getHostAddress());
                                }

                                if (inetAddress instanceof Inet6Address) {
                                    String ipv6 = inetAddress.getHostAddress();
                                    // When the IPv6 text contains the decoded marker, everything
                                    // from its first occurrence onward is cut off before the
                                    // address is stored.
                                    if (ipv6.contains(StringDecoder.decode(""))) {
                                        ipv6 = ipv6.substring(0, ipv6.indexOf(StringDecoder.decode("")));
                                    }
                                    ipv6s.add(ipv6);
                                }
                            }
                        }
                    }
                }

                if (ipv4s.size() > 0) {
                    Object[] objs = ipv4s.toArray();
                    int ipv4sLen = objs.length;
                    // At most five addresses per family are joined, with the decoded separator
                    // between entries but not after the last one.
                    int ipv4sLenMin = Math.min(ipv4sLen, 5);

                    for (int i = 0; i < ipv4sLenMin; ++i) {
                        v4addr.append((String) objs[i]);
                        if (i < ipv4sLenMin - 1) {
                            v4addr.append(StringDecoder.decode(""));
                        }
                    }

                    // Each family gets its own decoded label, with the IPv4 part first. An empty
                    // family adds nothing, so no matching addresses gives "".
                    result = result + StringDecoder.decode("") + v4addr.toString();
                }

                if (ipv6s.size() > 0) {
                    Object[] objs = ipv6s.toArray();
                    int ipv6sLen = objs.length;
                    int ipv6sLenMin = Math.min(ipv6sLen, 5);

                    for (int i = 0; i < ipv6sLenMin; ++i) {
                        v6addr.append((String) objs[i]);
                        if (i < ipv6sLenMin - 1) {
                            v6addr.append(StringDecoder.decode(""));
                        }
                    }

                    result = result + StringDecoder.decode("") + v6addr.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure during the scan discards partial results and returns "".
                return "";
            }

            return result;
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
                return null;
            } catch (Throwable th) {
                ExceptionProcessor.processException(th);
                return null;
            }
        }
    }

    public static String encryptWithDefaultKey(String content) {
        try {
            String result = "";
            try {
                String defaultPublicKey = StringDecoder.decode("");
                // encryptWithPublicKey reports its own failures as null, and that null is returned
                // as is. The empty default remains only if something throws before the call
                // returns.
                result = encryptWithPublicKey(content, defaultPublicKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
                return null;
            } catch (Throwable th) {
                ExceptionProcessor.processException(th);
                return null;
            }
        }
    }

    public static PublicKey parsePublicKey(String publicKey) throws Exception {
        try {
            // Expects Base64 text of an X.509-encoded public key. The key algorithm name is
            // decoded, and any decoding or key failure goes to ExceptionProcessor and yields null.
            byte[] publicKeyDecode = Base64.decode(publicKey);
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(publicKeyDecode);
            KeyFactory keyFactory = KeyFactory.getInstance(StringDecoder.decode(""));
            return keyFactory.generatePublic(x509KeySpec);
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
                return null;
            } catch (Throwable th) {
                ExceptionProcessor.processException(th);
                return null;
            }
        }
    }
}
