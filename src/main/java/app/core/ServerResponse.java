/*
 * Parses one server response JSON object into typed parts: an error, the raw feed array, content
 * cards, triggered actions, server config, a templated in-app message and geofences. Each part is
 * left null when its key is absent or when parsing it fails. Failures are logged rather than
 * thrown out of the constructor. Only content cards depend on another part, the error, so the
 * error is read first.
 */
package app.core;

import com.appboy.models.AppboyGeofence;
import com.appboy.models.IInAppMessage;
import com.appboy.support.AppboyLogger;
import com.appboy.support.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the data parsed from a server response.
 */
public class ServerResponse {
  public static final String logTag = AppboyLogger.getBrazeLogTag(ServerResponse.class);
  public final IInAppMessage templatedMessage;
  public final List<AppboyGeofence> geofences;
  public final ContentCardsResponse contentCards;
  public final JSONArray feedJson;
  public final List<TriggeredAction> triggeredActions;
  public final ServerConfig serverConfig;

  /**
   * Non-null exactly when the response has an error key; when it is set, content cards are
   * skipped, though every other part is still parsed.
   */
  public final ServerError error;

  public ServerResponse(JSONObject response, ResponseHandler responseHandler,
                        ConfigListener configListener) {
    // Must run before the content card check below, which reads error.
    if (response.has("error")) {
      error = new ErrorResponse(response.optString("error"));
    } else {
      error = null;
    }

    // The raw feed json array is kept as is.
    feedJson = response.optJSONArray("feed");

    // Content Cards are only parsed for content card requests without an error.
    if (error == null && responseHandler instanceof ContentCardsResponseHandler) {
      // Attempt to deserialize Content Cards
      ContentCardsResponse deserializedCards = null;
      // Any exception here leaves contentCards null without affecting the other parts. A null
      // handler fails the instanceof test, so it also gives null cards.
      try {
        deserializedCards = new ContentCardsResponse(response);
      } catch (Exception e) {
        AppboyLogger.w(logTag, "Encountered Exception processing Content Cards response: "
            + response.toString(), e);
      }
      contentCards = deserializedCards;
    } else {
      contentCards = null;
    }

    // Try to parse the triggered actions
    List<TriggeredAction> triggeredActions = null;
    // An absent triggers key leaves the field null, while an empty array yields an empty list.
    JSONArray triggeredActionsJsonArray = response.optJSONArray("triggers");
    if (triggeredActionsJsonArray == null) {
      AppboyLogger.d(TriggeredActionParser.TAG,
          "Triggered actions Json array was null. Not de-serializing triggered actions.");
    } else {
      try {
        // Results collect in a local list that is published only once the loop finishes, so one
        // bad element discards all of them. For example, with three entries whose second is not an
        // object, getJSONObject throws and the field stays null rather than holding one action.
        List<TriggeredAction> parsedActions = new ArrayList<>();
        for (int i = 0; i < triggeredActionsJsonArray.length(); i++) {
          TriggeredAction triggeredAction = TriggeredActionParser.parseTriggeredAction(
              triggeredActionsJsonArray.getJSONObject(i), configListener);
          // A null parser result drops only that entry, so the list can be shorter than the array.
          if (triggeredAction != null) {
            parsedActions.add(triggeredAction);
          }
        }
        triggeredActions = parsedActions;
      } catch (JSONException e) {
        AppboyLogger.w(TriggeredActionParser.TAG,
            "Encountered JSONException processing triggered actions Json array: " + triggeredActionsJsonArray, e);
      } catch (Exception e) {
        AppboyLogger.w(TriggeredActionParser.TAG,
            "Failed to deserialize triggered actions Json array: " + triggeredActionsJsonArray, e);
      }
    }
    this.triggeredActions = triggeredActions;
    if (this.triggeredActions != null) {
      AppboyLogger.v(logTag, "Found " + this.triggeredActions.size() + " triggered actions in server response.");
    }

    // Stays null when the config key is absent or when ServerConfig throws for either exception
    // type.
    ServerConfig serverConfig = null;
    JSONObject configJson = response.optJSONObject("config");
    if (configJson != null) {
      try {
        serverConfig = new ServerConfig(configJson);
        AppboyLogger.v(logTag, "Got server config: " + JsonUtils.getPrettyPrintedString(configJson));
      } catch (JSONException e) {
        AppboyLogger.w(logTag, "Encountered JSONException processing server config: " + configJson.toString(), e);
      } catch (Exception e) {
        AppboyLogger.w(logTag, "Encountered Exception processing server config: " + configJson.toString(), e);
      }
    }
    this.serverConfig = serverConfig;

    IInAppMessage templatedMessage = null;
    JSONObject templatedMessageJson = response.optJSONObject("templated_message");
    if (templatedMessageJson == null) {
      AppboyLogger.d(TriggeredActionParser.TAG,
          "Templated message Json was null. Not de-serializing templated message.");
    } else {
      try {
        // A missing type makes getString throw, which lands in the JSONException handler and
        // leaves the message null. Only type inapp is parsed, from its data object; any other type
        // is logged and ignored.
        String type = templatedMessageJson.getString("type");
        if (type.equals("inapp")) {
          templatedMessage = InAppMessageParser.parseInAppMessage(
              templatedMessageJson.getJSONObject("data"), configListener);
        } else {
          AppboyLogger.w(TriggeredActionParser.TAG,
              "Received templated message Json with unknown type: " + type + ". Not parsing.");
        }
      } catch (JSONException e) {
        AppboyLogger.w(TriggeredActionParser.TAG,
            "Encountered JSONException processing templated message: " + templatedMessageJson, e);
      } catch (Exception e) {
        AppboyLogger.w(TriggeredActionParser.TAG,
            "Encountered general exception processing templated message: " + templatedMessageJson, e);
      }
    }
    this.templatedMessage = templatedMessage;

    List<AppboyGeofence> geofences = null;
    JSONArray geofencesJsonArray = response.optJSONArray("geofences");
    if (geofencesJsonArray != null) {
      // Unlike triggers, each geofence has its own try block, so a bad entry is skipped while the
      // others are kept. An empty array gives an empty list.
      geofences = new ArrayList<>();
      for (int i = 0; i < geofencesJsonArray.length(); i++) {
        // Entries that are not objects come back null here and are skipped by the check below.
        JSONObject geofenceJson = geofencesJsonArray.optJSONObject(i);
        try {
          if (geofenceJson == null) {
            AppboyLogger.w(GeofenceUtils.TAG, "Received null or blank geofence Json. Not parsing.");
            continue;
          }
          AppboyGeofence geofence = new AppboyGeofence(geofenceJson);
          geofences.add(geofence);
        } catch (JSONException e) {
          AppboyLogger.w(GeofenceUtils.TAG, "Failed to deserialize geofence Json due to JSONException: " + geofenceJson, e);
        } catch (Exception e) {
          AppboyLogger.e(GeofenceUtils.TAG, "Failed to deserialize geofence Json:" + geofenceJson, e);
        }
      }
    }
    this.geofences = geofences;
  }
}
