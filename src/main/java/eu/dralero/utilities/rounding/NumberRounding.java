package eu.dralero.utilities.rounding;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public final class NumberRounding {

    /**
     * @param aValue value to round
     * @return the float rounded to a long
     */
    public static long roundToLong(final float aValue) {
        // round to the nearest value
        DecimalFormat theDecimalFormat = new DecimalFormat("#");
        // HALF_UP rounds ties away from zero: 2.5 gives 3 and -2.5 gives -3.
        theDecimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        return Long.valueOf(theDecimalFormat.format(aValue));
    }

    /**
     * @param aValue    value to round
     * @param aDecimals the number of aDecimals
     * @return the float with aDecimals rounded
     */
    public static float roundToDecimals(final float aValue, final int aDecimals) {

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("#");

        if (aDecimals > 0) {
            stringBuilder.append(".");
            // aDecimals 2 gives the pattern "#.##". A value of 0 or less gives "#", a whole
            // number.
            for (int theDecimal = 0; theDecimal < aDecimals; theDecimal++) {
                stringBuilder.append("#");
            }
        }

        // round to the nearest value
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        // The separator is forced to '.' so Float.valueOf can parse the text. A locale that uses a
        // comma would make it throw.
        decimalFormatSymbols.setDecimalSeparator('.');
        DecimalFormat decimalFormat = new DecimalFormat(stringBuilder.toString(), decimalFormatSymbols);
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);

        // For example, 3.14159 with 2 decimals gives "3.14". Trailing zeros are dropped, so 2.5
        // stays "2.5".
        return Float.valueOf(decimalFormat.format(aValue));
    }

}
