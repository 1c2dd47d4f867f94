/*
 * A square grid cell that shows one media item's thumbnail, a tag for animated images and, for
 * videos, a duration label plus an overlay when the duration is outside a given range. Callers
 * must call preBindMedia first and then bindMedia, because image loading and click handling read
 * the pre-bind info. The image engine from the shared SelectionSpec draws the thumbnail. A
 * thumbnail click is sent to the registered listener together with the stored ViewHolder.
 */
package com.ralnodor.component.media.internal.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnodor.module.media.R;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.internal.ui.widget.SquareFrameLayout;

import java.util.Locale;

public class MediaGrid extends SquareFrameLayout implements View.OnClickListener {

  /**
   * The item from the latest bindMedia call. It is null until the first bind, and it is the item
   * handed to the listener on a thumbnail click.
   */
  private Item mMedia;

  private ImageView mThumbnail;
  /**
   * The overlay is visible only for a video whose duration falls outside the range given to
   * bindMedia.
   */
  private ImageView mOver;
  private ImageView mGifTag;
  private TextView mVideoDuration;

  /**
   * Holds the size, placeholder and holder supplied by preBindMedia. It must be set before
   * bindMedia, since setImage and onClick dereference it.
   */
  private PreBindInfo mPreBindInfo;

  public interface OnMediaGridClickListener {

    void onThumbnailClicked(ImageView thumbnail, Item item, RecyclerView.ViewHolder holder);

  }

  private OnMediaGridClickListener mListener;

  public MediaGrid(Context context) {
    super(context);
    init(context);
  }

  public MediaGrid(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(Context context) {
    // Inflating with attachToRoot true makes the layout's views children of this frame, so the
    // findViewById lookups below only work after this call.
    LayoutInflater.from(context).inflate(R.layout.media_grid_over_content, this, true);
    mThumbnail = this.findViewById(R.id.media_thumbnail);
    mOver = this.findViewById(R.id.over);
    mGifTag = this.findViewById(R.id.gif);
    mVideoDuration = this.findViewById(R.id.video_duration);

    // The thumbnail and the overlay share this listener, and onClick tells them apart by comparing
    // the clicked view's identity.
    mThumbnail.setOnClickListener(this);
    mOver.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // Without a registered listener, clicks are ignored.
    if (mListener != null) {
      if (v == mThumbnail) {
        mListener.onThumbnailClicked(mThumbnail, mMedia, mPreBindInfo.mViewHolder);
      } else if (v == mOver) {

      }
    }
  }

  public void preBindMedia(PreBindInfo info) {
    mPreBindInfo = info;
  }

  /**
   * The item is stored first because all three setters read it. The min and max bounds are in
   * milliseconds, and the item's duration is compared against them.
   */
  public void bindMedia(Item item, long minMillisecond, long maxMillisecond) {
    mMedia = item;
    setGifTag();
    setImage();
    setVideoDuration(minMillisecond, maxMillisecond);
  }

  public Item getMedia() {
    return mMedia;
  }

  private void setGifTag() {
    mGifTag.setVisibility(mMedia.isGif() ? VISIBLE : GONE);
  }

  private void setImage() {
    // Animated images go through loadGifThumbnail and every other item through loadThumbnail, both
    // with the pre-bound size and placeholder.
    if (mMedia.isGif()) {
      SelectionSpec.getInstance().imageEngine.loadGifThumbnail(getContext(), mPreBindInfo.mResize,
          mPreBindInfo.mPlaceholder, mThumbnail, mMedia.getContentUri());
    } else {
      SelectionSpec.getInstance().imageEngine.loadThumbnail(getContext(), mPreBindInfo.mResize,
          mPreBindInfo.mPlaceholder, mThumbnail, mMedia.getContentUri());
    }
  }

  private void setVideoDuration(long minMillisecond, long maxMillisecond) {
    if (mMedia.isVideo()) {
      mVideoDuration.setVisibility(VISIBLE);
      long millisecond = mMedia.duration;
      // Shows whole seconds and one tenth digit; for example, 12345 ms gives 12 and 345/100 = 3,
      // so the label reads "12.3s".
      mVideoDuration.setText(
          String.format(Locale.US, "%d.%ds", millisecond / 1000, (millisecond % 1000) / 100));
      // For example, with bounds 3000 and 60000, a 1500 ms video shows the overlay and a 20000 ms
      // video hides it; a duration equal to a bound counts as inside.
      mOver.setVisibility((millisecond < minMillisecond || millisecond > maxMillisecond) ? VISIBLE
          : GONE);
    } else {
      // Both views are hidden for non-videos, so a recycled cell that last showed a video does not
      // keep its label or overlay.
      mVideoDuration.setVisibility(GONE);
      mOver.setVisibility(GONE);
    }
  }

  public void setOnMediaGridClickListener(OnMediaGridClickListener listener) {
    mListener = listener;
  }

  public void removeOnMediaGridClickListener() {
    mListener = null;
  }

  /**
   * Its fields are package-private and are read directly by MediaGrid when it loads the image and
   * reports clicks.
   */
  public static class PreBindInfo {

    int mResize;
    Drawable mPlaceholder;
    boolean mCheckViewCountable;
    RecyclerView.ViewHolder mViewHolder;

    public PreBindInfo(int resize, Drawable placeholder, boolean checkViewCountable,
        RecyclerView.ViewHolder holder) {
      mResize = resize;
      mPlaceholder = placeholder;
      mCheckViewCountable = checkViewCountable;
      mViewHolder = holder;
    }
  }
}
