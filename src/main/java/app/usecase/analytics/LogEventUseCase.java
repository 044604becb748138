/*
 * Turns a LogEvent into an mParticle event and sends it through the helper's MParticle instance.
 * The event name and custom attributes always go on the builder. The event type then decides the
 * path: with no type the event is a screen view, otherwise it is a typed event whose
 * MParticle.EventType is chosen by the position (ordinal) of the incoming type.
 */
package app.usecase.analytics;

import com.mparticle.MPEvent;
import com.mparticle.MParticle;

import hint.horoscope.model.base.LogEvent;
import hint.horoscope.shared.analitics.MParticleHelper;
import hint.horoscope.shared.usecases.UseCase;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.Dispatchers;

public final class LogEventUseCase extends UseCase<LogEvent, Unit> {

    public final MParticleHelper particleHelper;

    public LogEventUseCase(MParticleHelper particleHelper) {
        // Hands the IO dispatcher to the UseCase base class; execute itself does no dispatcher
        // switching.
        super(Dispatchers.getIO());
        this.particleHelper = particleHelper;
    }

    @Override
    public final Object execute(LogEvent logEvent, Continuation<? super Unit> continuation) {
        var result = Unit.INSTANCE;
        MPEvent.Builder builder = new MPEvent.Builder(logEvent.getEventName()).customAttributes(logEvent.getAttrs());

        // Events without a type are tracked as screen views
        if (logEvent.getEventType() == null) {
            particleHelper.getMParticle().logScreen(builder.build());
        } else {
            // eventBuilder is the same object as builder, so the type set on it below is included
            // when builder.build() runs.
            var eventBuilder = builder;
            MParticle.EventType type;

            // The mapping goes by position, so reordering or inserting constants in the source
            // type silently changes the type sent. For example, ordinal 4 maps to Transaction, and
            // any ordinal past 9 throws NoWhenBranchMatchedException.
            switch (logEvent.getEventType().ordinal()) {
                case 0:
                    type = MParticle.EventType.Unknown;
                    break;
                case 1:
                    type = MParticle.EventType.Navigation;
                    break;
                case 2:
                    type = MParticle.EventType.Location;
                    break;
                case 3:
                    type = MParticle.EventType.Search;
                    break;
                case 4:
                    type = MParticle.EventType.Transaction;
                    break;
                case 5:
                    type = MParticle.EventType.UserContent;
                    break;
                case 6:
                    type = MParticle.EventType.UserPreference;
                    break;
                case 7:
                    type = MParticle.EventType.Social;
                    break;
                case 8:
                    type = MParticle.EventType.Other;
                    break;
                case 9:
                    type = MParticle.EventType.Media;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            eventBuilder.eventType(type);
            particleHelper.getMParticle().logEvent(builder.build());
        }

        return result;
    }
}
