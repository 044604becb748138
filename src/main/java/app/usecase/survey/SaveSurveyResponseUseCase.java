/*
 * Stores the survey string unchanged under SURVEY_KEY and records the current time in epoch
 * milliseconds under SURVEY_COMPLETION_DATA.
 */
package app.usecase.survey;

import app.settings.KeyValueStore;
import hint.horoscope.shared.usecases.UseCase;
import kotlinx.coroutines.Dispatchers;

import java.util.Calendar;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class SaveSurveyResponseUseCase extends UseCase<String, Unit> {

    public final KeyValueStore keyValRepo;

    @Override
    public Object execute(String survey, Continuation<? super Unit> continuation) {
        // LoadSurveyQuestionsUseCase parses this value as a JSON array of SurveyQuestion, so it
        // must be in that form.
        keyValRepo.putString("SURVEY_KEY", survey);
        keyValRepo.putLong("SURVEY_COMPLETION_DATA", Calendar.getInstance().getTime().getTime());
        return Unit.INSTANCE;
    }

    public SaveSurveyResponseUseCase(KeyValueStore kvr) {
        super(Dispatchers.getDefault());
        this.keyValRepo = kvr;
    }
}
