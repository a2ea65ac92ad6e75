/*
 * Describes one product entry with text attributes and three int measures, compared field by
 * field. equals and hashCode cover all nine fields, so two entries with equal values are
 * interchangeable in hash-based collections.
 */
package app.bean;

import app.crypto.StringDecoder;
import lombok.Getter;

@Getter
public class ProductDetails {
    public String size;
    public String color;
    public int quantity;
    public String sku;
    public String brand;
    public int weight;
    public int price;
    public String imageUrl;
    public String category;

    /**
     * Overriding this in a subclass to return false makes equals reject mixed comparisons in both
     * directions.
     */
    public boolean canEqual(Object o) {
        return o instanceof ProductDetails;
    }

    /**
     * Null-tolerant text comparison: two nulls match, and one null never matches a value.
     */
    private static boolean sameText(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * Null text contributes 43, the same constant the other beans use.
     */
    private static int textHash(String s) {
        return s == null ? 43 : s.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ProductDetails)) {
            return false;
        }
        ProductDetails other = (ProductDetails) o;
        if (!other.canEqual(this)) {
            return false;
        }
        // The cheap int checks run before the six text comparisons, so mismatches exit early.
        if (getQuantity() != other.getQuantity()) {
            return false;
        }
        if (getWeight() != other.getWeight()) {
            return false;
        }
        if (getPrice() != other.getPrice()) {
            return false;
        }
        return sameText(getBrand(), other.getBrand())
                && sameText(getSize(), other.getSize())
                && sameText(getColor(), other.getColor())
                && sameText(getCategory(), other.getCategory())
                && sameText(getImageUrl(), other.getImageUrl())
                && sameText(getSku(), other.getSku());
    }

    @Override
    public int hashCode() {
        // Each field is folded in as result * 59 + value with wrapping int arithmetic; quantity 1,
        // weight 0 and price 0 give 60 * 59 * 59 = 208860 before the text fields.
        int result = ((getQuantity() + 59) * 59 + getWeight()) * 59 + getPrice();
        result = result * 59 + textHash(getBrand());
        result = result * 59 + textHash(getSize());
        result = result * 59 + textHash(getColor());
        result = result * 59 + textHash(getCategory());
        result = result * 59 + textHash(getImageUrl());
        return result * 59 + textHash(getSku());
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + quantity + StringDecoder.decode("") + weight + StringDecoder.decode("") + brand + StringDecoder.decode("") + price + StringDecoder.decode("") + size + StringDecoder.decode("") + color + StringDecoder.decode("") + category + StringDecoder.decode("") + imageUrl + StringDecoder.decode("") + sku + StringDecoder.decode("");
    }
}
