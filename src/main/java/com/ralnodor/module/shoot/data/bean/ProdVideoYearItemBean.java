package com.ralnodor.module.shoot.data.bean;

/**
 * One item of the works-by-year list; no caller reads its fields.
 */
public class ProdVideoYearItemBean {


}
