/*
 * Holds the latest comment-count change as a (videoId, commentCount) pair in LiveData, so any
 * component sharing this ViewModel can observe it; updateCommentCount replaces the value through
 * setValue, which LiveData requires on the main thread.
 */
package com.ralnodor.module.shoot.presenter.comment;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.util.Pair;

/**
 * ViewModel 夸组件通信，评论数量相关
 *
 */

public class CommentCountViewModel extends ViewModel {//ViewModel用于视图界面相关的数据持有，是专门为UI组件提供数据的中间类

    public MutableLiveData<Pair<Integer/*videoId*/, Integer/*commentCount*/>> lastChangedCommentCountLiveData = new MutableLiveData<>();

    public void updateCommentCount(int videoId, int commentCount) {
        lastChangedCommentCountLiveData.setValue(new Pair<>(videoId, commentCount));
    }

}
