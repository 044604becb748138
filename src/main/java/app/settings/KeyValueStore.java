package app.settings;

import kotlinx.coroutines.flow.Flow;

/**
 * A simple key-value store interface.
 */
public interface KeyValueStore {

  /** Observes the boolean value stored under the given key. */
  default Flow<Boolean> observeBoolean(String key) { return subscribeToBooleanKey(key); }

  /** Observes the String value stored under the given key. */
  default Flow<String> observeString(String key) { return subscribeToKey(key); }

  /**
   * Stores a boolean value associated with the given string key.
   *
   * @param key The key
   * @param value The boolean
   */
  default void setBoolean(String key, boolean value) { saveBoolean(key, value); }

  /**
   * Stores an Int value associated with the given string key.
   *
   * @param key The key
   * @param value The Int
   */
  default void setInt(String key, int value) { saveInt(key, value); }

  /**
   * Stores a String value associated with the given string key.
   *
   * @param key The key
   * @param value The String
   */
  default void setString(String key, String value) { saveString(key, value); }

  /**
   * Stores a time value for the given string key.
   *
   * @param key The key
   * @param value The time value
   */
  default void setTimestamp(String key, long value) { saveLong(key, value); }

  /**
   * Stores a long value for the given string key.
   *
   * @param key The key
   * @param value The long value
   */
  default void setLong(String key, long value) { saveLong(key, value); }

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
  default void putString(String key, String value) { saveString(key, value); }

  // The same stores under the names the callers use; each implementation writes one of each pair.
  default Flow<Boolean> subscribeToBooleanKey(String key) { return observeBoolean(key); }
  /**
   * Pairs with observeString. An implementation that overrides neither sends both into endless
   * mutual recursion.
   */
  default Flow<String> subscribeToKey(String key) { return observeString(key); }
  default Flow<Boolean> observe(String key) { return observeBoolean(key); }
  /**
   * saveBoolean and saveNowBoolean only call each other, so one must be overridden; setBoolean and
   * putBoolean end here too.
   */
  default void saveBoolean(String key, boolean value) { saveNowBoolean(key, value); }
  default void saveNowBoolean(String key, boolean value) { saveBoolean(key, value); }
  /**
   * Chains through saveNowString to the abstract saveString, so it needs no override.
   */
  default void saveStringNow(String key, String value) { saveNowString(key, value); }
  default void saveNowString(String key, String value) { saveString(key, value); }
  /**
   * The Now variants add nothing; they write through the same abstract methods as setInt and
   * setLong.
   */
  default void saveNowInt(String key, int value) { saveInt(key, value); }
  default void saveNowLong(String key, long value) { saveLong(key, value); }
  default void saveLongValue(String key, long value) { saveLong(key, value); }
  /**
   * Removal is a null write through saveString, so saveString must accept a null value.
   */
  default void remove(String key) { saveString(key, null); }
  default void put(String key, String value) { saveString(key, value); }
  default void putBoolean(String key, boolean value) { saveBoolean(key, value); }
  default void putInt(String key, int value) { saveInt(key, value); }
  default void putLong(String key, long value) { saveLong(key, value); }
  /**
   * Passing null as the default means this returns null when nothing is stored.
   */
  default String getStoredValue(String key) { return getString(key, null); }
  /**
   * An absent key reads as false.
   */
  default boolean getBooleanOrDefault(String key) { return getBoolean(key, false); }
  default Long getValue(String key, Long defaultValue) { return getLong(key, defaultValue); }

  /**
   * Every String, Int and Long write above ends at one of these three methods; setTimestamp and
   * setLong share saveLong, so a timestamp is stored as a plain long.
   */
  void saveString(String key, String value);

  void saveInt(String key, int value);

  void saveLong(String key, long value);
}
