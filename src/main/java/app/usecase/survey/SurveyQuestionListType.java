/*
 * Gives Gson the full generic type, ArrayList of SurveyQuestion, at runtime.
 */
package app.usecase.survey;

import com.google.gson.reflect.TypeToken;

import hint.horoscope.model.survey.SurveyQuestion;

import java.util.ArrayList;

public final class SurveyQuestionListType extends TypeToken<ArrayList<SurveyQuestion>> {}
