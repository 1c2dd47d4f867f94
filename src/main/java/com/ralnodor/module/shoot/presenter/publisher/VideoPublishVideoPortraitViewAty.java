/*
 * Portrait publish screen routed at "video/publish/port"; it only supplies its own layout and
 * takes all behaviour from VideoPublisherViewAty.
 */
package com.ralnodor.module.shoot.presenter.publisher;

import android.os.Bundle;

import com.licola.route.annotation.Route;
import com.ralnodor.module.shoot.R;

@Route(path = "video/publish/port")
public class VideoPublishVideoPortraitViewAty extends VideoPublisherViewAty {

  @Override
  protected int getLayoutId() {
    return R.layout.shoot_aty_video_publish_port;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }
}
