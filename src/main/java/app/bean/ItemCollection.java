/*
 * Pairs a list of product details with a list of category image items; Lombok derives getters,
 * equals and hashCode from both lists.
 */
package app.bean;

import com.dornera.toolbox.bean.category.CategoryImageBean;

import java.util.List;

import app.crypto.StringDecoder;
import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode
public class ItemCollection {
    public List<ProductDetails> items;
    public List<CategoryImageBean.Item> images;

    @Override
    public String toString() {
        return StringDecoder.decode("") + items + StringDecoder.decode("") + images + StringDecoder.decode("");
    }
}
