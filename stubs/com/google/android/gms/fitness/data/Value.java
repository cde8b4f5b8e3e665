// Stand-in for Google Fit's Value: one field's value in a data point (int, float, or an activity kept as its int code).
package com.google.android.gms.fitness.data;

import com.google.android.gms.fitness.FitnessActivities;

public final class Value {

    private final int format;
    private boolean set;
    private int intValue;
    private float floatValue;

    Value(int format) {
        this.format = format;
    }

    public int getFormat() {
        return format;
    }

    public void setInt(int value) {
        checkFormat(Field.FORMAT_INT32);
        intValue = value;
        set = true;
    }

    public void setFloat(float value) {
        checkFormat(Field.FORMAT_FLOAT);
        floatValue = value;
        set = true;
    }

    public void setActivity(String activity) {
        setInt(FitnessActivities.getCode(activity));
    }

    public int asInt() {
        checkFormat(Field.FORMAT_INT32);
        return intValue;
    }

    public float asFloat() {
        checkFormat(Field.FORMAT_FLOAT);
        return floatValue;
    }

    public String asActivity() {
        return FitnessActivities.getName(asInt());
    }

    private void checkFormat(int expected) {
        if (format != expected) {
            throw new IllegalStateException("Value is not in format " + expected);
        }
    }

    @Override
    public String toString() {
        return !set ? "unset" : format == Field.FORMAT_FLOAT ? String.valueOf(floatValue) : String.valueOf(intValue);
    }
}
