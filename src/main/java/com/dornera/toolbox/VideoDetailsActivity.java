/*
 * Shows one video's detail screen. The header has a title and a blurred cover image, both taken
 * from intent extras, and two tabs below it each list buttons. onCreate fetches a page and cuts
 * two sections out of the reply with nested extractBetween calls. It splits each section into
 * entries and fills listmap and listmap1 with a label and a link per entry. Selecting a tab swaps
 * which of those lists the RecyclerView shows. Tapping a button fetches that entry's link and
 * reads a JSON object from the reply. It then either offers built-in playback, the browser or
 * copying in a dialog, or opens VipVideoBrowserActivity.
 */
package com.dornera.toolbox;

import com.kongzue.baseokhttp.listener.ResponseListener;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import jp.wasabeef.glide.transformations.BlurTransformation;

import app.callback.ToastBuilder;

import app.crypto.StringDecoder;

import app.util.UpdateUtils;

public class VideoDetailsActivity extends AppCompatActivity {

	/**
	 * list, map and listmap back the first tab: list holds the raw entry strings cut from the
	 * page, map is the entry being built, and listmap is the list the tab's adapter reads.
	 */
	private ArrayList<String> list = new ArrayList<>();
	private HashMap<String, Object> map = new HashMap<>();
	private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
	/**
	 * Same three roles as above, for the second tab.
	 */
	private ArrayList<String> list1 = new ArrayList<>();
	private HashMap<String, Object> map1 = new HashMap<>();
	private ArrayList<HashMap<String, Object>> listmap1 = new ArrayList<>();

	/**
	 * These view fields are null until ButterKnife.bind in onCreate fills them through
	 * VideoDetailsActivity_ViewBinding.
	 */
	@BindView(R.id.root)
	public ViewGroup root;

	@BindView(R.id.toolbar)
	public Toolbar toolbar;

	@BindView(R.id.imageview)
	public ImageView imageView;

	@BindView(R.id.rv)
	public RecyclerView rv;

	@BindView(R.id.toolbar_layout)
	public CollapsingToolbarLayout collapsingToolbarLayout;

	@BindView(R.id.tabs)
	public TabLayout tabs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_details);
		// Must follow setContentView, because the bound views are looked up in the layout it
		// inflated.
		ButterKnife.bind(this);
		ImmersionBar.with(this).titleBar(toolbar).navigationBarColor(R.color.backgroundColor)
				.fitsSystemWindows(true).navigationBarDarkIcon(false).init();
		toolbar.setTitle(getIntent().getStringExtra(StringDecoder.decode("")));
		setSupportActionBar(toolbar);
		// getSupportActionBar only returns a bar after setSupportActionBar on the line above.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		toolbar.setNavigationOnClickListener(v -> VideoDetailsActivity.this.onBackPressed());
		toolbar.getOverflowIcon().setColorFilter(Color.parseColor(StringDecoder.decode("")), PorterDuff.Mode.SRC_IN);
		toolbar.getNavigationIcon().setColorFilter(Color.parseColor(StringDecoder.decode("")), PorterDuff.Mode.SRC_IN);
		// The very large cache keeps nearly every bound row, so scrolling back does not rebind
		// buttons.
		rv.setItemViewCacheSize(9999);
		collapsingToolbarLayout.setExpandedTitleColor(Color.parseColor(StringDecoder.decode("")));
		collapsingToolbarLayout.setCollapsedTitleTextColor(Color.parseColor(StringDecoder.decode("")));
		// The listener below shows listmap for position 0 and listmap1 for position 1.
		tabs.addTab(tabs.newTab().setText(StringDecoder.decode("")));
		tabs.addTab(tabs.newTab().setText(StringDecoder.decode("")));
		TransitionManager.beginDelayedTransition(root, new AutoTransition());
		// The cover URL comes from another extra and is blurred with radius 25 before it is shown.
		Glide.with(this).asBitmap().load(getIntent().getStringExtra(StringDecoder.decode("")))
				.apply(RequestOptions.bitmapTransform(new BlurTransformation(25))).into(imageView);
		UpdateUtils.hideKeyboard(this);
		// The page request is sent only when isNetworkInterfaceUp returns false; otherwise both
		// lists stay empty.
		if (!UpdateUtils.isNetworkInterfaceUp(this)) {
			// The page URL is an intent extra, and the second header sends the WebView default
			// user agent.
			com.kongzue.baseokhttp.HttpRequest.build(this, getIntent().getStringExtra(StringDecoder.decode("")))
					.addHeaders(StringDecoder.decode(""), StringDecoder.decode(""))
					.addHeaders(StringDecoder.decode(""), WebSettings.getDefaultUserAgent(this))
					.setResponseListener(new ResponseListener() {
						@Override
						public void onResponse(String response, Exception error) {
							// A null error means the request succeeded; the loading dialog is
							// dismissed on both branches.
							if (error == null) {
								UpdateUtils.loadingDialog.dismiss();
								try {
									// Items shown on the first tab
									map.clear();
									list.clear();
									listmap.clear();
									// The outer extractBetween cuts a section from the response,
									// the inner one cuts a narrower span from it, and split turns
									// that span into one string per entry. A span holding three
									// separated entries gives list size 3 and three maps.
									list = new ArrayList<>(Arrays.asList(UpdateUtils.extractBetween(VideoDetailsActivity.this, UpdateUtils.extractBetween(VideoDetailsActivity.this, response, StringDecoder.decode(""), StringDecoder.decode("")), StringDecoder.decode(""), StringDecoder.decode("")).split(StringDecoder.decode(""))));
									for (int i = 0; i < list.size(); i++) {
										map = new HashMap<>();
										// Each entry map gets a label and a link, where the link
										// is a fixed prefix joined to the extracted part.
										map.put(StringDecoder.decode(""), UpdateUtils.extractBetween(VideoDetailsActivity.this, list.get((int) (i)), StringDecoder.decode(""), StringDecoder.decode("")));
										map.put(StringDecoder.decode(""), StringDecoder.decode("") + UpdateUtils.extractBetween(VideoDetailsActivity.this, list.get((int) (i)), StringDecoder.decode(""), StringDecoder.decode("")));
										listmap.add(map);
									}
									// Items shown on the second tab
									map1.clear();
									list1.clear();
									listmap1.clear();
									// Same as the first tab, except a fixed string is appended to
									// the outer cut before the inner extraction.
									list1 = new ArrayList<>(Arrays.asList(UpdateUtils.extractBetween(VideoDetailsActivity.this, UpdateUtils.extractBetween(VideoDetailsActivity.this, response, StringDecoder.decode(""), StringDecoder.decode("")) + StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")).split(StringDecoder.decode(""))));
									for (int i = 0; i < list1.size(); i++) {
										map1 = new HashMap<>();
										map1.put(StringDecoder.decode(""), UpdateUtils.extractBetween(VideoDetailsActivity.this, list1.get((int) (i)), StringDecoder.decode(""), StringDecoder.decode("")));
										map1.put(StringDecoder.decode(""), StringDecoder.decode("") + UpdateUtils.extractBetween(VideoDetailsActivity.this, list1.get((int) (i)), StringDecoder.decode(""), StringDecoder.decode("")));
										listmap1.add(map1);
									}
									// After both lists are filled, the first tab's list is shown,
									// matching the tab selected at start.
									TransitionManager.beginDelayedTransition(rv, new AutoTransition());
									rv.setAdapter(new Recyclerview1Adapter(listmap));
									rv.getAdapter().notifyDataSetChanged();
								} catch (Exception e) {

								}
							} else {
								UpdateUtils.loadingDialog.dismiss();
								// On failure the lists keep their previous contents and an error
								// toast is shown.
								ToastBuilder.with(VideoDetailsActivity.this).setTitle(R.string.温馨提示).setMessage(R.string.加载失败).setColor(getResources().getColor(R.color.error)).show();
							}
						}
					}).doGet();
		}
		// Each tab switch builds a new adapter over the matching list, so it shows whatever the
		// network callback has filled so far.
		tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				if (tab.getPosition() == 0) {
					TransitionManager.beginDelayedTransition(rv, new AutoTransition());
					rv.setAdapter(new Recyclerview1Adapter(listmap));
					rv.getAdapter().notifyDataSetChanged();
				}
				if (tab.getPosition() == 1) {
					TransitionManager.beginDelayedTransition(rv, new AutoTransition());
					rv.setAdapter(new Recyclerview1Adapter(listmap1));
					rv.getAdapter().notifyDataSetChanged();
				}
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});
	}

	/**
	 * The adapter stores a reference to the given list, so changes to that list show up after a
	 * notify.
	 */
	public class Recyclerview1Adapter extends RecyclerView.Adapter<Recyclerview1Adapter.ViewHolder> {
		public ArrayList<HashMap<String, Object>> _data;

		public Recyclerview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}

		@Override
		public Recyclerview1Adapter.ViewHolder onCreateViewHolder(ViewGroup _viewGroup, int _viewType) {
			LayoutInflater _inflater = (LayoutInflater) _viewGroup.getContext().getSystemService(StringDecoder.decode(""));
			// Inflating with a null parent drops the layout root's params, so the params set next
			// make each row full width and wrap its height.
			View _v = _inflater.inflate(R.layout.item_button, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_v.setLayoutParams(_lp);
			return new ViewHolder(_v);
		}

		@Override
		public void onBindViewHolder(ViewHolder _holder, @SuppressLint("RecyclerView") final int _position) {
			View _view = _holder.itemView;

			MaterialButton button = _view.findViewById(R.id.button1);
			// The button text is the entry's label value, cast to CharSequence.
			button.setText((CharSequence) _data.get((int) _position).get(StringDecoder.decode("")));
			// A click fetches the entry's link, under the same network check as the page load.
			button.setOnClickListener(_view1 -> {
				if (!UpdateUtils.isNetworkInterfaceUp(VideoDetailsActivity.this)) {
					UpdateUtils.hideKeyboard(VideoDetailsActivity.this);
					com.kongzue.baseokhttp.HttpRequest.build(VideoDetailsActivity.this, (String) _data.get((int) _position).get(StringDecoder.decode("")))
							.addHeaders(StringDecoder.decode(""), StringDecoder.decode(""))
							.addHeaders(StringDecoder.decode(""), WebSettings.getDefaultUserAgent(VideoDetailsActivity.this))
							.setResponseListener(new ResponseListener() {
								@Override
								public void onResponse(String response, Exception error) {
									if (error == null) {
										UpdateUtils.loadingDialog.dismiss();
										try {
											// The JSON text cut from the reply is parsed into a
											// generic map, so values are read through
											// String.valueOf.
											HashMap<String, Object> map0 = new Gson().fromJson(UpdateUtils.extractBetween(VideoDetailsActivity.this, response, StringDecoder.decode(""), StringDecoder.decode("")), new TypeToken<HashMap<String, Object>>() {
											}.getType());
											// Matching links offer a choice of how to open them; others go to VipVideoBrowserActivity
											if (String.valueOf(map0.get(StringDecoder.decode(""))).endsWith(StringDecoder.decode("")) || String.valueOf(map0.get(StringDecoder.decode(""))).endsWith(StringDecoder.decode(""))) {
												MaterialAlertDialogBuilder mat = new MaterialAlertDialogBuilder(VideoDetailsActivity.this);
												mat.setPositiveButton(R.string.内置播放, (v, which) -> playInBuiltin(map0, _position, v, which));
												mat.setNegativeButton(R.string.浏览器, (v, which) -> openInBrowser(map0, v, which));
												mat.setNeutralButton(R.string.复制, (v, which) -> copyLink(map0, v, which));
												AlertDialog ad = mat.create();
												ad.setTitle(getString(R.string.播放直链));
												ad.setMessage(String.valueOf(map0.get(StringDecoder.decode(""))));
												ad.show();
												WindowManager.LayoutParams p = ad.getWindow().getAttributes();
												// Width is nine tenths of the screen width, with the
												// division done first: 1080 px gives 108*9 = 972,
												// and 1085 px gives 972 as well.
												p.width = getResources().getDisplayMetrics().widthPixels / 10 * 9;
												ad.getWindow().setAttributes(p);
											} else {
												// For any other link, the link value is passed to
												// VipVideoBrowserActivity.
												Intent i0 = new Intent();
												i0.putExtra(StringDecoder.decode(""), String.valueOf(map0.get(StringDecoder.decode(""))));
												i0.setClass(VideoDetailsActivity.this, VipVideoBrowserActivity.class);
												startActivity(i0);
											}
										} catch (Exception e) {

										}
									} else {
										UpdateUtils.loadingDialog.dismiss();
									}
								}

								private void playInBuiltin(HashMap<String, Object> map0, int position, DialogInterface v, int which) {
									Intent i1 = new Intent();
									i1.putExtra(StringDecoder.decode(""), String.valueOf(map0.get(StringDecoder.decode(""))));
									// The player title joins the screen's title extra, a fixed
									// separator and this entry's label; the boolean extra is
									// false.
									i1.putExtra(StringDecoder.decode(""), getIntent().getStringExtra(StringDecoder.decode("")) + StringDecoder.decode("") + (String) _data.get((int) position).get(StringDecoder.decode("")));
									i1.putExtra(StringDecoder.decode(""), false);
									i1.setClass(VideoDetailsActivity.this, PlayerActivity.class);
									startActivity(i1);
								}

								// Opens BrowserActivity with the link value as its extra.
								private void openInBrowser(HashMap<String, Object> map0, DialogInterface v, int which) {
									Intent i1 = new Intent();
									i1.putExtra(StringDecoder.decode(""), String.valueOf(map0.get(StringDecoder.decode(""))));
									i1.setClass(VideoDetailsActivity.this, BrowserActivity.class);
									startActivity(i1);
								}

								// Copies the link value to the clipboard, then confirms with a
								// success toast.
								private void copyLink(HashMap<String, Object> map0, DialogInterface v, int which) {
									((ClipboardManager) getSystemService(StringDecoder.decode(""))).setPrimaryClip(ClipData.newPlainText(StringDecoder.decode(""), String.valueOf(map0.get(StringDecoder.decode("")))));
									ToastBuilder.with(VideoDetailsActivity.this).setTitle(R.string.复制成功).setMessage(R.string.链接已成功复制到剪切板).setColor(getResources().getColor(R.color.success)).show();
								}
							}).doGet();
				}
			});
		}

		@Override
		public int getItemCount() {
			// The count follows the list passed to the constructor, so an empty list shows no
			// rows.
			return _data.size();
		}

        /**
         * The holder keeps no view references, so onBindViewHolder looks up the button on every
         * bind.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
			public ViewHolder(View v) {
				super(v);
			}
		}
	}
}
