/*
 * Adds no behavior of its own; construction only forwards the context to the library's cached
 * configuration provider.
 */
package app.core;

import android.content.Context;

import com.appboy.configuration.CachedConfigurationProvider;

public class ConfigurationProviderCache extends CachedConfigurationProvider {
    public ConfigurationProviderCache(Context context) {
        super(context);
    }
}
