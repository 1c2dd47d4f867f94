/*
 * Wires the gender dialog's views: the constructor looks up both items under source, stores them
 * in the fragment's fields and attaches click listeners that forward to its handlers, and unbind
 * undoes all of it. The item views are also kept here so their listeners can still be removed
 * after the fragment's fields are set to null.
 */
package com.ralnodor.module.shoot.presenter.user.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnodor.module.shoot.R;

public class GenderChoiceDialogFrag_ViewBinding implements Unbinder {
  private GenderChoiceDialogFrag target;

  private View viewItemMan;

  private View viewItemFemale;

  @UiThread
  public GenderChoiceDialogFrag_ViewBinding(final GenderChoiceDialogFrag target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing under source; the description string names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.tv_item_man, "field 'tvItemMan' and method 'onItemManClick'");
    target.tvItemMan = Utils.castView(view, R.id.tv_item_man, "field 'tvItemMan'", TextView.class);
    viewItemMan = view;
    // The debouncing listener drops rapid repeat clicks before they reach onItemManClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemManClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_item_female, "field 'tvItemFemale' and method 'onItemFemaleClick'");
    target.tvItemFemale = Utils.castView(view, R.id.tv_item_female, "field 'tvItemFemale'", TextView.class);
    viewItemFemale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemFemaleClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GenderChoiceDialogFrag target = this.target;
    // A second unbind call fails here, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemMan = null;
    target.tvItemFemale = null;

    viewItemMan.setOnClickListener(null);
    viewItemMan = null;
    viewItemFemale.setOnClickListener(null);
    viewItemFemale = null;
  }
}
