/*
 * Shows a swipeable guide of five image pages followed by one blank trailing page, with a row of
 * gray dots and an overlay indicator beneath. onCreateView installs the pager adapter and a page
 * listener, then adds one dot per image. While the user drags across the image pages, the listener
 * slides the overlay indicator along the dots; dragging past the last image shifts the whole
 * indicator group left instead. Landing on the blank page fires onPageSelectedEnd on the listener
 * set through setOnSwitchChangeListener, so the host decides what follows the guide.
 */
package com.ralnodor.module.shoot.presenter.home.guide;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.licola.llogger.LLogger;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.base.frag.BaseFragment;

//引导页
public class GuideFrag extends BaseFragment {
    public static final String TAG = "GuideFrag";

    /**
     * Drawables for the content pages, in display order; their count sets the number of dots and,
     * plus one, the number of pages.
     */
    private static final int[] GUIDE_RES_IDS = new int[]{R.drawable.ic_intro_1, R.drawable.ic_intro_2,
            R.drawable.ic_intro_3, R.drawable.ic_intro_4, R.drawable.ic_intro_5};
    /**
     * Index of the last image page, 4 for five images; a scroll position above it means the blank
     * page is coming into view.
     */
    private static final float MAX_CONTENT_POSITION = GUIDE_RES_IDS.length - 1;
    private static final float NORMAL_RATIO = 16 / 9F;
    /**
     * Image pages plus one blank trailing page, 6 here; its last index, 5, is the one that
     * triggers the end callback.
     */
    private static final int TOTAL_PAGE_SIZE = GUIDE_RES_IDS.length + 1;

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.layout_indicator_group)
    FrameLayout layoutIndicatorGroup;
    @BindView(R.id.layout_indicator_dot_group)
    LinearLayout layoutIndicatorDotGroup;
    @BindView(R.id.iv_indicator_over)
    ImageView ivIndicatorOver;
    /**
     * May stay null; reaching the last page then only logs.
     */
    private OnSwitchChangeListener onSwitchChangeListener;

    @Override
    protected int getLayoutId() {
        return R.layout.shoot_aty_guide;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The bound view fields are read only after this call returns, so it must run first.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        Resources resources = getResources();
        int itemIndicatorSize = resources.getDimensionPixelSize(R.dimen.shoot_indicator_dot_size);

        viewpager.setAdapter(new ViewPagerAdapter(getLayoutInflater(), TOTAL_PAGE_SIZE, GUIDE_RES_IDS));
        // A limit as large as the page count keeps every page attached once created, so pages are
        // not destroyed and rebuilt while swiping back and forth.
        viewpager.setOffscreenPageLimit(TOTAL_PAGE_SIZE);
        viewpager.addOnPageChangeListener(new PageChangeListener(MAX_CONTENT_POSITION,
                ivIndicatorOver));

        int padding = resources.getDimensionPixelOffset(R.dimen.context_padding_small_x4dp);
        // One dot per image page and none for the blank page, so the dots match positions 0 to 4,
        // which the overlay travels over.
        for (int i = 0; i < GUIDE_RES_IDS.length; i++) {
            ImageView itemIndicatorImageView = new ImageView(mContext);

            itemIndicatorImageView.setMinimumHeight(itemIndicatorSize);
            itemIndicatorImageView.setMinimumWidth(itemIndicatorSize);
            itemIndicatorImageView.setPadding(padding, padding, padding, padding);
            itemIndicatorImageView.setImageResource(R.drawable.shoot_circle_solid_gray_a32);
            layoutIndicatorDotGroup.addView(itemIndicatorImageView);
        }

        return view;
    }

    public void setOnSwitchChangeListener(OnSwitchChangeListener onSwitchChangeListener) {
        this.onSwitchChangeListener = onSwitchChangeListener;
    }

    /**
     * Moves the indicator in step with the pager's scroll position and reports arrival on the last
     * page.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        private final float maxItemSize;
        private final View viewIndicator;
        private final int baseItemWidth;

        public PageChangeListener(float maxContentPosition, View viewIndicator) {
            this.maxItemSize = maxContentPosition;
            this.viewIndicator = viewIndicator;
            // Read once at construction; each whole page of scroll moves the overlay by this many
            // pixels.
            this.baseItemWidth = viewIndicator.getMinimumWidth();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Fractional page position: position 2 with offset 0.5 gives 2.5, so the overlay sits
            // at 2.5 times baseItemWidth.
            float realPosition = positionOffset + position;
            // Above the last image index, only the drag from page 4 onto the blank page remains,
            // and the group follows half of it; unary minus applies before the shift, so 301
            // pixels gives -301 >> 1 = -151.
            if (realPosition > maxItemSize) {
                layoutIndicatorGroup.setTranslationX(-positionOffsetPixels >> 1);
            } else {
                viewIndicator.setTranslationX(realPosition * baseItemWidth);
            }
        }

        @Override
        public void onPageSelected(int position) {
            LLogger.d(position);
            // Only the blank trailing page, index 5, meets this.
            if (position >= TOTAL_PAGE_SIZE - 1) {
                LLogger.d("已经滑动到末尾");
                if (onSwitchChangeListener != null) {
                    onSwitchChangeListener.onPageSelectedEnd();
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Static, so it holds no reference to the fragment and gets everything through its
     * constructor.
     */
    private static class ViewPagerAdapter extends android.support.v4.view.PagerAdapter {
        private final LayoutInflater inflater;
        private final int pageSize;
        private final int[] imageResIds;

        public ViewPagerAdapter(LayoutInflater inflater, int totalPageSize, int[] guideResIds) {
            this.inflater = inflater;
            this.pageSize = totalPageSize;
            this.imageResIds = guideResIds;
        }

        @Override
        public int getCount() {
            return pageSize;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view;
            //外部控制，滑动最后拦截跳转
            if (position >= TOTAL_PAGE_SIZE - 1) {
                // The trailing page is an empty View with no image, so imageResIds is never read
                // at index 5, past the end of the five-entry array.
                view = new View(container.getContext());
            } else {
                view = inflater.inflate(R.layout.shoot_include_item_guide_page, container, false);
                ((ImageView) view.findViewById(R.id.iv_fix_ratio)).setImageResource(imageResIds[position]);
            }

            container.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));

            // The pager keys pages by this holder rather than by the view itself, which is why
            // isViewFromObject and destroyItem unwrap it.
            return new ViewHolder(view, position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(((ViewHolder) object).view);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return ((ViewHolder) object).view == view;
        }

        private static class ViewHolder {
            final View view;
            final int position;

            public ViewHolder(View view, int position) {
                this.view = view;
                this.position = position;
            }
        }

    }

    /**
     * Implemented by the host to learn that the user has swiped onto the blank final page.
     */
    public interface OnSwitchChangeListener {
        void onPageSelectedEnd();
    }
}
