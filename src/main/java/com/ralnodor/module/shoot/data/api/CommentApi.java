package com.ralnodor.module.shoot.data.api;

import com.ralnodor.module.shoot.data.bean.comment.CommentBean;
import com.ralnodor.module.shoot.data.bean.comment.CommentListBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CommentApi {

    /**
     * The video id is boxed, so a null id leaves video_id out of the query, because Retrofit omits
     * null query values.
     */
    @GET("/comment/list")
	Call<CommentListBean> fetchCommentList(
			@Query("token")String token,
			@Query("video_id")Integer videoId,
			@Query("page")int page,
			@Query("limit")int limit);

	@GET("/comment/tree")
	Call<CommentListBean> fetchCommentTree(
			@Query("token")String token,
			@Query("video_id")Integer videoId,
			@Query("page")int page,
			@Query("limit")int limit);

	@GET("/comment/subTree")
	Call<CommentListBean> fetchCommentSubTree(
			@Query("token")String token,
			@Query("comment_id")Integer commentId,
			@Query("page")int page,
			@Query("limit")int limit);

	@GET("/comment/like")
	Call<Void> operateLikeComment(
			@Query("token")String token,
			@Query("comment_id")String commentId);

	@GET("/comment/unlike")
	Call<Void> operateUnlikeComment(
			@Query("token")String token,
			@Query("comment_id")String commentId);

	/**
	 * parentId is a String, so passing null omits parent_id from the request; the reply is parsed
	 * as the created CommentBean.
	 */
	@GET("/comment/add")
	Call<CommentBean> operateAddComment(
			@Query("token")String token,
			@Query("video_id")Integer videoId,
			@Query("parent_id")String parentId,
			@Query("content")String content);

}
