/*
 * Represents one produced video built from a server item bean, from a file found on disk, or from
 * both, where a found file adds its local name and path over the bean data. Readers pick a
 * playable address through getVideoValidUrl and a preview through getVideoValidSnapshot, and each
 * orders the server fields and the local path its own way. After creation only the liked flag and
 * the good and share counts can change.
 */
package com.ralnodor.module.shoot.data.model;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ralnodor.base.commonality.utils.CheckUtils;
import com.ralnodor.base.commonality.utils.FileUtils;
import com.ralnodor.module.shoot.data.bean.ProdVideoItemBean;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class VideoProdModel implements Serializable {

  private Integer id;

  private Integer userId;

  private Integer templateId;

  private Integer shopId;

  private Integer star;

  private String videoUrl;

  private String videoCover;

  private String videoLocalPath;

  private String videoLocalName;

  /**
   * Builds a model from a file alone: it returns null when the lookup under prodParentDir finds
   * nothing, otherwise cover, url and local path all hold the same absolute path while id and the
   * other server fields stay null.
   */
  @Nullable
  public static VideoProdModel create(String prodName, File prodParentDir) {
    File videoLocalFile = FileUtils.checkDirsContains(prodParentDir, prodName);
    if (videoLocalFile == null) {
      return null;
    }
    VideoProdModel videoProdModel = new VideoProdModel();
    String localStringPath = videoLocalFile.getAbsolutePath();
    videoProdModel.videoCover = localStringPath;
    videoProdModel.videoUrl = localStringPath;
    videoProdModel.videoLocalPath = localStringPath;
    // lastModified is in milliseconds, so 1500000000123 becomes 1500000000 seconds before the int
    // cast.
    videoProdModel.createTime = (int) (videoLocalFile.lastModified() / 1000);
    return videoProdModel;
  }

  /**
   * Never returns null: without a matching file the local name and path stay null and the result
   * equals create(bean).
   */
  public static VideoProdModel create(ProdVideoItemBean prodVideoItem, File prodParentDir) {
    VideoProdModel videoProdModel = VideoProdModel.create(prodVideoItem);
    File videoLocalFile = FileUtils.checkDirsContains(prodParentDir, prodVideoItem.getName());
    if (videoLocalFile != null) {
      // 如果本地文件存在，设置视频本地路径.
      videoProdModel.videoLocalName = videoLocalFile.getName();
      videoProdModel.videoLocalPath = videoLocalFile.getAbsolutePath();
    }
    return videoProdModel;
  }

  /**
   * Copies every field except the local name and path, which stay null, so the static
   * getVideoValidUrl falls back to videoUrl.
   */
  public static VideoProdModel create(ProdVideoItemBean videoItem) {
    VideoProdModel model = new VideoProdModel();
    model.id = videoItem.getId();
    model.templateId = videoItem.getTemplate_id();
    model.userId = videoItem.getUser_id();
    model.shopId = videoItem.getShop_id();
    model.star = videoItem.getStar();
    model.videoUrl = videoItem.getVideo_url();
    model.videoCover = videoItem.getVideo_cover();
    model.snapshot = videoItem.getSnapshot();
    model.playNumber = videoItem.getPlay_number();
    model.goodNumber = videoItem.getGood_number();
    model.shareNumber = videoItem.getShare_number();
    model.commentNumber = videoItem.getComment_number();
    model.duration = videoItem.getDuration();
    model.createTime = videoItem.getCreate_time();
    model.liked = videoItem.isLiked();
    model.template = videoItem.getTemplate();
    model.user = videoItem.getUser();
    model.shop = videoItem.getShop();
    model.content = videoItem.getContent();
    model.comments = videoItem.getComments();
    return model;
  }

  /**
   * Prefers the local path whenever it is non-null, even if empty, and returns it as a bare path;
   * a null model gives null.
   */
  public static String getVideoValidUrl(VideoProdModel videoProdModel) {
    if (videoProdModel == null) {
      return null;
    }
    // Rule: 本地 videoLocalPath 优先，其次为 videoUrl .
    if (videoProdModel.videoLocalPath != null) {
      return videoProdModel.videoLocalPath;
    } else {
      return videoProdModel.videoUrl;
    }
  }

  /**
   * @return 返回视频可用的地址.
   */
  @NonNull
  public String getVideoValidUrl() {
    // Rule 服务器地址优先.
    if (!TextUtils.isEmpty(this.videoUrl)) {
      // Opposite order to the static variant: a server url wins, and TextUtils.isEmpty treats null
      // and empty alike.
      return this.videoUrl;
    } else if (!TextUtils.isEmpty(this.videoLocalPath)) {
      // 返回本地的路径.
      Uri videoUri = Uri.fromFile(new File(this.videoLocalPath));
      return videoUri.toString();
    } else {
      // An empty string instead of null keeps the NonNull promise when neither address is set.
      return "";
    }
  }

  /**
   * Falls from snapshot to local file to null; the video cover is never consulted.
   */
  public static Uri getVideoValidSnapshot(VideoProdModel videoProdModel) {
    // 1. 截图优先.
    String snapshot = videoProdModel.snapshot;
    if (!CheckUtils.isEmpty(snapshot)) {
      return Uri.parse(snapshot);
    }
    // 2. 本地文件次优.
    String localPath = videoProdModel.videoLocalPath;
    if (!CheckUtils.isEmpty(localPath)) {
      return Uri.fromFile(new File(localPath));
    }
    return null;
  }

  private String snapshot;
  private Integer createTime;
  private ProdVideoItemBean.UserBean user;

  private Integer playNumber;
  private Integer goodNumber;
  private Integer shareNumber;
  private Integer commentNumber;

  private Double duration;

  private boolean liked;

  private ProdVideoItemBean.TemplateBean template;
  private ProdVideoItemBean.ShopBean shop;
  private String content;

  private List<ProdVideoItemBean.CommentBean> comments;

  public Integer getId() {
    return id;
  }

  public Integer getUserId() {
    return userId;
  }

  public Integer getTemplateId() {
    return templateId;
  }

  public Integer getShopId() {
    return shopId;
  }

  public Integer getStar() {
    return star;
  }

  public String getVideoUrl() {
    return videoUrl;
  }

  public String getSnapshot() {
    return snapshot;
  }

  public String getVideoCover() {
    return videoCover;
  }

  public Integer getPlayNumber() {
    return playNumber;
  }

  public Integer getGoodNumber() {
    return goodNumber;
  }

  public Integer getShareNumber() {
    return shareNumber;
  }

  public Integer getCommentNumber() {
    return commentNumber;
  }

  public Double getDuration() {
    return duration;
  }

  public Integer getCreateTime() {
    return createTime;
  }

  public ProdVideoItemBean.UserBean getUser() {
    return user;
  }

  public ProdVideoItemBean.ShopBean getShop() {
    return shop;
  }

  public ProdVideoItemBean.TemplateBean getTemplate() {
    return template;
  }

  public String getVideoLocalName() {
    return videoLocalName;
  }

  public boolean isLiked() {
    return liked;
  }

  /**
   * These three setters are the only way to change a model after a create method, so the like
   * state and the counts can be updated in place.
   */
  public void setLiked(boolean liked) {
    this.liked = liked;
  }

  public void setGoodNumber(Integer goodNumber) {
    this.goodNumber = goodNumber;
  }

  public void setShareNumber(Integer shareNumber) {
    this.shareNumber = shareNumber;
  }

  public String getContent() {
    return content;
  }

  public List<ProdVideoItemBean.CommentBean> getComments() {
    return comments;
  }
}
