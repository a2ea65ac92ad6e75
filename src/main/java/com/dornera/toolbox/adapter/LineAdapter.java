/*
 * Shows a list of strings, one per row, using the platform's single-line text item layout.
 */
package com.dornera.toolbox.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** 一行一条的结果列表（缩写查询、最低战力地区、随机数） */
public class LineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Public and held by reference. Callers can change it in place and then notify the adapter,
     * because getItemCount reads its size on every call.
     */
    public final List<String> lines;

    public LineAdapter(List<String> lines) {
        this.lines = lines;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of the platform layout is itself a TextView, which lets onBindViewHolder cast
        // itemView directly.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(lines.get(position));
    }

    @Override
    public int getItemCount() {
        return lines.size();
    }
}
