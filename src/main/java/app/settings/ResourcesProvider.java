package app.settings;

import java.io.InputStream;
import java.util.Locale;

/**
 * Provides access to raw resources, the app's version name and the current locale.
 */
public interface ResourcesProvider {

  /**
   * Opens the raw resource with the given id.
   *
   * @param key the resource id
   * @return a stream over the raw resource's content
   */
  InputStream openRawResource(int id);

  /** Returns the current version's name. */
  String getAppVersionName();

  /** Returns the primary locale of the current configuration. */
  Locale getLocale();

  /**
   * Returns the string resource with the given id, resolved for the current configuration.
   */
  String getString(int resId);
}
