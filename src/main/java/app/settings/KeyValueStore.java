package app.settings;

/**
 * A simple key-value store interface.
 */
public interface KeyValueStore {

  /** Observes the boolean value stored under the given key. */
  q.b.u1.b<Boolean> observeBoolean(String key);

  /** Observes the String value stored under the given key. */
  q.b.u1.b<String> observeString(String key);

  /**
   * Stores a boolean value associated with the given string key.
   *
   * @param key The key
   * @param value The boolean
   */
  void setBoolean(String key, boolean value);

  /**
   * Stores an Int value associated with the given string key.
   *
   * @param key The key
   * @param value The Int
   */
  void setInt(String key, int value);

  /**
   * Stores a String value associated with the given string key.
   *
   * @param key The key
   * @param value The String
   */
  void setString(String key, String value);

  /**
   * Stores a time value for the given string key.
   *
   * @param key The key
   * @param value The time value
   */
  void setTimestamp(String key, long value);

  /**
   * Stores a long value for the given string key.
   *
   * @param key The key
   * @param value The long value
   */
  void setLong(String key, long value);

  /**
   * Returns a boolean value associated with the provided key.
   *
   * @param key The key
   * @param defaultValue A default value
   * @return The boolean value or the provided default value
   */
  boolean getBoolean(String key, boolean defaultValue);

  /**
   * Returns a String value associated with the provided key.
   *
   * @param key The key
   * @param defaultValue A default value
   * @return The String value or the provided default value
   */
  String getString(String key, String defaultValue);

  /**
   * Returns an Int value associated with the provided key.
   *
   * @param key The key
   * @param defaultValue A default value
   * @return The Int value or the provided default value
   */
  Integer getInt(String key, Integer defaultValue);

  /**
   * Returns a long value associated with the provided key.
   *
   * @param key The key
   * @param defaultValue A default value
   * @return The long value or the provided default value
   */
  Long getLong(String key, Long defaultValue);

  /**
   * Stores a String value associated with the given string key.
   *
   * @param key The key
   * @param value The String
   */
  void putString(String key, String value);
}
