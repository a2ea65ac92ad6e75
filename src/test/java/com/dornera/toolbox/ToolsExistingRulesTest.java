/*
 * Plain JUnit checks, without the Android runtime, of the byte-level rules behind two text tools.
 * RC4Util's hex output and its encrypt-twice round trip are checked, along with MorseCodec's use
 * of custom symbols and whole Unicode code points.
 */
package com.dornera.toolbox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.dornera.toolbox.MorseCodeActivity.MorseCodec;
import com.dornera.toolbox.RC4Activity.RC4Util;

import org.junit.Test;

/** The rules that the text tools rest on. */
public class ToolsExistingRulesTest {

    @Test
    public void rc4MatchesTheKnownVectors() throws Exception {
        // The third argument is passed to encryptToHex as a charset name for turning the text into
        // bytes.
        assertEquals("bbf316e8d940af0ad3", RC4Util.encryptToHex("Plaintext", "Key", ""));
        assertEquals("1021bf0420", RC4Util.encryptToHex("pedia", "Wiki", ""));
        assertEquals("4543cb48deea40ac797757fb1333", RC4Util.encryptToHex("Attack at dawn", "Secret", "UTF-8"));
    }

    @Test
    public void rc4HexRoundTripRestoresTheBytes() {
        byte[] plain = {0, 10, (byte) 0xff, 'a'};
        String hex = RC4Util.bytesToHex(RC4Util.rc4Crypt(plain, "k"));

        // Four bytes give eight hex digits: two per byte, lower case, with a leading zero, so 0
        // becomes "00" and 10 becomes "0a".
        assertEquals(8, hex.length());
        // Running RC4 again with the same key XORs the same keystream back out and restores the
        // input; hexToBytes must also accept upper-case digits.
        assertArrayEquals(plain, RC4Util.rc4Crypt(RC4Util.hexToBytes(hex.toUpperCase()), "k"));
        assertEquals("000aff", RC4Util.bytesToHex(new byte[]{0, 10, (byte) 0xff}));
    }

    @Test
    public void morseUsesItsOwnSymbolsAndWholeCodePoints() {
        // Builds a codec with '0' and '1' as its two symbols and a space after each code point. 中
        // (U+4E2D) is written in binary as 100111000101101, and the emoji's surrogate pair is
        // encoded as the single code point U+1F600.
        MorseCodec codec = new MorseCodec('0', '1', ' ');
        String code = codec.encode("\uD83D\uDE00中");

        assertEquals("11111011000000000 100111000101101 ", code);
        // Leading separators are skipped when decoding, and the surrogate pair comes back as one
        // character.
        assertEquals("\uD83D\uDE00中", codec.decode("  " + code));
        assertThrows(IllegalArgumentException.class, () -> codec.decode(null));
        // A character that is not one of the default codec's symbols surfaces as
        // NumberFormatException.
        assertThrows(NumberFormatException.class, () -> new MorseCodec().decode("..x"));
    }
}
