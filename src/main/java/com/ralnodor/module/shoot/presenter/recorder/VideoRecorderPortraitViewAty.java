/*
 * Portrait variant of the recorder screen: it uses the portrait layout, takes the screen width as
 * the point axis length, and applies no record rotation.
 */
package com.ralnodor.module.shoot.presenter.recorder;

import com.licola.route.annotation.Route;
import com.ralnodor.base.commonality.view.PixelUtils;
import com.ralnodor.module.shoot.R;

@Route(path = "video/record/portrait")
public class VideoRecorderPortraitViewAty extends VideoRecorderViewAty {

  @Override protected int getLayoutId() {
    return R.layout.shoot_aty_video_record_port;
  }

  @Override public int onFetchPointBaseAxisLength() {
    return PixelUtils.getScreenWidth(mContext);
  }

  @Override public int onFetchRecordRotation() {
    return 0;
  }
}
