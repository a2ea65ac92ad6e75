/*
 * Abstract adapter over a list of strings; subclasses build each item's view from its position.
 */
package app.view;

import android.view.View;

import java.util.List;

/**
 * 流式布局的适配器：每个条目由 createItemView(position) 造出控件
 */
public abstract class ViewListAdapter {

    public final List<String> list;

    public ViewListAdapter(List<String> list) {
        this.list = list;
    }

    public int getCount() {
        // A null list counts as empty, but getItem still needs a non-null list and a position
        // below getCount.
        return list == null ? 0 : list.size();
    }

    public String getItem(int position) {
        return list.get(position);
    }

    public abstract View createItemView(int position);
}
