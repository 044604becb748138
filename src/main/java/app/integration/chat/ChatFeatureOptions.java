/*
 * Holds four chat-related strings and gives them value semantics. Two instances are equal when all
 * four strings are equal. hashCode and toString are built from the same four fields in constructor
 * order, so equal objects hash alike.
 */
package app.integration.chat;

import kotlin.jvm.internal.Intrinsics;

public final class ChatFeatureOptions {

  public final String chatSurveyCompletedFreemium;

  public final String chatGuidanceOnboardingMessages;

  public final String chatSurveyCompletedPremium;

  public final String chatFreemium2Premium;

  public ChatFeatureOptions(String chatSurveyCompletedFreemium,
      String chatGuidanceOnboardingMessages, String
      chatSurveyCompletedPremium, String chatFreemium2Premium) {
    // Each argument is checked for null, so a null string fails at construction. Because the
    // fields are final and set only here, they are non-null in every instance this constructor
    // builds.
    Intrinsics.checkNotNullParameter(chatSurveyCompletedFreemium, "chatSurveyCompletedFreemium");
    Intrinsics.checkNotNullParameter(chatGuidanceOnboardingMessages, "chatGuidanceOnboardingMessages");
    Intrinsics.checkNotNullParameter(chatSurveyCompletedPremium, "chatSurveyCompletedPremium");
    Intrinsics.checkNotNullParameter(chatFreemium2Premium, "chatFreemium2Premium");
    this.chatSurveyCompletedFreemium = chatSurveyCompletedFreemium;
    this.chatGuidanceOnboardingMessages = chatGuidanceOnboardingMessages;
    this.chatSurveyCompletedPremium = chatSurveyCompletedPremium;
    this.chatFreemium2Premium = chatFreemium2Premium;
  }

  @Override
  public boolean equals(Object o) {
    // The same reference returns true at once. A null o, another type, or any differing field
    // falls through to return false.
    if (this != o) {
      if (o instanceof ChatFeatureOptions) {
        if (Intrinsics.areEqual(chatSurveyCompletedFreemium, ((ChatFeatureOptions) o).chatSurveyCompletedFreemium)
            && Intrinsics.areEqual(chatGuidanceOnboardingMessages, ((ChatFeatureOptions) o).chatGuidanceOnboardingMessages)
            && Intrinsics.areEqual(chatSurveyCompletedPremium, ((ChatFeatureOptions) o).chatSurveyCompletedPremium)
            && Intrinsics.areEqual(chatFreemium2Premium, ((ChatFeatureOptions) o).chatFreemium2Premium))
          return true;
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {

    String string = this.chatSurveyCompletedFreemium;
    // Each field hash is folded in with multiplier 31, and int overflow simply wraps. With field
    // hashes 1, 2, 3 and 4: 1*31 = 31, (31+2)*31 = 1023, (1023+3)*31 = 31806, then 31806+4 =
    // 31810.
    int result = (string != null ? string.hashCode() : 0) * 31;
    string = this.chatGuidanceOnboardingMessages;
    result = (result + (string != null ? string.hashCode() : 0)) * 31;
    string = this.chatSurveyCompletedPremium;
    result = (result + (string != null ? string.hashCode() : 0)) * 31;
    string = this.chatFreemium2Premium;
    result = result + ((string != null) ? string.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The output lists each field as name=value in declaration order, so two equal instances print
    // the same text.
    return "ChatFeatureOptions(chatSurveyCompletedFreemium="
        + this.chatSurveyCompletedFreemium
        + ", chatGuidanceOnboardingMessages="
        + this.chatGuidanceOnboardingMessages
        + ", chatSurveyCompletedPremium="
        + this.chatSurveyCompletedPremium
        + ", chatFreemium2Premium="
        + this.chatFreemium2Premium
        + ")";
  }
}
