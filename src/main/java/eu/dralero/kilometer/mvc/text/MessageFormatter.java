/*
 * Fills text templates with the user's details and builds duration messages with one part colored.
 * applyPlaceholders edits the given builder in place: it swaps bracketed tokens for the user's
 * name, a pronoun in lower and capitalized form and the app name, then colors the name.
 * buildMessage picks an activity, formats the elapsed time, that activity's icon code and a
 * measurement into a string resource, and colors the measurement. Both methods read static
 * settings holders, so those must be filled before either is called.
 */
package eu.dralero.kilometer.mvc.text;

import android.text.SpannableStringBuilder;

import eu.dralero.fit.labels.activity.ActivityLabels;
import eu.dralero.fit.integration.settings.store.prefs.SettingsHolder;
import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.activity.measurement.Measurement;
import eu.dralero.kilometer.mvc.activity.ActivityManager;
import eu.dralero.kilometer.mvc.user.UserSettingsLoader;
import eu.dralero.utilities.text.TextFormatter;
import eu.dralero.utilities.time.DurationFormatter;
import eu.dralero.utilities.app.AppContext;

public final class MessageFormatter {

    public static SpannableStringBuilder applyPlaceholders(SpannableStringBuilder text) {
        if (text.length() == 0) {
            // nothing to replace, nor even highlight
            return text;
        }
        final String userDefinedName = UserSettingsLoader.userPreferences.getUserName();
        TextFormatter.replaceAll(text, "[USER_NAME]", userDefinedName);
        // Runs after the token swap, so the name just inserted for [USER_NAME] is among the text
        // that gets colored.
        TextFormatter.highlightPattern(text, userDefinedName, R.color.fat);
        String userHeSheLowerCase = AppContext.getString(R.string.he);
        // gender 1 selects the feminine pronoun
        if (SettingsHolder.userSettings.getGender() == 1) {
            userHeSheLowerCase = AppContext.getString(R.string.she);
        }
        TextFormatter.replaceAll(text, "[USER_HE_SHE_LOWERCASE]", userHeSheLowerCase);
        // Upper-case form for tokens that start a sentence, built from whichever pronoun was
        // chosen above.
        final String userHeSheCamelCase = TextFormatter.capitalize(userHeSheLowerCase);
        TextFormatter.replaceAll(text, "[USER_HE_SHE]", userHeSheCamelCase);
        TextFormatter.replaceAll(text, "[APP_NAME]", AppContext.getString(R.string.app_name));
        return text;
    }

    public static SpannableStringBuilder buildMessage(long elapsedMillis, int textId) {
        final String activity = ActivityManager.pickActivity();
        final String durationAsString = DurationFormatter.formatDuration(elapsedMillis);
        final String iconCode = ActivityLabels.iconFor(activity);
        final String measurement = new Measurement(activity, elapsedMillis).format();
        // The three values are passed by position, so the string behind textId must take its
        // format arguments in this order: duration, icon code, measurement.
        final String format = AppContext.getFormattedString(textId,
                durationAsString, iconCode, measurement);
        final SpannableStringBuilder text = new SpannableStringBuilder(format);
        // Colors each place the measurement text appears, so the number stands out from the rest
        // of the sentence.
        TextFormatter.highlightPattern(text, measurement, R.color.fat);
        return text;
    }
}
