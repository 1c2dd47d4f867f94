/*
 * Enum singleton holding a template version override. setup parses template ids and a version
 * number, and clear resets that state. transform writes the version into matching TemplatesBean
 * items when isEnabled() reports true. The state is shared, so setup and clear replace whatever
 * any earlier caller configured.
 */
package com.ralnodor.module.shoot.presenter.test;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ralnodor.module.shoot.data.bean.TemplatesBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 用来将模板服务器数据的版本号进行修改
 */
public enum TemplateModelVersion {

    INSTANCE;

    private int version;

    private List<Integer> applicableTemplateIds;

    private boolean isEnabled;

    private boolean isEnabled() {
        return false;
    }

    /**
     * 初始化, 并指定模板版本号, 模板id仅用于修改模板
     */
    public boolean setup(@NonNull String applicationTemplateIds, @NonNull String version) {
        isEnabled = true;
        // Splitting on single whitespace characters yields empty pieces for runs of spaces. Those
        // pieces and any non-numbers fail parseInt and are skipped, e.g. "3  7 x" gives [3, 7].
        String[] ids = applicationTemplateIds.trim().split("\\s");
        if (applicableTemplateIds == null) {
            applicableTemplateIds = new ArrayList<>();
        } else {
            applicableTemplateIds.clear();
        }
        for (String id : ids) {
            try {
                applicableTemplateIds.add(Integer.parseInt(id));
            } catch (Exception ignore) {

            }
        }
        try {
            // A version that does not parse becomes 0, which makes setup return false below.
            this.version = Integer.parseInt(version);
        } catch (Exception ignore) {
            this.version = 0;
        }
        // On false the parsed state stays in place; the result only reports that no id parsed or
        // the version is not positive.
        if (this.applicableTemplateIds.isEmpty() || this.version <= 0) {
            return false;
        }
        return true;
    }


    public void clear() {
        isEnabled = false;
        // A later setup recreates the list when it finds it null.
        applicableTemplateIds = null;
        version = 0;
    }



    public void transform(@Nullable List<TemplatesBean> list) {
        if (list == null || !isEnabled()) {
            return;
        }
        for (TemplatesBean item : list) {
            transform(item);
        }
    }

    public void transform(@Nullable TemplatesBean item) {
        if (item == null) {
            return;
        }
        if (!isEnabled()) {
            return;
        }
        // No id list, as after clear, means every item gets the version.
        if (applicableTemplateIds == null || applicableTemplateIds.isEmpty()) {
            item.setVersion(version);
        } else if (applicableTemplateIds.contains(item.getId())) {
            item.setVersion(version);
        }
    }
}
