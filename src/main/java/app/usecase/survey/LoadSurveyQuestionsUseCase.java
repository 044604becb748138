package app.usecase.survey;

import com.google.gson.Gson;

import hint.horoscope.model.survey.SurveyQuestion;
import hint.horoscope.shared.CoroutineUtils;
import hint.horoscope.shared.storage.KeyValueStore;
import hint.horoscope.shared.usecases.UseCase;

import java.lang.reflect.Type;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;

public final class LoadSurveyQuestionsUseCase extends UseCase<Unit, List<? extends SurveyQuestion>> {
    public final KeyValueStore keyValRepo;
    public final Gson gson;

    @Override
    public Object unsafeTransform(Unit unit, Continuation<? super List<? extends SurveyQuestion>> continuation) {
        Type type = (new SurveyQuestionListType()).getType();
        String json = CoroutineUtils.readString(keyValRepo, "SURVEY_KEY", null, 2, null);
        var questions = (List) gson.fromJson(json, type);

        if (questions == null) questions = EmptyList.INSTANCE;

        return questions;
    }

    public LoadSurveyQuestionsUseCase(KeyValueStore kvr, Gson gson) {
        super(null, 1);
        this.keyValRepo = kvr;
        this.gson = gson;
    }
}
