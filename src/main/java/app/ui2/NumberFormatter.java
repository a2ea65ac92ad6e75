package app.ui2;

/**
 * 功能:格式化数字. 单位是10,000
 * which mean:Format numbers, the unit is 10,000
 */
public class NumberFormatter {


    public static String formatCount(int count) {

        int wan = 0;

        int qian = 0;

        String ret = "";

        if (count <= 0) {
            return app.crypto.StringDecoder.decode("Xlk=");
        }

        if (count <= 10000 && count > 0) {
            ret = String.valueOf(count);
        }
        else if (count > 10000) {
            // 几万几千 / how many tens of thousands
            wan = (int) (count / 10000);
            qian = (count - (wan * 10000)) / 1000;
            ret = wan + app.crypto.StringDecoder.decode("XQ==") + qian + app.crypto.StringDecoder.decode("BA==");

        }

        return ret;
    }

}
