/*
 * Shows map entries as item_map rows, each a TextView holding the entry's name, and hands a tapped
 * row's entry to the consumer given at construction. setData replaces the whole list and redraws
 * every row.
 */
package com.mirolix.jirehjing208.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.util.Consumer;
import androidx.recyclerview.widget.RecyclerView;

import com.balidao.tychjj.R;
import com.mirolix.jirehjing208.entity.MapGroup.MapSubGroup.MapListBean;

import java.util.ArrayList;
import java.util.List;

public class Fragment1Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final Consumer<MapListBean> listener;
    private List<MapListBean> data = new ArrayList<>();

    public Fragment1Adapter(Context context, Consumer<MapListBean> listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * The list is kept by reference, so outside changes show at the next bind, and a null list
     * makes getItemCount throw.
     */
    public void setData(List<MapListBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, hence the empty anonymous subclass, which keeps no per-row
        // state.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_map, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MapListBean bean = data.get(position);
        ((TextView) holder.itemView).setText(bean.getName());
        // Each bind sets a new listener that captures the current bean, so a recycled row reports
        // the entry it now shows.
        holder.itemView.setOnClickListener(v -> listener.accept(bean));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
