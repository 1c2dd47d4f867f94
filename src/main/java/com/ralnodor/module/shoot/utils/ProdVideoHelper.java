/*
 * Encodes product-video details into a file name and reads them back. makeVideoName joins six
 * fields with underscores in the order given by the INDEX constants, and getVideoInfo splits a
 * name on underscores so those constants index the parts. Other helpers read a video's template
 * orientation and find its local file by name in a given folder.
 */
package com.ralnodor.module.shoot.utils;

import android.support.annotation.Nullable;

import com.ralnodor.base.commonality.utils.CheckUtils;
import com.ralnodor.module.shoot.data.bean.ProdVideoItemBean;

import java.io.File;

/**
 * @desc ProdVideoHelper
 */

public class ProdVideoHelper {

    /**
     * Written in place of a missing shop id.
     */
    public static final String INVALID_ID = "0";

    /**
     * 默认视频名称共有6部分组成
     * union_template_templateId_screenDirection_CoverCaptureTime_shopId
     */
    public static final int INDEX_UNION_NAME = 0;
    public static final int INDEX_TEMPLATE_NAME = 1;
    public static final int INDEX_TEMPLATE_ID = 2;
    public static final int INDEX_SCREEN_DIRECTION = 3;
    public static final int INDEX_COVER_CAPTURE_TIME = 4;
    public static final int INDEX_SHOP_ID = 5;

    private static final String SEPARATOR = "_";

    @Nullable
    public static String[] getVideoInfo(String nameInfo){

        if (CheckUtils.isEmpty(nameInfo)){
            return null;
        }

        // String.split drops trailing empty parts, and a field that contains an underscore shifts
        // every later index.
        return  nameInfo.split(SEPARATOR);
    }

    /**
     * 根据相关信息完成视频名称
     * union_template_templateId_screenDirection_CoverCaptureTime_shopId
     *
     * @param unionName 联合名称
     * @param templateName 模板名
     * @param templateId id
     * @param screenDirection direction
     * @param coverCaptureTime 封面截取时间
     * @param shopId 店铺id
     * @return 最终name
     */
    public static  String makeVideoName(String unionName,String templateName, Integer templateId,int screenDirection,int coverCaptureTime,Integer shopId){

        // A null templateId is written as "null", while a null shopId is replaced by INVALID_ID.
        // For example, (u, t, 7, 1, 3, null) gives u_t_7_1_3_0.
        return  unionName +
                SEPARATOR +
                templateName +
                SEPARATOR +
                templateId +
                SEPARATOR +
                screenDirection +
                SEPARATOR +
                coverCaptureTime +
                SEPARATOR +
                (shopId == null?INVALID_ID:shopId);
    }

    public static boolean isLandscape(ProdVideoItemBean data) {
        if (data == null) {
            return false;
        }
        ProdVideoItemBean.TemplateBean template = data.getTemplate();
        if (template == null) {
            return false;
        }
        // Only screen direction 1 counts as landscape; any other value, a null item or a null
        // template gives false.
        return template.getScreenDirection() == 1;
    }

    public static File localVideo(File prodFileDir, ProdVideoItemBean data) {
        if (prodFileDir == null) {
            return null;
        }
        if (data == null) {
            return null;
        }

        // The item's name is used directly as the file name inside the folder.
        File file = new File(prodFileDir, data.getName());

        // Returns null unless a regular file exists at that path, so a folder with that name does
        // not count.
        if (file.exists() && file.isFile()) {
            return file;
        }

        return null;
    }
}
