/*
 * Holds one image category and its ordered list of id/name items, and moves them across Android
 * Parcels. writeToParcel and the Parcel constructor share one field order: id, title, count,
 * position, description, then an item count, then each item's id and name. A change on one side
 * needs the same change on the other. equals and hashCode cover the same six fields, so two beans
 * that compare equal also hash alike.
 */
package com.dornera.toolbox.bean.category;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import app.crypto.StringDecoder;

public class CategoryImageBean implements Parcelable {
    public int id;
    public String title;
    public List<Item> items;
    public int count;
    public int position;
    public String description;

    /**
     * Reads fields in exactly the order writeToParcel wrote them. A size of -1 marks a null list
     * and leaves items null, while 0 gives an empty list. For example, a stream carrying size 2
     * produces two Items, each read as id then name.
     */
    public CategoryImageBean(Parcel in) {
        id = in.readInt();
        title = in.readString();
        count = in.readInt();
        position = in.readInt();
        description = in.readString();
        int size = in.readInt();
        if (size >= 0) {
            items = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                Item item = new Item();
                item.id = in.readInt();
                item.name = in.readString();
                items.add(item);
            }
        }
    }

    /**
     * equals calls this on the other object, so a subclass that overrides it can refuse to equal a
     * plain CategoryImageBean, which keeps equals symmetric.
     */
    public boolean canEqual(Object other) {
        return other instanceof CategoryImageBean;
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

    public List<Item> getItems() {
        return this.items;
    }

    public int getCount() {
        return this.count;
    }

    public int getPosition() {
        return this.position;
    }

    /**
     * Compares the primitive fields first, then title, description and items with null-safe checks
     * in which two nulls count as equal. items uses List.equals, so element order and each
     * element's own equals decide the outcome.
     */
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (!(object instanceof CategoryImageBean)) {
            return false;
        } else {
            CategoryImageBean categoryImageBean = (CategoryImageBean) object;
            if (!categoryImageBean.canEqual(this)) {
                return false;
            } else if (this.getId() != categoryImageBean.getId()) {
                return false;
            } else if (this.getCount() != categoryImageBean.getCount()) {
                return false;
            } else {
                if (this.getPosition() != categoryImageBean.getPosition()) {
                    return false;
                }

                String title = this.getTitle();
                String titleOther = categoryImageBean.getTitle();
                if (title == null) {
                    if (titleOther != null) {
                        return false;
                    }
                } else if (!title.equals(titleOther)) {
                    return false;
                }

                String description = this.getDescription();
                String descriptionOther = categoryImageBean.getDescription();
                if (description == null) {
                    if (descriptionOther != null) {
                        return false;
                    }
                } else if (!description.equals(descriptionOther)) {
                    return false;
                }

                List<CategoryImageBean.Item> items = this.getItems();
                List<CategoryImageBean.Item> itemsOther = categoryImageBean.getItems();
                if (items == null) {
                    if (itemsOther != null) {
                        return false;
                    }
                } else if (!items.equals(itemsOther)) {
                    return false;
                }

                return true;
            }
        }
    }

    /**
     * Folds each field into a running total with multiplier 59 and uses 43 for a null reference.
     * With id 1, count 2 and position 3, the total is 60, then 3542, then 208981 before the three
     * reference fields are folded in. int arithmetic wraps silently on overflow.
     */
    public int hashCode() {
        int result = 59 + this.getId();
        result = result * 59 + this.getCount();
        result = result * 59 + this.getPosition();
        String title = this.getTitle();
        result = result * 59 + (title == null ? 43 : title.hashCode());
        String description = this.getDescription();
        result = result * 59 + (description == null ? 43 : description.hashCode());
        List<CategoryImageBean.Item> items = this.getItems();
        result = result * 59 + (items == null ? 43 : items.hashCode());
        return result;
    }

    /**
     * Joins id, title, count, position, description and items in that order, each preceded by a
     * StringDecoder.decode piece, with one more piece at the end. Null fields appear as the text
     * null.
     */
    public String toString() {
        return StringDecoder.decode("") + this.getId() + StringDecoder.decode("")
                + this.getTitle() + StringDecoder.decode("") + this.getCount() + StringDecoder.decode("")
                + this.getPosition() + StringDecoder.decode("") + this.getDescription()
                + StringDecoder.decode("") + this.getItems() + StringDecoder.decode("");
    }

    /**
     * Android finds this static field by name to rebuild beans from a Parcel. newArray returns an
     * array whose slots all start as null.
     */
    public static final Creator<CategoryImageBean> CREATOR = new Creator<CategoryImageBean>() {
        @Override
        public CategoryImageBean createFromParcel(Parcel in) {
            return new CategoryImageBean(in);
        }

        @Override
        public CategoryImageBean[] newArray(int size) {
            return new CategoryImageBean[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeInt(count);
        dest.writeInt(position);
        dest.writeString(description);
        // Writing -1 for a null list lets the constructor tell null apart from an empty list,
        // whose size is written as 0.
        dest.writeInt(items == null ? -1 : items.size());
        if (items != null) {
            for (Item item : items) {
                dest.writeInt(item.id);
                dest.writeString(item.name);
            }
        }
    }

    /**
     * A single entry of the category, carried across the Parcel as its id followed by its name.
     */
    public static class Item {
        public int id;
        public String name;

        public String getName() {
            return this.name;
        }

        public int getId() {
            return this.id;
        }
    }

}
