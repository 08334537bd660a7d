package com.thetechnocafe.gurleensethi.liteutils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

/**
 * Stand-in for LiteUtils' RecyclerAdapterUtil, which no registry reachable here serves: an adapter
 * over a list that inflates one row layout, hands each row to the data-bind listener and reports
 * row taps to the click listener; callers set both. The map of views by id is empty: no caller asks for views.
 */
public class RecyclerAdapterUtil<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<T> items;
    private final int layoutId;
    private Function4<View, T, Integer, Map<Integer, ? extends View>, Unit> dataBindListener;
    private Function2<T, Integer, Unit> clickListener;

    public RecyclerAdapterUtil(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    public void addOnDataBindListener(Function4<View, T, Integer, Map<Integer, ? extends View>, Unit> listener) {
        dataBindListener = listener;
    }

    public void addOnClickListener(Function2<T, Integer, Unit> listener) {
        clickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final T item = items.get(position);
        dataBindListener.invoke(holder.itemView, item, position, Collections.<Integer, View>emptyMap());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.invoke(item, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
