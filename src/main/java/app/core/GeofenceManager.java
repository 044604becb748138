/*
 * Decides whether geofencing is active, keeps the stored geofence list and keeps the registration
 * with Google Play Services in line with it. The constructor combines server config, local config,
 * permissions and Play Services availability into geofencesEnabled, loads the stored geofences,
 * builds two broadcast PendingIntents and then registers the geofences. Most public entry points
 * return early when geofencesEnabled is false. Transitions are looked up in the shared geofences
 * list under geofenceLock, then dispatched as events and posted as reports when the tracker allows
 * it. Single location requests are limited by a minimum interval and by a once-per-session flag
 * held in GeofenceRequestTracker.
 */
package app.core;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;

import com.appboy.configuration.AppboyConfigurationProvider;
import com.appboy.models.AppboyGeofence;
import com.appboy.receivers.AppboyActionReceiver;
import com.appboy.support.AppboyLogger;
import com.appboy.support.DateTimeUtils;
import com.appboy.support.JsonUtils;
import com.appboy.support.PermissionUtils;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONObject;

public class GeofenceManager implements LocationComponent {

    public static final String logTag = AppboyLogger.getBrazeLogTag(GeofenceManager.class);

    /**
     * Guards the geofences list; getGeofenceById takes it itself and recordGeofenceTransition
     * takes it around that call, which works because Java monitors are reentrant.
     */
    public final Object geofenceLock = new Object();
    /**
     * Loaded once from geofenceStorage in the constructor and read under geofenceLock.
     */
    public final List<AppboyGeofence> geofences;
    /**
     * The preferences file name ends with the API key, so each key keeps its own stored geofences.
     */
    public final SharedPreferences geofenceStorage;
    public final ConfigListener eventDispatcher;
    public final Context appContext;
    public final AppboyConfigurationProvider configurationProvider;
    public final PendingIntent geofenceUpdateIntent;
    public final PendingIntent locationUpdateIntent;
    public GeofenceRequestTracker geofenceRequestTracker;
    /**
     * Set in the constructor; when false, the transition, request, set-up and location-update
     * methods log and return without doing anything.
     */
    public boolean geofencesEnabled = false;
    public LocationData location;
    public final ServerConfigStore serverConfig;
    public int maxGeofences;

    public GeofenceManager(Context context, String apiKey, ConfigListener eventDispatcher, AppboyConfigurationProvider configurationProvider, ServerConfigStore serverConfig, SdkFlags sdkFlags) {
        appContext = context.getApplicationContext();
        this.eventDispatcher = eventDispatcher;
        geofenceStorage = context.getSharedPreferences("com.appboy.managers.geofences.storage." + apiKey, Context.MODE_PRIVATE);
        this.configurationProvider = configurationProvider;
        this.serverConfig = serverConfig;
        // Both the server flag and the local check must hold; isEnabled reads
        // configurationProvider, so the assignment on the line above must come first.
        geofencesEnabled = CollectionUtils.isGeofencesEnabled(serverConfig) && isEnabled(context);
        // A non-positive server value falls back to 20, e.g. 0 or -5 gives 20 while 50 stays 50.
        maxGeofences = serverConfig.getMaxGeofences() > 0 ? serverConfig.getMaxGeofences() : 20;
        this.geofences = CollectionUtils.getGeofences(geofenceStorage);

        // Both PendingIntents use request code 0, but their different actions keep them distinct;
        // FLAG_UPDATE_CURRENT reuses an existing matching intent and replaces its extras.
        geofenceUpdateIntent = PendingIntent.getBroadcast(context,
                0,
                new Intent("com.appboy.action.receiver.APPBOY_GEOFENCE_UPDATE").setClass(context, AppboyActionReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
        locationUpdateIntent = PendingIntent.getBroadcast(context,
                0,
                new Intent("com.appboy.action.receiver.APPBOY_GEOFENCE_LOCATION_UPDATE").setClass(context, AppboyActionReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
        geofenceRequestTracker = new GeofenceRequestTracker(context, apiKey, serverConfig, sdkFlags);
        // Runs last because setUpGeofences passes geofenceUpdateIntent, which is only built above.
        setUpGeofences(true);
    }

    /**
     * Linear scan returning the first geofence whose b field equals the id, or null if none does;
     * a null id matches nothing because equals(null) is false.
     */
    public AppboyGeofence getGeofenceById(String id) {
        synchronized (geofenceLock) {
            for (AppboyGeofence geofence : this.geofences) {
                if (geofence.b.equals(id)) {
                    return geofence;
                }
            }
            return null;
        }
    }

    public void recordGeofenceTransition(final String geofenceId, final GeofenceTransitionType transitionType) {
        if (!geofencesEnabled) {
            AppboyLogger.w(logTag, "Braze geofences not enabled. Not posting geofence report.");
            return;
        }
        try {
            // Lower-cases the enum name with a fixed locale, e.g. ENTER becomes "enter", so the
            // value does not depend on the device language.
            final String transitionString = transitionType.toString().toLowerCase(Locale.US);
            JSONObject eventData = new JSONObject();
            eventData.put("geo_id", geofenceId);
            eventData.put("event_type", transitionString);
            final GeofenceEvent geofenceEvent = new GeofenceEvent(EventType.GEOFENCE, eventData);

            // Dispatch happens only when the geofence is found and its flag for that transition is
            // set; an unknown id, or a transition other than ENTER or EXIT, leaves this false.
            boolean reportEventToBackend = false;
            synchronized (geofenceLock) {
                AppboyGeofence geofence = getGeofenceById(geofenceId);
                if (geofence != null) {
                    if (transitionType.equals(GeofenceTransitionType.ENTER)) {
                        reportEventToBackend = geofence.i;
                    } else if (transitionType.equals(GeofenceTransitionType.EXIT)) {
                        reportEventToBackend = geofence.h;
                    }
                }
            }
            if (reportEventToBackend) {
                eventDispatcher.dispatchEvent(geofenceEvent);
            }

            long nowInSeconds = DateTimeUtils.nowInSeconds();
            // Looked up again outside the lock; the result may be null for an unknown id and is
            // passed to the tracker as is.
            AppboyGeofence geofence = getGeofenceById(geofenceId);
            // Separate from the dispatch above: the tracker alone decides, from the current time,
            // the geofence and the transition, whether a report is posted.
            if (geofenceRequestTracker.shouldReportTransition(nowInSeconds, geofence, transitionType)) {
                ((ApiDispatcher) eventDispatcher).postGeofenceReport(geofenceEvent);
            }
        } catch (Exception e) {
            // Any failure, including JSON errors, is logged and swallowed, so the transition is
            // dropped rather than thrown to the caller.
            AppboyLogger.w(logTag, "Failed to record geofence transition.", e);
        }
    }

    public void requestGeofencesForLocation(final LocationData location) {
        if (!geofencesEnabled) {
            AppboyLogger.d(logTag, "Braze geofences not enabled. Not requesting geofences.");
            return;
        }

        // A null location is ignored and the stored location stays as it was; otherwise it is
        // stored before the request is posted.
        if (location != null) {
            this.location = location;
            ((ApiDispatcher) eventDispatcher).postGeofenceRequest(location);
        }
    }

    /**
     * Un-registers previously registered geofences that are no longer present and registers new or changed ones
     * with Google Play Services.
     */
    public void registerGeofences(List<AppboyGeofence> newGeofences, PendingIntent updateIntent) {
        try {
            // The previously registered set comes from a separate preferences file, not from
            // geofenceStorage.
            List<AppboyGeofence> registeredGeofences = CollectionUtils.getGeofences(appContext.getSharedPreferences("com.appboy.support.geofences", Context.MODE_PRIVATE));
            // An empty new list means every registered geofence is obsolete, so all of them are
            // un-registered and nothing is registered.
            if (newGeofences.isEmpty()) {
                List<String> obsoleteGeofenceIds = new ArrayList<>();
                for (AppboyGeofence registeredGeofence : registeredGeofences) {
                    obsoleteGeofenceIds.add(registeredGeofence.b);
                    AppboyLogger.d(GeofenceRegistrar.TAG, "Obsolete geofence will be un-registered: " + registeredGeofence.b);
                }
                if (!obsoleteGeofenceIds.isEmpty()) {
                    GeofenceRegistrar.unregisterGeofences(appContext, obsoleteGeofenceIds);
                    AppboyLogger.d(GeofenceRegistrar.TAG, "No new geofences to register. Cleared " + registeredGeofences.size()
                            + " previously registered geofences.");
                } else {
                    AppboyLogger.d(GeofenceRegistrar.TAG, "No new geofences to register. No geofences are currently registered.");
                }
                return;
            }

            List<AppboyGeofence> geofencesToRegister = new ArrayList<>();
            Set<String> newGeofenceIds = new HashSet<>();
            // Example: registered {A, B} and new {A with equal JSON, C}: A is skipped, C is
            // registered and B is un-registered.
            for (AppboyGeofence geofence : newGeofences) {
                newGeofenceIds.add(geofence.b);
                // A geofence only needs registering if no identical one with the same id is registered
                boolean isNewGeofence = true;
                for (AppboyGeofence registeredGeofence : registeredGeofences) {
                    if (geofence.b.equals(registeredGeofence.b)) {
                        boolean isUnchanged = false;
                        try {
                            // If the comparison throws, isUnchanged stays false and the geofence
                            // is registered again.
                            isUnchanged = JsonUtils.areJsonObjectsEqual(geofence.a_4, registeredGeofence.a_4);
                        } catch (Exception ignored) {
                            // A failed comparison counts as a changed geofence
                        }
                        if (isUnchanged) {
                            isNewGeofence = false;
                        }
                    }
                }
                if (isNewGeofence) {
                    AppboyLogger.d(GeofenceRegistrar.TAG, "New geofence will be registered: " + geofence.b);
                    geofencesToRegister.add(geofence);
                }
            }

            // A changed geofence keeps its id, so it is not treated as obsolete here; it only
            // appears in geofencesToRegister.
            List<String> obsoleteGeofenceIds = new ArrayList<>();
            for (AppboyGeofence registeredGeofence : registeredGeofences) {
                if (!newGeofenceIds.contains(registeredGeofence.b)) {
                    obsoleteGeofenceIds.add(registeredGeofence.b);
                    AppboyLogger.d(GeofenceRegistrar.TAG, "Obsolete geofence will be un-registered: " + registeredGeofence.b);
                }
            }
            // Un-registering happens before registering, and both use the same application
            // context.
            if (!obsoleteGeofenceIds.isEmpty()) {
                AppboyLogger.d(GeofenceRegistrar.TAG, "Un-registering " + obsoleteGeofenceIds.size()
                        + " obsolete geofences from Google Play Services.");
                GeofenceRegistrar.unregisterGeofences(appContext, obsoleteGeofenceIds);
            } else {
                AppboyLogger.d(GeofenceRegistrar.TAG, "No obsolete geofences need to be unregistered from Google Play Services.");
            }
            if (!geofencesToRegister.isEmpty()) {
                AppboyLogger.d(GeofenceRegistrar.TAG, "Registering " + geofencesToRegister.size()
                        + " new geofences with Google Play Services.");
                GeofenceRegistrar.registerGeofences(appContext, geofencesToRegister, updateIntent);
                return;
            }
            AppboyLogger.d(GeofenceRegistrar.TAG, "No new geofences need to be registered with Google Play Services.");
        } catch (SecurityException e) {
            AppboyLogger.e(GeofenceRegistrar.TAG, "Security exception while adding geofences.", e);
        } catch (Exception e) {
            AppboyLogger.e(GeofenceRegistrar.TAG, "Exception while adding geofences.", e);
        }
    }

    /**
     * Registers the stored Braze geofences with Google Play Services, un-registering obsolete ones.
     */
    public void setUpGeofences(boolean isRegisterForNewBrazeGeofences) {
        if (!geofencesEnabled) {
            AppboyLogger.d(logTag, "Braze geofences not enabled. Geofences not set up.");
            return;
        }
        // With false, nothing is registered even when geofences are enabled.
        if (isRegisterForNewBrazeGeofences) {
            synchronized (geofenceLock) {
                // The lock is held for the whole diff and registration, so the list cannot change
                // while it is being compared.
                registerGeofences(geofences, geofenceUpdateIntent);
            }
        }
    }

    public void requestSingleLocationUpdate(boolean ignoreRateLimiter) {
        if (!geofencesEnabled) {
            AppboyLogger.d(logTag, "Braze geofences not enabled. Not requesting geofences.");
            return;
        }

        long nowInSeconds = DateTimeUtils.nowInSeconds();
        // Example: last request at 1000, now 1030 and a minimum interval of 60 gives 30 seconds,
        // which is suppressed unless ignoreRateLimiter is true.
        final long secondsSinceLastRequest = nowInSeconds - geofenceRequestTracker.lastRequestTimeSeconds;

        boolean eligibleForRequest;
        if (!ignoreRateLimiter && geofenceRequestTracker.minimumIntervalSeconds > secondsSinceLastRequest) {
            AppboyLogger.d(GeofenceRequestTracker.TAG, "Geofence request suppressed since only " + secondsSinceLastRequest + " seconds have passed "
                    + "since the last time geofences were requested (minimum interval: " + geofenceRequestTracker.minimumIntervalSeconds + ").");
            eligibleForRequest = false;
        } else {
            if (ignoreRateLimiter) {
                AppboyLogger.d(GeofenceRequestTracker.TAG, "Geofence request eligible. Ignoring rate limit for this geofence request. Elapsed time since last request:" + secondsSinceLastRequest);
            } else {
                AppboyLogger.d(GeofenceRequestTracker.TAG, "Geofence request eligible since " + secondsSinceLastRequest + " seconds have passed "
                        + "since the last time geofences were requested (minimum interval: " + geofenceRequestTracker.minimumIntervalSeconds + ").");
            }

            // compareAndSet flips the flag atomically, so only the first eligible call in a
            // session proceeds, even when the rate limit is ignored; the flag stays set even if
            // the request below fails.
            if (geofenceRequestTracker.requestedThisSession.compareAndSet(false, true)) {
                AppboyLogger.d(GeofenceRequestTracker.TAG, "Geofences have not been requested for the current session yet. Request is eligible.");
                eligibleForRequest = true;
            } else {
                AppboyLogger.d(GeofenceRequestTracker.TAG, "Geofences have already been requested for the current session. Geofence request not eligible.");
                eligibleForRequest = false;
            }
        }
        if (eligibleForRequest) {
            try {
                AppboyLogger.d(GeofenceRegistrar.TAG, "Requesting single location update from Google Play Services.");
                LocationRequest locationRequest = new LocationRequest();
                locationRequest.setPriority(100);
                // Asks for exactly one fix, after which updates stop.
                locationRequest.setNumUpdates(1);
                // The location request needs a looper on the calling thread
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                // The location itself arrives as a broadcast through locationUpdateIntent; the
                // listeners below only record whether the request was accepted.
                Task<Void> locationTask = new FusedLocationProviderClient(appContext).requestLocationUpdates(locationRequest, locationUpdateIntent);
                locationTask.addOnSuccessListener(result -> recordLocationRequestResult(true));
                locationTask.addOnFailureListener(exception -> recordLocationRequestResult(false));
            } catch (SecurityException e) {
                AppboyLogger.w(GeofenceRegistrar.TAG, "Failed to request location update due to security exception from insufficient permissions.", e);
            } catch (Exception e) {
                AppboyLogger.w(GeofenceRegistrar.TAG, "Failed to request location update due to exception.", e);
            }
        }
    }

    /**
     * Only a successful request stores a time in the tracker; a failed one leaves the previous
     * time unchanged.
     */
    public void recordLocationRequestResult(boolean requestWasSuccess) {
        if (requestWasSuccess) {
            AppboyLogger.d(logTag, "Single location request was successful, storing last updated time.");
            geofenceRequestTracker.recordLastSuccessTime(DateTimeUtils.nowInSeconds());
        } else {
            AppboyLogger.d(logTag, "Single location request was unsuccessful, not storing last updated time.");
        }
    }

    /**
     * Each check returns false as soon as it fails, in this order: local config, fine location,
     * background location, Play Services, then the location API class.
     */
    public boolean isEnabled(Context context) {
        // The geofences flag defaults to the location-collection flag, which defaults to false:
        // with the geofences flag unset and location collection true the check passes, while an
        // explicit false for geofences fails it.
        if (!configurationProvider.getBooleanValue("com_appboy_geofences_enabled",
                configurationProvider.getBooleanValue("com_appboy_enable_location_collection", false))) {
            AppboyLogger.d(logTag, "Braze Geofences disabled or Braze location collection disabled in local configuration. Geofences not enabled.");
            return false;
        }

        if (!PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            AppboyLogger.i(logTag, "Fine grained location permissions not found. Geofences not enabled.");
            return false;
        }
        // Background location permission is only required from Android Q onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            AppboyLogger.i(logTag, "Background location access permission not found. Geofences not enabled.");
            return false;
        }
        if (!PlayServicesUtils.isGoogleApiAvailable(context)) {
            AppboyLogger.d(logTag, "Google Play Services not available. Geofences not enabled.");
            return false;
        }

        String className = "com.google.android.gms.location.LocationServices";
        ClassLoader loader = GeofenceManager.class.getClassLoader();
        try {
            // Passing false loads the class without running its static initializers; a missing
            // class throws, and the catch below turns that into false.
            Class<?> classz = Class.forName(className, false, loader);
            if (classz == null) {
                throw new RuntimeException(className + " not found.");
            }
        } catch (Exception e) {
            AppboyLogger.d(logTag, "Google Play Services Location API not found. Geofences not enabled.");
            return false;
        }
        AppboyLogger.d(logTag, "Location permissions granted and Google Play Services available. Braze Geofencing enabled via config.");
        return true;
    }
}
