/*
 * Pairs an upload result model with a local prod model; both are final references set only by the
 * constructor and returned unchanged by the getters.
 */
package com.ralnodor.module.shoot.data.model;

public class VideoUploadSuccessModel {

  private final VideoUploadAliyunResultModel resultModel;

  private final VideoLocalProdModel localProdModel;

  public VideoUploadSuccessModel(VideoUploadAliyunResultModel resultModel, VideoLocalProdModel localProdModel) {
    this.resultModel = resultModel;
    this.localProdModel = localProdModel;
  }

  public VideoUploadAliyunResultModel getResultModel() {
    return resultModel;
  }

  public VideoLocalProdModel getLocalProdModel() {
    return localProdModel;
  }
}
