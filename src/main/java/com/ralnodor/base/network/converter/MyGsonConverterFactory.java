package com.ralnodor.base.network.converter;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * A {@linkplain Converter.Factory converter} which uses Gson to convert between Java and JSON
 */
public final class MyGsonConverterFactory extends Converter.Factory {

  /**
   * Create an instance using a default {@link Gson} instance for conversion.
   */
  public static MyGsonConverterFactory create() {
    return create(new Gson());
  }

  /**
   * Create an instance using {@code gson} for conversion.
   */
  private static MyGsonConverterFactory create(Gson gson) {
    // Fails fast so a missing Gson surfaces at setup rather than on the first call.
    if (gson == null) {
      throw new NullPointerException("gons == null");
    }
    return new MyGsonConverterFactory(gson);
  }

  private final Gson gson;

  private MyGsonConverterFactory(Gson gson) {
    this.gson = gson;
  }

  @Override
  public @Nullable Converter<?, RequestBody> requestBodyConverter(Type type,
      Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
    // The adapter is resolved once per declared type when Retrofit builds the converter, not per
    // call.
    TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
    return new GsonRequestBodyConverter<>(gson, adapter);
  }

  @Override
  public @Nullable Converter<ResponseBody, ?> responseBodyConverter(Type type,
      Annotation[] annotations, Retrofit retrofit) {
    TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
    // Responses go through the result converter, so only the envelope's result field is
    // deserialized, not the whole body.
    return new GsonResponseBodyResultConverter<>(gson, adapter);
  }
}
