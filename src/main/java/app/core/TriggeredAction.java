/*
 * Contract for a triggered action. It exposes its id, type, conditions and an associated event,
 * and reports whether it is eligible and whether a given event triggers it. It can be executed
 * with a context, bus and trigger time, and it serializes to JSON.
 */
package app.core;

import android.content.Context;

import com.appboy.models.IPutIntoJson;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * An action that can be executed when a matching event occurs.
 */
public interface TriggeredAction extends IPutIntoJson<JSONObject> {
  String getId();

  TriggeredActionType getActionType();

  List<TriggerCondition> getConditions();

  ActionEvent getEvent();

  void setEvent(ActionEvent event);

  boolean isEligible();

  boolean isTriggeredBy(TriggerEvent triggeringEvent);

  void execute(Context context, EventBus eventBus, TriggerEvent triggeringEvent, long timeTriggered);

  void setParameters(Map<String, String> parameters);
}
