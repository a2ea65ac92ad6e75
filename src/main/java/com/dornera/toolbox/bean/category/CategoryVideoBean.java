/*
 * Holds a video category's id, title, count, position and description plus an items list, and
 * sends the five scalar fields through Android Parcels. The Parcel constructor reads exactly what
 * writeToParcel writes, in the order id, title, count, position, description, so the two must be
 * edited together. equals, hashCode and toString also include items, so the list affects equality
 * and the hash next to the parcelled fields.
 */
package com.dornera.toolbox.bean.category;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

import app.crypto.StringDecoder;

public class CategoryVideoBean implements Parcelable {

    public int id;
    public String title;
    public int count;
    public int position;
    public String description;
    public List<Object> items;

    /**
     * Reads id, title, count, position and description in the order writeToParcel wrote them. Two
     * ints or two strings read out of order would land in the wrong fields without any error.
     */
    public CategoryVideoBean(Parcel in) {
        id = in.readInt();
        title = in.readString();
        count = in.readInt();
        position = in.readInt();
        description = in.readString();
    }

    /**
     * Asked of the other object inside equals, so a subclass that overrides it can reject equality
     * with a plain CategoryVideoBean while keeping equals symmetric.
     */
    public boolean canEqual(Object other) {
        return other instanceof CategoryVideoBean;
    }

    public int getId() {
        return this.id;
    }

    public String getDescription() {
        return this.description;
    }

    public String getTitle() {
        return this.title;
    }

    public List<Object> getItems() {
        return this.items;
    }

    public int getCount() {
        return this.count;
    }

    public int getPosition() {
        return this.position;
    }


    /**
     * After identity and type checks, compares id, count and position, then title, description and
     * items. A null matches only another null, and items is compared with List.equals, which
     * depends on element order.
     */
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (!(object instanceof CategoryVideoBean)) {
            return false;
        } else {
            CategoryVideoBean categoryVideoBean = (CategoryVideoBean) object;
            if (!categoryVideoBean.canEqual(this)) {
                return false;
            } else if (this.getId() != categoryVideoBean.getId()) {
                return false;
            } else if (this.getCount() != categoryVideoBean.getCount()) {
                return false;
            } else {
                if (this.getPosition() != categoryVideoBean.getPosition()) {
                    return false;
                }

                String this$title = this.getTitle();
                String that$title = categoryVideoBean.getTitle();
                if (this$title == null) {
                    if (that$title != null) {
                        return false;
                    }
                } else if (!this$title.equals(that$title)) {
                    return false;
                }

                String this$description = this.getDescription();
                String that$description = categoryVideoBean.getDescription();
                if (this$description == null) {
                    if (that$description != null) {
                        return false;
                    }
                } else if (!this$description.equals(that$description)) {
                    return false;
                }

                List<Object> this$items = this.getItems();
                List<Object> that$items = categoryVideoBean.getItems();
                if (this$items == null) {
                    if (that$items != null) {
                        return false;
                    }
                } else if (!this$items.equals(that$items)) {
                    return false;
                }

                return true;
            }
        }
    }

    /**
     * Starts at 59 plus id and, for each later field, multiplies by 59 and adds the field's hash,
     * or 43 when a reference is null. For id 2, count 1 and position 4 that gives 61, 3600, 212404
     * before the reference fields. Large totals wrap around as int overflow.
     */
    public int hashCode() {
        int result = 59 + this.getId();
        result = result * 59 + this.getCount();
        result = result * 59 + this.getPosition();
        String $title = this.getTitle();
        result = result * 59 + ($title == null ? 43 : $title.hashCode());
        String $description = this.getDescription();
        result = result * 59 + ($description == null ? 43 : $description.hashCode());
        List<Object> $items = this.getItems();
        result = result * 59 + ($items == null ? 43 : $items.hashCode());
        return result;
    }

    /**
     * Builds the text from id, title, count, position, description and items in that order, with a
     * StringDecoder.decode piece before each and one after the last. Null references print as
     * null.
     */
    public String toString() {
        return StringDecoder.decode("") + this.getId() + StringDecoder.decode("")
                + this.getTitle() + StringDecoder.decode("") + this.getCount() + StringDecoder.decode("")
                + this.getPosition() + StringDecoder.decode("") + this.getDescription()
                + StringDecoder.decode("") + this.getItems() + StringDecoder.decode("");
    }

    /**
     * Android reads this static field to turn Parcels back into CategoryVideoBean objects.
     * newArray returns an array whose slots are all null.
     */
    public static final Creator<CategoryVideoBean> CREATOR = new Creator<CategoryVideoBean>() {
        @Override
        public CategoryVideoBean createFromParcel(Parcel source) {
            return new CategoryVideoBean(source);
        }

        @Override
        public CategoryVideoBean[] newArray(int size) {
            return new CategoryVideoBean[size];
        }
    };

    /**
     * Returns 0 because the bean writes no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeInt(count);
        dest.writeInt(position);
        dest.writeString(description);
    }
}
