/*
 * Static conversions between metric and imperial body measures, and from a raw quantity to grams,
 * ounces, spoons, cups and bottles.
 */
package eu.dralero.units;

public final class UnitConverter {

    /**
     * The spoon, cup and bottle methods read these mutable fields on every call, so changing them affects
     * all later results.
     */
    public static long tablespoonFactor = 5;
    public static long teaspoonFactor = 20;
    public static float cupFactor = 0.4f, bottleFactor = 0.01f;

    /**
     * Truncates toward zero: 180 cm gives 180 / 30.48 = 5.9, so 5 feet.
     */
    public static int cmToFeet(float heightInCentimeters) {
        return (int) (heightInCentimeters / 30.48f);
    }

    /**
     * Returns only the inches left over after whole feet: 180 cm leaves 180 - 152.4 = 27.6 cm, and
     * 27.6 / 2.54 = 10.87 gives 10; paired with cmToFeet this reads 5 ft 10 in.
     */
    public static int cmToInches(float heightInCentimeters) {
        final int feetHeight = (int) (heightInCentimeters / 30.48f);
        final float remainingCentimeters = heightInCentimeters - (feetHeight * 30.48f);
        return (int) (remainingCentimeters / 2.54f);
    }

    /**
     * Reverses the two methods above, before their truncation: 5 ft 10 in gives 152.4 + 25.4 =
     * 177.8 cm.
     */
    public static float feetInchesToCm(float feetHeight, float inchesHeight) {
        return (feetHeight * 30.48f) + (inchesHeight * 2.54f);
    }

    public static float poundsToKilograms(final float pounds) {
        return pounds / 2.2046225f;
    }

    public static float kilogramsToPounds(final float kilograms) {
        return kilograms * 2.2046225f;
    }

    public static float rawToOunces(float raw) {
        /**
         *  1 ounce (avoirdupois) =~  28.349523125 grams (exactly)
         */
        return raw / 15.0f * 0.035274f;
    }

    /**
     * Grams are the raw value divided by 15; the other raw methods all start from this same
     * quotient.
     */
    public static float rawToGrams(float raw) {
        return raw / 15.0f;
    }

    public static float rawToTablespoons(float raw) {
        return raw / 15.0f / 91.8f * tablespoonFactor;
    }

    public static float rawToTeaspoons(float raw) {
        return raw / 15.0f / 91.8f * teaspoonFactor;
    }

    public static float rawToCups(float raw) {
        return raw / 15.0f / 91.8f * cupFactor;
    }

    public static float rawToBottles(float raw) {
        return raw / 15.0f / 91.8f * bottleFactor;
    }

}
