/*
 * Asks OptimizelyHelper whether chat is available for the current mParticle user, working on the
 * IO dispatcher. The Boolean answer comes from the helper's suspending call.
 */
package app.chat.usecases;

import hint.horoscope.shared.analitics.MParticleHelper;
import hint.horoscope.shared.analitics.OptimizelyHelper;
import hint.horoscope.shared.usecases.UseCase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Dispatchers;

public final class FetchVariationsUseCase extends UseCase<Unit, Boolean> {
    public final OptimizelyHelper optimizelyHelper;
    public final MParticleHelper mParticleHelper;


    public FetchVariationsUseCase(OptimizelyHelper optimizelyHelper, MParticleHelper mParticleHelper) {
        super(Dispatchers.getIO());
        Intrinsics.checkNotNullParameter(optimizelyHelper, "optimizelyHelper");
        Intrinsics.checkNotNullParameter(mParticleHelper, "mParticleHelper");
        this.optimizelyHelper = optimizelyHelper;
        this.mParticleHelper = mParticleHelper;

    }

    @Override
    public Object execute(Unit unit, Continuation<? super Boolean> continuation) {
        // String.valueOf turns the user id into a string, and the caller's continuation goes
        // straight to the helper. Whatever the helper returns, including a suspension marker,
        // becomes this method's result.
        return optimizelyHelper.isChatAvailable(String.valueOf(mParticleHelper.getCurrentUserId()), continuation);
    }
}
