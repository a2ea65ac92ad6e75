/*
 * Shows each colour in the theme_colors array as a chip painted in that colour, laid out by
 * AutoFlowLayout. Tapping a chip only stores its colour string in private preferences under one
 * key. Nothing is applied here; MainActivity2 uses the colour when it next reads it.
 */
package com.dornera.toolbox.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.chip.Chip;
import com.dornera.toolbox.R;
import com.dornera.toolbox.widget.AutoFlowLayout;

import java.util.Arrays;

import app.crypto.StringDecoder;
import app.view.ViewListAdapter;

/**
 * 背景设置第二页（主题颜色）：点选一种颜色，存为 MainActivity2 读取的主题色（顶栏、底栏、状态栏）。
 */
public class Bj2Fragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bj2, container, false);
        // 主题色：与 MainActivity2 同样（隐藏的）文件名和键
        SharedPreferences themePrefs = requireContext().getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        AutoFlowLayout flow = view.findViewById(R.id.flow1);
        // Each entry must be a string that Color.parseColor accepts, such as #FF5722; any other
        // string throws when its chip is built.
        String[] colors = getResources().getStringArray(R.array.theme_colors);
        // ViewListAdapter receives the colour list and asks createItemView for one view per
        // position.
        flow.setAdapter(new ViewListAdapter(Arrays.asList(colors)) {
            @Override
            public View createItemView(int position) {
                View item = getLayoutInflater().inflate(R.layout.item_gn, flow, false);
                Chip chip = item.findViewById(R.id.chip);
                chip.setText(getItem(position));
                // The chip background is the colour itself, with white text on top.
                chip.setChipBackgroundColor(ColorStateList.valueOf(Color.parseColor(getItem(position))));
                chip.setTextColor(Color.WHITE);
                // apply writes in the background. The stored value is the raw colour string (for
                // example, #FF5722), not a parsed int.
                chip.setOnClickListener(v -> themePrefs.edit().putString(StringDecoder.decode(""), getItem(position)).apply());
                return item;
            }
        });
        return view;
    }
}
