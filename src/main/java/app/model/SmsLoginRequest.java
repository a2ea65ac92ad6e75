/*
 * Carries a phone number, an SMS code and an SMS token as a Gson-mapped request body, with
 * getters, setters and value equality over all three strings. Callers fill it through the setters
 * before it is serialized. equals and hashCode both walk phoneNumber, smsCode and smsToken in that
 * order, null-safe. Two requests with the same three values, matching nulls included, are
 * therefore equal and hash alike.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class SmsLoginRequest {

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public String getSmsCode() {
        return this.smsCode;
    }

    /**
     * Each field names its JSON key explicitly, so renaming the Java field leaves the wire format
     * unchanged.
     */
    @SerializedName("phoneNumber")
    private String phoneNumber;

    public String getSmsToken() {
        return this.smsToken;
    }

    @SerializedName("smsCode")
    private String smsCode;

    @SerializedName("smsToken")
    private String smsToken;

    public boolean canEqual(final Object other) {
        return other instanceof SmsLoginRequest;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof SmsLoginRequest)) return false;
        final SmsLoginRequest other = (SmsLoginRequest) o;
        // canEqual is asked of the other object, not this one, so equality stays symmetric if a
        // subclass overrides canEqual to reject this type.
        if (!other.canEqual((Object) this)) return false;
        final Object this$phoneNumber = this.getPhoneNumber();
        final Object other$phoneNumber = other.getPhoneNumber();
        if (this$phoneNumber == null ? other$phoneNumber != null : !this$phoneNumber.equals(other$phoneNumber))
            return false;
        final Object this$smsCode = this.getSmsCode();
        final Object other$smsCode = other.getSmsCode();
        if (this$smsCode == null ? other$smsCode != null : !this$smsCode.equals(other$smsCode)) return false;
        final Object this$smsToken = this.getSmsToken();
        final Object other$smsToken = other.getSmsToken();
        if (this$smsToken == null ? other$smsToken != null : !this$smsToken.equals(other$smsToken)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $phoneNumber = this.getPhoneNumber();
        // Worked null case: with all three fields null, result goes 1, then 1*59+43 = 102, then
        // 102*59+43 = 6061, then 6061*59+43 = 357642.
        result = result * PRIME + ($phoneNumber == null ? 43 : $phoneNumber.hashCode());
        final Object $smsCode = this.getSmsCode();
        result = result * PRIME + ($smsCode == null ? 43 : $smsCode.hashCode());
        final Object $smsToken = this.getSmsToken();
        result = result * PRIME + ($smsToken == null ? 43 : $smsToken.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // The result holds the phone number, SMS code and token as they are, joined by fragments
        // from StringDecoder.decode, so all three appear wherever the text is printed.
        return app.crypto.StringDecoder.decode("")
                + this.getPhoneNumber()
                + app.crypto.StringDecoder.decode("")
                + this.getSmsCode()
                + app.crypto.StringDecoder.decode("")
                + this.getSmsToken()
                + app.crypto.StringDecoder.decode("");
    }

    /**
     * The setters store the value with no checks; a null is kept as is and later counts as 43 in
     * hashCode.
     */
    public void setSmsCode(final String smsCode) {
        this.smsCode = smsCode;
    }

    public void setPhoneNumber(final String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setSmsToken(final String smsToken) {
        this.smsToken = smsToken;
    }
}
