package com.ralnodor.chileme.base;

import com.ralnodor.base.commonality.base.BaseBottomSheetDialogFrag;

/**
 * The older app's bottom sheet base: the shared bottom sheet (layout by getLayoutId, ButterKnife
 * bound, open and close).
 */
public abstract class BaseBottomSheetFrag extends BaseBottomSheetDialogFrag {
}
