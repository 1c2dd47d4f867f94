/*
 * Shows the city-choice step of sign-up as a pull-to-refresh list: a header row followed by a tag
 * group of hot cities, an empty-state row or a failure row. The presenter from getPresenter
 * reports back through onInitHotCity, onErrorDate and onLoading, and a swipe reruns toInitData.
 * Tapping a city tag marks only that tag as selected and passes the city to the presenter, while
 * the next and back buttons forward to toStepNext and toStepBack. The adapter keeps the row types
 * in a TypeMaintainer and the cities in a separate list, and calls notifyDataSetChanged after each
 * rebuild.
 */
package com.ralnodor.chileme.presenter.signin;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.ralnodor.chileme.R;
import com.ralnodor.chileme.base.BaseViewActivityImp;
import com.ralnodor.chileme.data.bean.LocationCityBean;
import com.ralnodor.chileme.data.manager.runtime.EnvManager;
import com.ralnodor.chileme.view.viewholder.ExceptionViewHolder;
import com.ralnodor.chileme.view.viewholder.FooterViewHolder;
import com.ralnodor.commonality.adapter.TypeMaintainer;
import com.ralnodor.base.commonality.view.SwipeRefreshUtils;

import java.util.ArrayList;
import java.util.List;

import routermapper.Route;

/**
 * 用户登录：位置初始化
 */
@Route
public class UserLocationViewAty extends BaseViewActivityImp<UserLocationContract.Presenter> implements
    UserLocationContract.View {

  @BindView(R.id.swipe_refresh)
  SwipeRefreshLayout swipeRefresh;
  @BindView(R.id.recycler_container)
  RecyclerView recyclerContainer;
  @BindView(R.id.tv_step_next)
  ImageView tvStepNext;
  @BindView(R.id.tv_step_back)
  ImageView tvStepBack;

  private MyRecyclerAdapter adapter;

  @NonNull
  @Override
  public UserLocationContract.Presenter getPresenter() {
    // Each call makes a new presenter tied to this view and to the shared EnvManager.
    return new UserLocationPresenter(this, EnvManager.getEnvManager());
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // The bound fields used below must already be set when super.onCreate returns.
    super.onCreate(savedInstanceState);

    adapter = new MyRecyclerAdapter();
    recyclerContainer.setAdapter(adapter);
    recyclerContainer.setLayoutManager(new LinearLayoutManager(mContext));

    swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // The presenter turns the spinner back off through onLoading(false) when the reload ends.
        presenter.toInitData();
      }
    });
  }

  @Override
  protected int getLayoutId() {
    return R.layout.module_aty_user_location_initialize;
  }

  @Override
  public void onInitHotCity(List<LocationCityBean> list) {
    adapter.initData(list);
  }

  /**
   * isEmpty selects the empty row and false the failure row; either way the list becomes the
   * header plus that one row.
   */
  @Override
  public void onErrorDate(boolean isEmpty, String hintString) {
    if (isEmpty) {
      adapter.appendEmptyView(hintString);
    }else  {
      adapter.appendNetworkView(hintString);
    }
  }

  @Override
  public void onLoading(boolean isLoading) {
    SwipeRefreshUtils.delayedLoading(swipeRefresh, isLoading);

  }

  @OnClick(R.id.tv_step_next)
  public void onStepNextClick(View v) {
    presenter.toStepNext();
  }

  @OnClick(R.id.tv_step_back)
  public void onStepBackClick(View v) {
    presenter.toStepBack();
  }

  /**
   * Lets a tapped tag report its index and view to the holder that built it.
   */
  private interface OnGroupChange {

    void onChange(int position, View view);

  }

  private class MyRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * onCreateViewHolder and onBindViewHolder switch on these values to pick the layout and holder
     * for each row.
     */
    private static final int TYPE_HEADER = 0x1000;
    private static final int TYPE_HOT_CITY = 0x1001;
    private static final int TYPE_NORMAL = 0x2000;
    private static final int TYPE_FOOTER = 0x3000;
    private static final int TYPE_EMPTY = 0x4000;
    private static final int TYPE_FAILURE = 0x5000;

    /**
     * Both drawables are the same; the exception row is always drawn with EmptyResId.
     */
    private static final int EmptyResId =R.drawable.icon_white;
    private static final int EmptyNetworkId =R.drawable.icon_white;
    /**
     * Text for the empty or failure row, set before the rebuild that shows that row.
     */
    private String emptyHint;

    /**
     * Set in onCreateViewHolder and reused by HotCityViewHolder to inflate city tags, so it is
     * ready before any bind.
     */
    private LayoutInflater inflater;
    /**
     * Holds the row type for each position; getItemViewType and getItemCount both read it.
     */
    private TypeMaintainer<Integer> typeMaintainer;
    private List<LocationCityBean> modelCity;
    /**
     * Read only when binding the footer row.
     */
    private boolean isFinished;

    public MyRecyclerAdapter() {
      modelCity = new ArrayList<>();
      typeMaintainer = new TypeMaintainer<>();
    }

    /**
     * A null list is ignored and the current rows stay, which covers a response without a body.
     */
    public void initData(List<LocationCityBean> cities) {
      if (cities == null) {
        return;
      }

      typeMaintainer.initData();
      modelCity.clear();
      isFinished = false;

      // The cities fill one row: a successful load gives exactly two rows, header then hot-city
      // group.
      modelCity.addAll(cities);
      typeMaintainer.add(TYPE_HEADER);
      typeMaintainer.add(TYPE_HOT_CITY);
      notifyDataSetChanged();
    }

    public void appendEmptyView(String hintString) {
      emptyHint = hintString;
      typeMaintainer.initData();
      typeMaintainer.add(TYPE_HEADER);
      typeMaintainer.add(TYPE_EMPTY, 1);
      notifyDataSetChanged();
    }

    public void appendNetworkView(String hintString) {
      emptyHint = hintString;
      typeMaintainer.initData();
      typeMaintainer.add(TYPE_HEADER);
      typeMaintainer.add(TYPE_FAILURE, 1);
      notifyDataSetChanged();
    }

    public void setFinished(boolean finished) {
      isFinished = finished;
      // Rebinds only the last row, where the footer sits when present.
      notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
      return typeMaintainer.getType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      RecyclerView.ViewHolder holder = null;
      // Refreshed on each creation from the parent's context.
      inflater = LayoutInflater.from(parent.getContext());
      View view;
      switch (viewType) {
        case TYPE_HEADER:
          view = inflater.inflate(R.layout.module_recycler_item_location_head, parent, false);
          holder = new HeadViewHolder(view);
          break;
        case TYPE_HOT_CITY:
          view = inflater.inflate(R.layout.module_recycler_item_location_hot_grup, parent, false);
          holder = new HotCityViewHolder(view);
          break;
        case TYPE_EMPTY:
        case TYPE_FAILURE:
          view = inflater.inflate(R.layout.module_recycler_item_empty, parent, false);
          holder = new ExceptionViewHolder(view);
          break;
        case TYPE_FOOTER:
          view = inflater.inflate(R.layout.module_recycler_item_footer, parent, false);
          holder = new FooterViewHolder(view);
          break;
      }
      return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      // The holder's own type is used, so a holder is always cast to the class created for that
      // type.
      switch (holder.getItemViewType()) {
        case TYPE_HEADER:
          ((HeadViewHolder) holder).setContent();
          break;
        case TYPE_HOT_CITY:
          ((HotCityViewHolder) holder).setContent(modelCity);
          break;
        case TYPE_EMPTY:
        case TYPE_FAILURE:
          ((ExceptionViewHolder) holder).setContent(EmptyResId,emptyHint);
          break;
        case TYPE_FOOTER:
          ((FooterViewHolder) holder).setContent(isFinished);
          break;

      }
    }

    @Override
    public int getItemCount() {
      return typeMaintainer.getCount();
    }

    private class HeadViewHolder extends RecyclerView.ViewHolder {

      public HeadViewHolder(View itemView) {
        super(itemView);
      }

      public void setContent(){

      }

    }

    private class HotCityViewHolder extends RecyclerView.ViewHolder {

      FlexboxLayout flexTagGroup;

      private List<LocationCityBean> models;
      private List<View> viewTags;
      /**
       * Copy of the list last turned into tags; setContent compares against it to skip rebuilding.
       */
      private List<LocationCityBean> shownModels;
      private OnGroupChange onGroupChange;

      public HotCityViewHolder(View itemView) {
        super(itemView);
        flexTagGroup = (FlexboxLayout) itemView.findViewById(R.id.flex_tag_group);
        // Selects only the tapped tag and reports the city at the same index, because tags are
        // built in list order.
        onGroupChange = new OnGroupChange() {
          @Override
          public void onChange(int position, View view) {
            for (View item : viewTags) {
              item.setSelected(view == item);
            }
            presenter.toChoiceCity(models.get(position));
          }
        };
      }

      public void setContent(List<LocationCityBean> models) {
        // Stored even when rebuilding is skipped, so the click callback always indexes the current
        // list.
        this.models = models;
        // Skips rebuilding when the same cities are already shown, so a rebind keeps the existing
        // tags and selection.
        if(flexTagGroup.getChildCount() == models.size() && models.equals(shownModels)){
          return;
        }

        // Older tags are removed before the new ones are appended.
        flexTagGroup.removeAllViews();
        // A copy is needed because the adapter refills the same modelCity list in place; without
        // it shownModels would be that list and the skip check would always pass.
        shownModels = new ArrayList<>(models);
        viewTags = new ArrayList<>(models.size());
        for (int i = 0; i < models.size(); i++) {
          LocationCityBean model = models.get(i);
          TextView child = (TextView) inflater
              .inflate(R.layout.module_include_location_tag, flexTagGroup, false);
          child.setText(model.getName());
          // Captured per tag, so for example the third tag reports index 2.
          final int index = i;
          child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              onGroupChange.onChange(index, v);
            }
          });
          viewTags.add(child);
          flexTagGroup.addView(child);
        }


      }

    }

  }


}
