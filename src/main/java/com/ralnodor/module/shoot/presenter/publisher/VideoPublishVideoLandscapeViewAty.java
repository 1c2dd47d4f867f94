/*
 * Landscape publish screen routed at "video/publish/land"; it only supplies its own layout and
 * takes all behaviour from VideoPublisherViewAty.
 */
package com.ralnodor.module.shoot.presenter.publisher;

import android.os.Bundle;

import com.licola.route.annotation.Route;
import com.ralnodor.module.shoot.R;

@Route(path = "video/publish/land")
public class VideoPublishVideoLandscapeViewAty extends VideoPublisherViewAty {

  @Override
  protected int getLayoutId() {
    return R.layout.shoot_aty_video_publish_land;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }
}
