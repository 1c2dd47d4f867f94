/*
 * Binds the fragment's five view fields from the inflated view in the constructor and clears them
 * again in unbind. findRequiredViewAsType looks each view up by id and casts it to the field's
 * type, and the description string names the field when the lookup fails.
 */
package com.ralnodor.module.shoot.presenter.importer.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnodor.base.commonality.view.widget.FixHorizontalScrollView;
import com.ralnodor.base.commonality.view.widget.FixScrollView;
import com.ralnodor.base.commonality.view.widget.SquareImageView;
import com.ralnodor.module.shoot.R;

public class EditOverRegionFrag_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null afterwards marks the bindings as cleared.
     */
    private EditOverRegionFrag target;

    @UiThread
    public EditOverRegionFrag_ViewBinding(EditOverRegionFrag target, View source) {
        this.target = target;

        target.layoutScrollContentVertical = Utils.findRequiredViewAsType(source, R.id.layout_scroll_content_vertical, "field 'layoutScrollContentVertical'", LinearLayout.class);
        target.scrollViewVertical = Utils.findRequiredViewAsType(source, R.id.scroll_view_vertical, "field 'scrollViewVertical'", FixScrollView.class);
        target.layoutScrollContentHorizontal = Utils.findRequiredViewAsType(source, R.id.layout_scroll_content_horizontal, "field 'layoutScrollContentHorizontal'", LinearLayout.class);
        target.scrollViewHorizontal = Utils.findRequiredViewAsType(source, R.id.scroll_view_horizontal, "field 'scrollViewHorizontal'", FixHorizontalScrollView.class);
        target.ivItemOver = Utils.findRequiredViewAsType(source, R.id.iv_item_over, "field 'ivItemOver'", SquareImageView.class);
    }

    /**
     * A second call throws because target was already cleared; the fields are nulled so the
     * fragment keeps no view references after unbinding.
     */
    @Override
    @CallSuper
    public void unbind() {
        EditOverRegionFrag target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutScrollContentVertical = null;
        target.scrollViewVertical = null;
        target.layoutScrollContentHorizontal = null;
        target.scrollViewHorizontal = null;
        target.ivItemOver = null;
    }
}
