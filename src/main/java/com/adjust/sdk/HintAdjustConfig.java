package com.adjust.sdk;

import android.content.Context;

import java.util.ArrayList;

/**
 * {@link AdjustConfig} that also lets callers register pre-launch actions.
 */
public class HintAdjustConfig extends AdjustConfig {
    public HintAdjustConfig(Context context, String appToken, String environment) {
        super(context, appToken, environment);
    }

    public HintAdjustConfig(Context context, String appToken, String environment, boolean allowSuppressLogLevel) {
        super(context, appToken, environment, allowSuppressLogLevel);
    }

    /**
     * Adds a handler to the pre-launch actions, creating the list on first use.
     *
     * @param runActivityHandler the action to run before launch
     */
    public void addPreLaunchAction(IRunActivityHandler runActivityHandler) {
        // The list is inherited from AdjustConfig and created on first call. Handlers are appended
        // in call order, with no check for null or duplicates.
        if (preLaunchActionsArray == null) {
            preLaunchActionsArray = new ArrayList<>();
        }
        preLaunchActionsArray.add(runActivityHandler);
    }
}
