/*
 * Wraps a card's JSON object and event type through JsonEntity.
 */
package app.core;

import org.json.JSONObject;

public class ContentCard extends JsonEntity {
  public static final int cardType = 0;

  public ContentCard(EventType eventType, JSONObject card) {
    super(eventType, card);
  }
}
