/*
 * Starts the analytics SDK once, when this object is built, using the API key from the app's
 * string resources. Under the lock on the SDK instance it stores the application context and
 * either runs or queues an init task. It then adds a static list of default entries into the
 * instance's config and sets a field on the logger to 2.
 */
package app.integration;

import android.content.Context;
import android.os.Handler;

import hint.horoscope.astrology.R;

import java.util.Objects;

import k.b.a.a;
import k.b.a.b;
import k.b.a.d;
import k.b.a.e_2;
import k.b.a.j_2;
import k.b.a.k_2;
import k.b.a.l_2;

import kotlin.jvm.internal.Intrinsics;

public final class AmplitudeInitializer implements Feature {

  /**
   * Initialise the SDK.
   */
  public AmplitudeInitializer(Context ctx) {
    e_2 logger = e_2.b;
    Intrinsics.checkNotNullParameter(ctx, "ctx");

    d amplitude = b.a();
    String apiKey = ctx.getString(R.string.amplitude_key);
    synchronized (amplitude) {
      // When this check on apiKey fails, only an error is logged and the context and init task are
      // skipped, but the config merge below still runs.
      if (k_2.c(apiKey)) {
        logger.a(d.q, "Argument apiKey cannot be null or blank in initialize()");
      } else {
        amplitude.a_4 = ctx.getApplicationContext();

        amplitude.b = k.b.a.Intrinsics.checkNotNullParameter(amplitude.a_4, amplitude.c);
        k_2.c(null);
        a initTask = new a(amplitude, ctx, null, amplitude);

        Thread thread = Thread.currentThread();
        l_2 handlerThread = amplitude.o;
        // On the SDK's own thread the task runs inline. From any other thread it is posted to that
        // thread's Handler, so it runs later, after this constructor may already have returned.
        if (thread != handlerThread) {

          // The Handler is created lazily under the thread object's lock so concurrent callers
          // share one instance built on that thread's looper.
          synchronized (handlerThread) {
            if (handlerThread.a == null) {
              handlerThread.a = new Handler(handlerThread.getLooper());
            }
          }
          handlerThread.a.post(initTask);
        } else
          initTask.run();
      }
    }

    d amplitude2 = b.a();
    j_2 config = amplitude2.i;
    j_2 defaults = new j_2();

    for(String item: j_2.d)
      defaults.a.add(item);

    Objects.requireNonNull(config);
    // Entries are only added to the live config, so entries already in it are kept.
    for (String item : defaults.a)
      config.a.add(item);

    amplitude2.i.a();
    b.a();
    logger.a = 2;

  }
}
