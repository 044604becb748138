/*
 * Lists four horoscope periods. Each carries the lowercase string that Gson reads and writes,
 * which is also returned by getValue, plus a fixed label from getLabel.
 */
package hint.horoscope.model.horoscopes;

import com.google.gson.annotations.SerializedName;

import kotlin.NoWhenBranchMatchedException;

public enum HoroscopeType {
   @SerializedName("daily") DAILY("daily"),
   @SerializedName("tomorrow") TOMORROW("tomorrow"),
   @SerializedName("weekly") WEEKLY("weekly"),
   @SerializedName("monthly") MONTHLY("monthly");

   private final String value;

   public final String getValue() {
      return this.value;
   }

   public final String getLabel() {
      String label;
      // The switch goes through the mapping table rather than using the ordinal directly. Every
      // constant has an entry, so the default branch is not reached; for example, WEEKLY gives
      // case 3 and "HoroscopeWeek".
      switch (HoroscopeType$WhenMappings.$EnumSwitchMapping$0[this.ordinal()]) {
         case 1:
            label = "HoroscopeToday";
            break;
         case 2:
            label = "HoroscopeTomorrow";
            break;
         case 3:
            label = "HoroscopeWeek";
            break;
         case 4:
            label = "HoroscopeMonth";
            break;
         default:
            throw new NoWhenBranchMatchedException();
      }

      return label;
   }

   private HoroscopeType(String value) {
      this.value = value;
   }
}
