/*
 * Turns an index into a band code with classify, and turns that code into a localized name with
 * describe. It also builds the text of the normal weight range from the height kept in
 * SettingsHolder.userSettings. Both range methods share squaredHeightM and formatRange, so
 * kilograms and pounds rest on the same bounds. The imperial one converts each bound before it is
 * formatted.
 */
package eu.dralero.common.body.bmi;

import eu.dralero.fit.integration.settings.store.prefs.SettingsHolder;
import eu.dralero.kilometer.R;
import eu.dralero.units.UnitConverter;
import eu.dralero.utilities.app.AppContext;
import eu.dralero.utilities.text.TextFormatter;

/**
 * Body mass index classes (WHO bands) and the weights that give a normal index at the stored
 * height. A class is named by the lower bound of its band: 0, 16, 17, 18 (normal, from 18.5), 25,
 * 30, 35 and 40; an index that is not a positive number gives Integer.MIN_VALUE.
 */
public final class BmiClassifier {

    /**
     * The normal band is half-open, from 18.5 up to but not including 25, and these two bounds
     * drive both classify and the weight ranges.
     */
    private static final float NORMAL_MIN = 18.5f;
    private static final float NORMAL_MAX = 25f;

    private BmiClassifier() {
    }

    /**
     * The checks run in rising order, so each test only needs the upper bound of its band. Exactly
     * 18.5 is not below NORMAL_MIN and gives 18, 24.99 still gives 18, and 25 gives 25.
     */
    public static int classify(float bmi) {
        // NaN fails every comparison, so without this test it would fall through every check and
        // come out as class 40. Positive infinity would do the same.
        if (Float.isNaN(bmi) || Float.isInfinite(bmi) || bmi <= 0f)
            return Integer.MIN_VALUE;
        if (bmi < 16f)
            return 0;
        if (bmi < 17f)
            return 16;
        if (bmi < NORMAL_MIN)
            return 17;
        if (bmi < NORMAL_MAX)
            return 18;
        if (bmi < 30f)
            return 25;
        if (bmi < 35f)
            return 30;
        if (bmi < 40f)
            return 35;
        return 40;
    }

    /**
     * The switch accepts only the codes classify returns. Any other number, Integer.MIN_VALUE
     * included, gets the unknown-class string.
     */
    public static String describe(int category) {
        int res;
        switch (category) {
            case 0:
                res = R.string.bmi_class_severe_thinness;
                break;
            case 16:
                res = R.string.bmi_class_moderate_thinness;
                break;
            case 17:
                res = R.string.bmi_class_mild_thinness;
                break;
            case 18:
                res = R.string.bmi_class_normal;
                break;
            case 25:
                res = R.string.bmi_class_overweight;
                break;
            case 30:
                res = R.string.bmi_class_obesity_1;
                break;
            case 35:
                res = R.string.bmi_class_obesity_2;
                break;
            case 40:
                res = R.string.bmi_class_obesity_3;
                break;
            default:
                res = R.string.bmi_class_unknown;
                break;
        }
        return AppContext.getString(res);
    }

    /**
     * Normal weights in kilograms for the stored height, e.g. "55.4 - 74.8 kg" for 173 cm.
     */
    public static String rangeMetric(float bmi) {
        float squaredHeight = squaredHeightM();
        return formatRange(NORMAL_MIN * squaredHeight, NORMAL_MAX * squaredHeight, R.string.kilo_acronym);
    }

    /**
     * Normal weights in pounds for the stored height.
     */
    public static String rangeImperial(float bmi) {
        float squaredHeight = squaredHeightM();
        // Both bounds are computed in kilograms and only then converted, so the pound range
        // describes the same weights as the metric one.
        return formatRange(UnitConverter.kilogramsToPounds(NORMAL_MIN * squaredHeight), UnitConverter.kilogramsToPounds(NORMAL_MAX * squaredHeight), R.string.lbs);
    }

    private static float squaredHeightM() {
        // Height is stored in centimetres, and dividing by 100 gives metres, so an index times the
        // square gives kilograms. For 180 cm the square is 3.24, so 18.5 to 25 becomes 59.94 to
        // 81.0 kg. A height of 0 gives a range of 0 to 0.
        float heightM = SettingsHolder.userSettings.getHeightCm() / 100f;
        return heightM * heightM;
    }

    private static String formatRange(float min, float max, int unitRes) {
        // Each bound is shown with one decimal, the two are joined by a spaced dash, and the unit
        // string read from resources goes last.
        return TextFormatter.formatFloatWithPrecision(min, 1) + " - " + TextFormatter.formatFloatWithPrecision(max, 1) + " " + AppContext.getString(unitRes);
    }
}
