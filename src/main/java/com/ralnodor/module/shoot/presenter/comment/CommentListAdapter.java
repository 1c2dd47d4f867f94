/*
 * Turns root comments, their replies and placeholder markers into one flat list for a
 * RecyclerView, and keeps that list in step with fine-grained notify calls. Three structures are
 * shared: rootComments in load order, commentsMap for lookup by id, and items, which is the
 * display order. setRootComments or setError starts a fresh state; appendComments, appendReplies,
 * expandReplies, collapseReplies and insertReply then edit items in place. Each of these finds a
 * reply placeholder from the root's index plus its displayed reply count. View-holder clicks come
 * back through the implemented callbacks and are either handled here or passed on to
 * CommentActionListener.
 */
package com.ralnodor.module.shoot.presenter.comment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnodor.base.network.exception.PageResponseEmptyException;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.component.view.viewholder.CommentActionViewHolder;
import com.ralnodor.module.shoot.component.view.viewholder.CommentViewHolder;
import com.ralnodor.module.shoot.component.view.viewholder.ErrorViewHolder;
import com.ralnodor.module.shoot.component.view.viewholder.LoadingViewHolder;
import com.ralnodor.module.shoot.component.view.viewholder.ReachedEndViewHolder;
import com.ralnodor.module.shoot.data.bean.comment.CommentBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentListAdapter extends RecyclerView.Adapter
        implements ErrorViewHolder.OnClickErrorListener, CommentActionViewHolder.OnClickActionListener,
        CommentViewHolder.RootCommentCallback {

    private static final String TAG = "CommentListAdapter";

    /**
     * 评论列表适配器中占位数据
     * 和多级评论核心数据一起添加到列表集合中
     * {@link #items}
     */
    public enum PlaceholderItem {
        LIST_LOADING,//整个评论列表请求过程中在列表最后显示的加载动画
        LIST_REACHED_END,//整个评论列表加载完全在列表最后显示的尾巴
        REPLIES_LOADING,//根评论下的列表请求过程中在对应评论子列表最后显示的加载动画view
        REPLIES_ACTION_SHOW_MORE,//根评论下的列表显示尾巴view，并带有加载更多评论子列表功能
        REPLIES_ACTION_COLLAPSE//根评论下的列表显示尾巴view，并带有折叠评论子列表功能
    }

    public interface CommentActionListener {

        /**
         * 需要加载根评论下更多子评论时调用
         * @param commentId
         */
        void requestMoreReplies(@NonNull String commentId);

        /**
         * 回复被点击
         */
        void onClickReply(CommentBean bean);

        /**
         * 喜欢被点击
         *
         * @param commentId
         * @param isChecked true 表示喜欢 false 表示取消喜欢
         * @return true 表示已成功操作，false 表示没有走后台流程（可能用户未登录）
         */
        boolean doLikeComment(String commentId, boolean isChecked);

    }

    @NonNull
    private final CommentActionListener listener;

    private List<CommentBean> rootComments = new ArrayList<>();
    /**
     * Holds both root comments and replies keyed by id, so reply loading, expanding, undoing likes
     * and inserting replies can find any comment. A duplicate id overwrites the earlier entry.
     */
    private Map<String, CommentBean> commentsMap = new HashMap<>();
    /**
     * Each root comment is followed by its displayed replies and then at most one reply
     * placeholder. LIST_LOADING or LIST_REACHED_END may come last. When not in error and not
     * empty, indexes here are the adapter positions.
     */
    private List<Object> items = new ArrayList<>();

    /**
     * isLoadingMore and hasReachedEnd record whether their trailing placeholder is currently in
     * items. The add and remove paths rely on the LIST_LOADING or LIST_REACHED_END row being the
     * last element.
     */
    private boolean isLoadingMore;
    private boolean hasReachedEnd;
    /**
     * A non-null value switches the whole list to a single error row (see getItemCount and
     * getItemViewType).
     */
    private Throwable firstLoadError;

    public CommentListAdapter(@NonNull CommentActionListener listener) {
        this.listener = listener;
    }


    @Override
    public void onClickAction(int position, boolean expandable) {
        // The action row always directly follows either its root (when no replies are shown) or
        // that root's last displayed reply. The item before it therefore resolves to the root,
        // either directly or through getRootParent.
        CommentBean parent = (CommentBean) items.get(position - 1);//操作按钮前一项的评论
        if(!parent.isRootComment()) {//前一项为子评论时，需要获取真实的根评论对象
            parent = parent.getRootParent();
        }

        // expandable is true when the holder was bound in show-more mode (see onBindViewHolder)
        // and false for the collapse button.
        if (expandable) {//展开子评论
            expandReplies(parent.getId());
        } else {//折叠子评论
            collapseReplies(parent.getId());
        }
    }

    @Override
    public void onClickLike(int position, String commentId, boolean checked) {
        //该方法在用户点击喜欢时调用
        //位置保存，为了在处理后点赞item状态改变方便
        changeLikeStatus(position, commentId, checked);
    }

    @Override
    public void onClickReply(CommentBean bean) {
        //回复评论点击事件，转交给注册的listener
        listener.onClickReply(bean);
    }

    @Override
    public void onClickError() {
    }

    @Override
    public int getItemViewType(int position) {
        // getItemCount reports exactly 1 in these cases, so position 0 is the error layout; it
        // also serves as the "no comments" row.
        if (isError() || items.isEmpty()) {//出错或者items列表为空的情况下返回列表为显示错误时的提示view
            return R.layout.shoot_recycler_item_error;

        } else {
            //根据存储在items数据类型而返回不同结构的子评论item或者根评论item
            Object item = items.get(position);
            if (item instanceof PlaceholderItem) {
                PlaceholderItem placeholder = (PlaceholderItem) item;
                switch (placeholder) {
                    case LIST_LOADING:
                        return R.layout.shoot_comment_list_loading;
                    case LIST_REACHED_END:
                        return R.layout.shoot_comment_list_reached_end;
                    case REPLIES_LOADING:
                        return R.layout.shoot_comment_list_loading;
                    case REPLIES_ACTION_SHOW_MORE:
                    case REPLIES_ACTION_COLLAPSE:
                        // Show-more and collapse share one view type. onBindViewHolder tells them
                        // apart by reading the placeholder at the position again.
                        return CommentActionViewHolder.ID;
                }

            } else if (item instanceof CommentBean) {
                if (((CommentBean) item).isRootComment()) {
                    return R.layout.shoot_comment_list_root_item;

                } else {
                    return R.layout.shoot_comment_list_reply_item;
                }
            }
            return -1;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //生成特定类型的viewHolder的view
        View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (viewType == R.layout.shoot_recycler_item_error) {
            return new ErrorViewHolder(v, this);

        } else if (viewType == R.layout.shoot_comment_list_loading) {
            return new LoadingViewHolder(v);

        } else if (viewType == R.layout.shoot_comment_list_reached_end) {
            return new ReachedEndViewHolder(v);

        } else if (viewType == CommentActionViewHolder.ID) {
            return new CommentActionViewHolder(v, this);

        } else if (viewType == R.layout.shoot_comment_list_root_item) {
            // Root comments and replies share one holder class and differ only in the inflated
            // layout.
            return new CommentViewHolder(v, this);

        } else if (viewType == R.layout.shoot_comment_list_reply_item) {
            return new CommentViewHolder(v, this);

        } else {
            return new ReachedEndViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        //viewHolder为各种评论view的控制器
        int type = holder.getItemViewType();
        if (type == R.layout.shoot_recycler_item_error) {
            ErrorViewHolder errorHolder = (ErrorViewHolder) holder;
            int imageId = R.drawable.ic_pac_man_unhappy;
            int textAppearanceId = R.style.ShootTextAppearanceCommentListEmpty;
            // A PageResponseEmptyException is shown as the fixed "no comments" text, and any other
            // error as its localized message. With no error this row means items is empty, so the
            // same text is used.
            if (isError()) {
                errorHolder.bindData(
                        firstLoadError instanceof PageResponseEmptyException
                                ? "暂无评论哦"
                                : firstLoadError.getLocalizedMessage(),
                        imageId, textAppearanceId);
            } else {
                errorHolder.bindData("暂无评论哦",
                        imageId, textAppearanceId);
            }

        } else if (type == R.layout.shoot_comment_list_loading) {
            //No Operation

        } else if (type == R.layout.shoot_comment_list_reached_end) {
            //No Operation

        } else if (type == R.layout.shoot_comment_action) {
            CommentActionViewHolder actionViewHolder = (CommentActionViewHolder) holder;
            // true binds the holder as the "load more replies" button, false as the collapse
            // button.
            actionViewHolder.bind(items.get(position) == PlaceholderItem.REPLIES_ACTION_SHOW_MORE);
            //判断当前item为加载更多评论按钮还是折叠评论按钮，并进行初始化

        } else if (type == R.layout.shoot_comment_list_root_item || type == R.layout.shoot_comment_list_reply_item) {
            CommentViewHolder vh = (CommentViewHolder) holder;
            vh.bindData((CommentBean) items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        if (isError()) {
            return 1;

        } else if (items.isEmpty()) {
            return 1;

        } else {
            return items.size();
        }
    }

    private boolean isError() {
        return firstLoadError != null;
    }

    @NonNull
    private List<CommentBean> prepareRootComments(List<CommentBean> topComments) {
        if (topComments == null) {
            return new ArrayList<>();
        }

        for (CommentBean comment : topComments) {
            comment.initializeAsRootComment();
        }
        return topComments;
    }


    // 第一次加载
    public void setRootComments(List<CommentBean> rootComments, boolean hasReachedEnd) {
        // Clears the previous field list, map and items before anything is added, so the first
        // page fully replaces earlier data.
        reset();

        // The parameter shadows the field; the field is assigned from it on the next line.
        rootComments = prepareRootComments(rootComments);
        this.rootComments = rootComments;

        addCommentsToMap(rootComments);

        isLoadingMore = false;
        this.hasReachedEnd = hasReachedEnd;
        firstLoadError = null;

        // Example: root A with 2 replies (not all loaded) and root B with none (all loaded), with
        // hasReachedEnd true, gives items [A, a1, a2, REPLIES_ACTION_SHOW_MORE, B,
        // LIST_REACHED_END].
        for (CommentBean comment : rootComments) {
            items.add(comment);//存入评论对象
            items.addAll(comment.getReplies());//存入评论对象的子评论
            if (!comment.isHasLoadedAllReplies()) {//判断根评论下是否还有未加载的子评论
                //添加占位item 显示加载更多view
                items.add(PlaceholderItem.REPLIES_ACTION_SHOW_MORE);
            }
        }

        if (hasReachedEnd) {
            items.add(PlaceholderItem.LIST_REACHED_END);
        }

        // The whole list was replaced, so a full refresh is used instead of range notifications.
        notifyDataSetChanged();
    }

    // 第一次加载出错
    public void setError(@NonNull Throwable error) {
        // After reset, items is empty and firstLoadError is set, so the adapter shows one error
        // row.
        reset();
        firstLoadError = error;
        notifyDataSetChanged();
    }

    private void reset() {
        isLoadingMore = false;
        hasReachedEnd = false;
        firstLoadError = null;
        rootComments.clear();
        commentsMap.clear();
        items.clear();
    }

    // 加载只能操作一次 并且注意加载到结尾的时候
    public void setIsLoadingMore(boolean isLoadingMore) {
        // The guard makes each transition add or remove the LIST_LOADING row exactly once.
        // Repeated calls with the same value change nothing.
        if (this.isLoadingMore == isLoadingMore) {
            return;
        }
        this.isLoadingMore = isLoadingMore;

        if (isLoadingMore) {
            items.add(PlaceholderItem.LIST_LOADING);
            notifyItemInserted(items.size() - 1);

        } else {
            // Removes the last element, which is the loading row. After removal, items.size()
            // equals that row's old index. For example, size 6 drops to 5 and position 5 is
            // reported removed.
            items.remove(items.size() - 1);
            notifyItemRemoved(items.size());
        }
    }

    private void setHasReachedEnd(boolean hasReachedEnd) {
        if (this.hasReachedEnd == hasReachedEnd) {
            return;
        }
        this.hasReachedEnd = hasReachedEnd;

        // Follows the same add-last and remove-last pattern as setIsLoadingMore, using the
        // LIST_REACHED_END row.
        if (hasReachedEnd) {
            items.add(PlaceholderItem.LIST_REACHED_END);
            notifyItemInserted(items.size() - 1);

        } else {
            items.remove(items.size() - 1);
            notifyItemRemoved(items.size());
        }
    }

    public void appendComments(List<CommentBean> comments, boolean hasReachedEnd) {
        comments = prepareRootComments(comments);

        // The loading row is taken off first, so new comments start where it stood and
        // initPosition is the first new index.
        setIsLoadingMore(false);

        int initPosition = items.size();
        // Counts each appended root, its replies and its optional show-more row. For example, with
        // 10 items after the loading row is removed, one root with 3 replies not all loaded gives
        // count 5 at positions 10 to 14.
        int count = 0;
        rootComments.addAll(comments);
        addCommentsToMap(comments);
        for (CommentBean comment : comments) {
            items.add(comment);
            count ++;
            items.addAll(comment.getReplies());
            count += comment.getReplies().size();

            if (!comment.isHasLoadedAllReplies()) {
                items.add(PlaceholderItem.REPLIES_ACTION_SHOW_MORE);
                count ++;
            }
        }

        notifyItemRangeInserted(initPosition, count);
        // The end row, if needed, is appended after the new comments and gets its own insert
        // notification.
        setHasReachedEnd(hasReachedEnd);
    }

    public void setIsLoadingMoreReplies(String commentId, boolean isLoading) {//切换根评论下子评论列表尾部的加载动画与操作按钮
        // Unknown ids and calls that would not change the loading state are ignored.
        CommentBean comment = commentsMap.get(commentId);
        if (comment == null) {
            return;
        }
        if (comment.isLoading() == isLoading) {
            return;
        }
        comment.setLoading(isLoading);

        // The reply placeholder sits after the root and its displayed replies. For example, a root
        // at index 4 with 2 displayed replies puts it at 7. The slot is overwritten rather than
        // inserted, so the item count stays the same.
        int position = items.indexOf(comment) + 1/* header */ + comment.getDisplayedRepliesSize();
        PlaceholderItem placeholderItem;
        if (isLoading) {
            placeholderItem = PlaceholderItem.REPLIES_LOADING;
        } else {
            if (comment.isFullyExpanded()) {
                placeholderItem = PlaceholderItem.REPLIES_ACTION_COLLAPSE;
            } else {
                placeholderItem = PlaceholderItem.REPLIES_ACTION_SHOW_MORE;
            }
        }
        items.set(position, placeholderItem);
        notifyItemChanged(position);
    }

    public void appendReplies(String commentId,boolean isLoading, List<CommentBean> replies, boolean hasLoadAll) {
        //当请求下一页的评论列表需要在根评论下添加子列表数据时被调用
        //commentId为子列表所属的根评论标识
        CommentBean comment = commentsMap.get(commentId);//获取子列表所属的根评论对象
        if (comment == null) {
            return;
        }


        if (replies == null) {
            replies = new ArrayList<>();
        }
        addCommentsToMap(replies);

        // This is computed before comment.appendReplies changes the reply list, so it points at
        // the current placeholder slot. The new replies are inserted there. For example, a root at
        // 4 with 2 replies shown gives 7.
        int initPosition = items.indexOf(comment) + comment.getReplies().size()/* 已显示回复数 */ + 1/* header */;
        comment.appendReplies(replies, hasLoadAll);//将请求到的评论添加到根评论对象中

        // Inserting in front of the placeholder pushes it back by replies.size(). In the example,
        // 3 new replies fill 7 to 9 and the placeholder moves to 10.
        items.addAll(initPosition, replies);
        notifyItemRangeInserted(initPosition, replies.size());

        //新增回复之后的位置为根评论尾部的占位item
        initPosition += replies.size();

        PlaceholderItem placeholderItem;
        if (comment.isFullyExpanded()) {//根据根评论是否完全展开进行view类型设置
            placeholderItem = PlaceholderItem.REPLIES_ACTION_COLLAPSE;
        } else {
            placeholderItem = PlaceholderItem.REPLIES_ACTION_SHOW_MORE;
        }
        // This overwrites whatever the slot held, including a REPLIES_LOADING marker set by
        // setIsLoadingMoreReplies, with the action that matches the new expansion state.
        items.set(initPosition, placeholderItem);
        notifyItemChanged(initPosition);
    }

    private void addCommentsToMap(@NonNull List<CommentBean> comments) {
        for (CommentBean comment : comments) {
            commentsMap.put(comment.getId(), comment);//以评论id为键记录评论对象
            // Replies already attached to a root are registered too, so their ids can be found
            // later as reply targets or for like undo.
            if (comment.isRootComment()) {//根评论时将其子评论也一并记录
                for (CommentBean reply : comment.getReplies()) {
                    commentsMap.put(reply.getId(), reply);
                }
            }
        }
    }

    /**
     * 当展开评论按键被点击时{@link com.ralnodor.module.shoot.component.view.viewholder.CommentActionViewHolder}调用该方法
     * @param commentId
     */
    public void expandReplies(@NonNull String commentId) {
        CommentBean comment = commentsMap.get(commentId);
        // Ignored while a reply page for this root is loading. This prevents overlapping edits to
        // the placeholder slot.
        if (comment == null || comment.isLoading()) {
            return;
        }

        // When every reply is already held locally, expanding only re-inserts the extra replies.
        // Otherwise the listener is asked to fetch the next page.
        if (comment.isHasLoadedAllReplies()) {//已获取到所有评论
            if (!comment.isCollapsed()) {//评论是否为折叠状态
                return;
            }
            comment.expandAllReplies();
            try {
                // While collapsed, the show-more row follows the root and its first batch of
                // replies. For example, a root at 4 with a first batch of 3 puts it at 8. It is
                // turned into COLLAPSE first, and then the extra replies are inserted in front of
                // it. With 5 extras they fill 8 to 12 and the button ends at 13.
                int initPosition = items.indexOf(comment) + comment.getFirstBatchReplyCount()/* header(下标0) + 第一批回复 */ + 1;//第一批回复之后的占位item位置
                items.set(initPosition, PlaceholderItem.REPLIES_ACTION_COLLAPSE);           // 此处set的原因是之前是PlaceholderItem.REPLIES_ACTION_SHOW_MORE 类型
                notifyItemChanged(initPosition);
                items.addAll(initPosition, comment.getExtraReplies());//将其余的子评论插入到items列表里
                notifyItemRangeInserted(initPosition, comment.getExtraReplies().size());//刷新改变item数量的动画
            } catch (Exception e) {
                Log.w(TAG, e);
            }
        } else {
            listener.requestMoreReplies(commentId);
        }
    }

    //根评论下的子评论界面如有折叠显示按键被点击时调用
    public void collapseReplies(String commentId) {
        CommentBean comment = commentsMap.get(commentId);
        if (comment == null || comment.isLoading()) {
            return;
        }
        // Only a fully expanded root can be collapsed; any other state is left unchanged.
        if (comment.isFullyExpanded()) {
            comment.collapseReplies();

            int position = items.indexOf(comment);//获取评论在评论列表里的位置
            // The button is replaced before the extra replies are removed, so this index is
            // computed against the still-expanded list.
            int initPosition = position + comment.getReplies().size()/* 已显示回复数 */ + 1/* header */;
            items.set(initPosition, PlaceholderItem.REPLIES_ACTION_SHOW_MORE);
            notifyItemChanged(initPosition);//根据items数据更新
            // removeAll drops every element of items equal to one of the extra replies. The button
            // then shifts to just after the first batch, which is the start of the removed range
            // reported next.
            items.removeAll(comment.getExtraReplies());//移除当前根评论下展开的子评论

            notifyItemRangeRemoved(position + comment.getFirstBatchReplyCount() + 1, comment.getExtraReplies().size());
        }
    }

    /**
     * 该方法在用户点击喜欢时调用
     * 位置保存，为了在处理后点赞item状态改变方便
     * @param position
     * @param commentId
     * @param checked
     */
    public void changeLikeStatus(int position, String commentId, boolean checked) {
        // The comment is read from the clicked position rather than from commentsMap, so the
        // position must still hold a CommentBean.
        CommentBean comment = (CommentBean) items.get(position);

        if (comment == null) {
            return;
        }
        if (checked == comment.isLiked()) {//进行点赞状态判断 防止点两次导致结果未知
            return;
        }

        // Local state changes only when the listener reports that it accepted the operation. The
        // count moves by one in the chosen direction.
        if (listener.doLikeComment(commentId, checked)) {
            if (checked) {
                comment.setLiked(true);
                comment.setLike_count(comment.getLike_count() + 1);
                notifyItemChanged(position);
            } else {
                comment.setLiked(false);
                comment.setLike_count(comment.getLike_count() - 1);
                notifyItemChanged(position);
            }
        }
    }

    public void undoLikeOperation(String commentId, boolean oldLiked) {
        CommentBean comment = commentsMap.get(commentId);
        if (comment == null) {
            return;
        }
        // Proceeds only when the comment's current liked state equals oldLiked; it then flips that
        // state and moves the count by one. For example, with oldLiked true and 5 likes, the
        // comment becomes not liked with 4 likes.
        if (comment.isLiked() != oldLiked) {
            return;
        }

        int position = items.indexOf(comment);
        // A comment that is not currently in items, such as an extra reply hidden by collapsing,
        // is left entirely unchanged.
        if (position == -1) {
            return;
        }

        if (oldLiked) {
            comment.setLiked(false);
            comment.setLike_count(comment.getLike_count() - 1);
        } else {
            comment.setLiked(true);
            comment.setLike_count(comment.getLike_count() + 1);
        }
        notifyItemChanged(position);
    }

    public int insertReply(@Nullable String parentId, CommentBean comment) {
        // With no parent, the comment becomes a new root at the top of both rootComments and
        // items, and position 0 is returned.
        if (parentId == null) {// 直接回复OP
            CommentBean parent = comment;
            parent.initializeAsRootComment();

            rootComments.add(0, parent);
            commentsMap.put(parent.getId(), parent);
            items.add(0, parent);

            // If the list was showing the single error or "no comments" row, that row is replaced
            // rather than inserted before. In that case the error is cleared and the whole list is
            // refreshed.
            if (isError() || items.size() == 1) {
                firstLoadError = null;
                notifyDataSetChanged();
            } else {
                notifyItemInserted(0);
            }
            return 0;
        } else {
            // Any known comment id is accepted as the target. A reply target resolves to its root,
            // and the new reply is placed directly under that root. For example, a root at 4 gets
            // the reply at 5, and 5 is returned. An unknown target returns -1.
            CommentBean parent = commentsMap.get(parentId);// 支持回复任意评论
            if (parent == null) {
                return -1;
            }
            if (!parent.isRootComment()) {
                parent = parent.getRootParent();
            }
            if (parent == null) {
                return -1;
            }
            commentsMap.put(comment.getId(), comment);

            int position = items.indexOf(parent);
            parent.insertNewReply(comment);
            items.add(position + 1/* 新 */,comment);
            notifyItemInserted(position + 1/* 新 */);
            return position + 1;
        }
    }
}
