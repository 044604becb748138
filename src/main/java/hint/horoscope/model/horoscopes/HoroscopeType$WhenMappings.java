/*
 * Maps each HoroscopeType ordinal to a fixed case number from 1 to 4. getLabel's switch therefore
 * keeps working if the constants are reordered.
 */
package hint.horoscope.model.horoscopes;

public final class HoroscopeType$WhenMappings {
   public static final int[] $EnumSwitchMapping$0;

   static {
      int[] mapping = new int[HoroscopeType.values().length];
      mapping[HoroscopeType.DAILY.ordinal()] = 1;
      mapping[HoroscopeType.TOMORROW.ordinal()] = 2;
      mapping[HoroscopeType.WEEKLY.ordinal()] = 3;
      mapping[HoroscopeType.MONTHLY.ordinal()] = 4;
      $EnumSwitchMapping$0 = mapping;
   }
}
