/*
 * Keeps the fragment's model and sets isReload when a new, unequal model replaces it.
 */
package com.ralnodor.chileme.base;

public abstract class BaseBottomSheetModelFrag<T> extends BaseBottomSheetFrag{

    protected T model;
    protected boolean isReload;

    public void setModelAndFlag(T model) {
        // Null is ignored, and isReload keeps its previous value.
        if (model == null) {
            return;
        }

        isReload = !model.equals(this.model);

        if (isReload) {
            this.model = model;
        }
    }

}
