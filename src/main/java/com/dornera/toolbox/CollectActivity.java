/*
 * Shows a two-column grid of check boxes, one per entry split out of Home2Fragment.mData10, and
 * pre-ticks each entry whose text occurs in a string stored in private SharedPreferences. The
 * activity and its adapter share checkStates, indexed by list position: binding reads it, ticking
 * a box writes it, and the menu sets every value at once. Tapping the floating button writes the
 * ticked entries back to the same preferences as a JSON array and closes the screen.
 */
package com.dornera.toolbox;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.dornera.toolbox.fragment.Home2Fragment;

import java.util.ArrayList;
import java.util.HashMap;

import app.crypto.StringDecoder;

// 收藏的activity
public class CollectActivity extends AppCompatActivity {
    // 控件
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.fab)
    public ExtendedFloatingActionButton fab;
    @BindView(R.id.root)
    public ViewGroup root;

    // 键值对对象
    private HashMap<String, Object> map = new HashMap<>();
    // 动态列表数据
    private final ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    // 收藏对象
    private SharedPreferences collect;
    // 用CheckBox的选中位置存放对应的选中状态
    private SparseArray<Boolean> checkStates; //存放位置及选中状态(Boolean:是否选中)

    /**
     * Everything is set up here: views are bound before the toolbar is touched, and listmap and
     * checkStates are filled before the adapter is attached.
     */
    @Override
    @SuppressLint("UseSparseArrays")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).fitsSystemWindows(true).init();

        toolbar.setTitle(getString(R.string.功能收藏));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // The same preferences object is read while the list is built and written by the floating
        // button.
        collect = getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);

        // Keeps up to 9999 off-screen item views cached, so views that scroll out of sight are
        // rarely handed back for rebinding.
        rv.setItemViewCacheSize(9999);

        // Each piece produced by the split becomes one row, in split order.
        String[] arr = (StringDecoder.decode("") + Home2Fragment.mData10).split(StringDecoder.decode(""));
        int index = 0;
        checkStates = new SparseArray<>();
        for (String content : arr) {
            map = new HashMap<>();
            map.put(StringDecoder.decode(""), content);
            listmap.add(map);
            // The stored string is read once per entry and tested with contains, a substring
            // check, so an entry is ticked whenever its text occurs anywhere in the stored value.
            if (collect.getString(StringDecoder.decode(""), StringDecoder.decode("")).contains(content)) {
                // index grows in step with listmap, so the keys run 0 to n-1 and match list
                // positions; because SparseArray keeps keys sorted, valueAt(i) then gives the
                // state of row i.
                checkStates.put(index++, true);
            } else {
                checkStates.put(index++, false);
            }
        }

        // Animates the layout change inside root when the list first appears.
        TransitionManager.beginDelayedTransition(root, new AutoTransition());
        rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // The adapter holds the same listmap object, so it shows exactly the rows built above.
        CompanyInfoAdapter adapter = new CompanyInfoAdapter(CollectActivity.this, listmap);
        rv.setAdapter(adapter);
        rv.getAdapter().notifyDataSetChanged();

        // Collects the ticked rows in list order into fresh single-entry maps; if none are ticked,
        // Gson writes an empty array "[]" and the stored value is still replaced.
        fab.setOnClickListener(view -> {
            ArrayList<HashMap<String, Object>> abc = new ArrayList<>();
            for (int i = 0; i < listmap.size(); i++) {
                if (checkStates.valueAt(i)) {
                    HashMap<String, Object> mn = new HashMap<>();
                    // String.valueOf turns a missing value into the text "null" rather than
                    // failing.
                    mn.put(StringDecoder.decode(""), String.valueOf(listmap.get(i).get(StringDecoder.decode(""))));
                    abc.add(mn);
                }
            }
            Gson gg = new Gson();
            // apply writes in the background, so finish need not wait for the disk.
            collect.edit().putString(StringDecoder.decode(""), gg.toJson(abc)).apply();
            finish();
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_collect, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu items are matched by their title text, not by id; at most one of the two branches
        // matches a given item.
        if (item.getTitle().equals(getString(R.string.全部选择))) {
            for (int i = 0; i < checkStates.size(); i++) {
                checkStates.setValueAt(i, true);
            }
            // Rebinding every row makes the boxes show the new states.
            rv.getAdapter().notifyDataSetChanged();
        }
        if (item.getTitle().equals(getString(R.string.取消全选))) {
            for (int i = 0; i < checkStates.size(); i++) {
                checkStates.setValueAt(i, false);
            }
            rv.getAdapter().notifyDataSetChanged();
        }

        return super.onOptionsItemSelected(item);
    }

    // 适配器，用于动态显示listmap数据
    public class CompanyInfoAdapter extends RecyclerView.Adapter<CompanyInfoAdapter.CheckBoxViewHolder> {
        public Context mContext;
        /**
         * The same list the activity owns; item i here is row i in checkStates.
         */
        public ArrayList<HashMap<String, Object>> mDatas;
        public LayoutInflater inflater;

        public CompanyInfoAdapter(Context pContext, ArrayList<HashMap<String, Object>> pDatas) {
            this.mContext = pContext;
            this.mDatas = pDatas;
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        @Override
        public void onBindViewHolder(CheckBoxViewHolder checkBoxViewHolder, int i) {
            //checkbox显示内容
            checkBoxViewHolder.checkBox.setText((CharSequence) mDatas.get(i).get(StringDecoder.decode("")));
            //checkbox的初始值选中状态
            checkBoxViewHolder.checkBox.setChecked(checkStates.valueAt(i));
            //checkbox的选择监听器
            checkBoxViewHolder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Writes back at the position i captured when this view was bound.
                checkStates.setValueAt(i, isChecked);
            });
        }

        @Override
        public CompanyInfoAdapter.CheckBoxViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated with no parent, so the item layout's own layout parameters are not applied
            // against the grid.
            View view = View.inflate(mContext, R.layout.item_collect, null);
            return new CompanyInfoAdapter.CheckBoxViewHolder(view);
        }

        //自定义viewholder
        public class CheckBoxViewHolder extends RecyclerView.ViewHolder {
            public AppCompatCheckBox checkBox;

            public CheckBoxViewHolder(View itemView) {
                super(itemView);
                checkBox = (AppCompatCheckBox) itemView.findViewById(R.id.checkbox);
            }
        }
    }
}
