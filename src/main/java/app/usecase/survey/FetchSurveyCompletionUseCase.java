/*
 * Returns the epoch-millisecond timestamp that SaveSurveyResponseUseCase stores under
 * SURVEY_COMPLETION_DATA, passing null as the default for when nothing has been stored.
 */
package app.usecase.survey;

import app.settings.KeyValueStore;
import hint.horoscope.shared.usecases.UseCase;
import kotlinx.coroutines.Dispatchers;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class FetchSurveyCompletionUseCase extends UseCase<Unit, Long> {

    public final KeyValueStore keyValRepo;

    @Override
    public Object execute(Unit unit, Continuation<? super Long> continuation) {
        // The key must stay identical to the one written by SaveSurveyResponseUseCase.
        return keyValRepo.getValue("SURVEY_COMPLETION_DATA", null);
    }

    public FetchSurveyCompletionUseCase(KeyValueStore kvr) {
        super(Dispatchers.getDefault());
        this.keyValRepo = kvr;
    }
}
