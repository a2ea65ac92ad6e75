/*
 * Value bean pairing a text label with a count, compared by both fields.
 */
package app.bean;

import app.crypto.StringDecoder;
import lombok.Getter;

@Getter
public class LabeledCount {
    public String label;
    public int count;

    /**
     * Subclasses can override this to return false, so the check in equals refuses mixed
     * comparisons and keeps equality symmetric.
     */
    public boolean canEqual(Object o) {
        return o instanceof LabeledCount;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof LabeledCount)) {
            return false;
        }
        LabeledCount other = (LabeledCount) o;
        if (!other.canEqual(this)) {
            return false;
        }
        if (getCount() != other.getCount()) {
            return false;
        }
        String thisLabel = getLabel();
        String otherLabel = other.getLabel();
        return thisLabel == null ? otherLabel == null : thisLabel.equals(otherLabel);
    }

    @Override
    public int hashCode() {
        // Count is mixed in first, then the label, with a null label counting as 43; count 2 with
        // a null label gives 61 * 59 + 43 = 3642.
        int result = getCount() + 59;
        String thisLabel = getLabel();
        return result * 59 + (thisLabel == null ? 43 : thisLabel.hashCode());
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + label + StringDecoder.decode("") + count + StringDecoder.decode("");
    }
}
