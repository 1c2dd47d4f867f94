package com.ralnodor.base.image;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.bumptech.glide.request.RequestOptions;

/**
 * Automatically generated from {@link com.bumptech.glide.annotation.GlideExtension} annotated classes.
 *
 * <p>As Glide 4.8.0's annotation processor writes it (no processor runs in this build), with the
 * members {@link GlideRequests} uses.
 *
 * @see RequestOptions
 */
@SuppressWarnings("deprecation")
public final class GlideOptions extends RequestOptions implements Cloneable {
  @Override
  @NonNull
  @CheckResult
  public GlideOptions apply(@NonNull RequestOptions options) {
    return (GlideOptions) super.apply(options);
  }
}
