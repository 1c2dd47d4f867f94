/*
 * Loads a template directory into a model: create reads config.json from that directory with
 * GsonUtils, and the private constructor turns the parsed bean into absolute file paths and lists
 * of section, action, music, paster, caption and transition models. Every field is set once in the
 * constructor and only getters follow, so callers receive one ready model or null. The template
 * directory path is passed down to the action, music, paster and caption models.
 */
package com.ralnodor.module.shoot.data.model;

import android.support.annotation.Nullable;

import com.ralnodor.base.commonality.utils.CheckUtils;
import com.ralnodor.module.shoot.data.bean.ActionBean;
import com.ralnodor.module.shoot.data.bean.CaptionBean;
import com.ralnodor.module.shoot.data.bean.MusicBean;
import com.ralnodor.module.shoot.data.bean.SectionBean;
import com.ralnodor.module.shoot.data.bean.StylePasterBean;
import com.ralnodor.module.shoot.data.bean.TransitionBean;
import com.ralnodor.module.shoot.data.bean.VideoTemplateBean;
import com.ralnodor.module.shoot.utils.GsonUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 参见 {@link #create(File)}.
 */
public class VideoTemplateModel implements Serializable {

  /**
   * 加载模板.
   * <p>
   * 如果 config.json 不存在或解析失败，返回 {@code null}.
   */
  @Nullable
  public static VideoTemplateModel create(File templateBaseDir) {
    File configFile = new File(templateBaseDir, "config.json");
    if (!configFile.exists()) {
      return null;
    }
    VideoTemplateBean videoTemplateBean = GsonUtils
            .formJsonByFile(configFile, VideoTemplateBean.class);
    if (videoTemplateBean == null) {
      return null;
    }
    // getAbsolutePath makes templateDirPath and every path derived from it absolute even when
    // templateBaseDir was given as a relative file.
    return new VideoTemplateModel(videoTemplateBean, templateBaseDir.getAbsolutePath());
  }

  // <editor-fold desc="Fields">
  private String templateDirPath;

  private String templateName;

  private Integer templateId;

  private String templateSampleVideoPath;

  private String templateCoverPath;

  private float duration;

  private boolean hasLink;

  private int screenDirection;

  private float coverCaptureTime;

  private String filter;

  private List<SectionModel> sections;

  private List<ActionModel> actions;

  private List<MusicModel> musics;

  private List<StylePasterModel> pasters;

  private List<CaptionModel> captions;

  private List<TransitionModel> transitions;
  // </editor-fold>

  // <editor-fold desc="Construct">
  private VideoTemplateModel(VideoTemplateBean videoTemplateBean, String dirPath) {
    super();
    // Sample video and cover names are joined onto the directory with a slash, so directory /t/a
    // and cover name c.jpg give /t/a/c.jpg; templateDirPath itself is kept without that slash.
    String templateBasePath = dirPath + "/";
    this.templateDirPath = dirPath;
    this.templateName = videoTemplateBean.getTemplateName();
    this.templateId = videoTemplateBean.getTemplateId();
    this.templateSampleVideoPath = templateBasePath + videoTemplateBean.getTemplateSampleVideoName();
    this.templateCoverPath = templateBasePath + videoTemplateBean.getTemplateCoverName();
    this.duration = videoTemplateBean.getDuration();
    this.hasLink = videoTemplateBean.hasLink();
    this.screenDirection = videoTemplateBean.getScreenDirection();
    this.coverCaptureTime = videoTemplateBean.getCoverCaptureTime();
    this.filter = videoTemplateBean.getFilter();

    this.sections = new ArrayList<>();
    // Sections, actions and musics are looped over without an empty check, so the bean must supply
    // non-null lists for them or the for-each loop throws NullPointerException.
    for (SectionBean bean : videoTemplateBean.getSections()) {
      this.sections.add(new SectionModel(bean));
    }

    this.actions = new ArrayList<>();
    for (ActionBean bean : videoTemplateBean.getActions()) {
      this.actions.add(new ActionModel(bean, dirPath));
    }

    this.musics = new ArrayList<>();
    for (MusicBean bean : videoTemplateBean.getMusics()) {
      this.musics.add(new MusicModel(bean, dirPath));
    }

    // When CheckUtils.isEmpty reports the list empty the field becomes Collections.emptyList(),
    // which rejects add with UnsupportedOperationException; otherwise a fresh ArrayList holds one
    // model per bean in the bean's order.
    List<StylePasterBean> pasterBeans = videoTemplateBean.getPasters();
    if (CheckUtils.isEmpty(pasterBeans)) {
      this.pasters = Collections.emptyList();
    } else {
      this.pasters = new ArrayList<>();
      for (StylePasterBean pasterBean : pasterBeans) {
        this.pasters.add(new StylePasterModel(pasterBean, dirPath));
      }
    }

    List<CaptionBean> captionBeans = videoTemplateBean.getCaptions();
    if (CheckUtils.isEmpty(captionBeans)) {
      this.captions = Collections.emptyList();
    } else {
      this.captions = new ArrayList<>();
      for (CaptionBean captionBean : captionBeans) {
        this.captions.add(new CaptionModel(captionBean, dirPath));
      }
    }

    List<TransitionBean> transitionBeans = videoTemplateBean.getTransitions();
    if (CheckUtils.isEmpty(transitionBeans)) {
      this.transitions = Collections.emptyList();
    } else {
      this.transitions = new ArrayList<>();
      for (TransitionBean transitionBean : transitionBeans) {
        // Transitions, like sections, are built from the bean alone, without the directory path.
        this.transitions.add(new TransitionModel(transitionBean));
      }
    }
  }
  // </editor-fold>

  // <editor-fold desc="Getter">

  /**
   * 获取模板根文件夹的路径.
   */
  public String getTemplateDirPath() {
    return templateDirPath;
  }

  public String getTemplateName() {
    return templateName;
  }

  public Integer getTemplateId() {
    return templateId;
  }

  public String getTemplateSampleVideoPath() {
    return templateSampleVideoPath;
  }

  public String getTemplateCoverPath() {
    return templateCoverPath;
  }

  public float getDuration() {
    return duration;
  }

  public boolean isHasLink() {
    return hasLink;
  }

  public int getScreenDirection() {
    return screenDirection;
  }

  public float getCoverCaptureTime() {
    return coverCaptureTime;
  }

  /**
   * Getters return the internal lists themselves, so changes by a caller show up in this model,
   * and the three lists that may be Collections.emptyList() reject changes.
   */
  public List<SectionModel> getSections() {
    return sections;
  }

  public List<ActionModel> getActions() {
    return actions;
  }

  public List<MusicModel> getMusics() {
    return musics;
  }

  public List<StylePasterModel> getPasters() {
    return pasters;
  }

  public List<CaptionModel> getCaptions() {
    return captions;
  }

  public List<TransitionModel> getTransitions() {
    return transitions;
  }

  public String getFilter() {
    return filter;
  }
  // </editor-fold>
}
