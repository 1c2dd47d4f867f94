/*
 * Base RecyclerView adapter whose rows all come from one SectionTypeMaintainer: view type, item
 * count and bound data are each looked up in it by adapter position, and every holder receives its
 * data through bindData. The init methods clear the maintainer and leave one whole-list state
 * (error, lack-token error or placeholder), while appendException and notifyFooter call replace
 * for a single type; each then calls notifyDataSetChanged. onCreateViewHolder turns a view type,
 * which for the listed holders is their layout resource id, into the matching holder, and the
 * placeholder's height is taken from placeHeight at that moment.
 */
package com.ralnodor.module.shoot.component.adapter;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnodor.base.commonality.adapter.BaseViewHolder;
import com.ralnodor.base.commonality.adapter.SectionTypeMaintainer;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.component.adapter.data.ExceptionData;
import com.ralnodor.module.shoot.component.adapter.holder.ExceptionViewHolder;
import com.ralnodor.module.shoot.component.adapter.holder.FooterViewHolder;
import com.ralnodor.module.shoot.component.adapter.holder.HeaderViewHolder;
import com.ralnodor.module.shoot.component.adapter.holder.LackTokenExceptionViewHolder;
import com.ralnodor.module.shoot.component.adapter.holder.PlaceViewHolder;
import com.ralnodor.module.shoot.component.adapter.holder.SingleTitleViewHolder;

/**
 * RecyclerView的Adapter的基类，请务必继承本基类
 * 注意：
 * 1.维护了SectionTypeMaintainer，泛型区域有依赖，请尽可以使用
 * 2.此Adapter的Item点击事件由Holder进行处理，请于Holder中添加点击
 * 不推荐使用recyclerView的对外提供的setOnItemClickListener（）的方式
 */

public abstract class BaseRecyclerTypeAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Protected so subclasses can fill it; final, so the instance is never swapped and only its
     * content changes.
     */
    protected final SectionTypeMaintainer typeMaintainer;
    protected LayoutInflater inflater;
    protected Context context;
    /**
     * Height handed to each new PlaceViewHolder; 0 until initPlace sets it.
     */
    private int placeHeight;

    public BaseRecyclerTypeAdapter(Context context) {

        this.context = context;
        this.inflater = LayoutInflater.from(context);
        typeMaintainer = new SectionTypeMaintainer();

        // Both footer texts are resolved once here and wrapped in pairs that notifyFooter reuses
        // on every call.
        String hintEnd = context.getString(R.string.shoot_txt_foot_end_hint);
        String hintLoading = context.getString(R.string.shoot_txt_foot_loading_hint);

        hintEndShowLine = new Pair<>(hintEnd, true);
        hintLoadingHideLine = new Pair<>(hintLoading, false);

    }

    /**
     * 装载布局文件
     */
    public View inflate(@LayoutRes int layoutRes, @NonNull ViewGroup parent) {
        return inflater.inflate(layoutRes, parent, false);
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
    public void onBindViewHolder(@NonNull BaseViewHolder viewHolder, int position) {
        // The maintainer maps the adapter position to a position within the row's type; the holder
        // gets the row's data, that type position and the raw position.
        int typePosition = typeMaintainer.getTypePosition(position);
        viewHolder.bindData(typeMaintainer.getTypeData(position), typePosition, position);
    }

    @Nullable
    public <T> T getTypeData(int position) {
        // Any exception thrown by the maintainer's lookup becomes null, so callers must check for
        // null; T is picked by the caller and is not checked here.
        try {
            return typeMaintainer.getTypeData(position);
        } catch (Exception e) {
            return null;
        }
    }

    /*--------------异常相关-----------------------------------*/

    public void initException(String msg, @DrawableRes int id) {
        // Each init method clears the maintainer first, so afterwards the list holds just the one
        // appended entry; notifyDataSetChanged then redraws every row.
        typeMaintainer.clear();
        typeMaintainer.append(ExceptionViewHolder.ID, ExceptionData.create(msg, id));
        notifyDataSetChanged();
    }

    public void initException(String msg) {
        typeMaintainer.clear();
        typeMaintainer.append(ExceptionViewHolder.ID, ExceptionData.create(msg, R.drawable.mywork_img_none));
        notifyDataSetChanged();
    }

    public void initLackTokenException(String msg) {
        typeMaintainer.clear();
        typeMaintainer.append(LackTokenExceptionViewHolder.ID, ExceptionData.create(msg, R.drawable.mywork_img_none));
        notifyDataSetChanged();
    }

    public void initPlace() {
        typeMaintainer.clear();
        // Set before appending so the holder created for this row gets height -1, which equals
        // LayoutParams.MATCH_PARENT; the spacer then fills the list.
        placeHeight = -1;
        typeMaintainer.append(PlaceViewHolder.ID, "");
        notifyDataSetChanged();
    }

    public void appendException(String msg) {
        // Unlike initException this does not clear first; it calls replace with the exception type
        // and leaves the rest of the maintainer to that call.
        typeMaintainer.replace(ExceptionViewHolder.ID, ExceptionData.create(msg, R.drawable.mywork_img_none));
        notifyDataSetChanged();
    }

    /**
     * 底部提示的Type数据，文字和是否显示线条
     */
    protected Pair<String, Boolean> hintEndShowLine;
    protected Pair<String, Boolean> hintLoadingHideLine;

    public void notifyFooter(boolean isEnd) {
        // isEnd true picks the end hint with the side lines shown; false picks the loading hint
        // with the lines hidden.
        typeMaintainer.replace(FooterViewHolder.ID, isEnd ? hintEndShowLine : hintLoadingHideLine);
        notifyDataSetChanged();

    }

    /*--------------内部相关-----------------------------------*/

    @Override
    @NonNull
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only these five view types are built here; any other viewType reaches the default branch
        // and throws IllegalArgumentException.
        switch (viewType) {
            case FooterViewHolder.ID:
                return new FooterViewHolder(inflate(R.layout.shoot_recycler_item_footer, parent));
            case SingleTitleViewHolder.ID:
                return new SingleTitleViewHolder(inflate(R.layout.shoot_recycler_item_title_single, parent));
            case PlaceViewHolder.ID:
                // placeHeight is read when the holder is created, not when it is bound, so a
                // reused holder keeps the height it was built with.
                return new PlaceViewHolder(inflate(R.layout.shoot_recycler_item_place_holder, parent), placeHeight);
            case ExceptionViewHolder.ID:
                return new ExceptionViewHolder(inflate(R.layout.shoot_recycler_item_empty, parent));
            case HeaderViewHolder.ID:
                return new HeaderViewHolder(inflate(R.layout.shoot_recycler_item_header, parent));
            default:
                throw new IllegalArgumentException("RecyclerView.Adapter绑定无法处理的类型:" + viewType);
        }
    }
}
