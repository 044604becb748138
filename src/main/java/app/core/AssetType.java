/*
 * Enumerates the three asset kinds: ZIP, IMAGE and FILE.
 */
package app.core;

public enum AssetType {
  ZIP,
  IMAGE,
  FILE;
}
