/*
 * Loads a style paster from a directory. create parses config.json into a bean, and the
 * constructor resolves the paster's file path and turns the bean's image and effect lists into
 * model lists. Image models receive the same parent directory, so their files resolve beside the
 * config, while effect models need no path.
 */
package com.ralnodor.module.shoot.data.model;

import android.support.annotation.Nullable;

import com.ralnodor.base.commonality.utils.CheckUtils;
import com.ralnodor.module.shoot.data.bean.EffectBean;
import com.ralnodor.module.shoot.data.bean.PasterImageBean;
import com.ralnodor.module.shoot.data.bean.StylePasterBean;
import com.ralnodor.module.shoot.utils.GsonUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StylePasterModel implements Serializable {
    private String name;
    private String filePath;

    private List<PasterImageModel> images;
    private List<EffectModel> effects;

    /**
     * Returns null when config.json is absent or when parsing yields no bean.
     */
    @Nullable
    public static StylePasterModel create(File dirFile) {
        File configFile = new File(dirFile, "config.json");
        if (!configFile.exists()) {
            return null;
        }
        StylePasterBean bean = GsonUtils.formJsonByFile(configFile, StylePasterBean.class);
        if (bean == null) {
            return null;
        }
        return new StylePasterModel(bean, dirFile.getAbsolutePath());
    }

    public StylePasterModel(StylePasterBean bean, String parentPath) {
        name = bean.getName();
        filePath = parentPath + "/" + bean.getFileName();

        List<PasterImageBean> images = bean.getImages();
        // When CheckUtils reports the list empty, the shared immutable empty list is used, so the
        // result cannot be added to in that case.
        if (CheckUtils.isEmpty(images)) {
            this.images = Collections.emptyList();
        } else {
            this.images = new ArrayList<>();
            for (PasterImageBean imageBean : images) {
                // Image beans are converted in order, so each position in the model list matches
                // the bean's list.
                this.images.add(new PasterImageModel(imageBean, parentPath));
            }
        }

        List<EffectBean> effects = bean.getEffects();
        // Effects follow the same rule: an empty report gives the immutable empty list, and
        // otherwise a new ArrayList of EffectModel in bean order.
        if (CheckUtils.isEmpty(effects)) {
            this.effects = Collections.emptyList();
        } else {
            this.effects = new ArrayList<>();
            for (EffectBean effectBean : effects) {
                this.effects.add(new EffectModel(effectBean));
            }
        }
    }

    public String getFilePath() {
        return filePath;
    }

    public String getName() {
        return name;
    }

    public List<PasterImageModel> getImages() {
        return images;
    }

    public List<EffectModel> getEffects() {
        return effects;
    }
}
