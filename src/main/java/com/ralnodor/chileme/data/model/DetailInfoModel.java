/*
 * Groups store details, a list of evaluating users and one evaluation as public fields.
 */
package com.ralnodor.chileme.data.model;

import java.util.List;

public class DetailInfoModel {
    public StoreInfoModel storeInfoModel;
    public List<EvaluateUserModel> evaluateUserModels;
    public EvaluateModel evaluateModel;
}
