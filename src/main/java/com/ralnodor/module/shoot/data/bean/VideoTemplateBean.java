package com.ralnodor.module.shoot.data.bean;

import java.util.List;

/**
 * Read-only view of a template description file; it has no setters, so instances only come from
 * deserialization.
 */
public class VideoTemplateBean {

    /**
     * "templatePath": ".../Documents/templates/1",
     * "templateName": "瞬间的事",
     * "screenDirection": 0, //视频拍摄模式 0：横屏；1：竖屏； 3：自适应屏幕
     * "coverCaptureTime": 0.0, // 封面截图时间
     * "duration": 19.220001,
     * "hasLink": false,  //是否关联独播
     * "projectId": "7720B89E-9D9A-000A-627E-72DED8B8C441",
     * "sections": [], //拍摄片段
     * "musics": [],   //音乐
     * "captions": [],    //字幕
     * "pasters": [], //水印
     * "filter": "" //特效
     * "actions": [] //动作和滤镜
     * "transitions": [] //转场
     */


    /**
     * "templatePath": ".../Documents/templates/4",
     * "templateSampleVideoName": "fff0abd6b23e4df2b.mp4",
     * "templateName": "微观世界则是",
     * "templateCoverName": "fff0abd6b23e4df2b.jpg",
     * "screenDirection": 0,
     * "duration": 9.44,
     * "hasLink": false,
     * "templateId": 4,
     * "coverCaptureTime": -1.0,
     * "sections": [],
     * "musics": [],
     * "folder": "10",
     * "captions": [],
     * "action": "",
     * "pasters": [],
     * "filter": ""
     */

    private String templatePath;
    /**
     * The two sample records above show that keys differ between templates, so any field here may
     * be absent and left at its default.
     */
    private String templateSampleVideoName;
    private String templateName;
    private String templateCoverName;
    // 0 横屏， 1 竖屏，3 自适应
    private int screenDirection;
    /**
     * Seconds as a float, unlike the int duration in TemplatesBean, so copying between them
     * truncates, for example 19.22 becomes 19.
     */
    private float duration;
    /**
     * Boolean here but int 0/1 in TemplatesBean; convert when mapping between them.
     */
    private boolean hasLink;
    private int templateId;
    /**
     * The samples show both 0.0 and -1.0, so negative values occur and callers must handle them.
     */
    private float coverCaptureTime;

    /**
     * The lists may be null when the key is missing, not just empty.
     */
    private List<SectionBean> sections;
    private List<MusicBean> musics;
    private List<StylePasterBean> pasters;
    private List<CaptionBean> captions;
    /**
     * The second sample has a singular "action" string key, which does not fill this list.
     */
    private List<ActionBean> actions;
    private List<TransitionBean> transitions;
    private String filter;

    public String getTemplatePath() {
        return templatePath;
    }

    public String getTemplateSampleVideoName() {
        return templateSampleVideoName;
    }

    public String getTemplateName() {
        return templateName;
    }

    public String getTemplateCoverName() {
        return templateCoverName;
    }

    public int getScreenDirection() {
        return screenDirection;
    }

    public float getDuration() {
        return duration;
    }

    public boolean hasLink() {
        return hasLink;
    }

    public int getTemplateId() {
        return templateId;
    }

    public float getCoverCaptureTime() {
        return coverCaptureTime;
    }

    public List<SectionBean> getSections() {
        return sections;
    }

    public List<MusicBean> getMusics() {
        return musics;
    }

    public List<StylePasterBean> getPasters() {
        return pasters;
    }

    public List<CaptionBean> getCaptions() {
        return captions;
    }

    public List<ActionBean> getActions() {
        return actions;
    }

    public List<TransitionBean> getTransitions() {
        return transitions;
    }

    public String getFilter() {
        return filter;
    }
}
