/*
 * Shows a searchable two-column grid of buttons built from the text in Home2Fragment.mData10.
 * onCreate splits that text into labels, wraps each label in a single-entry map stored in listmap,
 * and hands the list to the inner adapter. Each edit in edittext1 runs the adapter's filter, which
 * swaps filterDatas between the full list and a matching subset and then refreshes the grid.
 * Tapping a button passes its label to a series of ToolLauncher calls.
 */
package com.dornera.toolbox;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.dornera.toolbox.fragment.Home2Fragment;

import java.util.ArrayList;
import java.util.HashMap;

import app.crypto.StringDecoder;

import app.menu.ToolLauncher;

public class SearchActivity extends AppCompatActivity {


	@BindView(R.id.root)
	public ViewGroup root;
	@BindView(R.id.toolbar)
	public Toolbar toolbar;
	@BindView(R.id.rv)
	public RecyclerView rv;
	@BindView(R.id.edittext1)
	public EditText edittext1;
	
	/**
	 * Reassigned on each loop pass in onCreate, so only the last entry stays in this field, while
	 * listmap holds every entry.
	 */
	private HashMap<String, Object> map = new HashMap<>();
	/**
	 * The adapter's mDatas is this same list; it is filled once in onCreate and filtering never
	 * changes it.
	 */
	private final ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		// Must run after setContentView so the annotated fields are set before the toolbar, list
		// and edit field are used below.
		ButterKnife.bind(this);

		ImmersionBar.with(this)
				.statusBarDarkFont(true)
				.statusBarColor(R.color.appbarColor)
				.navigationBarColor(R.color.backgroundColor)
				.fitsSystemWindows(true)
				.init();
		
		
		toolbar.setTitle(getString(R.string.搜索));
		setSupportActionBar(toolbar);
		// getSupportActionBar returns the toolbar just set by setSupportActionBar on the line
		// above.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		toolbar.setNavigationOnClickListener(v -> onBackPressed());
		
		rv.setItemViewCacheSize(9999);
		// The combined string is split on a decoded separator, which String.split treats as a
		// regular expression; every piece becomes a label, and trailing empty pieces are dropped
		// by split.
		for (String strings : String.valueOf(StringDecoder.decode("") + Home2Fragment.mData10).split(StringDecoder.decode(""))) {
			map = new HashMap<>();
			// Each label is stored under the same decoded key that the filter and onBindViewHolder
			// read back.
			map.put(StringDecoder.decode(""), strings);
			listmap.add(map);
		}
		// Animates the layout change inside root when the adapter fills the grid.
		TransitionManager.beginDelayedTransition(root, new AutoTransition());
		rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
		CompanyInfoAdapter companyInfoAdapter = new CompanyInfoAdapter(SearchActivity.this, listmap);
		rv.setAdapter(companyInfoAdapter);
		rv.getAdapter().notifyDataSetChanged();
		
		edittext1.addTextChangedListener( new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence _charSeq, int _start, int _before, int _count) {
				TransitionManager.beginDelayedTransition(root, new AutoTransition());
				// getFilter builds a new Filter on every keystroke, so each run stands alone;
				// matching runs off the UI thread and publishResults runs back on it.
				companyInfoAdapter.getFilter().filter(_charSeq.toString());
				
			}
			@Override
			public void beforeTextChanged(CharSequence _charSeq, int _start, int _count, int _after) {
				
			}
			@Override
			public void afterTextChanged(Editable _param1) {
				
			}
		});
		
		
		edittext1.requestFocus();
	}
	
	
	/**
	 * An inner class rather than a static one, so it can read the activity's resources and pass
	 * the activity to ToolLauncher.
	 */
	public class CompanyInfoAdapter extends RecyclerView.Adapter<CompanyInfoAdapter.ButtonViewHolder> implements Filterable {
		
		public Context mContext;
		
		public ArrayList<HashMap<String, Object>> mDatas;
		public ArrayList<HashMap<String, Object>> filterDatas;
		public LayoutInflater inflater;
		
		
		public CompanyInfoAdapter(Context context, ArrayList<HashMap<String, Object>> items) {
			super();
			mContext = context;
			mDatas = items;
			// Both fields start as the same list, so the grid first shows every label.
			filterDatas = items;
			inflater = LayoutInflater.from(context);
		}
		
		@Override
		public Filter getFilter() {
			return new Filter() {
				@Override
				public FilterResults performFiltering(CharSequence sequence) {
					String queryString = sequence.toString();
					
					// An empty query, such as after clearing the field, restores the full list
					// instead of scanning it.
					if (queryString.isEmpty()) {
						filterDatas = mDatas;
					} else {
						ArrayList<HashMap<String, Object>> filteredList = new ArrayList<HashMap<String, Object>>();
						
						for (int row = 0; row < mDatas.size(); row++) {
							
							// Case-insensitive substring test on the label: with a query "cAl", a
							// label "Calculator" matches.
							if (String.valueOf(mDatas.get(row).get(StringDecoder.decode(""))).toLowerCase().contains(queryString.toLowerCase())) {
								filteredList.add(mDatas.get(row));
							}
							
						}
						filterDatas = filteredList;
						
					}
					
					FilterResults filterResults = new FilterResults();
					filterResults.values = filterDatas;
					return filterResults;
				}
				
				@Override
				public void publishResults(CharSequence charSequence, FilterResults filterResults) {
					// Replaces the visible list and redraws every item; getItemCount then reports
					// the new size.
					filterDatas = (ArrayList<HashMap<String, Object>>) filterResults.values;
					notifyDataSetChanged();
				}
			};
		}
		
		@Override
		public int getItemCount() {
			return filterDatas.size();
		}
		
		@Override
		public void onBindViewHolder(ButtonViewHolder holder, final int position) {
			
			// The cast holds because every label put into the maps is a String from split.
			holder.button.setText((CharSequence) filterDatas.get((int) (position)).get(StringDecoder.decode("")));
			holder.button.setBackgroundColor(getResources().getColor(R.color.red_l));
			holder.button.setTextColor(getResources().getColor(R.color.red_h));
			// position is fixed at bind time, but the label is read from filterDatas when the tap
			// happens; each filter change calls notifyDataSetChanged, which rebinds the items.
			holder.button.setOnClickListener(view -> {
					ToolLauncher.openFeature(SearchActivity.this , String.valueOf(filterDatas.get((int) (position)).get(StringDecoder.decode(""))));
ToolLauncher.showFeatureDialog(SearchActivity.this , String.valueOf(filterDatas.get((int) (position)).get(StringDecoder.decode(""))));
ToolLauncher.launchTool(SearchActivity.this , String.valueOf(filterDatas.get((int) (position)).get(StringDecoder.decode(""))));
ToolLauncher.openMenuItem(SearchActivity.this , String.valueOf(filterDatas.get((int) (position)).get(StringDecoder.decode(""))));
ToolLauncher.openToolActivity(SearchActivity.this , String.valueOf(filterDatas.get((int) (position)).get(StringDecoder.decode(""))));
ToolLauncher.openWebTool(SearchActivity.this , String.valueOf(filterDatas.get((int) (position)).get(StringDecoder.decode(""))));
ToolLauncher.launchTool2(SearchActivity.this , String.valueOf(filterDatas.get((int) (position)).get(StringDecoder.decode(""))));
ToolLauncher.openBrowserTool2(SearchActivity.this , String.valueOf(filterDatas.get((int) (position)).get(StringDecoder.decode(""))));
ToolLauncher.handleMenuItem(SearchActivity.this , String.valueOf(filterDatas.get((int) (position)).get(StringDecoder.decode(""))));
ToolLauncher.openBrowserTool(SearchActivity.this , String.valueOf(filterDatas.get((int) (position)).get(StringDecoder.decode(""))));
});
		}
		
		@Override
		public ButtonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Inflated with no parent, so the root's layout_ attributes are not applied and
			// RecyclerView gives the view default layout params.
			View v = View.inflate(mContext, R.layout.item_button, null);
			return new ButtonViewHolder(v);
			
			
		}
		
		
		public class ButtonViewHolder extends RecyclerView.ViewHolder {
			
			
			public MaterialButton button;
			
			public ButtonViewHolder(View v) {
				super(v);
				// Throws ClassCastException if button1 in item_button is not a MaterialButton.
				button  = (MaterialButton) v.findViewById(R.id.button1);
				
			}
		}
	}
	
	
}
