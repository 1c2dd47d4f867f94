/*
 * Models a comment whose root comments hold a reply list that can be loaded in pages, expanded and
 * collapsed. initializeAsRootComment must run first: it makes sure the list exists, records how
 * many replies came in the first batch and uses reply_count to decide whether more can be fetched.
 * Later pages arrive through appendReplies, which also clears the loading flag. collapseReplies
 * and expandAllReplies switch between the first batch and the full list, and
 * getDisplayedRepliesSize and getExtraReplies read that state. Each reply added through these
 * methods gets rootParent pointing at its root.
 */
package com.ralnodor.module.shoot.data.bean.comment;

import java.util.ArrayList;
import java.util.List;

public class CommentBean {
    String id;
    String parent_id;
    String content;
    int like_count;
    int reply_count;

    String nickname;
    String avatar;
    String user_id;

    String create_time;

    boolean liked;
    List<CommentBean> replies;

    /**
     * 相对于遍历的引用指向，这是直接指向，用于服务端*/
    CommentBean rootParent;
    /**
     * Parent is set only through setParent and is separate from rootParent, which the reply-list
     * methods fill in.
     */
    CommentBean Parent;


    private boolean isExpandable;
    boolean hasLoadedAllReplies;
    boolean isCollapsed;
    int firstBatchReplyCount;

    private boolean isRootComment;

    private boolean isLoading;

    /**
     * Example: 3 replies received with reply_count 10 give firstBatchReplyCount 3 and isExpandable
     * true; with reply_count 3 or less the thread is marked not expandable and fully loaded.
     */
    public void initializeAsRootComment() {
        isRootComment = true;

        if (replies == null) {
            replies = new ArrayList<CommentBean>();
        }

        firstBatchReplyCount = replies.size();

        if (firstBatchReplyCount >= reply_count) {
            isExpandable = false;
            hasLoadedAllReplies = true;
        } else {
            isExpandable = true;
        }

        for (CommentBean comment : replies) {
            comment.rootParent = this;
        }
    }

    public boolean isHasLoadedAllReplies() {
        return hasLoadedAllReplies;
    }

    public boolean isCollapsed() {
        return isCollapsed;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public boolean isFullyExpanded() {
        return hasLoadedAllReplies && !isCollapsed;
    }

    public int getFirstBatchReplyCount()
    {
        return firstBatchReplyCount;
    }

    /**
     * Only a thread that is collapsed, fully loaded and expandable shows just the first batch;
     * with 3 first-batch replies out of 10 loaded, it shows 3 when collapsed and 10 otherwise.
     */
    public int getDisplayedRepliesSize()
    {
        if (isExpandable & hasLoadedAllReplies && isCollapsed) {
            return firstBatchReplyCount;
        } else {
            return replies.size();
        }
    }

    /**
     * Returns true only when the state actually changes; a load in progress, an unexpandable or
     * partly loaded thread, or one already collapsed leaves it as it is.
     */
    public boolean collapseReplies() {
        if (isLoading) {
            return false;
        }

        if (!isExpandable) {
            return false;
        }

        if (!hasLoadedAllReplies) {
            return false;
        }

        if (isCollapsed) {
            return false;
        }

        isCollapsed = true;

        return true;
    }

    public boolean expandAllReplies() {
        if (isLoading) {
            return false;
        }

        if (!isExpandable) {
            return false;
        }

        if (!hasLoadedAllReplies) {
            return false;
        }

        if (isCollapsed) {
            isCollapsed = false;
            return true;
        } else {
            return false;
        }
    }

    /**
     * A null page still updates hasLoadedAllReplies and clears isLoading, so the call also ends a
     * load that brought no data.
     */
    public void appendReplies(List<CommentBean> replies, boolean hasLoadedAll) {
        if (replies != null) {
            this.replies.addAll(replies);

            for (CommentBean reply : replies) {
                reply.rootParent = this;
            }
        }
        hasLoadedAllReplies = hasLoadedAll;
        isLoading = false;
    }

    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public boolean isRootComment() {
        return isRootComment;
    }

    /**
     * 仅返回数据源的引用*/
    public List<CommentBean> getExtraReplies() {
        // As a List.subList view this reflects the backing list, and it becomes undefined once
        // that list is structurally changed elsewhere, for example by appendReplies or
        // insertNewReply.
        return replies.subList(firstBatchReplyCount, replies.size());
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getLike_count() {
        return like_count;
    }

    public String getLikeCountString() {
        return String.valueOf(like_count);
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public List<CommentBean> getReplies() {
        return replies;
    }

    public void setReplies(List<CommentBean> replies) {
        this.replies = replies;
    }

    public void setParent(CommentBean comment) {
        this.Parent = comment;
    }

    public CommentBean getParent() {
        return Parent;
    }

    public CommentBean getRootParent() {
        return rootParent;
    }

    /**
     * New replies go to the front and count toward the first batch, so getExtraReplies still
     * starts after them; a first batch of 3 becomes 4.
     */
    public void insertNewReply(CommentBean reply) {
        replies.add(0, reply);
        reply.rootParent = this;
        firstBatchReplyCount++;
    }
}
