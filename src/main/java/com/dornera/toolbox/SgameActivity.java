/*
 * Shows two linked image lists: a GET request fills rv with one card per parsed JSON entry, and
 * rv1 with one row per piece of a split text field, starting from the first entry. Tapping an rv
 * card rebuilds the rv1 rows from that entry. Tapping an rv1 row opens a preview dialog whose save
 * button loads the full bitmap with Glide, writes it on a worker thread, runs a media scan, then
 * shows a toast. The response handler and the rv click listeners share map, listmap and skin_name,
 * and each rebuild refills the same listmap.
 */
package com.dornera.toolbox;

import com.kongzue.baseokhttp.listener.ResponseListener;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.baseokhttp.HttpRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import app.callback.ToastBuilder;
import app.crypto.StringDecoder;

import app.util.UpdateUtils;

public class SgameActivity extends AppCompatActivity {

	
	/**
	 * listmap is the list each new Recyclerview2Adapter reads, so clearing and refilling it
	 * changes rv1's data; skin_name holds the latest split result, whose length sets how many rv1
	 * rows are built.
	 */
	private HashMap<String, Object> map = new HashMap<>();
	private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
	private String[] skin_name;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sgame);
		ButterKnife.bind(this);
		ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.appbarColor)
				.navigationBarColor(R.color.backgroundColor).fitsSystemWindows(true).init();
		toolbar.setTitle(getString(R.string.王者荣耀图集));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		toolbar.setNavigationOnClickListener(_v -> onBackPressed());
		
		// A cache this large keeps scrolled-off item views attached to their bound data instead of
		// recycling them, so rows are rarely rebound.
		rv.setItemViewCacheSize(9999);
		rv1.setItemViewCacheSize(9999);
		if (!UpdateUtils.isNetworkInterfaceUp(SgameActivity.this)) {
			UpdateUtils.hideKeyboard(SgameActivity.this);
			// The rest of the screen is filled inside the response listener, after the GET
			// completes.
			HttpRequest.build(SgameActivity.this, StringDecoder.decode("")).addHeaders(StringDecoder.decode(""), StringDecoder.decode(""))
			.setResponseListener(new ResponseListener(){
				@Override
				public void onResponse(String _str, Exception _err) {
					// Dismissed before parsing, so the loading dialog closes even when parsing
					// fails.
					UpdateUtils.loadingDialog.dismiss();
					try {
						// A null or malformed response throws here and is caught below, leaving
						// both lists unfilled.
						final ArrayList<HashMap<String, Object>> _datalist = new Gson().fromJson(_str, new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
						TransitionManager.beginDelayedTransition(rv, new AutoTransition());
						rv.setAdapter(new Recyclerview1Adapter(_datalist));
						rv.getAdapter().notifyDataSetChanged();
						// An empty list makes get(0) throw, so rv shows no cards and rv1 stays
						// empty.
						skin_name = _datalist.get((int)(0)).get(StringDecoder.decode("")).toString().split(StringDecoder.decode(""));
						// One row per split piece: with three pieces, the index appended to the
						// URL runs 1, 2, 3, and each row pairs that URL with the piece as its
						// label.
						for(int _repeat52 = 0; _repeat52 < (int)(skin_name.length); _repeat52++) {
							map = new HashMap<>();
							map.put(StringDecoder.decode(""), StringDecoder.decode("")+String.valueOf(_datalist.get((int)(0)).get(StringDecoder.decode(""))).replace(StringDecoder.decode(""),"") + StringDecoder.decode("")+String.valueOf(_datalist.get((int)(0)).get(StringDecoder.decode(""))).replace(StringDecoder.decode(""),"") + StringDecoder.decode("")+String.valueOf(_repeat52+1)+ StringDecoder.decode(""));
							map.put(StringDecoder.decode(""), String.valueOf(skin_name[(int)_repeat52]));
							listmap.add(map);
						}
						TransitionManager.beginDelayedTransition(rv1, new AutoTransition());
						// The adapter keeps a reference to listmap rather than a copy, so later
						// rebuilds of listmap reach this list.
						rv1.setAdapter(new Recyclerview2Adapter(listmap));
						rv1.getAdapter().notifyDataSetChanged();
					} catch (Exception _e){}
				}
			})
			.doGet();
		}
	}
	
	/**
	 * Renders one image card per parsed entry; tapping a card makes it the source of rv1's rows.
	 */
	public class Recyclerview1Adapter extends RecyclerView.Adapter<Recyclerview1Adapter.ViewHolder> {
		public ArrayList<HashMap<String, Object>> _data;
		public Recyclerview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup _viewGroup, int _i) {
			// Inflated without a parent, so the layout params are set explicitly on the next
			// lines.
			View _v = ((LayoutInflater)_viewGroup.getContext().getSystemService(StringDecoder.decode(""))).inflate(R.layout.item_wz2, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_v.setLayoutParams(_lp);
			return new ViewHolder(_v);
		}
		
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			MaterialCardView cardview1 = _view.findViewById(R.id.cardview1);
			ImageView tp1 = _view.findViewById(R.id.tp1);
			
			// The image URL is concatenated from fixed pieces and two entry fields, each with a
			// substring removed.
			Glide.with(SgameActivity.this).load(StringDecoder.decode("")+String.valueOf(_data.get((int)_position).get(StringDecoder.decode(""))).replace(StringDecoder.decode(""),"") + StringDecoder.decode("")+String.valueOf(_data.get((int)_position).get(StringDecoder.decode(""))).replace(StringDecoder.decode(""),"") + StringDecoder.decode("")).thumbnail(0.1f).fitCenter().priority(Priority.IMMEDIATE).into(tp1);
			cardview1.setOnClickListener(_view1 -> {
				try {
					
					// Same rebuild as the response handler, but from the tapped entry; any
					// exception leaves rv1 unchanged.
					skin_name = _data.get((int)_position).get(StringDecoder.decode("")).toString().split(StringDecoder.decode(""));
					map.clear();
					listmap.clear();
					
						for(int _repeat42 = 0; _repeat42 < (int)(skin_name.length); _repeat42++) {
							map = new HashMap<>();
							map.put(StringDecoder.decode(""), StringDecoder.decode("")+String.valueOf(_data.get((int)_position).get(StringDecoder.decode(""))).replace(StringDecoder.decode(""),"")+StringDecoder.decode("")+String.valueOf(_data.get((int)_position).get(StringDecoder.decode(""))).replace(StringDecoder.decode(""),"")+StringDecoder.decode("")+String.valueOf(_repeat42+1)+StringDecoder.decode(""));
							map.put(StringDecoder.decode(""), String.valueOf(skin_name[(int)_repeat42]));
							listmap.add(map);
						}
					TransitionManager.beginDelayedTransition(rv1, new AutoTransition());
					// listmap is already cleared and refilled at this point, so this adapter shows
					// only the tapped entry's rows.
					rv1.setAdapter(new Recyclerview2Adapter(listmap));
					rv1.getAdapter().notifyDataSetChanged();
				} catch (Exception _e) {
					
				}
			});
		}
		
		@Override
		public int getItemCount() {
			return _data.size();
		}
		
		public class ViewHolder extends RecyclerView.ViewHolder {
			public ViewHolder(View v) {
				super(v);
			}
		}
	}
	
	
	/**
	 * Renders one labelled image per row of listmap; a tap opens a dialog for previewing and
	 * saving that image.
	 */
	public class Recyclerview2Adapter extends RecyclerView.Adapter<Recyclerview2Adapter.ViewHolder> {
		public ArrayList<HashMap<String, Object>> _data;
		public Recyclerview2Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup _viewGroup, int _i) {
			View _v = ((LayoutInflater)_viewGroup.getContext().getSystemService(StringDecoder.decode(""))).inflate(R.layout.item_wz1, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_v.setLayoutParams(_lp);
			return new ViewHolder(_v);
		}
		
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			MaterialCardView cardview1 = _view.findViewById(R.id.cardview1);
			TextView txt1 = _view.findViewById(R.id.txt1);
			ImageView tp1 = _view.findViewById(R.id.tp1);
			
			// The label was stored with String.valueOf, so this cast to CharSequence holds.
			txt1.setText((CharSequence) _data.get((int)_position).get(StringDecoder.decode("")));
			
			Glide.with(SgameActivity.this).load(_data.get((int)_position).get(StringDecoder.decode(""))).thumbnail(0.1f).fitCenter().priority(Priority.IMMEDIATE).into(tp1);
			cardview1.setOnClickListener(_view1 -> {
				// The dialog is shown before its views are looked up, so findViewById runs on an
				// attached view tree.
				final androidx.appcompat.app.AlertDialog alert_dialog = new MaterialAlertDialogBuilder(SgameActivity.this).create();
				View inflate = View.inflate(SgameActivity.this, R.layout.dialog_tp, null);
				alert_dialog.setView(inflate);
				alert_dialog.show();
				ImageView imageView = (ImageView) inflate.findViewById(R.id.imageView);
				MaterialButton button1 = inflate.findViewById(R.id.button1);
				MaterialButton button2 = inflate.findViewById(R.id.button2);
				
				button1.setText(R.string.取消);
				button1.setBackgroundColor(getResources().getColor(R.color.itemBackColor));
				button1.setTextColor(getResources().getColor(R.color.editTextColor));
				button2.setText(R.string.保存);
				button2.setBackgroundColor(getResources().getColor(R.color.zts));
				button2.setTextColor(getResources().getColor(R.color.white));
				
				Glide.with(SgameActivity.this).load(_data.get((int)_position).get(StringDecoder.decode(""))).thumbnail(0.1f).fitCenter().priority(Priority.IMMEDIATE).into(imageView);
				button1.setOnClickListener(_view3 -> alert_dialog.dismiss());
				// Closes the dialog, then fetches the full image as a Bitmap; writing happens in
				// the target below.
				button2.setOnClickListener(_view3 -> {
					alert_dialog.dismiss();
					try {
						UpdateUtils.hideKeyboard(SgameActivity.this);
						Glide.with(SgameActivity.this)
								.asBitmap()
								.load(_data.get((int)_position).get(StringDecoder.decode("")))
								.into(new SimpleTarget<Bitmap>() {
									// Runs as the media scanner callback; it broadcasts the
									// scanned uri, closes the loading dialog and shows the saved
									// path.
									private void onBitmapSaved(View _view, String filePath, String path, Uri uri) {
										Intent scanIntent = new Intent(StringDecoder.decode(""));
										scanIntent.setData(uri);
										((Activity) _view.getContext()).sendBroadcast(scanIntent);
										
										// 显示保存成功提示
										UpdateUtils.loadingDialog.dismiss();
										ToastBuilder.create((Activity) _view.getContext())
												.setTitle(R.string.保存成功)
												.setText(getString(R.string.已保存到) + filePath)
												.setBackgroundColor(getResources().getColor(R.color.success))
												.show();
									}
									
									// Writes the bitmap under a timestamped file name built with
									// SimpleDateFormat; a null path means the write failed.
									private void saveBitmap(View _view, Bitmap bitmap) {
										String filePath = UpdateUtils.saveBitmapToFile(
												_view.getContext(),
												bitmap,
												StringDecoder.decode(""),
												StringDecoder.decode("") + new SimpleDateFormat(StringDecoder.decode("")).format(new Date()) + StringDecoder.decode("")
										);
										
										// Only a written file is scanned; on failure just the
										// loading dialog is closed and no toast is shown.
										if (filePath != null) {
											// 扫描文件使其在媒体库中可见
											MediaScannerConnection.scanFile((Activity) _view.getContext(), new String[]{filePath},
													null,
													(path, uri) -> onBitmapSaved(_view, filePath, path, uri)
											);
										} else {
											UpdateUtils.loadingDialog.dismiss();
										}
									}
									
									@Override
									public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
										// Glide delivers the bitmap on the main thread, so the
										// file write moves to a new thread.
										new Thread(() -> {
											saveBitmap(_view3, bitmap);
										}).start();
									}
								});
					} catch (Exception e) {
					
					}
				});
				WindowManager.LayoutParams params = alert_dialog.getWindow().getAttributes();
				params.width = getResources().getDisplayMetrics().widthPixels;
				// Divides before multiplying, so the remainder is dropped: 1085 px becomes 108 × 9
				// = 972 px, about nine tenths of the screen.
				params.width = params.width / 10 * 9;
				alert_dialog.getWindow().setAttributes(params);
			});
		}
		
		@Override
		public int getItemCount() {
			return _data.size();
		}
		
		public class ViewHolder extends RecyclerView.ViewHolder {
			public ViewHolder(View v) {
				super(v);
			}
		}
	}
	
	
	/**
	 * These fields are filled when ButterKnife.bind runs in onCreate, so the toolbar and lists are
	 * usable only after that call.
	 */
	@BindView(R.id.root)
	public ViewGroup root;
	@BindView(R.id.toolbar)
	public Toolbar toolbar;
	@BindView(R.id.rv)
	public RecyclerView rv;
	@BindView(R.id.rv1)
	public RecyclerView rv1;
}
