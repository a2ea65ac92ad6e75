/*
 * Returns a random UUID string with every match of a decoded pattern removed.
 */
package util;

import java.util.UUID;

import app.crypto.StringDecoder;

public class UuidUtil {
    /**
     * 创建UUID.randomUUID()
     *
     * @return uuid
     */
    public static String randomUuid() {
        return UUID.randomUUID().toString().replaceAll(StringDecoder.decode("Xg=="), "");
    }
}
