/*
 * Wraps one public, settable string with value equality and hashing over it. A null value equals
 * only another null value, and canEqual on the other object keeps equals symmetric with
 * subclasses.
 */
package app.model;

public class TextValue {

    public String value;

    public String getValue() {
        return this.value;
    }

    public boolean canEqual(final Object other) {
        return other instanceof TextValue;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof TextValue)) return false;
        final TextValue other = (TextValue) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$value = this.getValue();
        final Object other$value = other.getValue();
        if (this$value == null ? other$value != null : !this$value.equals(other$value)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $value = this.getValue();
        // A null value gives 102; otherwise the result is 59 plus the string's hash, wrapping on
        // int overflow.
        result = result * PRIME + ($value == null ? 43 : $value.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return app.crypto.StringDecoder.decode("")
                + this.getValue()
                + app.crypto.StringDecoder.decode("");
    }

    /**
     * Setting a new value changes hashCode, so it must not be done while the object is stored in a
     * hashed collection.
     */
    public void setValue(final String value) {
        this.value = value;
    }
}
