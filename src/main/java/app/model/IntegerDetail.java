/*
 * Pairs an integer detailId, read by Gson from the "detailId" key, with a public label, and
 * defines equality and hashing over both. label has no @SerializedName, so Gson maps it by its
 * field name. equals compares detailId first and then label, each null-safe. hashCode combines
 * them in the same order with multiplier 59.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class IntegerDetail {

    /**
     * Public and writable, yet part of hashCode, so it must not change while the object sits in a
     * hashed set or serves as a map key.
     */
    public String label;

    public Integer getDetailId() {
        return this.detailId;
    }

    @SerializedName("detailId")
    private Integer detailId;

    public String getLabel() {
        return this.label;
    }

    public boolean canEqual(final Object other) {
        return other instanceof IntegerDetail;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof IntegerDetail)) return false;
        final IntegerDetail other = (IntegerDetail) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$detailId = this.getDetailId();
        final Object other$detailId = other.getDetailId();
        if (this$detailId == null ? other$detailId != null : !this$detailId.equals(other$detailId)) return false;
        final Object this$label = this.getLabel();
        final Object other$label = other.getLabel();
        if (this$label == null ? other$label != null : !this$label.equals(other$label)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $detailId = this.getDetailId();
        // Example: with detailId 7 and label null, result is 59*1+7 = 66, then 66*59+43 = 3937.
        result = result * PRIME + ($detailId == null ? 43 : $detailId.hashCode());
        final Object $label = this.getLabel();
        result = result * PRIME + ($label == null ? 43 : $label.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return app.crypto.StringDecoder.decode("")
                + this.getLabel() + app.crypto.StringDecoder.decode("")
                + this.getDetailId()
                + app.crypto.StringDecoder.decode("");
    }
}
