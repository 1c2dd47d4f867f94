/*
 * Variant of the exception row that shows the same image and message but forwards a click on the
 * whole row to an optional listener. It keeps its own view fields and overrides the find and bind
 * methods without calling super, so the parent's view fields are not assigned by this class.
 */
package com.ralnodor.module.shoot.component.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.ralnodor.base.commonality.view.RecyclerViewHolderUtils;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.component.adapter.data.ExceptionData;

public class LackTokenExceptionViewHolder extends ExceptionViewHolder {

    /**
     * This value is the view type that the adapter's initLackTokenException appends.
     */
    public static final int ID = 2131624143;

    /**
     * These shadow the parent's fields of the same names; onBindData below reads these.
     */
    ImageView imgEmptyImage;
    TextView txtEmptyHint;

    private OnClickLackTokenListener listener;

    /**
     * Returns this so it can be chained onto the constructor; it may be set at any time, because
     * the click handler reads the field only when clicked.
     */
    public LackTokenExceptionViewHolder setListener(OnClickLackTokenListener listener) {
        this.listener = listener;
        return this;
    }

    public LackTokenExceptionViewHolder(View itemView) {
        super(itemView);

        // A debouncing listener, so rapid repeat taps do not fire the callback several times.
        itemView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // -1 is RecyclerView.NO_POSITION, so a click on a holder no longer tied to an
                // adapter row is dropped.
                if (getAdapterPosition() == -1) {
                    return;
                }
                if (LackTokenExceptionViewHolder.this.listener == null) {
                    return;
                }
                LackTokenExceptionViewHolder.this.listener.onClickLackToken();
            }
        });
    }

    @Override
    protected void onFindView(View itemView) {
        imgEmptyImage = itemView.findViewById(R.id.img_empty_image);
        txtEmptyHint = itemView.findViewById(R.id.txt_empty_hint);

    }

    @Override
    protected void onBindView(View itemView) {
        RecyclerViewHolderUtils.setFullSpan(itemView);
    }

    @Override
    public void onBindData(ExceptionData data, int typePosition, int dataPosition) {
        imgEmptyImage.setImageResource(data.getResId());
        txtEmptyHint.setText(data.getMsg());
    }

    public interface OnClickLackTokenListener {
        void onClickLackToken();
    }
}
