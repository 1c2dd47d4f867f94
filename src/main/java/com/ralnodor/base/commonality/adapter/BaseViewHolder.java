package com.ralnodor.base.commonality.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of one adapter row. Views are looked up and listeners set once, in the constructor
 * (onFindView, then onBindView); bindData keeps the row's data and positions in the fields below
 * before onBindData shows them, so listeners read the current row when they fire.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    protected T data;

    /**
     * Index of the row inside its own type section.
     */
    protected int typePosition;

    /**
     * Index of the row in the whole adapter at bind time.
     */
    protected int holderPosition;

    public BaseViewHolder(View itemView) {
        super(itemView);
        // Runs before the subclass constructor body, so fields a subclass sets here must not have
        // initializers of their own.
        onFindView(itemView);
        onBindView(itemView);
    }

    protected void onFindView(View itemView) {

    }

    protected void onBindView(View itemView) {

    }

    public void bindData(T data, int typePosition, int holderPosition) {
        this.data = data;
        this.typePosition = typePosition;
        this.holderPosition = holderPosition;
        onBindData(data, typePosition, holderPosition);
    }

    public void onBindData(T data, int typePosition, int holderPosition) {

    }

    public T getData() {
        return data;
    }
}
