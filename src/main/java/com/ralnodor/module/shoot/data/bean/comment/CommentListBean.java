/*
 * Holds one page of comments: the current and next page numbers, the total page count and the
 * items. Implementing PaginatedResponse of CommentBean lets the page be passed wherever that
 * interface is expected. The ints read 0 when never set.
 */
package com.ralnodor.module.shoot.data.bean.comment;

import com.ralnodor.base.network.page.PaginatedResponse;

import java.util.List;

/**
 * One page of comments.
 */
public class CommentListBean implements PaginatedResponse<CommentBean> {

    private int current;
    private int next;
    private int total_pages;
    private List<CommentBean> items;

    public int getCurrent() {
        return current;
    }

    public int getNext() {
        return next;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public List<CommentBean> getItems() {
        return items;
    }

}
