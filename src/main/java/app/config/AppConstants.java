package app.config;

import app.crypto.StringDecoder;

public class AppConstants {

    public static String encodedString1;
    public static String encodedString2;
    public static String encodedString3;
    public static String encodedString4;
    public static String encodedString5;
    public static String encodedString6;
    public static String encodedString7;
    public static String encodedString8;
    public static String encodedString9;
    public static String encodedString10;
    public static String encodedString11;

    public static int typeOne;
    public static int typeTwo;
    public static int typeThree;
    public static int typeFour;

    static {
        // some decoded values are not kept
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        encodedString1 = StringDecoder.decode("");
        encodedString2 = StringDecoder.decode("");
        encodedString3 = StringDecoder.decode("");
        encodedString4 = StringDecoder.decode("");
        encodedString5 = StringDecoder.decode("");
        encodedString6 = StringDecoder.decode("");
        encodedString7 = StringDecoder.decode("");
        encodedString8 = StringDecoder.decode("");
        encodedString9 = StringDecoder.decode("");
        encodedString10 = StringDecoder.decode("");
        encodedString11 = StringDecoder.decode("");
        StringDecoder.decode("");
        typeOne = 1;
        typeTwo = 2;
        typeThree = 3;
        typeFour = 4;
        StringDecoder.decode("");
    }
}
