/*
 * Builds a table once, at class load, from each ZodiacSign ordinal to the case number used by
 * getDatesRange's switch. Numbers follow declaration order, from ARIES as 1 through PISCES as 12.
 * An unset entry would stay 0 and reach the default branch.
 */
package hint.horoscope.model.zodiac;

public final class ZodiacSign$WhenMappings {
   public static final int[] $EnumSwitchMapping$0;

   static {
      int[] mapping = new int[ZodiacSign.values().length];
      mapping[ZodiacSign.ARIES.ordinal()] = 1;
      mapping[ZodiacSign.TAURUS.ordinal()] = 2;
      mapping[ZodiacSign.GEMINI.ordinal()] = 3;
      mapping[ZodiacSign.CANCER.ordinal()] = 4;
      mapping[ZodiacSign.LEO.ordinal()] = 5;
      mapping[ZodiacSign.VIRGO.ordinal()] = 6;
      mapping[ZodiacSign.LIBRA.ordinal()] = 7;
      mapping[ZodiacSign.SCORPIO.ordinal()] = 8;
      mapping[ZodiacSign.SAGITTARIUS.ordinal()] = 9;
      mapping[ZodiacSign.CAPRICORN.ordinal()] = 10;
      mapping[ZodiacSign.AQUARIUS.ordinal()] = 11;
      mapping[ZodiacSign.PISCES.ordinal()] = 12;
      $EnumSwitchMapping$0 = mapping;
   }
}
