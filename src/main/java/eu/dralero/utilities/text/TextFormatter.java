package eu.dralero.utilities.text;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import eu.dralero.kilometer.R;
import eu.dralero.utilities.app.AppContext;
import eu.dralero.utilities.rounding.NumberRounding;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class provides some static methods to help formatting string
 */
public final class TextFormatter {

    /**
     * This method capitalize the first letter
     */
    public static String capitalize(String string){

        // The string must be non-null and hold at least one character, otherwise substring throws.
        // Case follows the default locale.
        return string.substring(0, 1).toUpperCase() + string.substring(1);
    }

    /**
     * This function will round a float number to the given decimals
     */
    public static String formatCapitalized(final float value, final int decimals){

        return capitalize(formatFloat(NumberRounding.roundToDecimals(value, decimals)));
    }

    public static String formatFloat(final float value){

        // Whole values print as integers, for example 3.0f gives "3". Others use the float's own
        // text, for example 2.5f gives "2.5".
        String returnedValue = (value == (int) value ? String.format("%d", (int) value) : String.format("%s", value));

        return stripTrailingZeros(returnedValue);
    }

    public static String formatFloatWithPrecision(final float value, final int nb_decimals){

        String format = "%." + nb_decimals + "f";
        // For example 2.5f with 2 decimals formats as "2.50" and is stripped to "2.5". 1.999f
        // rounds to "2.00" and ends as "2".
        String returnedValue = (value == (int) value ? String.format("%d", (int) value) : String.format(format, value));

        return stripTrailingZeros(returnedValue);
    }

    /**
     * This method, replace all the occurrences in the given {@link SpannableStringBuilder} of characters with
     * other characters.
     **/
    public static void replaceAll(SpannableStringBuilder builder, String from, String to){

        int index = TextUtils.indexOf(builder, from);
        // The search restarts from the start after each replacement. So `from` must be non-empty
        // and `to` must not contain it, or the loop never ends.
        while (index != -1){

            builder.replace(index, index + from.length(), to);
            index = TextUtils.indexOf(builder, from);
        }
    }

    /**
     * This method colors the matches of the pattern with the given color resource
     */
    public static void highlightPattern(SpannableStringBuilder stringBuilder, String pattern, int colorResId) {

        // The pattern is a regular expression, so literal text with metacharacters must be quoted.
        Pattern spanPattern = Pattern.compile(pattern);
        Matcher spannableMatcher = spanPattern.matcher(stringBuilder);
        while (spannableMatcher.find()) {
            // Each match gets its own span, and existing spans are left in place.
            stringBuilder.setSpan(
                    new ForegroundColorSpan(
                            AppContext.getColor(colorResId)),
                            spannableMatcher.start(),
                            spannableMatcher.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }
    }

    public static void highlightResource(SpannableStringBuilder stringBuilder, int matchingRes) {

        String pattern = AppContext.getString(matchingRes);
        highlightPattern(stringBuilder, pattern, R.color.fat);
    }

    private static String stripTrailingZeros(String value){

        // Zeros are stripped only when a "." or the "," of some locales is present and there is no
        // exponent, so "100" and "1.0E10" keep their zeros while "2.500" becomes "2.5", "2,50"
        // becomes "2,5" and "3.0" becomes "3".
        return (value.matches("[^E]*[.,][^E]*") ? value.replaceAll("0*$", "").replaceAll("[.,]$", "") : value);
    }
}
