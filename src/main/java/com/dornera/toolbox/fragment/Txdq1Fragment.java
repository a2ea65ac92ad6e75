/*
 * Fetches pages of text from a remote address, cuts each page into item entries and shows them as
 * image cards in a RecyclerView inside a SmartRefreshLayout. A refresh, whether pulled or
 * triggered automatically on the first resume, sets the page counter ye to 1, rebuilds listmap
 * from the response and installs a new adapter over that same list. A load-more increments ye,
 * parses the next page into listmapa and appends it to listmap. The adapter holds the listmap
 * instance itself, so appending and notifying the inserted range is enough for new cards to
 * appear. Tapping a card opens Avatar1Activity with three values from that item's map.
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

public class Txdq1Fragment extends Fragment {

    private RecyclerView rv;
    private SmartRefreshLayout srl;
    /**
     * Working map for the item being built; each parsed segment gets a fresh instance, so every
     * list entry is a separate object.
     */
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * Every item shown so far; the adapter holds this same instance, so it is only cleared or
     * appended to, never reassigned.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * Items parsed from the latest load-more page only, kept apart so their count gives the range
     * to insert.
     */
    private ArrayList<HashMap<String, Object>> listmapa = new ArrayList<>();
    /**
     * Segments of the latest response; replaced on each parse.
     */
    private ArrayList<String> list = new ArrayList<>();
    /**
     * Page counter: 1 after a refresh, then 2, 3 and so on for each load-more, and placed between
     * the two decoded parts of the page address.
     */
    private int ye = 0;
    /**
     * Makes the automatic refresh in onResume fire once per fragment instance, not on every return
     * to the screen.
     */
    private boolean isFirstLoad = true;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Takes no arguments, so the fragment carries no Bundle state.
     */
    public static Txdq1Fragment newInstance() {
        return new Txdq1Fragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_txdq, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 关键：只在第一次进入 Fragment 时触发网络刷新
        if (isFirstLoad) {
            // autoRefresh shows the refresh animation and calls the refresh listener;
            // onViewCreated runs before onResume, so srl is already set here.
            srl.autoRefresh();
            isFirstLoad = false;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rv = view.findViewById(R.id.rv);
        // Keeps up to 9999 off-screen item views cached, so scrolling back shows them without
        // rebinding or reloading their images.
        rv.setItemViewCacheSize(9999);
        srl = view.findViewById(R.id.srl);

        // 逻辑：刷新 -> 重置 -> 加载首页
        srl.setOnRefreshListener(_param1 -> {
            // The request, and the finishRefresh call in its listener, happen only when
            // isNetworkInterfaceUp returns false.
            if (!UpdateUtils.isNetworkInterfaceUp(getContext())) {
                // Resets paging so the next load-more asks for page 2.
                ye = 1;

                // Builds a GET for the first page with one header; the listener receives the
                // response text, or an exception.
                HttpRequest.build(getContext(), StringDecoder.decode("")).addHeaders(StringDecoder.decode(""), StringDecoder.decode("")).setResponseListener(new ResponseListener() {
                    @Override
                    public void onResponse(String _response, Exception _e) {
                        // Stops the refresh indicator before parsing, so it stops even when
                        // parsing below throws; false is passed as the success flag.
                        srl.finishRefresh(false);
                        try {
                            // These are cleared in place rather than replaced, because the current
                            // adapter and the new one both reference listmap.
                            map.clear();
                            list.clear();
                            listmap.clear();

                            // Keeps only the text between two markers in the response, then splits
                            // it into one segment per item. For example, a region that splits into
                            // 20 segments makes the loop build 20 maps.
                            list = new ArrayList<>(Arrays.asList(UpdateUtils.extractBetween(getContext(), _response, StringDecoder.decode(""), StringDecoder.decode("")).split(StringDecoder.decode(""))));

                            // a and the loop counter advance together, so a always equals the
                            // current segment index.
                            int a = 0;
                            for (int _repeat17 = 0; _repeat17 < (int) (list.size()); _repeat17++) {
                                map = new HashMap<>();

                                // Each segment yields three entries, each cut between its own pair
                                // of markers; the first and third have a fixed prefix joined in
                                // front.
                                map.put(StringDecoder.decode(""), StringDecoder.decode("").concat(UpdateUtils.extractBetween(getContext(), list.get((int) a), StringDecoder.decode(""), StringDecoder.decode(""))));
                                map.put(StringDecoder.decode(""), UpdateUtils.extractBetween(getContext(), list.get((int) a), StringDecoder.decode(""), StringDecoder.decode("")));
                                map.put(StringDecoder.decode(""), StringDecoder.decode("").concat(UpdateUtils.extractBetween(getContext(), list.get((int) a), StringDecoder.decode(""), StringDecoder.decode(""))));

                                listmap.add(map);
                                a++;
                            }

                            // Animates the layout change inside srl when the new items appear.
                            TransitionManager.beginDelayedTransition(srl, new AutoTransition());
                            // A new adapter on each refresh starts the list over at its first
                            // item; its _data is listmap itself.
                            rv.setAdapter(new Recyclerview1Adapter(listmap));
                        } catch (Exception e) {
                        }
                    }
                }).doGet();
            }
        });

        srl.setOnLoadMoreListener(_param1 -> {
            if (!UpdateUtils.isNetworkInterfaceUp(getContext())) {
                // Incremented before the request, so the next load-more asks for the following
                // page even if this one fails.
                ye++;

                // The page address is the first decoded part, then ye, then the second decoded
                // part.
                HttpRequest.build(getContext(), StringDecoder.decode("") + ye + StringDecoder.decode("")).addHeaders(StringDecoder.decode(""), StringDecoder.decode("")).setResponseListener(new ResponseListener() {
                    @Override
                    public void onResponse(String _response, Exception _e) {
                        // As with refresh, the indicator stops first, with false as the success
                        // flag.
                        srl.finishLoadMore(false);
                        try {
                            // the previous map is still shown as the last item, so start a new one
                            map = new HashMap<>();
                            list.clear();
                            // Only the new page's batch is cleared; listmap keeps the items
                            // already shown.
                            listmapa.clear();

                            list = new ArrayList<>(Arrays.asList(UpdateUtils.extractBetween(getContext(), _response, StringDecoder.decode(""), StringDecoder.decode("")).split(StringDecoder.decode(""))));

                            int a = 0;
                            for (int _repeat50 = 0; _repeat50 < (int) (list.size()); _repeat50++) {
                                map = new HashMap<>();

                                map.put(StringDecoder.decode(""), StringDecoder.decode("").concat(UpdateUtils.extractBetween(getContext(), list.get((int) a), StringDecoder.decode(""), StringDecoder.decode(""))));
                                map.put(StringDecoder.decode(""), UpdateUtils.extractBetween(getContext(), list.get((int) a), StringDecoder.decode(""), StringDecoder.decode("")));
                                map.put(StringDecoder.decode(""), StringDecoder.decode("").concat(UpdateUtils.extractBetween(getContext(), list.get((int) a), StringDecoder.decode(""), StringDecoder.decode(""))));

                                listmapa.add(map);
                                a++;
                            }

                            TransitionManager.beginDelayedTransition(srl, new AutoTransition());
                            listmap.addAll(listmapa);
                            // The adapter's _data is listmap, so the new items are already in it.
                            // For example, with 20 items shown and 15 parsed, listmap grows to 35
                            // and the range starts at 35 - 15 = 20 with 15 items.
                            rv.getAdapter().notifyItemRangeInserted(listmap.size() - listmapa.size(), listmapa.size());
                        } catch (Exception e) {
                        }
                    }
                }).doGet();
            }
        });
    }

    /**
     * Binds each item map to a card. The item count comes from _data, while text and image come
     * from the outer listmap; both are the same list because the refresh passes listmap in.
     */
    public class Recyclerview1Adapter extends RecyclerView.Adapter<Recyclerview1Adapter.ViewHolder> {
        public ArrayList<HashMap<String, Object>> _data;
        public Recyclerview1Adapter(ArrayList<HashMap<String, Object>> _arr) { _data = _arr; }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup _viewGroup, int _viewType) {
            // Inflated with a null parent, so the root's XML layout params are not applied and are
            // set explicitly below.
            View v = (View) ((LayoutInflater) _viewGroup.getContext().getSystemService(StringDecoder.decode(""))).inflate(R.layout.item_txdq, null);
            // Width fills the list; height is half of the screen width minus 20 dp. For example,
            // if the screen is 1080 px wide and dipToPx returns 60, the height is (1080 - 60) / 2
            // = 510 px.
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, (int)((getResources().getDisplayMetrics().widthPixels-UpdateUtils.dipToPx(getContext(),20))/2));
            v.setLayoutParams(lp);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder _holder, final int _position) {
            View _view = _holder.itemView;

            MaterialCardView cardview1 = _view.findViewById(R.id.cardview1);
            TextView txt1 = _view.findViewById(R.id.txt1);
            ImageView tp1 = _view.findViewById(R.id.tp1);

            // Text comes from one entry of the item's map and the image address from another.
            txt1.setText((CharSequence) listmap.get((int)_position).get(StringDecoder.decode("")));
            // Glide first loads a version at 0.1 of full size, fits the image inside tp1, and
            // requests it at immediate priority.
            Glide.with(getContext()).load(listmap.get((int)_position).get(StringDecoder.decode(""))).thumbnail(0.1f).fitCenter().priority(Priority.IMMEDIATE).into(tp1);

            // _position is fixed at bind time; items are only appended at the end or replaced
            // along with the adapter, so it still points at the same item when the card is tapped.
            cardview1.setOnClickListener(v -> {
                // The cast needs the fragment to be attached to an Activity when the card is
                // tapped.
                Intent it = new Intent((Activity) getContext(), Avatar1Activity.class);
                // Three values from the tapped item's map are sent as String extras; the parse
                // loop stores them as Strings.
                it.putExtra(StringDecoder.decode(""), (String) _data.get((int)_position).get(StringDecoder.decode("")));
                it.putExtra(StringDecoder.decode(""), (String) _data.get((int)_position).get(StringDecoder.decode("")));
                it.putExtra(StringDecoder.decode(""), (String) _data.get((int)_position).get(StringDecoder.decode("")));
                startActivity(it);
            });
        }

        @Override
        public int getItemCount() {
            return _data.size();
        }

        /**
         * Holds no view references, so onBindViewHolder looks the views up by id on every bind.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View v) {
                super(v);
            }
        }
    }

}
