/*
 * Declares no methods.
 */
package app.core;

public interface MessageListener {

}
