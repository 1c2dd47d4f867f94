/*
 * Holds one evaluation, made of an integer grade level, a creation time string and content text,
 * all set by the constructor.
 */
package com.ralnodor.chileme.data.model;

public class EvaluateModel {
    public int gradeLevel;
    public String createTime;
    public String content;

    public EvaluateModel(int gradeLevel, String createTime, String content) {
        this.gradeLevel = gradeLevel;
        this.createTime = createTime;
        this.content = content;
    }
}
