/*
 * Serializable holder of user settings with realtime, profile and typing sections. Each section is
 * bound by annotation to the JSON key of the same name and exposed only through a getter.
 */
package io.smooch.core.model;

import java.io.Serializable;

import k.h.c.y.c;

public class UserSettingsDto implements Serializable {
    @c("realtime")
    private RealtimeSettingsDto realtime;
    @c("profile")
    private ProfileSettingsDto profile;
    @c("typing")
    private TypingSettingsDto typing;

    public RealtimeSettingsDto getRealtime() {
        return realtime;
    }

    public ProfileSettingsDto getProfile() {
        return profile;
    }

    public TypingSettingsDto getTyping() {
        return typing;
    }
}
