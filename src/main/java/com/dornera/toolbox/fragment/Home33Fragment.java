/*
 * Shows the saved favourites as buttons in a two-column staggered grid. The list is re-read as
 * JSON from shared preferences on every onResume, so changes made in the edit screen appear on
 * return. A read or parse failure yields an empty grid. Each button shows a name taken from its
 * map, and a tap passes that name to each of the ToolLauncher methods in turn.
 */
package com.dornera.toolbox.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dornera.toolbox.CollectActivity;
import com.dornera.toolbox.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.crypto.StringDecoder;

import app.menu.ToolLauncher;

/**
 * 首页第三个标签（收藏）：列出 CollectActivity 存下的收藏功能，点击即打开；右上的卡片进入收藏编辑。
 */
public class Home33Fragment extends Fragment {

    /**
     * Set in onCreateView and used in onResume, which follows it, so the adapter can be attached
     * there.
     */
    private RecyclerView rv;
    /**
     * Replaced wholesale on each resume. CollectAdapter reads this field directly, so it must be
     * non-null whenever items are counted.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();

    public static Home33Fragment newInstance() {
        return new Home33Fragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home33, container, false);
        rv = view.findViewById(R.id.rv);
        rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        MaterialCardView edit = view.findViewById(R.id.edit);
        // Opened with a plain startActivity. The updated list is picked up by onResume when the
        // user comes back.
        edit.setOnClickListener(v -> requireContext().startActivity(new Intent(requireContext(), CollectActivity.class)));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 收藏列表：CollectActivity 用同样的（隐藏的）文件名和键写下的 JSON
        listmap = new ArrayList<>();
        // Each element is a map from string keys to values as Gson decodes them. Malformed JSON is
        // caught, and the list stays as the empty one assigned above.
        try {
            listmap = new Gson().fromJson(requireContext().getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE)
                    .getString(StringDecoder.decode(""), StringDecoder.decode("")), new TypeToken<ArrayList<HashMap<String, Object>>>() {
            }.getType());
        } catch (Exception e) {
            // ignore
        }
        // fromJson can return null, for example on empty input, so this keeps getItemCount from
        // reading a null list.
        if (listmap == null) {
            listmap = new ArrayList<>();
        }
        // A new adapter on each resume rebuilds the whole grid from the freshly read list.
        rv.setAdapter(new CollectAdapter());
    }

    public class CollectAdapter extends RecyclerView.Adapter<CollectAdapter.ButtonViewHolder> {

        @Override
        public int getItemCount() {
            return listmap.size();
        }

        @Override
        public ButtonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent, so layout params from item_button's root are not
            // applied.
            return new ButtonViewHolder(View.inflate(parent.getContext(), R.layout.item_button, null));
        }

        @Override
        public void onBindViewHolder(ButtonViewHolder holder, int position) {
            // String.valueOf turns a missing key into the text "null" instead of throwing.
            String name = String.valueOf(listmap.get(position).get(StringDecoder.decode("")));
            holder.button.setText(name);
            // The colours are set on every bind because holders are reused across positions.
            holder.button.setBackgroundColor(getResources().getColor(R.color.red_l));
            holder.button.setTextColor(getResources().getColor(R.color.red_h));
            // Each ToolLauncher method below receives the same context and name, in this order,
            // and each is called whatever the earlier ones did.
            holder.button.setOnClickListener(v -> {
                Context context = v.getContext();
                ToolLauncher.openFeature(context, name);
                ToolLauncher.showFeatureDialog(context, name);
                ToolLauncher.launchTool(context, name);
                ToolLauncher.openMenuItem(context, name);
                ToolLauncher.openToolActivity(context, name);
                ToolLauncher.openWebTool(context, name);
                ToolLauncher.launchTool2(context, name);
                ToolLauncher.openBrowserTool2(context, name);
                ToolLauncher.handleMenuItem(context, name);
                ToolLauncher.openBrowserTool(context, name);
            });
        }

        public class ButtonViewHolder extends RecyclerView.ViewHolder {
            public MaterialButton button;

            public ButtonViewHolder(View itemView) {
                super(itemView);
                button = itemView.findViewById(R.id.button1);
            }
        }
    }
}
