/*
 * Turns stored weights into display strings in the user's unit system, which is read from
 * SettingsHolder on each call. The metric path takes grams and switches to a kilogram form at
 * 1000. The imperial path takes hundredths of an ounce and switches to pounds at 1600, and smaller
 * ounce values go through formatDecimalOunces, which places the decimal point by string position.
 * Unit acronyms come from AppContext string resources.
 */
package eu.dralero.weight;

import eu.dralero.utilities.ResourceIds.StringResIds;
import eu.dralero.fit.integration.settings.store.prefs.SettingsHolder;
import eu.dralero.utilities.app.AppContext;
import eu.dralero.utilities.text.TextFormatter;

public final class WeightFormatter {

    /**
     * The same number is read as grams or as hundredths of an ounce depending on the setting, so
     * callers must store it in the matching unit.
     */
    public static String format(long weight) {

        final String textFormat;

        if (SettingsHolder.userSettings.isMetric()) {
            textFormat = formatMetric(weight);
        } else {
            textFormat = formatImperial(weight);
        }

        return textFormat;
    }

    public static String formatMetric(long weightInGrams) {

        final StringBuilder builder = new StringBuilder();

        final boolean useKiloAcronym = weightInGrams >= 1000;
        boolean useAcronymSeparator = false;
        boolean roundFlag = false;

        long numberOfKilograms = 0;

        if (useKiloAcronym) {

            // Integer division keeps the whole kilograms and the subtraction leaves the remainder,
            // so 3450 gives 3 and 450.
            numberOfKilograms = weightInGrams / 1000;

            final long numberOfKilogramsInGrams = numberOfKilograms * 1000;
            weightInGrams -= numberOfKilogramsInGrams;

            // grams are only shown, rounded to hundreds, below 7 kilograms
            if (numberOfKilograms < 7) {
                roundFlag = true;
                useAcronymSeparator = true;
            }
            builder.append(numberOfKilograms).append(" ");
            builder.append(AppContext.getString(StringResIds.kilo_acronym));
            if (useAcronymSeparator) {
                builder.append(" ");
            }
        }

        // Reached below 1000 g, or under 7 kg; at 7 kg and above the grams are dropped, so 8200
        // prints only the kilogram part.
        if (!useKiloAcronym || useAcronymSeparator) {
            // Rounds the remainder down to hundreds, so 3450 becomes 3, the kilo acronym and 400,
            // with no gram acronym after it.
            if (roundFlag) {
                weightInGrams = weightInGrams / 100;
                weightInGrams = weightInGrams * 100;
            }
            if (weightInGrams != 0) {
                builder.append(weightInGrams);
            }
            // Zero grams on its own prints approximately 1 gram rather than 0.
            if (weightInGrams == 0 && !useKiloAcronym) {
                builder
                        .append(AppContext.getString(StringResIds.utility_approx))
                        .append(" ")
                        .append("1");
            }
            if (!useKiloAcronym)
                builder.append(" ").append(AppContext.getString(StringResIds.gram_acronym));
        }

        return builder.toString();
    }

    /**
     * Below 1600, the value goes through formatDecimalOunces: 1234 gives 12.34 and the ounce
     * acronym.
     */
    public static String formatImperial(long hundredthsOfOunce) {

        final StringBuilder poundBuilder = new StringBuilder();

        // 1600 hundredths is 16 ounces, which is one pound.
        if (hundredthsOfOunce < 1600) {
            poundBuilder
                    .append(formatDecimalOunces(hundredthsOfOunce))
                    .append(" ")
                    .append(AppContext.getString(StringResIds.ounce_acronym));
        } else {
            // Precision shrinks as pounds grow: 4000 gives 2.5 at precision 2, 12000 gives 7.5 at
            // precision 1, and 20000 gives 12.5, which the int cast cuts to 12.
            final float numberOfPounds = hundredthsOfOunce / 1600f;
            if (numberOfPounds < 5) {
                poundBuilder.append(TextFormatter.formatFloatWithPrecision(numberOfPounds, 2));
            } else if (numberOfPounds < 10) {
                poundBuilder.append(TextFormatter.formatFloatWithPrecision(numberOfPounds, 1));
            } else {
                poundBuilder.append(String.valueOf((int)numberOfPounds));
            }
            poundBuilder.append(" ").append(AppContext.getString(StringResIds.lbs)); // lbs
        }

        return poundBuilder.toString();
    }

    /**
     * in hundredths of an ounce
     *
     * @param ounceWeight weight
     * @return result string
     */
    public static String formatDecimalOunces(long ounceWeight) {

        // Works on the decimal digits of the value rather than on arithmetic, so it assumes a
        // non-negative count of hundredths.
        final String ounceWeightString = Long.toString(ounceWeight);
        final long weightLength = ounceWeightString.length();

        final StringBuilder builder = new StringBuilder();

        if (weightLength >= 3) {
            for (int i = 0; i < weightLength; i++) {
                builder.append(ounceWeightString.charAt(i));
                // The point goes before the last two digits, so 1234 gives 12.34 and 100 gives
                // 1.00.
                if (i == weightLength - 3) {
                    builder.append(".");
                }
            }
        } else if (weightLength == 2) {
            // Two digits are padded, so 45 gives 0.45; one digit gives 0.07 for 7, and zero
            // becomes approximately 0.01.
            builder
                    .append("0.")
                    .append(ounceWeightString);
        } else {
            if (ounceWeight == 0) {
                builder
                        .append(AppContext.getString(StringResIds.utility_approx))
                        .append(" ")
                        .append("0.01");
            } else {
                builder
                        .append("0.0")
                        .append(ounceWeightString);
            }
        }

        return builder.toString();

    }

    /**
     * @return current unit
     */
    public static String unitLabel() {

        final String unitText;

        // Returns only the smaller unit's acronym, grams or ounces, even when formatImperial would
        // show pounds.
        if (SettingsHolder.userSettings.isMetric()) {
            unitText = AppContext.getString(StringResIds.gram_acronym);
        } else {
            unitText = AppContext.getString(StringResIds.ounce_acronym);
        }

        return unitText;
    }
}
