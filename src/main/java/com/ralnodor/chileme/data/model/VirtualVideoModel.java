/*
 * Bundles a simple video, one evaluation and store details into one object. The constructor stores
 * the three references it is passed.
 */
package com.ralnodor.chileme.data.model;

public class VirtualVideoModel {
    public SimpleVideoModel simpleVideoModel;
    public EvaluateModel evaluateModel;
    public StoreInfoModel storeInfoModel;

    public VirtualVideoModel(SimpleVideoModel simpleVideoModel, EvaluateModel evaluateModel, StoreInfoModel storeInfoModel) {
        this.simpleVideoModel = simpleVideoModel;
        this.evaluateModel = evaluateModel;
        this.storeInfoModel = storeInfoModel;
    }
}
