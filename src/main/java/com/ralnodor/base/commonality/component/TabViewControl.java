/*
 * Manages single selection across a row of tab views. A factory inflates the tabs into a
 * container, and every tab click is routed through updateSelectTab, where the listener decides
 * whether the new tab becomes selected. Selection state lives in selectTab and selectPosition,
 * which are set together and cleared together. Clicks report repeat taps on the current tab, while
 * selectTab(int) stays silent on repeats but still asks the listener before a new tab is selected.
 */
package com.ralnodor.base.commonality.component;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.internal.DebouncingOnClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类设计为 选项卡 控制管理 - 选中/取消选择
 *
 * 两种创建对象:
 * {@link #TabViewControl(TabViewFactory, TabViewFactory, OnTabSelectListener)} - 固定 两种头,尾项
 * {@link #TabViewControl(TabViewFactory, OnTabSelectListener)} - 单一,同等属性开关
 *
 * 外部构建,自定义选项卡 {@link TabView}
 */
public class TabViewControl<T> {
    private final List<TabView<T>> tabViews;
    /**
     * Number of tabs made by the head factory, so tail tabs start at this index. It is zero with
     * the single-factory constructor.
     */
    private final int headTabCount;
    private final OnTabSelectListener<T> onTabSelectListener;

    private TabView<T> selectTab;
    /**
     * Index of selectTab, or null when no tab is selected.
     */
    private Integer selectPosition;

    public TabViewControl(@NonNull TabViewFactory<T> headTabs, @NonNull TabViewFactory<T> tailTabs, OnTabSelectListener<T> tabSelectListener) {
        List<TabView<T>> head = headTabs.createTabs();
        // Head tabs come first and tail tabs are appended after them, so positions run
        // continuously across both groups.
        this.tabViews = new ArrayList<>(head);
        this.tabViews.addAll(tailTabs.createTabs());
        this.headTabCount = head.size();

        this.onTabSelectListener = tabSelectListener;
        init();
    }

    public TabViewControl(@NonNull  TabViewFactory<T> tabs, OnTabSelectListener<T> tabSelectListener) {
        // The factory's list is kept as the tab list itself.
        this.tabViews = tabs.createTabs();
        this.headTabCount = 0;

        this.onTabSelectListener = tabSelectListener;
        init();
    }

    private void init() {
        for (int i = 0; i < tabViews.size(); i++) {
            TabView tabView = tabViews.get(i);
            // Each index is captured in a final local so the click handler reports the position
            // the tab had when listeners were set up.
            final int position = i;
            // The debouncing listener drops rapid repeat clicks, and clicks pass needCallback as
            // true.
            tabView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    updateSelectTab(position, tabView, true);
                }
            });
        }
    }

    /**
     * 外部控制, 选中 某项
     * @param position 项target
     * @return {@link TabView}
     */
    @Nullable
    public TabView<T> selectTab(int position) {
        // A position at or past the size returns null without changing the selection.
        if(position >= tabViews.size()) {
            return null;
        }
        TabView<T> selectTab = tabViews.get(position);
        // With needCallback false, re-selecting the current tab is silent. A new tab still goes
        // through the listener's onTabSelected veto, and the tab is returned even if the listener
        // declines it.
        updateSelectTab(position, selectTab, false);
        return selectTab;
    }

    /**
     * 外部控制, 清除 选中项的选中状态
     */
    public boolean clearSelect() {
        // With no tabs there is nothing to clear, so this returns false. Otherwise it returns true
        // even when nothing was selected.
        if(tabViews.isEmpty()) {
            return false;
        }
        // selectTab is cleared too, so selecting the same tab again selects it anew.
        selectPosition = null;
        if(this.selectTab != null) {
            this.selectTab.unselected();
            this.selectTab = null;
        }
        return true;
    }

    @Nullable
    public List<TabView<T>> getTabViews() {
        // Returns the internal list itself, so editing it changes which tab each position refers
        // to.
        return tabViews;
    }

    @Nullable
    public TabView<T> getSelectTab() {
        return selectTab;
    }

    public Integer getSelectPosition() {
        return selectPosition;
    }

    /**
     * Positions below this count are head tabs, and the rest are tail tabs.
     */
    public int getHeadTabCount() {
        return headTabCount;
    }

    /**
     * 选中项
     * @param position 选中项target
     * @param selectTab 选中项
     * @param needCallback 回调标示
     */
    private void updateSelectTab(int position, TabView<T> selectTab, boolean needCallback) {
        // The previous tab is unselected and its state cleared before the listener is asked. A
        // declined switch therefore leaves no tab selected.
        if(this.selectTab != null) {
            // The same instance was chosen again. Only a click reports it, through
            // onTabSelectedClick, and the selection state is left untouched.
            if(this.selectTab == selectTab) {
                // 重复选中
                if (needCallback) {
                    if(onTabSelectListener!= null) {
                        onTabSelectListener.onTabSelectedClick(position, selectTab);
                    }
                }
                return;
            }
            // 取消,上次选中内容
            this.selectTab.unselected();
            this.selectTab = null;
            this.selectPosition = null;
        }

        // 无监听时不选中
        if(onTabSelectListener == null) {
            return;
        }
        // Example: tab 2 is clicked while tab 0 is selected. Tab 0 is unselected, and if
        // onTabSelected(2, tab) returns false, selectPosition stays null.
        boolean allow = onTabSelectListener.onTabSelected(position, selectTab);
        if(!allow)  {
            return;
        }
        // 选中, 本次选中
        selectedTab(position, selectTab);
    }

    /**
     * 选中 选中项内容
     * @param position 选中项 target
     * @param selectTab 选中项
     */
    private void selectedTab(int position, TabView<T> selectTab) {
        // The view state and both fields change together, which keeps selectTab and selectPosition
        // consistent.
        selectTab.selected();
        this.selectTab = selectTab;
        this.selectPosition = position;
    }

    /**
     * Pairs a tab's root view with a caller-defined tag. Selection toggles the root view's
     * selected state, and subclasses may override this to restyle the tab.
     */
    public abstract static class TabView<T> {
        protected final View tabRoot;
        protected final T tag;

        public TabView(View tabRoot, T tag) {
            this.tabRoot = tabRoot;
            this.tag = tag;
        }

        /**选中*/
        public void selected() {
            this.tabRoot.setSelected(true);
        }

        /**取消选中*/
        public void unselected() {
            this.tabRoot.setSelected(false);
        }

        public View getTabRoot() {
            return tabRoot;
        }

        public T getTag() {
            return tag;
        }

        public void setOnClickListener(DebouncingOnClickListener onClickListener) {
            tabRoot.setOnClickListener(onClickListener);
        }
    }

    /**
     * tab视图 - 外部构建
     * @param <T> typing
     */
    public abstract static class TabViewFactory<T> {
        /**
         * The inflater and container are shared by every createTab call, and the container is
         * emptied on each createTabs call.
         */
        protected final LayoutInflater inflater;
        protected final ViewGroup tabGroup;

        protected final String[] tabNames;
        protected final T[] tabTags;

        public TabViewFactory(LayoutInflater inflater, ViewGroup tabGroup, String[] tabNames, T[] tabTags) {
            this.inflater = inflater;
            this.tabGroup = tabGroup;
            this.tabNames = tabNames;
            this.tabTags = tabTags;
        }

        /**
         * 创建tab view的形式 由子类构建
         * @param inflater 布局创建
         * @param root tab 根目录
         * @param tabText tab 文本
         * @param tag 标志位
         * @return 新增的 view
         */
        protected abstract TabView<T> createTab(LayoutInflater inflater, ViewGroup root, String tabText, T tag);

        /**
         * 创建tab选项卡
         * @return 添加项
         */
        public List<TabView<T>> createTabs() {
            // Count comes from tabNames only, so tabTags must be at least as long as tabNames.
            int count = tabNames.length;
            // Clearing first means repeated calls rebuild the container rather than duplicate
            // tabs.
            tabGroup.removeAllViews();
            List<TabView<T>> views = new ArrayList<>(count);
            TabView<T> tm;
            for (int i = 0; i < count; i++) {
                String name = tabNames[i];
                T tag = tabTags[i];
                tm = createTab(inflater, tabGroup, name, tag);
                views.add(tm);
                // add
                tabGroup.addView(tm.getTabRoot());
            }
            return views;
        }
    }

    /**
     * onTabSelected returns whether the tab may become selected. onTabSelectedClick reports a
     * click on the tab that is already selected.
     */
    public interface OnTabSelectListener<T> {
        /**
         * 选项卡选择
         *
         * @param position 选项卡 position
         * @param tabView 选项卡 view
         * @return select 选中标示
         */
        boolean onTabSelected(int position, TabView<T> tabView);

        /**
         * 选项卡重复点击
         *
         * @param position 选项卡 position
         * @param tabView 选项卡 view
         */
        void onTabSelectedClick(int position, TabView<T> tabView);
    }
}
