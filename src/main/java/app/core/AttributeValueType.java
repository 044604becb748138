/*
 * Enumerates attribute value kinds: string, date, number, boolean, or UNKNOWN.
 */
package app.core;

public enum AttributeValueType {
  STRING,
  DATE,
  NUMBER,
  BOOLEAN,
  UNKNOWN;
}
