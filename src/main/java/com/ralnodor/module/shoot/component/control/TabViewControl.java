/*
 * Manages a row of tabs so at most one at a time shows as selected, with bold 24dip text and a
 * visible underline, and reports selections to a listener. createTabs and createTab inflate tab
 * item layouts into a container and return TabView handles. The constructor wires each TabView's
 * click to updateSelectTab with its array index. selectTab selects a tab from code and, when a
 * group was given, asks the group to focus that tab. Clicking the already selected tab reports
 * onTabSelectedClick instead of selecting it again.
 */
package com.ralnodor.module.shoot.component.control;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.google.common.base.Preconditions;
import com.ralnodor.module.shoot.R;

/**
 * Tab 顶部页签功能
 */
public class TabViewControl {

    private OnTabNotifyListener onTabNotifyListener;
    private final TabView[] tabViews;
    /**
     * Null when built without a group; selectTab then skips the focus request.
     */
    private final ViewGroup tabGroup;
    /**
     * Null until the first selection, so the first selected tab has nothing to unselect.
     */
    private TabView selectTab;

    public TabViewControl(ViewGroup tabGroup, TabView... tabs) {
        this.tabGroup = tabGroup;
        this.tabViews = tabs;
        init();
    }

    public TabViewControl(TabView... tabViews) {
        this.tabGroup = null;
        this.tabViews = tabViews;
        init();
    }

    private void init() {
        for (int i = 0; i < tabViews.length; i++) {
            final TabView tabView = tabViews[i];
            // Copied into a final local so the listener reports this tab's array index, which is
            // the index OnTabNotifyListener receives.
            final int position = i;
            tabView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // fromClick true lets a tap on the already selected tab fire
                    // onTabSelectedClick.
                    updateSelectTab(position, tabView, true);
                }
            });
        }
    }

    public void setOnTabNotifyListener(OnTabNotifyListener onTabNotifyListener) {
        this.onTabNotifyListener = onTabNotifyListener;
    }

    /**
     * 创建 Tab 标签页签
     *
     * @param titles 页签标题
     */
    public static TabView[] createTabs(ViewGroup tabView, String... titles) {
        // Preconditions throws NullPointerException for a null container or a null titles array.
        Preconditions.checkNotNull(tabView);
        Preconditions.checkNotNull(titles);
        LayoutInflater layoutInflater = LayoutInflater.from(tabView.getContext());

        int length = titles.length;
        TabView[] tabViews = new TabView[length];

        for (int i = 0; i < length; i++) {
            String title = titles[i];

            // Inflated without attaching so the container's layout params apply, then added
            // explicitly; tabs are appended after any children already present, in titles order.
            ViewGroup frameLayout = (ViewGroup) layoutInflater.inflate(R.layout.shoot_include_tab_item, tabView, false);
            TextView textView = (TextView) frameLayout.findViewById(R.id.tv_tab_name);
            View lineView = frameLayout.findViewById(R.id.iv_tab_line);
            textView.setText(title);
            tabView.addView(frameLayout);

            tabViews[i] = new TabView(frameLayout, textView, lineView);
        }

        return tabViews;
    }

    /**
     * 创建 Tab 标签页签
     *
     * @param tabView 外层容器
     * @param title   页签标题
     */
    public static TabView createTab(ViewGroup tabView, String title) {
        // Same steps as one iteration of createTabs, but without the null checks.
        LayoutInflater layoutInflater = LayoutInflater.from(tabView.getContext());
        ViewGroup frameLayout = (ViewGroup) layoutInflater.inflate(R.layout.shoot_include_tab_item, tabView, false);
        TextView textView = (TextView) frameLayout.findViewById(R.id.tv_tab_name);
        View lineView = frameLayout.findViewById(R.id.iv_tab_line);
        textView.setText(title);
        tabView.addView(frameLayout);
        return new TabView(frameLayout, textView, lineView);
    }

    /**
     * 页签事件回调
     */
    public interface OnTabNotifyListener {
        /**
         * 页签切换成功
         *
         * @param index 页签索引（从0开始）
         */
        void onTabSelected(int index);

        /**
         * 页签重复的点击
         *
         * @param index 页签索引（从0开始）
         */
        void onTabSelectedClick(int index);
    }

    public static class TabView {
        ViewGroup tabRoot;   // 按钮文字外框层
        TextView tabName; // 按钮名称
        View tabLine; // 底部横线

        TabView(ViewGroup tabRoot, TextView tabName, View tabLine) {
            this.tabRoot = tabRoot;
            this.tabName = tabName;
            this.tabLine = tabLine;
        }

        private void selected() {
            tabRoot.setSelected(true);
            tabLine.setVisibility(View.VISIBLE);
            tabName.setTypeface(Typeface.DEFAULT_BOLD);
            tabName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        }

        /**
         * INVISIBLE rather than GONE keeps the underline's space, so the tab's height does not
         * change with selection.
         */
        private void unselected() {
            tabRoot.setSelected(false);
            tabLine.setVisibility(View.INVISIBLE);
            tabName.setTypeface(Typeface.DEFAULT);
            tabName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }

        public ViewGroup getTabRoot() {
            return tabRoot;
        }

        private void setOnClickListener(DebouncingOnClickListener debouncingOnClickListener) {
            tabRoot.setOnClickListener(debouncingOnClickListener);
        }
    }

    /**
     * An index past the end returns false with no change; true is returned even when the tab was
     * already selected.
     */
    public boolean selectTab(int index) {
        if (index >= tabViews.length) {
            return false;
        }
        // fromClick false makes reselecting silent; updateSelectTab then returns null and the
        // focus request is skipped.
        TabView tabView = updateSelectTab(index, tabViews[index], false);
        if (tabGroup != null && tabView != null) {
            ViewGroup tabRoot = tabView.getTabRoot();
            tabGroup.requestChildFocus(tabRoot, tabRoot);
        }
        return true;
    }

    /**
     * Returns the newly selected tab, or null when it was already selected. Example with tabs 0
     * and 1, tab 0 selected: clicking 1 unselects 0, selects 1 and calls onTabSelected(1);
     * clicking 1 again calls only onTabSelectedClick(1).
     */
    private TabView updateSelectTab(int index, TabView tabView, boolean fromClick) {
        if (selectTab != null) {
            if (selectTab == tabView) {
                if (fromClick && onTabNotifyListener != null) {
                    onTabNotifyListener.onTabSelectedClick(index);
                }
                return null;
            }
            selectTab.unselected();
        }
        tabView.selected();
        selectTab = tabView;
        if (onTabNotifyListener != null) {
            onTabNotifyListener.onTabSelected(index);
        }
        return tabView;
    }
}
