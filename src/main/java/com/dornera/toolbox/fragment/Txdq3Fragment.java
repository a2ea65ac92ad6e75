/*
 * Fetches a text page over HTTP, cuts it into item strings and shows them as tappable rows in a
 * RecyclerView inside a SmartRefreshLayout. The first onResume fires a refresh, which requests a
 * fixed address, rebuilds listmap and installs a new adapter on it. Load-more requests the next
 * numbered page, parses it into listmapa and appends that to listmap. The adapter holds the same
 * listmap object, so appending and notifying the inserted range is enough to show new rows.
 */
package com.dornera.toolbox.fragment;

import com.kongzue.baseokhttp.listener.ResponseListener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.android.material.card.MaterialCardView;
import com.kongzue.baseokhttp.HttpRequest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dornera.toolbox.Avatar1Activity;
import com.dornera.toolbox.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.crypto.StringDecoder;

import app.util.UpdateUtils;

public class Txdq3Fragment extends Fragment {
	
	private RecyclerView rv;
	private SmartRefreshLayout srl;
	
	private HashMap<String, Object> map = new HashMap<>();
	/**
	 * Rows on screen; the adapter is built on this very list, so it is changed in place, never
	 * reassigned.
	 */
	private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
	/**
	 * Rows from one load-more response, kept apart so their count gives the range to notify.
	 */
	private ArrayList<HashMap<String, Object>> listmapa = new ArrayList<>();
	private ArrayList<String> list = new ArrayList<>();
	/**
	 * Refresh resets this to 1, so the first load-more asks for page 2.
	 */
	private int pageNumber = 0;
	/**
	 * Lets only the first onResume of this instance trigger the automatic refresh.
	 */
	private boolean isFirstLoad = true;
	
	public static Txdq3Fragment newInstance() {
		return new Txdq3Fragment();
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle _savedInstanceState) {
		super.onActivityCreated(_savedInstanceState);
	}
	
	@Override
	public View onCreateView(@NonNull LayoutInflater _inflater, @Nullable ViewGroup _container, @Nullable Bundle _savedInstanceState) {
		View _view = _inflater.inflate(R.layout.fragment_txdq, _container, false);
		return _view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(isFirstLoad) {
			srl.autoRefresh();
			isFirstLoad = false;
		}
	}
	
	@Override
	public void onViewCreated(@NonNull View _view, @Nullable Bundle _savedInstanceState) {
		super.onViewCreated(_view, _savedInstanceState);
		rv = _view.findViewById(R.id.rv);
		rv.setItemViewCacheSize(9999);
		srl = _view.findViewById(R.id.srl);
		srl.setOnRefreshListener(_srl -> {
			// The request is sent only when UpdateUtils.isNetworkInterfaceUp returns false.
			if(!UpdateUtils.isNetworkInterfaceUp(getContext())) {
				pageNumber = 1;
				HttpRequest
					.build(getContext(),
							StringDecoder.decode(""))
					.addHeaders(StringDecoder.decode(""), StringDecoder.decode(""))
					.setResponseListener(new ResponseListener() {
						@Override
						public void onResponse(String _response, Exception _e) {
							srl.finishRefresh(false);
							list.clear();
							// map still refers to the last row in listmap, which is dropped anyway
							// when listmap is emptied next.
							map.clear();
							listmap.clear();
							try {
								// The response is cut between two markers and split into one
								// string per item; an exception here or in the loop below is
								// swallowed, leaving listmap empty.
								list = new ArrayList<String>(Arrays.<String>asList(UpdateUtils.extractBetween(getContext(), _response, StringDecoder.decode(""), StringDecoder.decode("")).split(StringDecoder.decode(""))));
								for(int _repeat32 = 0; _repeat32 < (int)(list.size()); _repeat32++) {
									// A new map each pass matters because listmap stores
									// references; one reused map would make every row show the
									// last item.
									map = new HashMap<>();
									// Each row gets three entries: the first and third join a
									// fixed prefix to a value cut from the item string, and the
									// second is a cut value as is.
									map.put(StringDecoder.decode(""), StringDecoder.decode("").concat(UpdateUtils.extractBetween(getContext(), list.get((int)(_repeat32)), StringDecoder.decode(""), StringDecoder.decode(""))));
									map.put(StringDecoder.decode(""), UpdateUtils.extractBetween(getContext(), list.get((int)(_repeat32)), StringDecoder.decode(""), StringDecoder.decode("")));
									map.put(StringDecoder.decode(""), StringDecoder.decode("").concat(UpdateUtils.extractBetween(getContext(), list.get((int)(_repeat32)), StringDecoder.decode(""), StringDecoder.decode(""))));
									listmap.add(map);
								}
								TransitionManager.beginDelayedTransition(srl, new AutoTransition());
								// A fresh adapter over listmap replaces any earlier one, so the
								// list redraws from the top.
								rv.setAdapter(new Recyclerview1Adapter(listmap));
							}catch(Exception e){
							}
						}
					})
					.doGet();
			}
		});
		srl.setOnLoadMoreListener(_srl -> {
			if(!UpdateUtils.isNetworkInterfaceUp(getContext())) {
				// Incremented before the address is built, so after a refresh the pages asked for
				// are 2, 3 and so on, with the number placed between two fixed parts of the
				// address.
				pageNumber++;
				HttpRequest
					.build(getContext(),
							StringDecoder.decode("").concat(String.valueOf((long)(pageNumber))).concat(StringDecoder.decode("")))
					.addHeaders(StringDecoder.decode(""), StringDecoder.decode(""))
					.setResponseListener(new ResponseListener() {
						@Override
						public void onResponse(String _response, Exception _e) {
							srl.finishLoadMore(false);
							list.clear();
							// the last map is already shown in the list, so start a fresh one instead of clearing it
							map = new HashMap<>();
							listmapa.clear();
							try {
								list = new ArrayList<String>(Arrays.<String>asList(UpdateUtils.extractBetween(getContext(), _response, StringDecoder.decode(""), StringDecoder.decode("")).split(StringDecoder.decode(""))));
								for(int _repeat32 = 0; _repeat32 < (int)(list.size()); _repeat32++) {
									map = new HashMap<>();
									map.put(StringDecoder.decode(""), StringDecoder.decode("").concat(UpdateUtils.extractBetween(getContext(), list.get((int)(_repeat32)), StringDecoder.decode(""), StringDecoder.decode(""))));
									map.put(StringDecoder.decode(""), UpdateUtils.extractBetween(getContext(), list.get((int)(_repeat32)), StringDecoder.decode(""), StringDecoder.decode("")));
									map.put(StringDecoder.decode(""), StringDecoder.decode("").concat(UpdateUtils.extractBetween(getContext(), list.get((int)(_repeat32)), StringDecoder.decode(""), StringDecoder.decode(""))));
									listmapa.add(map);
								}
								TransitionManager.beginDelayedTransition(srl, new AutoTransition());
								// Appending changes the adapter's data directly, since its _data
								// is this same list.
								listmap.addAll(listmapa);
								// The insert starts where the old rows ended: with 20 rows shown
								// and 15 parsed, listmap grows to 35 and rows 20 to 34 are
								// announced.
								rv.getAdapter().notifyItemRangeInserted(listmap.size() - listmapa.size(), listmapa.size());
							}catch(Exception e){
							}
						}
					})
					.doGet();
			}
		});
	}
	
	/**
	 * The fragment passes listmap here, so _data and listmap are one object.
	 */
	public class Recyclerview1Adapter extends RecyclerView.Adapter<Recyclerview1Adapter.ViewHolder> {
		
		public ArrayList<HashMap<String, Object>> _data;
		
		public Recyclerview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup _viewGroup, int _viewType) {
			LayoutInflater _inflater = (LayoutInflater)_viewGroup.getContext().getSystemService(StringDecoder.decode(""));
			View _v = _inflater.inflate(R.layout.item_txdq, null);
			// The row is inflated with no parent, so explicit params are set: full width, and a
			// height of half of the screen width minus UpdateUtils.dipToPx(getContext(), 20.0F); a
			// 1080-pixel screen with that call returning 60 gives (1080 - 60) / 2 = 510 pixels.
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(((getResources().getDisplayMetrics().widthPixels) - UpdateUtils.dipToPx(getContext(), 20.0F))/2));
			_v.setLayoutParams(_lp);
			return new ViewHolder(_v);
		}
		
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			FrameLayout cardview1 = (MaterialCardView) _view.findViewById(R.id.cardview1);
			TextView txt1 = _view.findViewById(R.id.txt1);
			ImageView tp1 = _view.findViewById(R.id.tp1);
			
			// Reads listmap, not _data; they are the same list, so the position names the same
			// row.
			txt1.setText((String)listmap.get((int)_position).get(StringDecoder.decode("")));
			// Glide shows a tenth-size version first, then the full image fitted inside the view,
			// queued ahead of normal loads.
			Glide.with(getContext()).load(listmap.get((int)_position).get(StringDecoder.decode(""))).thumbnail((float)0.1).fitCenter().priority(Priority.IMMEDIATE).into(tp1);
			cardview1.setOnClickListener(_v -> {
				// getContext() is cast to Activity, so the host must be one; the extras carry
				// three values of the tapped row.
				Intent intent = new Intent((Activity) getContext(), Avatar1Activity.class);
				intent.putExtra(StringDecoder.decode(""), (String)_data.get((int)_position).get(StringDecoder.decode("")));
				intent.putExtra(StringDecoder.decode(""), (String)_data.get((int)_position).get(StringDecoder.decode("")));
				intent.putExtra(StringDecoder.decode(""), (String)_data.get((int)_position).get(StringDecoder.decode("")));
				startActivity(intent);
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
	
}
