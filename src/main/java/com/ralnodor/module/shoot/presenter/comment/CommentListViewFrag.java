/*
 * Shows a comment list in a bottom sheet, with a one-line input bar at the bottom and a full input
 * row that follows the soft keyboard. The presenter drives it through the View callbacks:
 * onOpenList expands the sheet, and the request callbacks update either the root list (null
 * commentId) or one comment's replies in the adapter. Scrolling down to the last row asks the
 * presenter for more, and sending goes through InputShowMediator, which hands the text and the
 * reply target's id to the presenter. close() collapses the sheet and clears the mediator, and the
 * sheet callback hides the root view while the sheet sits at that collapsed state.
 */
package com.ralnodor.module.shoot.presenter.comment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.licola.llogger.LLogger;
import com.ralnodor.base.commonality.function.UndoOperateCallback;
import com.ralnodor.base.commonality.utils.CheckUtils;
import com.ralnodor.base.commonality.view.SoftKeyboardHelper;
import com.ralnodor.base.commonality.view.ViewHelper;
import com.ralnodor.base.commonality.view.WindowsController;
import com.ralnodor.base.commonality.view.widget.DetachRecyclerView;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.base.frag.BaseShimmeringFragment;
import com.ralnodor.module.shoot.component.view.BottomSheetBehaviorV27;
import com.ralnodor.module.shoot.data.bean.comment.CommentBean;
import com.ralnodor.module.shoot.data.bean.comment.CommentListBean;
import com.ralnodor.module.shoot.data.runtime.EnvManager;
import com.ralnodor.module.shoot.presenter.login.dialog.LoginFastViewDialog;

import java.util.Locale;

public class CommentListViewFrag
    extends BaseShimmeringFragment<CommentListContract.Presenter>
    implements
    CommentListContract.View,
    CommentListAdapter.CommentActionListener {

  public static final String TAG = "CommentListViewFrag";

  @BindView(R.id.coordinator) CoordinatorLayout coordinator;

  @BindView(R.id.view_touch_outside) View viewTouchOutside;

  @BindView(R.id.iv_top_close) ImageView ivTopClose;

  @BindView(R.id.tv_top_title) TextView tvTopTitle;

  @BindView(R.id.recycler_container) DetachRecyclerView recyclerContainer;

  @BindView(R.id.tv_comment_show) TextView tvCommentShow;
  @BindView(R.id.iv_comment_show_send) ImageView ivCommentShowSend;
  @BindView(R.id.layout_comment_show_group) ViewGroup layoutCommentShowGroup;

  @BindView(R.id.et_comment_input) EditText etCommentInput;
  @BindView(R.id.iv_comment_send) ImageView ivCommentSend;
  @BindView(R.id.layout_comment_group) FrameLayout layoutCommentGroup;
  @BindView(R.id.layout_bottom_sheet) ViewGroup layoutBottomSheet;
  @BindView(R.id.layout_bottom_action_full_group) FrameLayout layoutBottomActionFullGroup;

  private CommentListAdapter commentListAdapter;
  private LinearLayoutManager layoutManager;

  /**
   * Last total shown in the title; onAddComment bumps it locally by one, without a new count from
   * the presenter.
   */
  private int commentCount;

  /**
   * Created in onCreateView; close() checks it for null.
   */
  private InputShowMediator<CommentBean> inputShowMediator;

  @Override
  protected int getLayoutId() {
    return R.layout.shoot_frag_comment_list;
  }

  @NonNull
  @Override
  public CommentListContract.Presenter getPresenter() {
    // Builds a new presenter on each call, wired to this view and the shared environment manager.
    return new CommentListPresenter(this, EnvManager.getEnvManager());
  }

  /**
   * Null until onCreateView, which is why close() and open() check it before use.
   */
  private BottomSheetBehaviorV27 behavior;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);

    recyclerContainer.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Fires only on downward scrolls, once the last row is visible: with 20 items it fires
        // when the last visible index is 19 (greater than 18). It fires again on every such scroll
        // event while that holds, so repeated toAppendData calls reach the presenter.
        if (dy > 0) {
          if (layoutManager.findLastVisibleItemPosition()
              > commentListAdapter.getItemCount() - 2) {
            //加载更多
            presenter.toAppendData();
          }
        }
      }
    });

    recyclerContainer.setHasFixedSize(true);
    layoutManager = new LinearLayoutManager(mContext);
    recyclerContainer.setLayoutManager(layoutManager);

    commentListAdapter = new CommentListAdapter(this);
    recyclerContainer.setAdapter(commentListAdapter);
    // Changed rows, such as a loading or like update, are rebound without the change cross-fade.
    RecyclerView.ItemAnimator itemAnimator = recyclerContainer.getItemAnimator();
    if (itemAnimator instanceof SimpleItemAnimator) {
      ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
    }

    // The callback toggles the root view's visibility as the sheet changes state.
    behavior = BottomSheetBehaviorV27.from(layoutBottomSheet);
    behavior.setBottomSheetCallback(new MyBottomSheetCallback());

    // A positive keyboard height places the full input row against the given bottom; a height of
    // zero tears it down.
    SoftKeyboardHelper.setOnSoftKeyboardHeight(getActivity(),
        new SoftKeyboardHelper.OnSoftKeyboardListener() {
          @Override public void onSoftKeyboardChange(int bottom, int height, int diff) {
            LLogger.d(bottom, height, diff);

            if (height > 0) {
              openFullInput(bottom);
            } else {
              closeFullInput();
            }
          }
        });

    // Both send icons act as action views; a null tag means a top-level comment, so a null parent
    // id is posted.
    inputShowMediator = new InputShowMediator<>(mContext, etCommentInput, tvCommentShow,
        new View[] { ivCommentSend, ivCommentShowSend },
        new InputShowMediator.OnInputActionClickListener<CommentBean>() {
          @Override public void onAction(String content, CommentBean tag) {
            presenter.toPostComment(content, tag != null ? tag.getId() : null);
          }
        });

    // The view starts hidden and the sheet is asked to collapse; the sheet callback makes the root
    // visible again once the sheet leaves the collapsed state.
    view.setVisibility(View.INVISIBLE);
    close();

    // 透明导航栏时调整底部输入区域，避免被导航栏遮挡
    if (getActivity() != null && WindowsController.isTransparentNavigationBar(getActivity())) {
      WindowsController.fitNavigationBar(layoutCommentShowGroup);
    }

    return view;
  }

  /**
   * A null commentId is the root list; a root refresh sets no adapter flag here, and only an
   * append shows the loading-more state.
   */
  @Override public void onRequestStart(String commentId, boolean isRefresh) {
    if (commentId == null) {
      if (!isRefresh) {
        commentListAdapter.setIsLoadingMore(true);
      }
    } else {
      commentListAdapter.setIsLoadingMoreReplies(commentId, true);
    }
  }

  /**
   * Root refresh replaces the list and stops the shimmer, root append adds to it, and any reply
   * response goes to that comment's replies with the refresh flag passed through.
   */
  @Override public void onResponseSuccess(String commentId, boolean isRefresh,
      CommentListBean tList, boolean hasMore) {
    if (commentId == null) {
      if (isRefresh) {
        commentListAdapter.setRootComments(tList.getItems(), hasMore);
        hideShimmer();
      } else {
        commentListAdapter.appendComments(tList.getItems(), hasMore);
      }
    } else {
      commentListAdapter.appendReplies(commentId, isRefresh, tList.getItems(), hasMore);
    }
  }

  /**
   * Root refresh failure shows the error in the list; root append failure clears the loading flag
   * and shows a toast; reply failure only clears that comment's loading flag, with no message.
   */
  @Override public void onResponseFail(String commentId, boolean isRefresh, Throwable error) {
    if (commentId == null) {
      if (isRefresh) {
        commentListAdapter.setError(error);
        hideShimmer();
      } else {
        commentListAdapter.setIsLoadingMore(false);
        showToast(error.getLocalizedMessage());
      }
    } else {
      commentListAdapter.setIsLoadingMoreReplies(commentId, false);
    }
  }

  /**
   * Runs only while the full row is shown and the sheet is at state 3, the state open() sets.
   * Clearing the tag only when the input is empty lets a draft keep its reply target.
   */
  private void closeFullInput() {
    if (layoutBottomActionFullGroup.getVisibility() == View.GONE) {
      return;
    }
    if (behavior.getState() != 3) {
      return;
    }
    layoutCommentGroup.setVisibility(View.INVISIBLE);
    layoutBottomActionFullGroup.setVisibility(View.GONE);

    inputShowMediator.removeWithEmpty();
  }

  /**
   * If the row is already shown with its bottom edge at the given bottom, nothing changes;
   * otherwise the row is moved and then laid out again like a first open.
   */
  private void openFullInput(final int bottom) {
    if (layoutBottomActionFullGroup.getVisibility() == View.VISIBLE) {
      if (layoutCommentGroup.getY() + layoutCommentGroup.getHeight() == bottom) {
        return;
      } else {
        int y = bottom - layoutCommentGroup.getHeight();
        layoutCommentGroup.setTranslationY(y);
      }
    }
    layoutCommentGroup.setVisibility(View.INVISIBLE);
    layoutBottomActionFullGroup.setVisibility(View.VISIBLE);
    // The row stays INVISIBLE until laid out, so it never shows at its untranslated place; with
    // top 1200 and bottom 1500 the translation becomes 300.
    ViewHelper.addLaidOutListener(layoutCommentGroup, new ViewHelper.OnViewLaidOutListener() {
      @Override public void onLaidOut(View view, int left, int top) {
        layoutCommentGroup.setVisibility(View.VISIBLE);
        int y = bottom - top;
        layoutCommentGroup.setTranslationY(y);

        etCommentInput.requestFocus();
      }
    });
  }

  /**
   * Back is consumed only when this call actually collapsed the sheet.
   */
  @Override public boolean onClickBack() {
    return close();
  }

  @OnClick(R.id.iv_top_close) public void onTopCloseClick(View view) {
    close();
  }

  @OnClick(R.id.view_touch_outside) public void onTouchOutsideClick(View view) {
    close();
  }

  @OnClick(R.id.layout_comment_show_group) public void onBottomCommentShowClick(View view) {
    // Reopens input for the mediator's current tag, so an unsent reply keeps its target.
    presenter.toOpenInput(inputShowMediator.getTag());
  }

  @OnClick(R.id.layout_bottom_action_full_group) public void onBottomFullGroupClick(View view) {
    // Only hides the keyboard; the keyboard listener then calls closeFullInput.
    inputShowMediator.hide();
  }

  /**
   * On the first open the shimmer covers the list and any earlier draft and tag are dropped before
   * the sheet expands.
   */
  @Override public void onOpenList(boolean isFirst) {
    if (isFirst) {
      showShimmer();
      inputShowMediator.reset();
    }
    open();
  }

  @Override public void onOpenInput(CommentBean tag, String hint) {
    // An empty hint falls back to the default input hint.
    if (CheckUtils.isEmpty(hint)) {
      hint = getString(R.string.shoot_hint_input_comment);
    }
    inputShowMediator.openWithTag(tag, hint);
  }

  @Override public void onShowLogin() {
    LoginFastViewDialog.create().open(getFragmentManager(), LoginFastViewDialog.TAG);
  }

  @Override public void onShowCommentSum(int sum) {
    commentCount = sum;
    // Zero or a negative count shows the "no comments" title; a sum of 5 gives "5条评论".
    if (commentCount <= 0) {
      tvTopTitle.setText("暂无评论");
    } else {
      String s = String.format(Locale.CHINA, "%d条评论", sum);
      tvTopTitle.setText(s);
    }
  }

  @Override public void onAddComment(String content, CommentBean tag) {
    onShowCommentSum(commentCount + 1);
    // insertReply returns -1 when there is no row to scroll to; any other value is the new row's
    // position.
    int position = commentListAdapter.insertReply(content, tag);
    if (position != -1) {
      recyclerContainer.smoothScrollToPosition(position);
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
  }

  private class MyBottomSheetCallback extends BottomSheetBehaviorV27.BottomSheetCallback {
    @Override public void onStateChanged(@NonNull View bottomSheet, int newState) {
      // 面板收起时隐藏整个根布局，使用 INVISIBLE
      if(4 == newState) {
        viewRoot.setVisibility(View.INVISIBLE);
      } else {
        viewRoot.setVisibility(View.VISIBLE);
      }

      LLogger.d(newState);
    }

    @Override public void onSlide(@NonNull View bottomSheet, float slideOffset) {

    }
  }

  /**
   * Returns false when the sheet is not ready or already at state 4; otherwise collapses it, drops
   * the draft and tag, and returns true.
   */
  private boolean close() {
    if (behavior == null) {
      return false;
    }
    if (behavior.getState() == 4) {
      return false;
    }
    behavior.setState(4);
    if (inputShowMediator != null) {
      inputShowMediator.reset();
    }

    return true;
  }

  private void open() {
    if (behavior != null) {
      behavior.setState(3);
    }
  }

  @Override public void requestMoreReplies(@NonNull String parentCommentId) {
    presenter.requestMoreReplies(parentCommentId);
  }

  @Override public boolean doLikeComment(final String commentId, final boolean isDoLike) {
    // Returns the presenter's answer; if the presenter calls undo, the adapter reverts this
    // comment's like state.
    return presenter.toOperateLike(commentId, isDoLike, new UndoOperateCallback() {
      @Override public void undo() {
        commentListAdapter.undoLikeOperation(commentId, isDoLike);
      }
    });
  }

  @Override public void onClickReply(CommentBean tag) {
    // Opens input with the tapped comment as the tag, so the post goes out as a reply to it.
    presenter.toOpenInput(tag);
  }
}
