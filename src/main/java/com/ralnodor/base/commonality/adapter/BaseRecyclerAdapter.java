/*
 * Adapts a RecyclerView to a BaseTypeMaintainer, which holds the items as segments keyed by view
 * type and group. Item count, view type and bound data all come from the maintainer, so subclasses
 * only need to fill it and create holders for each type.
 */
package com.ralnodor.base.commonality.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    protected Context context;
    protected LayoutInflater inflater;
    protected final BaseTypeMaintainer typeMaintainer;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Final and shared with subclasses: count, type and binding all read from this one
        // maintainer.
        typeMaintainer = TypeMaintainer.create();
    }

    public View inflate(@LayoutRes int id, @NonNull ViewGroup parent) {
        // Passing the parent gives the view correct layout params, while attachToRoot false leaves
        // attaching to the RecyclerView.
        return inflater.inflate(id, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        return typeMaintainer.getType(position);
    }

    @Override
    public int getItemCount() {
        return typeMaintainer.getTotalCount();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, final int position) {
        // The holder receives the item, its index within its own type segment and its adapter
        // position.
        int normal = typeMaintainer.getTypePosition(position);
        holder.bindData(typeMaintainer.getTypeData(position), normal, position);
    }

}
