package com.ralnodor.module.shoot.data.bean;

/**
 * An item of the template group list; no caller reads its fields.
 */
public class TemplateItemGroupBean {


}
