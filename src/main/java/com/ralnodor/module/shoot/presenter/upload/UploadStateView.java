/*
 * Shows one row's upload state as a label plus a progress image that shifts rightward into place
 * as the percentage rises.
 */
package com.ralnodor.module.shoot.presenter.upload;

import android.support.annotation.IntRange;
import android.view.View;
import android.widget.TextView;

public class UploadStateView {

    private final View ivProgress;
    private final TextView tvFlag;
    // pixels of translation per percent of progress, known once the view has a width
    private Float progressValue;

    public UploadStateView(TextView flag,View progress){
        tvFlag = flag;
        ivProgress = progress;
    }

    /**
     * Waiting hides the bar and resets its shift.
     */
    public void updateStateWait(){
        tvFlag.setText("作品上传中...");
        ivProgress.setTranslationX(0);
        ivProgress.setVisibility(View.INVISIBLE);
    }

    public void updateStateSuccess(){
        tvFlag.setText("作品上传成功");
        ivProgress.setTranslationX(0);
        ivProgress.setVisibility(View.VISIBLE);
    }

    public void updateStateProgress(@IntRange(from = 0, to = 100) int progress){
        tvFlag.setText("作品上传中...");
        ivProgress.setVisibility(View.VISIBLE);
        // Example: a width of 300 gives progressValue 3, and at 40 percent the shift is -3*60 =
        // -180. The first call with a laid-out width hides the bar fully to the left whatever the
        // percentage, and with width 0 nothing moves until a later call.
        if(progressValue!=null){
            ivProgress.setTranslationX(-progressValue*(100-progress));
        }else{
            int translationX = ivProgress.getWidth();
            if(translationX>0){
                ivProgress.setTranslationX(-translationX);
                progressValue = translationX/100f;
            }
        }
    }

}
