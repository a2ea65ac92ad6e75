/*
 * Mutable Lombok @Data bean holding four edge offsets and a gravity int.
 */
package app.bean;

import app.crypto.StringDecoder;
import lombok.Data;

@Data
public class EdgeInsets {

    public int left;
    public int top;
    public int right;
    public int bottom;
    public int gravity;

    @Override
    public String toString() {
        return StringDecoder.decode("") + left + StringDecoder.decode("") + top + StringDecoder.decode("") + right + StringDecoder.decode("") + bottom + StringDecoder.decode("") + gravity + StringDecoder.decode("");
    }
}
