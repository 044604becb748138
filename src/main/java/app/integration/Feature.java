package app.integration;

/**
 * Marker interface.
 */
public interface Feature {}
