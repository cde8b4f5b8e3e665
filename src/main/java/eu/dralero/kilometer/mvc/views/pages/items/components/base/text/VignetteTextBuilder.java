/*
 * Fluent builder that fills two TextStyle blocks for a vignette's texts: id 1 targets
 * primaryStyle, id 2 targets secondaryStyle, and any other id is logged and ignored while the
 * builder is still returned. Texts can come from strings, string resources or a string array of
 * two items. Each text also becomes its block's shareable text unless a shareable text was set
 * separately. Callers read the public fields once building is done.
 */
package eu.dralero.kilometer.mvc.views.pages.items.components.base.text;

import android.support.annotation.ArrayRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.SpannableStringBuilder;
import android.view.Gravity;

import eu.dralero.utilities.app.AppContext;
import eu.dralero.utilities.logging.AppLog;

/**
 * NominalText
 */
@SuppressWarnings({"UnusedReturnValue", "UnusedAssignment"})
public final class VignetteTextBuilder {

    private static final int TEXT_1 = 1;
    private static final int TEXT_2 = 2;

    ///////////////// VALUES
    @DrawableRes
    public int iconRes = -1;

    public int mode = 0;

    public boolean locked = false;

    // Default TextStyle values apply until a setter changes them.
    public TextStyle primaryStyle = new TextStyle();
    public TextStyle secondaryStyle = new TextStyle();

    public VignetteTextBuilder setAnimatedIconRes(@DrawableRes int iconRes) {
        this.iconRes = iconRes;
        // Setting an icon here switches mode from 0 to 1.
        mode = 1;
        return this;
    }


    public VignetteTextBuilder setTextFromResource(int textId, @StringRes int resourceId) {
        // The string is resolved now, so the text is fixed at this call.
        return setText(textId, new SpannableStringBuilder(AppContext.getString(resourceId)));
    }


    public VignetteTextBuilder setText(int textId, String text) {
        return setText(textId, new SpannableStringBuilder(text));
    }

    public VignetteTextBuilder setText(int textId, SpannableStringBuilder text) {
        switch (textId) {
            case TEXT_1:
                setTextInTextHolder(primaryStyle, text);
                break;
            case TEXT_2:
                setTextInTextHolder(secondaryStyle, text);
                break;
            default:
                // An unknown id leaves both styles untouched and the chain goes on.
                AppLog.error("error in setTextAndNullShareableText. trying to modify unknown nominalText number " + textId);
                break;
        }
        return this;
    }


    public VignetteTextBuilder setLeftGravity(int textId) {
        switch (textId) {
            case TEXT_1:
                primaryStyle.gravity = Gravity.LEFT;
                break;
            case TEXT_2:
                secondaryStyle.gravity = Gravity.LEFT;
                break;
            default:
                AppLog.error("error in setTextGravity. trying to modify unknown nominalText number " + textId);
                break;
        }
        return this;
    }


    public VignetteTextBuilder setTextsFromArray(@ArrayRes int resId) {
        String[] arr = AppContext.getResources().getStringArray(resId);
        // The array needs at least two items, or arr[1] throws; any items after the second are
        // ignored.
        setText(TEXT_1, arr[0]);
        setText(TEXT_2, arr[1]);
        return this;
    }

    public VignetteTextBuilder setShareableTextsFromArray(@ArrayRes int resId) {
        String[] arr = AppContext.getResources().getStringArray(resId);
        // Unlike setTextsFromArray, this sets only shareableText and leaves the displayed text as
        // it is.
        setShareableTextFromString(TEXT_1, arr[0]);
        setShareableTextFromString(TEXT_2, arr[1]);
        return this;
    }

    public VignetteTextBuilder setShareableTextFromString(int textId, String shareableText) {
        return setShareableText(textId, new SpannableStringBuilder(shareableText));
    }

    public VignetteTextBuilder setShareableText(int textId, SpannableStringBuilder shareableText) {
        switch (textId) {
            case TEXT_1:
                primaryStyle.shareableText = shareableText;
                break;
            case TEXT_2:
                secondaryStyle.shareableText = shareableText;
                break;
            default:
                AppLog.error("error in setShareableText. trying to modify unknown nominalText number " + textId);
                break;
        }
        return this;
    }


    public VignetteTextBuilder justifyText(int textId) {
        switch (textId) {
            case TEXT_1:
                primaryStyle.justified = true;
                // Justified and emphasized do not stay set together: justifying clears emphasis.
                primaryStyle.emphasized = false;
                break;
            case TEXT_2:
                secondaryStyle.justified = true;
                secondaryStyle.emphasized = false;
                break;
            default:
                AppLog.error("error in justifyText. trying to modify unknown text  " + textId);
                break;
        }
        return this;
    }


    public VignetteTextBuilder setTextSize(int textId, int textSizeMode) {
        switch (textId) {
            case TEXT_1:
                // Stored as given; the default size is 3.
                primaryStyle.size = textSizeMode;
                break;
            case TEXT_2:
                secondaryStyle.size = textSizeMode;
                break;
            default:
                AppLog.error("error in setTextSize. trying to modify unknown text  " + textId);
                break;
        }
        return this;
    }

    private static void setTextInTextHolder(TextStyle textStyle, SpannableStringBuilder text) {
        // E.g. setText(1,"B") then setText(1,"C") moves the shareable text from B to C, while
        // setShareableText(1,"S") made before either call leaves S in place.
        SpannableStringBuilder previous = textStyle.text;
        textStyle.text = text;
        // An explicit shareable text wins whichever call comes first. Otherwise both fields point
        // to the same builder object, so a span added to one shows in the other, and a new text
        // replaces both.
        if (textStyle.shareableText == null || textStyle.shareableText == previous) {
            textStyle.shareableText = text;
        }
    }


    public VignetteTextBuilder setTextColor(int textId, int color) {
        switch (textId) {
            case TEXT_1:
                // Stored as given, in the field whose default is the nominal_text color resource
                // id.
                primaryStyle.textColor = color;
                break;
            case TEXT_2:
                secondaryStyle.textColor = color;
                break;
            default:
                AppLog.error("error in setSpecificFatText. trying to modify unknown text  " + textId);
                break;
        }
        return this;
    }


}
