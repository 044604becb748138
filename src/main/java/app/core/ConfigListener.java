/*
 * Declares no methods; ServerResponse passes one through to its parsers.
 */
package app.core;

public interface ConfigListener {
}
