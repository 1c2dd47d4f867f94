/*
 * Lets the user preview a recorded project, apply filters to it and move on to content editing.
 * Setup happens in two stages: onCreate prepares the filter strip and the media scanner, and the
 * presenter's init event later calls onInitView. That call creates the editor and player from the
 * project JSON, and onInitFilterList fills the strip. Tapping a filter applies its resource folder
 * to the editor. "Next step" grabs the first frame as a JPEG cover and passes its path to the
 * presenter.
 */
package com.ralnodor.chileme.presenter.recorder;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.common.media.ShareableBitmap;
import com.aliyun.qupai.editor.AliyunIEditor;
import com.aliyun.qupai.editor.AliyunIPlayer;
import com.aliyun.qupai.editor.AliyunIThumbnailFetcher;
import com.aliyun.qupai.editor.AliyunThumbnailFetcherFactory;
import com.aliyun.qupai.editor.OnPlayCallback;
import com.aliyun.qupai.editor.OnPreparedListener;
import com.aliyun.qupai.editor.impl.AliyunEditorFactory;
import com.aliyun.struct.common.ScaleMode;
import com.aliyun.struct.common.VideoDisplayMode;
import com.aliyun.struct.effect.EffectBean;
import com.licola.llogger.LLogger;
import com.ralnodor.chileme.R;
import com.ralnodor.chileme.base.BaseViewActivityImp;
import com.ralnodor.chileme.data.manager.runtime.EnvManager;
import com.ralnodor.chileme.data.model.VideoFilterModel;
import com.ralnodor.chileme.imageload.ImageLoadBuilder;
import com.ralnodor.chileme.utils.FileUtils;
import com.ralnodor.base.commonality.utils.CheckUtils;
import com.ralnodor.commonality.adapter.TypeMaintainer;
import com.ralnodor.commonality.view.PixelUtils;
import com.ralnodor.base.commonality.view.WindowsController;
import com.ralnodor.commonality.view.widget.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import routermapper.Route;

@Route
public class VideoEditViewAty extends
    BaseViewActivityImp<VideoEditContract.Presenter> implements
    VideoEditContract.View {

  @Override
  @NonNull
  public VideoEditContract.Presenter getPresenter() {
    // Each call builds a new presenter around this activity and the shared EnvManager.
    return new VideoEditPresenter(this, EnvManager.getEnvManager());
  }

  @BindView(R.id.layout_toolbar_group)
  RelativeLayout layoutToolbarGroup;
  @BindView(R.id.img_toolbar_left)
  ImageView imgToolbarLeft;
  @BindView(R.id.layout_toolbar_left)
  LinearLayout layoutToolbarLeft;
  @BindView(R.id.img_toolbar_right)
  ImageView imgToolbarRight;
  @BindView(R.id.toolbar_center)
  LinearLayout toolbarCenter;
  @BindView(R.id.txt_toolbar_right)
  TextView txtToolbarRight;
  @BindView(R.id.layout_toolbar_right)
  LinearLayout layoutToolbarRight;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.txt_toolbar_title)
  TextView txtToolbarTitle;
  @BindView(R.id.layout_toolbar_root)
  LinearLayout layoutToolbarRoot;
  @BindView(R.id.surfaceView)
  SurfaceView surfaceView;
  @BindView(R.id.iv_edit_operate_one)
  ImageView ivEditOperateOne;
  @BindView(R.id.tv_edit_time)
  TextView tvEditTime;
  @BindView(R.id.iv_edit_operate_two)
  ImageView ivEditOperateTwo;
  @BindView(R.id.layout_edit_top_operate)
  LinearLayout layoutEditTopOperate;
  @BindView(R.id.recycler_container)
  RecyclerView recyclerContainer;
  @BindView(R.id.layout_edit_bottom_operate)
  LinearLayout layoutEditBottomOperate;

  /**
   * Both stay null until onInitView runs initEditer; the player is created from the editor, never
   * on its own.
   */
  private AliyunIEditor mAliyunIEditor;//编辑
  private AliyunIPlayer mAliyunIPlayer;//播放

  /**
   * Built from the project JSON path, not a video file; both initEditer and the thumbnail fetcher
   * read it.
   */
  private Uri mUri;//输入视频资源的地址
  private List<String> mTempFilePaths = null;

  /**
   * Connected in onCreate and disconnected in onDestroy.
   */
  private MediaScannerConnection mMediaScanner;
  private BottomSheetBehavior behavior;
  private MyRecyclerAdapter adapter;

  @Override
  protected int getLayoutId() {
    return R.layout.module_aty_video_edit;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    behavior = BottomSheetBehavior.from(layoutEditBottomOperate);
    behavior.setBottomSheetCallback(new MyBottomSheetCallback());
    recyclerContainer.setBackgroundResource(R.color.gray_normal_A54);
    adapter = new MyRecyclerAdapter();
    recyclerContainer.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
    recyclerContainer.setAdapter(adapter);

    // The post defers the change until the RecyclerView is attached and has layout params. 100dp
    // becomes 300px at a density of 3.
    recyclerContainer.post(new Runnable() {
      @Override
      public void run() {
        recyclerContainer.getLayoutParams().height = PixelUtils.dp2px(mContext, 100.0F);
      }
    });

    mMediaScanner = new MediaScannerConnection(this, null);
    mMediaScanner.connect();
  }

  @Override
  public void onInitView(String projectJsonPath, List<String> tempFilePaths) {
    // Runs when the presenter receives its init event, so the editor is created here and not in
    // onCreate.
    mUri = Uri.fromFile(new File(projectJsonPath));

    mTempFilePaths = tempFilePaths;

    initEditer();
  }

  @Override
  public void onInitFilterList(List<VideoFilterModel> modelList) {
    // The adapter replaces its whole list; a null list leaves the current items in place.
    adapter.initData(modelList);
  }

  @Override
  protected void onResume() {
    super.onResume();
    WindowsController.hideBottomNavigationBar(this);
    // Resumes the player before the editor, the mirror of onPause, which pauses the editor first.
    if (mAliyunIPlayer != null) {
      mAliyunIPlayer.resume();
    }
    if (mAliyunIEditor != null) {
      mAliyunIEditor.onResume();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (mAliyunIEditor != null) {
      mAliyunIEditor.onPause();
    }
    if (mAliyunIPlayer != null) {
      mAliyunIPlayer.pause();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // This check covers the case where onInitView never ran and no editor was created.
    if (mAliyunIEditor != null) {
      mAliyunIEditor.onDestroy();
    }

    if (mMediaScanner != null) {
      mMediaScanner.disconnect();
    }
  }

  /**
   * 初始化编辑器
   */
  private void initEditer() {
    // The editor must be initialised with the surface before it can create the player. If the
    // player is null, the method returns early, so no listeners are set and the "next step" button
    // stays hidden.
    mAliyunIEditor = AliyunEditorFactory.creatAliyunEditor(mUri);

    mAliyunIEditor.init(surfaceView);
    mAliyunIPlayer = mAliyunIEditor.createAliyunPlayer();

    if (mAliyunIPlayer == null) {
      showToast(R.string.view_create_fail);
      return;
    }
    mAliyunIPlayer.setOnPreparedListener(new MyOnPreparedListener());
    mAliyunIPlayer.setOnPlayCallbackListener(new MyOnPlayCallbackListener());
    bindView();
  }

  private void bindView() {
    // The "next step" text is shown only after a player exists.
    txtToolbarRight.setVisibility(View.VISIBLE);
    txtToolbarRight.setText(R.string.txt_next_step);
  }

  @OnClick(2131230833)
  public void onBottomOperate(View view) {
    LLogger.d("点击滤镜");
    // Expands the sheet through behavior, so behavior must be assigned before this click arrives.
    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
  }

  @OnClick({R.id.txt_toolbar_right})
  public void onToolbarRightClick(View view) {
    LLogger.d("下一步");

    // Builds a fetcher from the same project config as the editor. It is sized to the player's
    // video width and height, with the centred crop and LB scale mode.
    final AliyunIThumbnailFetcher thumbnailFetcher = AliyunThumbnailFetcherFactory
        .createThumbnailFetcher();
    thumbnailFetcher.fromConfigJson(mUri.getPath());

    thumbnailFetcher.setParameters(mAliyunIPlayer.getVideoWidth(),
        mAliyunIPlayer.getVideoHeight(), AliyunIThumbnailFetcher.CropMode.Mediate,
        ScaleMode.LB, 1);

    // Asks for a single frame at time 0, which becomes the cover image.
    thumbnailFetcher.requestThumbnailImage(new long[]{0}, new AliyunIThumbnailFetcher.OnThumbnailCompletion() {
              @Override
              public void onThumbnailReady(ShareableBitmap shareableBitmap, long l) {
                String path = FileUtils.getVideoFilePath(".jpeg");

                // try-with-resources closes the stream. The bitmap is written as a JPEG at quality
                // 100. On an IOException the fetcher is released and the path is not passed to
                // the presenter.
                try (FileOutputStream outputStream = new FileOutputStream(path)) {
                  shareableBitmap.getData()
                      .compress(Bitmap.CompressFormat.JPEG,
                          100, outputStream);
                } catch (IOException e) {
                  e.printStackTrace();
                  thumbnailFetcher.release();
                  return;
                }

                thumbnailFetcher.release();
                presenter.toEditContent(path);
              }

              @Override
              public void onError(int i) {
                // The fetcher is released here, in the error callback.
                thumbnailFetcher.release();
              }
            }
    );
  }

  private void changeFilter(String filterFilePath) {
    EffectBean effectBean = new EffectBean();
    effectBean.setPath(filterFilePath);
    // Called from a filter item tap. The leading unfiltered item passes a null path.
    mAliyunIEditor.applyFilter(effectBean);
  }

  /**
   * 播放监听类
   */
  private class MyOnPlayCallbackListener implements OnPlayCallback {

    @Override
    public void onPlayStarted() {
      LLogger.d();
    }

    @Override
    public void onError(int i) {
      LLogger.d(i);
      // Stops the player on any error code; nothing restarts it from here.
      mAliyunIPlayer.stop();
    }

    @Override
    public void onPlayCompleted() {
      LLogger.d();
      // Restarting on completion loops the preview.
      mAliyunIPlayer.start();
    }

    @Override
    public void onSeekDone() {
    }

    @Override
    public int onTextureIDCallback(int i, int i1, int i2) {
      return 0;
    }
  }

  /**
   * 播放资源准备完毕
   */
  private class MyOnPreparedListener implements OnPreparedListener {

    @Override
    public void onPrepared() {
      // Starts playback, then fills the surface with the video on a black background.
      mAliyunIPlayer.start();
      mAliyunIPlayer.setDisplayMode(VideoDisplayMode.FILL);
      mAliyunIPlayer.setFillBackgroundColor(Color.BLACK);
    }
  }

  /**
   * Only logs state changes and slide offsets.
   */
  private class MyBottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
      LLogger.d();
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
      LLogger.d();
    }
  }

  private class MyRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Of these view types, initData only ever registers TYPE_NORMAL.
     */
    private static final int TYPE_EMPTY = 0x4000;
    private static final int TYPE_FAILURE = 0x5000;
    private static final int TYPE_NORMAL = 0x2000;
    private static final int TYPE_HEADER = 0x1000;
    private static final int TYPE_FOOTER = 0x3000;


    /**
     * Here it holds one run of TYPE_NORMAL positions; getType and getOffset turn an adapter
     * position into a type and an index within that run.
     */
    private TypeMaintainer<Integer> typeMaintainer;
    private ArrayList<VideoFilterModel> modelList;


    public MyRecyclerAdapter() {
      typeMaintainer = new TypeMaintainer<>();
      modelList = new ArrayList<>();
    }


    public void initData(List<VideoFilterModel> modelList) {
      if (modelList == null) {
        return;
      }
      // Resets the type runs and the list, then registers one run sized to the list. The item
      // count then equals the list size: with 4 models, positions 0 to 3 map to offsets 0 to 3.
      typeMaintainer.initData();
      this.modelList.clear();

      this.modelList.addAll(modelList);
      typeMaintainer.add(TYPE_NORMAL, modelList.size());

      notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
      return typeMaintainer.getType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
      // Only TYPE_NORMAL inflates a holder.
      switch (viewType) {
        case TYPE_NORMAL:
          View view = layoutInflater.inflate(R.layout.module_recycler_item_bottom_operate, parent, false);
          return new NormalViewHolder(view);
        default:
          break;
      }
      return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      int itemViewType = holder.getItemViewType();
      if (itemViewType == TYPE_NORMAL) {
        NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
        // The offset within the TYPE_NORMAL run is the index into modelList.
        normalViewHolder.setContent(modelList.get(typeMaintainer.getOffset(position)));
      }
    }

    @Override
    public int getItemCount() {
      return typeMaintainer.getCount();
    }


    private class NormalViewHolder extends RecyclerView.ViewHolder {

      CircleImageView ivIcon;
      TextView tvIconName;
      VideoFilterModel model;

      public NormalViewHolder(View itemView) {
        super(itemView);
        ivIcon = (CircleImageView) itemView.findViewById(R.id.iv_icon);
        tvIconName = (TextView) itemView.findViewById(R.id.tv_icon_name);


        // The listener is set once per holder but reads model at click time, so a recycled holder
        // applies the filter of the item it currently shows.
        itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            changeFilter(model.getFilterFilePath());
          }
        });
      }

      public void setContent(VideoFilterModel model) {
        this.model = model;

        // The unfiltered entry has no icon path, so it shows a plain colour instead of loading an
        // image.
        if (CheckUtils.isEmpty(model.getFilterIconPath())) {
          ivIcon.setImageResource(R.color.black_normal_A54);
        } else {

          ImageLoadBuilder.load(ivIcon, model.getFilterIconPath())
              .build();
        }

        this.tvIconName.setText(model.getFilterName());
      }
    }
  }
}
