/*
 * Loads the survey stored under SURVEY_KEY and parses it with Gson into a list of SurveyQuestion,
 * returning an empty list when nothing is stored.
 */
package app.usecase.survey;

import com.google.gson.Gson;

import hint.horoscope.model.survey.SurveyQuestion;
import app.settings.KeyValueStore;
import hint.horoscope.shared.usecases.UseCase;
import kotlinx.coroutines.Dispatchers;

import java.lang.reflect.Type;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;

public final class LoadSurveyQuestionsUseCase extends UseCase<Unit, List<? extends SurveyQuestion>> {
    public final KeyValueStore keyValRepo;
    public final Gson gson;

    @Override
    public Object execute(Unit unit, Continuation<? super List<? extends SurveyQuestion>> continuation) {
        // The TypeToken subclass carries the generic element type, so Gson builds SurveyQuestion
        // objects instead of generic maps.
        Type type = (new SurveyQuestionListType()).getType();
        String json = keyValRepo.getString("SURVEY_KEY", null);
        var questions = (List) gson.fromJson(json, type);

        // A missing key gives a null string, which Gson turns into null. Kotlin's EmptyList then
        // takes its place, so callers never receive null.
        if (questions == null) questions = EmptyList.INSTANCE;

        return questions;
    }

    public LoadSurveyQuestionsUseCase(KeyValueStore kvr, Gson gson) {
        super(Dispatchers.getDefault());
        this.keyValRepo = kvr;
        this.gson = gson;
    }
}
