/*
 * Fetches a newline-separated text list over HTTP, shows one button per line and, on a tap,
 * resolves that line's address and opens it in PlayerActivity. onCreate sets up the bars and
 * toolbar, then sends a single GET request. Its listener splits the reply into two-entry maps and
 * hands the list to Recyclerview1Adapter. A button click resolves the address in a BackgroundTask
 * and starts the player. The request callback, the adapter and every click share the fields below.
 */
package com.dornera.toolbox;

import com.kongzue.baseokhttp.listener.ResponseListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.gyf.immersionbar.ImmersionBar;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.callback.ToastBuilder;

import app.crypto.StringDecoder;

import app.util.BackgroundTask;
import app.util.UpdateUtils;

public class IptvActivity extends AppCompatActivity {
	
	@BindView(R.id.toolbar)
	public Toolbar toolbar;
	@BindView(R.id.root)
	public ViewGroup root;
	@BindView(R.id.rv)
	public RecyclerView rv;
	
	/**
	 * The adapter keeps listmap itself rather than a copy, so clearing listmap also empties the
	 * list that is currently shown.
	 */
	private HashMap<String, Object> map = new HashMap<>();
	private ArrayList<String> list = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
	/**
	 * Written by a click's background lookup and read once it finishes. Every item shares it, so
	 * it holds whatever the latest lookup stored.
	 */
	private String realUrl = null;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_iptv);
		ButterKnife.bind(this);
		
		ImmersionBar.with(this)
				.statusBarDarkFont(true)
				.statusBarColor(R.color.appbarColor)
				.navigationBarColor(R.color.backgroundColor)
				.fitsSystemWindows(true)
				.init();
		
		toolbar.setTitle(getString(R.string.IPTV电视直播));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		toolbar.setNavigationOnClickListener(v -> onBackPressed());
		
		// Lets the RecyclerView keep up to 9999 off-screen item views in its cache instead of
		// handing them back for reuse.
		rv.setItemViewCacheSize(9999);
		
		// The request, and the keyboard hiding, only happen when isNetworkInterfaceUp returns
		// false; otherwise the list stays empty.
		if (!UpdateUtils.isNetworkInterfaceUp(this)) {
			UpdateUtils.hideKeyboard(this);
			com.kongzue.baseokhttp.HttpRequest.build(this, StringDecoder.decode(""))
			.addHeaders(StringDecoder.decode(""), StringDecoder.decode(""))
									.addHeaders(StringDecoder.decode(""), WebSettings.getDefaultUserAgent(this))
			.setResponseListener(new ResponseListener() {
				@Override
				public void onResponse(String response, Exception error) {
					if (error == null) {
						// The loading dialog is dismissed on both branches, and before any
						// parsing.
						UpdateUtils.loadingDialog.dismiss();
						try {
							map.clear();
							list.clear();
							listmap.clear();
							// Each line needs the separator for index [1] to exist. If the second
							// of three lines is empty, it throws, the catch swallows the error and
							// no adapter is set, so the whole list stays blank.
							list = new ArrayList<>(Arrays.asList(response.split("\n")));
							for (int i = 0; i < list.size(); i++) {
								map = new HashMap<>();
								map.put(StringDecoder.decode(""), list.get(i).split(StringDecoder.decode(""))[0]);
								map.put(StringDecoder.decode(""), list.get(i).split(StringDecoder.decode(""))[1]);
								listmap.add(map);
							}
							TransitionManager.beginDelayedTransition(root, new AutoTransition());
							rv.setAdapter(new Recyclerview1Adapter(listmap));
							rv.getAdapter().notifyDataSetChanged();
						} catch (Exception ignored) {
						}
					} else {
						UpdateUtils.loadingDialog.dismiss();
						ToastBuilder.create(IptvActivity.this)
								.setTitle(R.string.温馨提示)
								.setText(R.string.加载失败)
								.setBackgroundColorInt(getResources().getColor(R.color.error))
								.show();
					}
				}
			})
			.doGet();
		}
	}
	
	public class Recyclerview1Adapter extends RecyclerView.Adapter<Recyclerview1Adapter.ViewHolder> {
		
		public ArrayList<HashMap<String, Object>> _data;
		
		public Recyclerview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			LayoutInflater _inflater = (LayoutInflater)parent.getContext()
					.getSystemService(StringDecoder.decode(""));
			View _view = _inflater.inflate(R.layout.item_button, null);
			// The view is inflated without a parent, so its layout params are set by hand: -1 is
			// MATCH_PARENT width and -2 is WRAP_CONTENT height.
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(-1, -2);
			_view.setLayoutParams(_lp);
			return new ViewHolder(_view);
		}
		
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			final MaterialButton button = _view.findViewById(R.id.button1);
			button.setText((CharSequence) _data.get(_position).get(StringDecoder.decode("")));
			button.setOnClickListener(view -> {
				UpdateUtils.hideKeyboard(IptvActivity.this);
				new BackgroundTask(IptvActivity.this) {
					@Override
					public void doInBackground() {
						// Open the connection to resolve the final address after redirects
						try {
							URL url = new URL(String.valueOf(_data.get(_position).get(StringDecoder.decode(""))));
							HttpURLConnection conn = (HttpURLConnection) url.openConnection();
							// getResponseCode is what sends the request, so getURL then returns
							// the address after any redirects. If anything throws, realUrl is left
							// as it was: null on a first failure, or the address from an earlier
							// click.
							conn.getResponseCode();
							realUrl = conn.getURL().toString();
							conn.disconnect();
						} catch (MalformedURLException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					
					@Override
					public void onPostRun() {
						UpdateUtils.loadingDialog.dismiss();
						Intent it = new Intent();
						it.putExtra(StringDecoder.decode(""), realUrl);
						// String.valueOf turns a missing entry into the text "null" rather than
						// failing.
						it.putExtra(StringDecoder.decode(""), String.valueOf((Object) _data.get(_position).get(StringDecoder.decode(""))));
						it.putExtra(StringDecoder.decode(""), true);
						it.setClass(IptvActivity.this, PlayerActivity.class);
						startActivity(it);
					}
				}.execute();
			});
		}
		
		@Override
		public int getItemCount() {
			// Counts the shared listmap, so later clears and refills of that list change this
			// count.
			return _data.size();
		}
		
		public class ViewHolder extends RecyclerView.ViewHolder {
			public ViewHolder(View v) {
				super(v);
			}
		}
	}
}
