/*
 * Reports visits and actions in the settings area to mParticle. The caller passes one of the
 * SettingsScreen singletons, and execute compares it against each known instance and builds an
 * MPEvent with a fixed name. The six viewing screens are logged as screen views, and the six
 * change actions as events typed UserContent. Input that matches neither group, including null,
 * logs nothing and still returns Unit.
 */
package app.usecase.settings;

import com.mparticle.MPEvent;
import com.mparticle.MParticle;

import hint.horoscope.shared.analitics.MParticleHelper;
import hint.horoscope.shared.usecases.UseCase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Dispatchers;

public final class TrackSettingsEventUseCase extends UseCase<TrackSettingsEventUseCase.SettingsScreen, Unit> {
    /**
     * Supplies the MParticle instance used by both logScreen and logEvent.
     */
    public final MParticleHelper particleHelper;

    @Override
    public Object execute(SettingsScreen param, Continuation<? super Unit> continuation) {
        // Stays null unless a screen-view check matches; whether it is null then picks the logging
        // path.
        MPEvent event = null;

        // Intrinsics.areEqual is a null-safe equals, and none of these classes override equals, so
        // only the INSTANCE object matches. An instance made with a public constructor compares
        // unequal and produces no event.
        if (Intrinsics.areEqual(param, SettingsScreen.SettingsViewScreen.INSTANCE)) {
            event = new MPEvent.Builder("SettingsView").build();
        }
        if (Intrinsics.areEqual(param, SettingsScreen.SettingsDetailsScreen.INSTANCE)) {
            event = new MPEvent.Builder("SettingsDetails").build();
        }
        if (Intrinsics.areEqual(param, SettingsScreen.HelpSupportScreen.INSTANCE)) {
            event = new MPEvent.Builder("SettingsHelpSupport").build();
        }
        if (Intrinsics.areEqual(param, SettingsScreen.PrivacyPolicyScreen.INSTANCE)) {
            event = new MPEvent.Builder("SettingsPrivacyPolicy").build();
        }
        if (Intrinsics.areEqual(param, SettingsScreen.EulaScreen.INSTANCE)) {
            // The EULA entry is sent under the name SettingsEULA, in capitals unlike the class
            // name.
            event = new MPEvent.Builder("SettingsEULA").build();
        }
        if (Intrinsics.areEqual(param, SettingsScreen.ManageAccountScreen.INSTANCE)) {
            event = new MPEvent.Builder("SettingsManageAccount").build();
        }

        // Screens are logged as screen views, the remaining actions as user content events
        if (event != null) {
            // Screen views carry only a name; no attributes or event type are set on these
            // builders.
            particleHelper.getMParticle().logScreen(event);
        } else {
            // Reached only when no screen view matched, so an action is never also logged as a
            // screen.
            if (Intrinsics.areEqual(param, SettingsScreen.ChangeNameScreen.INSTANCE)) {
                // Each action uses the same UserContent type and differs only by event name; for
                // example, ChangeGenderScreen gives SettingsChangeGender.
                event = new MPEvent.Builder("SettingsChangeName")
                        .eventType(MParticle.EventType.UserContent)
                        .build();
            }
            if (Intrinsics.areEqual(param, SettingsScreen.ChangeGenderScreen.INSTANCE)) {
                event = new MPEvent.Builder("SettingsChangeGender")
                        .eventType(MParticle.EventType.UserContent)
                        .build();
            }
            if (Intrinsics.areEqual(param, SettingsScreen.ChangeRelationshipScreen.INSTANCE)) {
                event = new MPEvent.Builder("SettingsChangeRelationship")
                        .eventType(MParticle.EventType.UserContent)
                        .build();
            }
            if (Intrinsics.areEqual(param, SettingsScreen.ChangeGeolocationScreen.INSTANCE)) {
                event = new MPEvent.Builder("SettingsChangeGeolocation")
                        .eventType(MParticle.EventType.UserContent)
                        .build();
            }
            if (Intrinsics.areEqual(param, SettingsScreen.ChangeDateOfBirthScreen.INSTANCE)) {
                event = new MPEvent.Builder("SettingsChangeDateOfBirth")
                        .eventType(MParticle.EventType.UserContent)
                        .build();
            }
            if (Intrinsics.areEqual(param, SettingsScreen.ChangeTimeOfBirthScreen.INSTANCE)) {
                event = new MPEvent.Builder("SettingsChangeTimeOfBirth")
                        .eventType(MParticle.EventType.UserContent)
                        .build();
            }

            // Still null here when param matched neither group, such as null or an unlisted
            // subclass, and then nothing is sent.
            if (event != null) {
                particleHelper.getMParticle().logEvent(event);
            }
        }

        return Unit.INSTANCE;
    }

    public TrackSettingsEventUseCase(MParticleHelper mParticleHelper) {
        // The IO dispatcher goes to the UseCase base class.
        super(Dispatchers.getIO());
        this.particleHelper = mParticleHelper;
    }

    /**
     * A closed set of settings destinations, each a stateless subclass with a shared INSTANCE. A
     * new subclass also needs a matching branch in execute, or it is silently ignored.
     */
    public abstract static class SettingsScreen {
        /**
         * Logged as the screen view SettingsView.
         */
        public static final class SettingsViewScreen extends SettingsScreen {
            public static final SettingsViewScreen INSTANCE = new SettingsViewScreen();
            public SettingsViewScreen() {}
        }

        public static final class SettingsDetailsScreen extends SettingsScreen {
            public static final SettingsDetailsScreen INSTANCE = new SettingsDetailsScreen();
            public SettingsDetailsScreen() {}
        }

        public static final class HelpSupportScreen extends SettingsScreen {
            public static final HelpSupportScreen INSTANCE = new HelpSupportScreen();
            public HelpSupportScreen() {}
        }

        public static final class PrivacyPolicyScreen extends SettingsScreen {
            public static final PrivacyPolicyScreen INSTANCE = new PrivacyPolicyScreen();
            public PrivacyPolicyScreen() {}
        }

        public static final class EulaScreen extends SettingsScreen {
            public static final EulaScreen INSTANCE = new EulaScreen();
            public EulaScreen() {}
        }

        /**
         * Last of the screen-view subclasses; every subclass declared after it is treated as an
         * action.
         */
        public static final class ManageAccountScreen extends SettingsScreen {
            public static final ManageAccountScreen INSTANCE = new ManageAccountScreen();
            public ManageAccountScreen() {}
        }

        /**
         * First of the action subclasses, logged as UserContent events and not as screen views.
         */
        public static final class ChangeNameScreen extends SettingsScreen {
            public static final ChangeNameScreen INSTANCE = new ChangeNameScreen();
            public ChangeNameScreen() {}
        }

        public static final class ChangeGenderScreen extends SettingsScreen {
            public static final ChangeGenderScreen INSTANCE = new ChangeGenderScreen();
            public ChangeGenderScreen() {}
        }

        public static final class ChangeRelationshipScreen extends SettingsScreen {
            public static final ChangeRelationshipScreen INSTANCE = new ChangeRelationshipScreen();
            public ChangeRelationshipScreen() {}
        }

        public static final class ChangeGeolocationScreen extends SettingsScreen {
            public static final ChangeGeolocationScreen INSTANCE = new ChangeGeolocationScreen();
            public ChangeGeolocationScreen() {}
        }

        public static final class ChangeDateOfBirthScreen extends SettingsScreen {
            public static final ChangeDateOfBirthScreen INSTANCE = new ChangeDateOfBirthScreen();
            public ChangeDateOfBirthScreen() {}
        }

        /**
         * Logged as SettingsChangeTimeOfBirth with type UserContent.
         */
        public static final class ChangeTimeOfBirthScreen extends SettingsScreen {
            public static final ChangeTimeOfBirthScreen INSTANCE = new ChangeTimeOfBirthScreen();
            public ChangeTimeOfBirthScreen() {}
        }

        public SettingsScreen() {
        }
    }
}
