/*
 * Specializes the shared TabViewControl with text-only tabs. The factory inflates one TextView per
 * name and data pair and wraps it in SimpleTabView. That view switches the text between the
 * selected and normal appearance styles in selected() and unselected(), after the base class's own
 * handling.
 */
package com.ralnodor.module.shoot.component.control;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnodor.base.commonality.component.TabViewControl;
import com.ralnodor.module.shoot.R;

/**
 * 简单实现Tab的选择
 *
 * @param <T>
 */

public class ShootTabViewControl<T> extends TabViewControl<T> {

    public ShootTabViewControl(TabViewFactory<T> factory, TabViewFactory<T> selectedFactory, OnTabSelectListener<T> listener) {
        super(factory, selectedFactory, listener);
    }

    public static class SimpleTabView<T> extends TabView<T> {

        private TextView tabNameView;

        public SimpleTabView(View itemView, T data) {
            super(itemView, data);
            // createTab passes the inflated TextView itself as itemView. findViewById can only
            // find it if tv_tab_name is the id of that root view.
            tabNameView = (TextView) itemView.findViewById(R.id.tv_tab_name);
        }

        @Override
        public void selected() {
            super.selected();

            tabNameView.setTextAppearance(tabNameView.getContext(), R.style.ShootEditBottomTabTextAppearanceSelected);
        }

        @Override
        public void unselected() {
            super.unselected();
            tabNameView.setTextAppearance(tabNameView.getContext(), R.style.ShootEditBottomTabTextAppearance);
        }

    }

    public static class SimpleTabViewFactory<T> extends TabViewFactory<T> {

        public SimpleTabViewFactory(LayoutInflater layoutInflater, ViewGroup viewGroup, String[] tabName, T[] tabData) {
            super(layoutInflater, viewGroup, tabName, tabData);
        }

        @Override
        protected TabView createTab(LayoutInflater inflater, ViewGroup parent, String name, T data) {
            // Inflated without attaching, so the parent's layout params apply, but adding the view
            // to the parent is left to the caller.
            TextView view = (TextView) inflater.inflate(R.layout.shoot_include_tab_item_simple , parent ,false);
            view.setText(name);

            return new SimpleTabView(view,data);
        }

    }


}
