/*
 * Bean holding a name and a Tag, where equality and hashing follow the name alone.
 */
package app.bean;

import app.crypto.StringDecoder;
import lombok.Getter;

@Getter
public class NamedTag {

    public String name;

    /**
     * Tag has no members; toString shows it in Object's default form.
     */
    public static class Tag {
    }

    public Tag tag;

    /**
     * Lets a subclass refuse equality with plain NamedTag instances, since equals asks the other
     * object too.
     */
    public boolean canEqual(Object o) {
        return o instanceof NamedTag;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof NamedTag)) {
            return false;
        }
        NamedTag other = (NamedTag) o;
        if (!other.canEqual(this)) {
            return false;
        }
        String thisName = getName();
        String otherName = other.getName();
        if (thisName == null ? otherName != null : !thisName.equals(otherName)) {
            return false;
        }
        // the tag takes no part in equality
        getTag();
        other.getTag();
        return true;
    }

    @Override
    public int hashCode() {
        String thisName = getName();
        // A null name hashes as 43, so an instance with a null name hashes to (43 + 59) * 59 + 43
        // = 6061.
        int result = (thisName == null ? 43 : thisName.hashCode()) + 59;
        // the tag always hashes as if it were null
        getTag();
        return result * 59 + 43;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + name + StringDecoder.decode("") + tag + StringDecoder.decode("");
    }
}
