/*
 * Configures the Appboy SDK when the app starts. It builds a config with four builder flags set to
 * true and the messaging sender id from resources. That config is applied only when no live
 * singleton exists. Then it registers activity lifecycle callbacks and asks the instance to flush
 * its data right away.
 */
package app.integration;

import android.app.Application;

import app.core.m_2;

import com.appboy.Appboy;
import com.appboy.AppboyLifecycleCallbackListener;
import com.appboy.configuration.AppboyConfig;
import com.appboy.support.AppboyLogger;
import com.appboy.support.StringUtils;

import hint.horoscope.astrology.R;

import java.util.Collections;

import kotlin.jvm.internal.Intrinsics;

public final class AppboyInitializer {

  public AppboyInitializer(Application app) {
    Intrinsics.checkNotNullParameter(app, "app");

    AppboyConfig.Builder builder = new AppboyConfig.Builder();
    builder.w = Boolean.TRUE;
    builder.E = Boolean.TRUE;
    builder.t = Boolean.TRUE;
    builder.y = Boolean.TRUE;
    String fmcSenderId = app.getString(R.string.fmc_app);
    // A null or empty sender id leaves builder.i unset and only logs a warning; the rest of setup
    // still runs.
    if (!StringUtils.isNullOrEmpty(fmcSenderId)) {
      builder.i = fmcSenderId;
    } else {
      AppboyLogger.w(AppboyConfig.a, "Cannot set Firebase Cloud Messaging " +
          "Sender Id to null or empty string. Firebase Cloud Messaging Sender Id " +
          "field not set");
    }

    AppboyConfig appboyConfig = new AppboyConfig(builder, null);
    String t = Appboy.w;

    AppboyLogger.d(t, "Appboy.configure() called with configuration: " + appboyConfig);
    // Locking on Appboy.class makes the singleton check and the configure call one step. The
    // config is applied when Appboy.z is null or Appboy.G is anything but TRUE, null included.
    // Otherwise it is skipped with a log line and the live instance keeps its earlier config.
    synchronized (Appboy.class) {
      boolean singletonIsNull = Appboy.z == null;
      boolean singletonIsDead = !Boolean.TRUE.equals(Appboy.G);
      boolean isCollected = singletonIsNull || singletonIsDead;

      if (isCollected) {
        new m_2(app.getApplicationContext()).a(appboyConfig);
      } else
        AppboyLogger.i(t, "Appboy.configure() can not be called while the singleton is still live.");
    }

    app.registerActivityLifecycleCallbacks(new AppboyLifecycleCallbackListener(
        true, true, Collections.emptySet(), Collections.emptySet()));

    Appboy.getInstance(app).requestImmediateDataFlush();
  }
}
