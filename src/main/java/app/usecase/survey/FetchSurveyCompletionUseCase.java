package app.usecase.survey;

import hint.horoscope.shared.storage.KeyValueStore;
import hint.horoscope.shared.usecases.UseCase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class FetchSurveyCompletionUseCase extends UseCase<Unit, Long> {

    public final KeyValueStore keyValRepo;

    @Override
    public Object unsafeTransform(Unit unit, Continuation<? super Long> continuation) {
        Object time = keyValRepo.getValue("SURVEY_COMPLETION_DATA", null);

        return time;
    }

    public FetchSurveyCompletionUseCase(KeyValueStore kvr) {
        super(null, 1);
        this.keyValRepo = kvr;
    }
}
