/*
 * Declares no methods; DependencyContainer stores its implementation as configProvider.
 */
package app.core;

public interface ConfigStorageProvider {
}
