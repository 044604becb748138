/*
 * An event carrying a custom name, always reported with type custom_event; properties and source
 * are kept by BaseEvent.
 */
package app.core;

import com.appboy.models.outgoing.AppboyProperties;

/**
 * A custom event.
 */
public class CustomEvent extends BaseEvent {
  public final String eventName;

  public CustomEvent(String eventName, AppboyProperties properties, EventContext eventSource) {
    super(properties, eventSource);
    this.eventName = eventName;
  }

  @Override
  public String getEventType() {
    return "custom_event";
  }
}
