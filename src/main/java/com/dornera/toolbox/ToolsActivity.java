/*
 * Shows a two-column staggered list of buttons, one for each segment of a string extra from the
 * launching intent, with the title taken from another extra. Each segment becomes a single-entry
 * map in listmap. The adapter uses that same list both as its source and as its initial filtered
 * list. Tapping a button passes the item's text to ten ToolLauncher methods in a fixed order. The
 * adapter's filter narrows the list by substring match.
 */
package com.dornera.toolbox;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;

import app.crypto.StringDecoder;

import app.menu.ToolLauncher;

/** 工具页面 */
public class ToolsActivity extends AppCompatActivity {

  @BindView(R.id.toolbar)
  public Toolbar toolbar;

  @BindView(R.id.rv)
  public RecyclerView rv;

  @BindView(R.id.root)
  public ViewGroup root;

  /**
   * Reassigned for every item, so after the loop it holds only the last item's map.
   */
  private HashMap<String, Object> map = new HashMap<>();
  /**
   * Passed by reference to the adapter, which stores the same list as mDatas and filterDatas.
   */
  private final ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_tools);
    ButterKnife.bind(this);
    // 沉浸式状态栏
    ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor)
      .fitsSystemWindows(true).init();
    // 设置页面标题
    toolbar.setTitle(getIntent().getStringExtra(StringDecoder.decode("")));
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeButtonEnabled(true);
    // 返回按钮
    toolbar.setNavigationOnClickListener(
      new View.OnClickListener() {
        public void onClick(View _view) {
          onBackPressed();
        }
      });
    // Keeps up to 9999 off-screen item views in the cache instead of recycling them.
    rv.setItemViewCacheSize(9999);
    // 拆分Intent中传入的字符串，每一段作为一个列表项
    for (String itemname : getIntent().getStringExtra(StringDecoder.decode("")).split(StringDecoder.decode(""))) {
      map = new HashMap<>();
      map.put(StringDecoder.decode(""), itemname);
      listmap.add(map);
    }
    {
      // Started before the adapter is set, so the first layout of the list is animated.
      AutoTransition autoTransition = new AutoTransition();
      TransitionManager.beginDelayedTransition(root, autoTransition);
    }
    // 两列纵向的瀑布流布局
    rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
    CompanyInfoAdapter recycler = new CompanyInfoAdapter(ToolsActivity.this, listmap);
    rv.setAdapter(recycler);
    rv.getAdapter().notifyDataSetChanged();
  }

  /** 适配器 */
  public class CompanyInfoAdapter
    extends RecyclerView.Adapter<ToolsActivity.CompanyInfoAdapter.ItemViewHolder>
    implements Filterable {

    public Context mContext;
    public ArrayList<HashMap<String, Object>> mDatas;
    /**
     * Starts as the same list as mDatas. getItemCount and binding read only this list.
     */
    public ArrayList<HashMap<String, Object>> filterDatas;
    public LayoutInflater inflater;

    public CompanyInfoAdapter(Context context, ArrayList<HashMap<String, Object>> datas) {
      this.mContext = context;
      this.mDatas = datas;
      this.filterDatas = datas;
      inflater = LayoutInflater.from(mContext);
    }

    @Override
    public Filter getFilter() {
      Filter filter =
        new Filter() {
          @Override
          public FilterResults performFiltering(CharSequence constraint) {
            // An empty constraint restores the full list. Otherwise each item's text is lowercased
            // and the constraint is not, so "calc" matches "Calc" but a constraint of "Calc"
            // matches nothing.
            String charString = constraint.toString();
            if (charString.isEmpty()) {
              // Filter runs performFiltering on a worker thread, so this field also changes off
              // the UI thread before publishResults sets it again.
              filterDatas = mDatas;
            } else {
              ArrayList<HashMap<String, Object>> filteringList = new ArrayList<>();
              for (int i = 0; i < mDatas.size(); i++) {
                if (String.valueOf(mDatas.get(i).get(StringDecoder.decode("")))
                  .toLowerCase()
                  .contains(charString)) {
                  filteringList.add(mDatas.get(i));
                }
              }
              filterDatas = filteringList;
            }
            FilterResults filterResults = new FilterResults();
            filterResults.values = filterDatas;
            return filterResults;
          }

          @SuppressWarnings("unchecked")
          @Override
          public void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread, then replaces the shown list and redraws every item.
            filterDatas = (ArrayList<HashMap<String, Object>>) results.values;
            notifyDataSetChanged();
          }
        };
      return filter;
    }

    @Override
    public int getItemCount() {
      return filterDatas.size();
    }

    @Override
    public void onBindViewHolder(
      ToolsActivity.CompanyInfoAdapter.ItemViewHolder holder, int position) {
      // The cast holds because only Strings are stored in the item maps.
      holder.button.setText((CharSequence) filterDatas.get(position).get(StringDecoder.decode("")));
      holder.button.setBackgroundColor(getResources().getColor(R.color.red_l));
      holder.button.setTextColor(getResources().getColor(R.color.red_h));
      // Uses the position captured at bind time to index filterDatas as it is when the click
      // happens.
      holder.button.setOnClickListener(v -> {
          int i = position;
          // All ten calls get the same item text, in this order.
          ToolLauncher.openFeature(ToolsActivity.this, String.valueOf(filterDatas.get(i).get(StringDecoder.decode(""))));
          ToolLauncher.showFeatureDialog(ToolsActivity.this, String.valueOf(filterDatas.get(i).get(StringDecoder.decode(""))));
          ToolLauncher.launchTool(ToolsActivity.this, String.valueOf(filterDatas.get(i).get(StringDecoder.decode(""))));
          ToolLauncher.openMenuItem(ToolsActivity.this, String.valueOf(filterDatas.get(i).get(StringDecoder.decode(""))));
          ToolLauncher.openToolActivity(ToolsActivity.this, String.valueOf(filterDatas.get(i).get(StringDecoder.decode(""))));
          ToolLauncher.openWebTool(ToolsActivity.this, String.valueOf(filterDatas.get(i).get(StringDecoder.decode(""))));
          ToolLauncher.launchTool2(ToolsActivity.this, String.valueOf(filterDatas.get(i).get(StringDecoder.decode(""))));
          ToolLauncher.openBrowserTool2(ToolsActivity.this, String.valueOf(filterDatas.get(i).get(StringDecoder.decode(""))));
          ToolLauncher.handleMenuItem(ToolsActivity.this, String.valueOf(filterDatas.get(i).get(StringDecoder.decode(""))));
          ToolLauncher.openBrowserTool(ToolsActivity.this, String.valueOf(filterDatas.get(i).get(StringDecoder.decode(""))));
      });
    }

    @Override
    public ToolsActivity.CompanyInfoAdapter.ItemViewHolder onCreateViewHolder(
      ViewGroup parent, int position) {
      // Inflated with a null parent, so the item root's layout parameters are not resolved against
      // the RecyclerView. The second argument is the view type, despite its name.
      View convertView = View.inflate(mContext, R.layout.item_button, null);
      return new ItemViewHolder(convertView);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

      public MaterialButton button;

      public ItemViewHolder(View itemView) {
        super(itemView);
        button = (MaterialButton) itemView.findViewById(R.id.button1);
      }
    }
  }

  /**
   * Cycles three colors by position modulo 3, so 4 gives bg_two. Negative positions give -1 or -2
   * and fall through to bg_one.
   */
  private int getColorByPosition(int position) {
    switch (position % 3) {
      case 0:
        return R.color.actionsheet_blue;
      case 1:
        return R.color.bg_two;
      case 2:
        return R.color.bg_three;
      default:
        return R.color.bg_one;
    }
  }
}
