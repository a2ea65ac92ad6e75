/*
 * Displays a pull-to-refresh, paged list of image cards built from text scraped out of HTTP GET
 * responses. Refreshing sets page to 1, requests the first URL, takes the text between two
 * markers, splits it into segments and maps each segment to a three-entry row in listmap, then
 * puts a new Recyclerview1Adapter over that list. Loading more bumps page, builds the URL around
 * it, parses the reply the same way into listmapa and appends those rows to listmap with a
 * range-insert notification. srl is assigned in onViewCreated before onResume triggers the first
 * automatic refresh. A tap on a card starts Avatar1Activity with three values of its row.
 */
package com.dornera.toolbox.fragment;

import com.kongzue.baseokhttp.listener.ResponseListener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class Txdq6Fragment extends Fragment {
    /**
     * Row being built; a new map is created per segment so every entry in listmap is a separate
     * object.
     */
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * All rows displayed so far; it is the same list object the adapter holds as _data and also
     * reads in onBindViewHolder.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * Rows from the most recent load-more page, kept separate so their count sets the insert
     * range.
     */
    private ArrayList<HashMap<String, Object>> listmapa = new ArrayList<>();
    /**
     * Segments cut from the last response, one per row.
     */
    private ArrayList<String> list = new ArrayList<>();
    /**
     * Set to 1 by refresh and pre-incremented by load-more, so the first load-more after a refresh
     * requests page 2.
     */
    private int page = 0;
    private RecyclerView rv;
    private SmartRefreshLayout srl;
    
    /**
     * Builds the fragment without an arguments bundle; its state is held only in fields.
     */
    public static Txdq6Fragment newInstance() {
        return new Txdq6Fragment();
    }
    
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    
    @Override
    
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_txdq, container, false);
        
        return v;
    }
    
    private boolean isFirstLoad = true; //首次加载标记
    
    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume of this instance calls autoRefresh; srl is non-null here since
        // onViewCreated has already run.
        if (isFirstLoad) {
            srl.autoRefresh();
            isFirstLoad = false;
        }
    }
    
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rv = view.findViewById(R.id.rv);
        // Up to 9999 scrolled-off item views are kept bound instead of recycled, so rows already
        // seen seldom rebind.
        rv.setItemViewCacheSize(9999);
        srl = view.findViewById(R.id.srl);
        srl.setOnRefreshListener(refreshLayout -> {
                    // The request below is sent only when UpdateUtils.isNetworkInterfaceUp returns
                    // false.
                    if (!UpdateUtils.isNetworkInterfaceUp(getContext())) {
                        page = 1;
                        HttpRequest
                                .build(getContext(), StringDecoder.decode(""))
                                .addHeaders(StringDecoder.decode(""), StringDecoder.decode(""))
                                .setResponseListener(new ResponseListener() {
                                    @Override
                                    public void onResponse(String res, Exception error) {
                                        // Finishing first stops the refresh indicator even if
                                        // parsing throws; false tells SmartRefreshLayout the
                                        // refresh did not succeed.
                                        srl.finishRefresh(false);
                                        try {
                                            map.clear();
                                            list.clear();
                                            listmap.clear();
                                            // Text between a start and an end marker is split into
                                            // one segment per row; an exception from extracting or
                                            // splitting ends up in the empty catch.
                                            list = new ArrayList<>(Arrays.asList(
                                                    UpdateUtils
                                                            .extractBetween(getContext(), res, StringDecoder.decode(""), StringDecoder.decode(""))
                                                            .split(StringDecoder.decode(""))));
                                            for (int i = 0; i < list.size(); i++) {
                                                map = new HashMap<>();
                                                // Three entries are taken from each segment, and two
                                                // of them get a fixed decoded prefix joined on with
                                                // concat.
                                                map.put(StringDecoder.decode(""), StringDecoder.decode("").concat(UpdateUtils.extractBetween(getContext(), list.get((int) (i)), StringDecoder.decode(""), StringDecoder.decode(""))));
                                                map.put(StringDecoder.decode(""), UpdateUtils.extractBetween(getContext(), list.get((int) (i)), StringDecoder.decode(""), StringDecoder.decode("")));
                                                map.put(StringDecoder.decode(""), StringDecoder.decode("").concat(UpdateUtils.extractBetween(getContext(), list.get((int) (i)), StringDecoder.decode(""), StringDecoder.decode(""))));
                                                listmap.add(map);
                                            }
                                            // Animates the layout change inside srl caused by
                                            // setting the new adapter.
                                            TransitionManager.beginDelayedTransition(srl, new AutoTransition());
                                            // Each refresh installs a new adapter over the same
                                            // listmap object; load-more then notifies this adapter
                                            // about appended rows.
                                            rv.setAdapter(new Txdq6Fragment.Recyclerview1Adapter(listmap));
                                        } catch (Exception ignored) {
                                        }
                                    }
                                }).doGet();
                    }
                }
        
        );
        srl.setOnLoadMoreListener(refreshLayout -> {
                    if (!UpdateUtils.isNetworkInterfaceUp(getContext())) {
                        // The new page number is inserted between a decoded prefix and suffix to
                        // make the URL.
                        page++;
                        HttpRequest
                                .build(getContext(), StringDecoder.decode("") + page + StringDecoder.decode(""))
                                .addHeaders(StringDecoder.decode(""), StringDecoder.decode(""))
                                .setResponseListener(new ResponseListener() {
                                    @Override
                                    public void onResponse(String res, Exception error) {
                                        // The load-more indicator is finished before parsing, with
                                        // false reporting it as not successful.
                                        srl.finishLoadMore(false);
                                        try {
                                            list.clear();
                                            // Clearing listmapa means only this page's rows are
                                            // appended and counted.
                                            listmapa.clear();
                                            list = new ArrayList<>(Arrays.asList(UpdateUtils.extractBetween(getContext(), res, StringDecoder.decode(""), StringDecoder.decode("")).split(StringDecoder.decode(""))));
                                            for (int i = 0; i < list.size(); i++) {
                                                map = new HashMap<>();
                                                map.put(StringDecoder.decode(""), StringDecoder.decode("").concat(UpdateUtils.extractBetween(getContext(), list.get((int) (i)), StringDecoder.decode(""), StringDecoder.decode(""))));
                                                map.put(StringDecoder.decode(""), UpdateUtils.extractBetween(getContext(), list.get((int) (i)), StringDecoder.decode(""), StringDecoder.decode("")));
                                                map.put(StringDecoder.decode(""), StringDecoder.decode("").concat(UpdateUtils.extractBetween(getContext(), list.get((int) (i)), StringDecoder.decode(""), StringDecoder.decode(""))));
                                                listmapa.add(map);
                                            }
                                            TransitionManager.beginDelayedTransition(srl, new AutoTransition());
                                            listmap.addAll(listmapa);
                                            // The insert starts at the old size: 20 rows plus 10
                                            // new makes 30, so positions 20 to 29 are announced;
                                            // an adapter from an earlier refresh must be present.
                                            rv.getAdapter().notifyItemRangeInserted(listmap.size() - listmapa.size(), listmapa.size());
                                        } catch (Exception ignored) {
                                        }
                                    }
                                }).doGet();
                    }
                }
        
        );
    }
    
    /**
     * Binds each row map to a card showing a caption and an image, with a click that opens
     * Avatar1Activity.
     */
    public class Recyclerview1Adapter extends RecyclerView.Adapter<Recyclerview1Adapter.ViewHolder> {
        
        /**
         * Refers to the list it was given, the fragment's listmap, so appended rows are counted.
         */
        public ArrayList<HashMap<String, Object>> _data;
        
        public Recyclerview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
            _data = _arr;
        }
        
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup _v, int _position) {
            // A decoded service name is used to get the system LayoutInflater, which is then cast.
            LayoutInflater _inflater = (LayoutInflater) _v.getContext().getSystemService(StringDecoder.decode(""));
            // With a null parent the root layout params of item_txdq are lost, which is why new
            // params are set just below.
            View _v1 = _inflater.inflate(R.layout.item_txdq, null);
            // Item height is half of the screen width minus 20dp
            RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (getResources().getDisplayMetrics().widthPixels - (int) (UpdateUtils.dipToPx(getContext(), 20.0F))) / 2);
            // For a 1080-pixel-wide screen at 3x density, 20dp is 60px, giving items (1080 - 60) /
            // 2 = 510 pixels tall, with integer division dropping any remainder.
            _v1.setLayoutParams(_lp);
            return new ViewHolder(_v1);
        }
        
        @Override
        public void onBindViewHolder(ViewHolder _holder, int _position) {
            View _view = _holder.itemView;
            
            MaterialCardView cardview1 = _view.findViewById(R.id.cardview1);
            TextView txt1 = _view.findViewById(R.id.txt1);
            ImageView tp1 = _view.findViewById(R.id.tp1);
            
            // Caption and image are read from the outer listmap, the click extras from _data;
            // after a refresh both name the same list.
            txt1.setText((CharSequence) listmap.get((int) (_position)).get(StringDecoder.decode("")));
            // A one-tenth-size thumbnail shows first, the image is fitted inside tp1, and the load
            // runs at immediate priority.
            Glide.with(getContext()).load(listmap.get((int) _position).get(StringDecoder.decode(""))).thumbnail((float) 0.1).fitCenter().priority(Priority.IMMEDIATE).into(tp1);
            cardview1.setOnClickListener(v -> {
                // Casting getContext() to Activity needs the fragment to be attached to an
                // Activity at tap time.
                Intent intent = new Intent((Activity) getContext(), Avatar1Activity.class);
                // The tapped row's three values go into string extras; the casts hold because only
                // strings are stored while parsing.
                intent.putExtra(StringDecoder.decode(""), (String) _data.get(_position).get(StringDecoder.decode("")));
                intent.putExtra(StringDecoder.decode(""), (String) _data.get(_position).get(StringDecoder.decode("")));
                intent.putExtra(StringDecoder.decode(""), (String) _data.get(_position).get(StringDecoder.decode("")));
                startActivity(intent);
            });
        }
        
        @Override
        public int getItemCount() {
            // The item count tracks _data, so appended rows count once notifyItemRangeInserted is
            // called.
            return _data.size();
        }
        
        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View v) {
                super(v);
            }
        }
    }
    
}
