/*
 * Collects a star rating, a written comment and a set of chosen food tags for a video, then hands
 * them to the presenter as the next step. Each rating change goes to presenter.toFetchRatingHint,
 * and its text comes back through onShowRatingHint into the grade label. onInitData builds one
 * checkable tag per FoodModel and stores the model on the view itself. The toolbar's right button
 * later reads the checked tags back from those views, along with the rating and the comment, and
 * passes all three to presenter.toNextStep.
 */
package com.ralnodor.chileme.presenter.evaluation;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.licola.llogger.LLogger;
import com.ralnodor.chileme.R;
import com.ralnodor.chileme.base.BaseViewActivityImp;
import com.ralnodor.chileme.data.manager.runtime.EnvManager;
import com.ralnodor.chileme.data.model.FoodModel;

import java.util.ArrayList;
import java.util.List;

import routermapper.Route;

/**
 * 视频评价上传界面
 */
@Route
public class VideoEvaluationViewAty extends BaseViewActivityImp<VideoEvaluationContract.Presenter> implements VideoEvaluationContract.View {

    @BindView(R.id.img_toolbar_left)
    ImageView imgToolbarLeft;
    @BindView(R.id.layout_toolbar_left)
    LinearLayout layoutToolbarLeft;
    @BindView(R.id.txt_toolbar_title)
    TextView txtToolbarTitle;
    @BindView(R.id.toolbar_center)
    LinearLayout toolbarCenter;
    @BindView(R.id.txt_toolbar_right)
    TextView txtToolbarRight;
    @BindView(R.id.img_toolbar_right)
    ImageView imgToolbarRight;
    @BindView(R.id.layout_toolbar_right)
    LinearLayout layoutToolbarRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.layout_toolbar_group)
    RelativeLayout layoutToolbarGroup;
    @BindView(R.id.layout_toolbar_root)
    LinearLayout layoutToolbarRoot;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.tv_evaluate_grade_info)
    TextView tvEvaluateGradeInfo;
    @BindView(R.id.et_evaluation_edit)
    EditText edEvaluationEdit;
    @BindView(R.id.flex_tag_group)
    FlexboxLayout flexTagGroup;
    @BindView(R.id.layout_menu_group)
    LinearLayout layoutMenuGroup;

    @NonNull
    @Override
    public VideoEvaluationContract.Presenter getPresenter() {
        return new VideoEvaluationPresenter(this, EnvManager.getEnvManager());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The views are touched only after super.onCreate. The bound fields are expected to be
        // filled in by then; reading them earlier would give null.
        super.onCreate(savedInstanceState);

        txtToolbarTitle.setText(R.string.title_video_evaluation);
        layoutToolbarGroup.setBackgroundResource(R.color.orange_normal_A87);
        // The right toolbar text becomes the "next step" button, and its click is routed to
        // onToolbarRightClick.
        txtToolbarRight.setVisibility(View.VISIBLE);
        txtToolbarRight.setText(R.string.txt_next_step);

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                LLogger.d(rating,ratingBar.getNumStars());
                // Both the rating and the star count are passed so the presenter can relate one to
                // the other, for example 3.5 out of 5. fromUser is ignored, so changes made in
                // code also ask for a hint.
                presenter.toFetchRatingHint(rating, ratingBar.getNumStars());
            }
        });
    }

    @Override
    public void onInitData(List<FoodModel> foodModels) {

        // The menu group is shown only once there are tags to put in it.
        layoutMenuGroup.setVisibility(View.VISIBLE);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (FoodModel model : foodModels) {

            // The tag is inflated against flexTagGroup without attaching, so it gets that parent's
            // layout params and is then added explicitly. Each call appends, so calling onInitData
            // twice would list every tag twice.
            CheckBox checkBox = (CheckBox) inflater.inflate(R.layout.module_include_menu_tag, flexTagGroup, false);
            String name = model.getName();
            // The FoodModel is kept as the view's tag so onToolbarRightClick can get it back
            // without a separate list.
            checkBox.setTag(model);
            checkBox.setText(name);
            flexTagGroup.addView(checkBox);
        }
    }

    @Override
    public void onShowRatingHint(String s) {
        tvEvaluateGradeInfo.setText(s);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_aty_video_evaluation;
    }

    @OnClick(R.id.txt_toolbar_right)
    public void onToolbarRightClick(View view) {

        List<FoodModel> tagList = new ArrayList<>();
        // Only onInitData adds children to flexTagGroup, so every child is a CheckBox. The checked
        // models come out in the order they were added.
        for (int i = 0,count = flexTagGroup.getChildCount(); i < count; i++) {

            CheckBox checkBox = (CheckBox) flexTagGroup.getChildAt(i);
            if (checkBox.isChecked()) {
                tagList.add((FoodModel) checkBox.getTag());
            }
        }

        float grade = ratingBar.getRating();
        // An untouched comment box yields an empty string, not null.
        String coment = edEvaluationEdit.getText().toString();

        presenter.toNextStep(grade,coment,tagList);
    }
}
