/*
 * Describes a store by name, food name, a float total grade with the count of people who graded,
 * and location, phone and business hours as text. The all-arguments constructor sets every public
 * field, and any field can be changed later.
 */
package com.ralnodor.chileme.data.model;

public class StoreInfoModel {
    public String storeName;
    public String foodName;
    public float sumGrade;  //评分
    public int sumGradeFolk;   //有多少人评分
    public String location; //这个必须后期再确定
    public String phone;    //电话
    public String businessHours;    //营业时间

    public StoreInfoModel(String storeName, String foodName, float sumGrade, int sumGradeFolk, String location, String phone, String businessHours) {
        this.storeName = storeName;
        this.foodName = foodName;
        this.sumGrade = sumGrade;
        this.sumGradeFolk = sumGradeFolk;
        this.location = location;
        this.phone = phone;
        this.businessHours = businessHours;
    }
}
