package com.ralnodor.base.network.interceptor;

import android.util.Log;

import com.licola.llogger.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class SlowHttpInterceptor implements Interceptor {


  private final Logger logger;
  private final int slowRate;

  public SlowHttpInterceptor(Logger logger, int rate) {
    this.logger = logger;
    this.slowRate = rate;
  }

  @Override
  public Response intercept(Chain chain) throws IOException {
    // Sleeps after each response for slowRate times the measured round trip, to simulate a slow
    // network, and logs both durations.
    long oldTime = System.currentTimeMillis();
    Response response = chain.proceed(chain.request());
    long httpTime = System.currentTimeMillis() - oldTime;
    // For example, a rate of 3 with a 200 ms call sleeps 600 ms, so the caller waits about 800 ms;
    // a rate of 0 adds no delay.
    long slowTime = slowRate * httpTime;

    logger.printLog(
        Log.DEBUG,
        String.format("开启慢速模拟，实际请求时间%dms 慢速成%dms", httpTime, slowTime)
    );

    try {
      Thread.sleep(slowTime);
    } catch (InterruptedException e) {
      e.printStackTrace();
      // Restores the interrupt flag so code up the call stack can still see the interruption; the
      // response is returned without the remaining delay.
      Thread.currentThread().interrupt();
    }
    return response;
  }
}
