/*
 * Implements ResourcesProvider on an Android Context. Raw resources, strings, the installed
 * package's version name and the current locale are read from that context on each call; nothing
 * is cached.
 */
package app.settings;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.io.InputStream;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class AndroidResourceProvider implements ResourcesProvider {

  public final Context ctx;

  public AndroidResourceProvider(Context ctx) {
    Intrinsics.checkNotNullParameter(ctx, "ctx");
    this.ctx = ctx;
  }

  @Override
  public InputStream openRawResource(int id) {
    InputStream stream = ctx.getResources().openRawResource(id);
    // An unknown id makes openRawResource itself throw Resources.NotFoundException; this check
    // only rejects a null stream.
    Intrinsics.checkNotNullExpressionValue(stream, "ctx.resources.openRawResource(id)");
    return stream;
  }

  @Override
  public String getAppVersionName() {
    // Any failure, including the checked PackageManager.NameNotFoundException, is rethrown
    // unchanged through sneakyThrow. Callers get the original exception although the method
    // declares no throws clause.
    try {
      return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  public Locale getLocale() {
    Locale locale;
    // From API 24 the configuration holds a locale list whose first entry is the primary locale;
    // older versions expose a single locale field.
    if (Build.VERSION.SDK_INT >= 24) {
      locale = ctx.getResources().getConfiguration().getLocales().get(0);
      Intrinsics.checkNotNullExpressionValue(locale, "ctx.resources.configuration.locales.get(0)");
    } else {
      locale = ctx.getResources().getConfiguration().locale;
      Intrinsics.checkNotNullExpressionValue(locale, "ctx.resources.configuration.locale");
    }

    return locale;
  }

  @Override
  public String getString(int resId) {
    return ctx.getString(resId);
  }

  /** Rethrows the given throwable without declaring it. */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased, so the original throwable is thrown as it is. The RuntimeException
    // return type only lets callers write throw sneakyThrow(e).
    throw (T) thrown;
  }
}
