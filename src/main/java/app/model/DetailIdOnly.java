/*
 * Holds a single nullable integer detailId, which Gson fills from the JSON key "detailId", and
 * gives the object value equality over that field. The class has no setter, so Gson sets the
 * private field by reflection. equals asks the other object's canEqual, which keeps equality
 * symmetric if a subclass narrows canEqual. hashCode folds the same field, so equal objects hash
 * alike.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class DetailIdOnly {

    public Integer getDetailId() {
        return this.detailId;
    }

    @SerializedName("detailId")
    private Integer detailId;

    public boolean canEqual(final Object other) {
        return other instanceof DetailIdOnly;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof DetailIdOnly)) return false;
        final DetailIdOnly other = (DetailIdOnly) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$detailId = this.getDetailId();
        final Object other$detailId = other.getDetailId();
        if (this$detailId == null ? other$detailId != null : !this$detailId.equals(other$detailId)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $detailId = this.getDetailId();
        // A null detailId contributes 43 instead of a hash, so an empty object hashes to 1*59+43 =
        // 102.
        result = result * PRIME + ($detailId == null ? 43 : $detailId.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return app.crypto.StringDecoder.decode("")
                + this.getDetailId() + app.crypto.StringDecoder.decode("");
    }
}
