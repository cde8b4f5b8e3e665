/*
 * Keeps the user's body profile, unit choices and Google Fit sync flag in shared preferences
 * through PreferencesStore, and derives calorie and heart-rate figures from them. readValues and
 * writeValues move every field to and from the same keys, and both rebuild the heart-rate targets.
 * Getters choose a source by priority: the Google Fit cache while syncing, otherwise the locally
 * entered values in their stored units, converted to centimeters or kilograms as needed. Setters
 * update fields, submit height or weight through SetUserDataService while syncing, then save.
 * Calorie estimates multiply a basal-rate equation by a per-activity MET factor.
 */
package eu.dralero.fit.integration.settings.store.prefs;

import android.content.SharedPreferences;

import eu.dralero.kilometer.R;
import eu.dralero.units.UnitConverter;
import eu.dralero.fit.integration.userdata.SetUserDataService;
import eu.dralero.fit.integration.model.HeartRateTargets;
import eu.dralero.utilities.app.AppContext;
import eu.dralero.utilities.preferences.PreferencesStore;
import eu.dralero.utilities.rounding.NumberRounding;
import eu.dralero.utilities.time.DateUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * Handles Google Fit user settings management.
 */
public final class UserSettings extends PreferencesStore {

    /**
     * True on a fresh install. While set, the getters read the Google Fit cache and the height and
     * weight setters submit new values to Google Fit.
     */
    protected boolean syncWithGoogleFit;
    protected boolean allowReadDistances;
    /**
     * Epoch milliseconds, -1 until set. The age used for calories and heart-rate targets is
     * derived from it.
     */
    protected long dateOfBirthMillis;
    /**
     * Holds 0, 1 or 2 through cycleGender. The label and the heart-rate tables treat any value
     * other than 1 or 2 like 0, but the calorie formula uses its first coefficients only for
     * exactly 0.
     */
    protected int gender;
    /**
     * isMetric accepts only 1. toggleMeasurementSystem writes 2 and maps any other value back to
     * 1.
     */
    protected int measurementSystem; //metric or imperial;
    /**
     * Height in meters, written by the height setters only while syncing. The value -1 means it
     * was never stored, and getHeightCm turns that into -100.
     */
    protected float cachedHeightM;
    /**
     * Always kilograms. Unlike the height cache, setWeight refreshes it even when sync is off.
     */
    protected float cachedWeightKg;
    /**
     * Unit of the weight field: 1 means kilograms and any other value means pounds. setWeight
     * copies it from measurementSystem when the value is entered.
     */
    protected int weightUnitSystem;
    /**
     * Locally entered height, kept both as centimeters and as feet plus inches, with -1 meaning
     * unset. The setters keep the two forms in step only while sync is off.
     */
    protected float heightCm;
    protected int heightFeet;
    protected int heightInches;
    /**
     * The number as the user entered it, in the unit recorded by weightUnitSystem.
     */
    protected float weight;
    protected long calByGram;
    /**
     * A single instance updated in place, so anyone holding this reference sees the latest
     * targets.
     */
    HeartRateTargets heartRateTargets = new HeartRateTargets();
    SettingsMarker settingsListener = null;


    /**
     * Missing keys fall back to defaults: sync and distance reading on, metric units, calByGram
     * 15, and -1 for every height, weight and birth-date field. The targets depend on birth date
     * and gender, so they are rebuilt only after every field is read.
     */
    @Override
    public final void readValues(SharedPreferences file) {

        syncWithGoogleFit = file.getBoolean("syncWithGoogleFit", true);

        allowReadDistances = file.getBoolean("userAllowToReadDistances", true);

        cachedHeightM = file.getFloat("heightCacheGoogleFitInM", -1f);

        cachedWeightKg = file.getFloat("weightCacheGoogleFitInKG", -1f);

        dateOfBirthMillis = file.getLong("dateOfBirthInMilliseconds", -1L);

        gender = file.getInt("gender", 0);

        measurementSystem = file.getInt("measurementsSystem", 1);

        heightCm = file.getFloat("HeightCM", -1f);

        heightFeet = file.getInt("partialHeightFEET", -1);

        heightInches = file.getInt("partialHeightINCH", -1);

        weight = file.getFloat("weight", -1f);

        weightUnitSystem = file.getInt("weightFillSystem", 1);

        calByGram = file.getLong("calByGram", 15L);

        updateHeartRateTargets();
    }

    /**
     * Keys must match those in readValues exactly, or saved values come back as defaults on the
     * next read.
     */
    @Override
    public final void writeValues(SharedPreferences.Editor editor) {
        editor.putBoolean("syncWithGoogleFit", syncWithGoogleFit);
        editor.putBoolean("userAllowToReadDistances", allowReadDistances);
        editor.putFloat("heightCacheGoogleFitInM", cachedHeightM);
        editor.putFloat("weightCacheGoogleFitInKG", cachedWeightKg);
        editor.putLong("dateOfBirthInMilliseconds", dateOfBirthMillis);
        editor.putInt("gender", gender);
        editor.putInt("measurementsSystem", measurementSystem);
        editor.putFloat("HeightCM", heightCm);
        editor.putInt("partialHeightFEET", heightFeet);
        editor.putInt("partialHeightINCH", heightInches);
        editor.putFloat("weight", weight);
        editor.putInt("weightFillSystem", weightUnitSystem);
        editor.putLong("calByGram", calByGram);
        // Rebuilding here keeps the targets in step with a gender or birth-date change that is
        // being written.
        updateHeartRateTargets();
    }

    public final int getGender() {
        return gender;
    }

    /**
     * Example: gender 1 gives the woman label, 2 the human label, and 0 or any unexpected value
     * the man label.
     */
    public final String getGenderLabel() {

        String result;

        if (gender == 2) {
            result = AppContext.getString(R.string.gender_human);
        } else if (gender == 1) {
            result = AppContext.getString(R.string.gender_woman);
        } else {
            result = AppContext.getString(R.string.gender_man);
        }
        return result;
    }

    public final long getDateOfBirthMillis() {
        return dateOfBirthMillis;
    }

    public final boolean isMetric() {
        return measurementSystem == 1;
    }

    /**
     * Only the flag changes; stored heights and weights are not converted, because the getters
     * read the unit-specific fields on each call.
     */
    public final void toggleMeasurementSystem() {
        // assume can be imperial or metric
        if (measurementSystem == 1) {
            measurementSystem = 2;
        } else {
            measurementSystem = 1;
        }
        super.save();
    }

    /**
     * Sync takes priority over the measurement system. Example: while syncing with cachedHeightM
     * 1.8, this returns 180. With sync off and imperial units at 5 ft 11 in, it returns
     * feetInchesToCm(5, 11).
     */
    public final float getHeightCm() {
        if (syncWithGoogleFit) {
            return cachedHeightM * 100;
        } else if (measurementSystem == 1) {
            return heightCm;
        } else {
            return UnitConverter.feetInchesToCm(heightFeet, heightInches);
        }
    }

    /**
     * Returns the stored whole feet only in imperial mode with sync off; every other case converts
     * a centimeter height through UnitConverter.
     */
    public final float getHeightFeet() {
        if (syncWithGoogleFit) {
            return UnitConverter.cmToFeet(cachedHeightM * 100);
        } else if (measurementSystem == 1) {
            return UnitConverter.cmToFeet(heightCm);
        } else {
            return heightFeet;
        }
    }

    public final float getHeightInches() {
        if (syncWithGoogleFit) {
            return UnitConverter.cmToInches(cachedHeightM * 100);
        } else if (measurementSystem == 1) {
            return UnitConverter.cmToInches(heightCm);
        } else {
            return heightInches;
        }
    }

    /**
     * The result is always in kilograms. Example: with sync off, weightUnitSystem 2 and weight
     * 154, this returns the kilogram conversion of 154 pounds. With sync on, weight is ignored and
     * the cache is returned.
     */
    public final float getWeight() {
        if (syncWithGoogleFit) {
            // if synced just return the Google Fit new data
            return cachedWeightKg;
        } else if (weightUnitSystem == 1) {
            return weight;
        } else
            return UnitConverter.poundsToKilograms(weight);

    }

    /**
     * Same source priority as getWeight, but the result is in pounds.
     */
    public final float getAlternateWeight() {
        if (syncWithGoogleFit) {
            // if synced just return the Google Fit new data
            return UnitConverter.kilogramsToPounds(cachedWeightKg);
        } else if (weightUnitSystem == 1) {
            return UnitConverter.kilogramsToPounds(weight);
        } else {
            return weight;
        }
    }

    /**
     * Body mass index in kg/m² from the current sources. Example: 70 kg and 175 cm give 70 / 1.75²
     * ≈ 22.86. Float division means a zero height yields infinity or NaN rather than an exception.
     */
    public final float getBmi() {
        float weightKg = getWeight();
        float heightM = getHeightCm() / 100;
        return (weightKg / (float) Math.pow(heightM, 2));
    }

    /**
     * With the default -1, this is the instant one millisecond before the epoch.
     */
    public final Date getBirthDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateOfBirthMillis);
        return calendar.getTime();
    }

    /**
     * Scales the hourly estimate linearly by duration. Example: 500 kcal per hour over 1,800,000
     * ms (30 minutes) gives 250 kcal.
     */
    public final float calculateCalories(String activity, long millis) {

        // 3600000 milliseconds in an hour
        return computeHourlyCalories(activity) * millis / 3600000F;
    }

    /**
     * Inverse of calculateCalories: 250 kcal at 500 kcal per hour gives 1,800,000 ms. A null
     * calories argument throws on unboxing.
     */
    public final long toMillisFromCalories(Float calories, String activity) {
        float millis = (calories * 3600000) / computeHourlyCalories(activity);

        // return duration in millis
        return NumberRounding.roundToLong(millis);
    }

    /**
     * Allow to use height and weight + gender values from past user input and not from Google Fit.
     * Save to local preferences.
     */
    public final void disableGoogleFitSync() {
        // From here on, the getters use the locally entered fields and the setters stop submitting
        // to Google Fit.
        syncWithGoogleFit = false;
        super.save();
    }

    public final void setDateOfBirthMillis(long date) {
        dateOfBirthMillis = date;
        super.save();

    }

    /**
     * Rotates 0 to 1 to 2 and back to 0. Any out-of-range value restarts at 0. The new value is
     * saved immediately.
     */
    public final void cycleGender() {

        if (gender == 0) {
            gender = 1;
        } else if (gender == 1) {
            gender = 2;
        } else {
            gender = 0;
        }
        super.save();

    }

    /**
     * The centimeter value is always kept. While syncing, it also becomes the meter cache and is
     * sent to Google Fit (180 cm becomes 1.8), and feet and inches stay unchanged. With sync off,
     * feet and inches are derived from it so the imperial getters agree.
     */
    public final void setHeightCm(float height) {

        heightCm = height;
        if (syncWithGoogleFit) {
            cachedHeightM = (heightCm / 100);
            SetUserDataService.submitUserData(1, cachedHeightM);
        } else {
            heightFeet = UnitConverter.cmToFeet(heightCm);
            heightInches = UnitConverter.cmToInches(heightCm);
        }

        super.save();
    }

    /**
     * Combines the new feet with whatever heightInches already holds, including -1 if inches were
     * never entered. Entering feet and then inches therefore gives the final height only after the
     * second call.
     */
    public final void setHeightFeet(int feet) {

        heightFeet = feet;
        if (syncWithGoogleFit) {
            float heightinCM = UnitConverter.feetInchesToCm(heightFeet, heightInches);
            cachedHeightM = (heightinCM / 100);
            SetUserDataService.submitUserData(1, cachedHeightM);

        } else {
            heightCm = UnitConverter.feetInchesToCm(heightFeet, heightInches);
        }
        super.save();
    }

    /**
     * Same flow as setHeightFeet, using the current feet value. The derived centimeters go to the
     * cache while syncing, or to heightCm otherwise.
     */
    public final void setHeightInches(int inches) {

        heightInches = inches;

        if (syncWithGoogleFit) {
            float centimeters = UnitConverter.feetInchesToCm(heightFeet, heightInches);
            cachedHeightM = (centimeters / 100);
            SetUserDataService.submitUserData(1, cachedHeightM);
        } else {
            heightCm = UnitConverter.feetInchesToCm(heightFeet, heightInches);
        }
        super.save();
    }

    /**
     * The value is read in the current measurement system. With system 2, an input of 154 is taken
     * as pounds, weightUnitSystem becomes 2, and the cache gets the kilogram conversion. Only the
     * Google Fit submission depends on sync.
     */
    public final void setWeight(float weightToSet) {

        weight = weightToSet;

        weightUnitSystem = measurementSystem;

        if (weightUnitSystem == 1) {
            cachedWeightKg = weight;//store in kG
        } else
            cachedWeightKg = UnitConverter.poundsToKilograms(weight); //store in Kg

        if (syncWithGoogleFit)
            SetUserDataService.submitUserData(2, cachedWeightKg);

        super.save();
    }

    @Override
    public final void save() {
        super.save();
    }

    @Override
    protected final String getPreferencesName() {
        // The fully qualified class name serves as the preferences file name, so moving or
        // renaming this class leaves earlier values behind.
        return getClass().getCanonicalName();
    }

    /**
     * Returns estimated kilocalories per hour for an activity name. A null name throws
     * NullPointerException from the string switch, and any unlisted name uses MET 3.0.
     */
    private float computeHourlyCalories(String activity) {
        float met; // MET
        switch (activity) {
            case "aerobics":
            case "badminton":
            case "biathlon":
            case "biking.mountain":
            case "biking.road":
            case "boxing":
            case "circuit_training":
            case "ergometer":
            case "interval_training.high_intensity":
            case "interval_training":
            case "jump_rope":
            case "kickboxing":
            case "p90x":
            case "rowing":
            case "rowing.machine":
            case "running":
            case "running.jogging":
            case "running.sand":
            case "running.treadmill":
            case "skiing.kite":
            case "squash":
            case "stair_climbing":
            case "stair_climbing.machine":
            case "standup_paddleboarding":
            case "swimming":
            case "swimming.pool":
            case "swimming.open_water":
            case "water_polo":
                met = 7.0F;
                break;
            case "baseball":
            case "basketball":
            case "biking":
            case "biking.hand":
            case "biking.spinning":
            case "biking.stationary":
            case "biking.utility":
            case "calisthenics":
            case "cricket":
            case "crossfit":
            case "elevator":
            case "elliptical":
            case "escalator":
            case "fencing":
            case "football.american":
            case "football.australian":
            case "football.soccer":
            case "gymnastics":
            case "handball":
            case "hiking":
            case "hockey":
            case "kayaking":
            case "kettlebell_training":
            case "kitesurfing":
            case "martial_arts":
            case "martial_arts.mixed":
            case "polo":
            case "racquetball":
            case "rock_climbing":
            case "rugby":
            case "scuba_diving":
            case "skating.cross":
            case "skating.indoor":
            case "skating.inline":
            case "skiing.back_country":
            case "skiing.cross_country":
            case "skiing.downhill":
            case "skiing.roller":
            case "snowshoeing":
            case "strength_training":
            case "surfing":
            case "table_tennis":
            case "team_sports":
            case "tennis":
            case "volleyball":
            case "volleyball.beach":
            case "volleyball.indoor":
            case "wakeboarding":
            case "walking.fitness":
            case "walking.nordic":
            case "walking.treadmill":
            case "walking.stroller":
            case "weightlifting":
            case "wheelchair":
            case "windsurfing":
            case "zumba":
                met = 6.0F;
                break;
            case "archery":
            case "curling":
            case "dancing":
            case "diving":
            case "frisbee_disc":
            case "gardening":
            case "golf":
            case "horseback_riding":
            case "housework":
            case "ice_skating":
            case "kick_scooter":
            case "paragliding":
            case "pilates":
            case "sailing":
            case "skateboarding":
            case "skating":
            case "skiing":
            case "sledding":
            case "snowboarding":
            case "snowmobile":
            case "treadmill":
            case "walking":
            case "yoga":
                met = 3.0F;
                break;
            case "in_vehicle": // The device is in a vehicle, such as a car.
            case "on_foot": // The device is on a user who is walking or running.
            case "tilting": // The device angle relative to gravity changed significantly.
                met = 2.5F;
                break;
            case "meditation":
            case "sleep":
            case "sleep.light":
            case "sleep.deep":
            case "sleep.rem":
                met = 0.95F;
                break;
            case "other":
            case "sleep.awake":
            case "still":
            case "unknown":
                met = 1.0F;
                break;

            default:
                met = 3.0F;

        }
        // Weight and height come through the public getters, so the estimate follows the sync
        // setting and is always in kilograms and centimeters.
        float poids = getWeight();
        float taille = getHeightCm();
        int age = DateUtils.getAge(dateOfBirthMillis);

        float res;

        // The daily basal rate is multiplied by MET and divided by 24. Example: gender 0, 70 kg,
        // 175 cm, age 30 and running (MET 7) give 88.362 + 937.79 + 839.825 − 170.31 = 1695.667;
        // times 7 is 11869.67, and over 24 is about 494.6 kcal per hour.
        if (gender == 0) {
            res = (88.362f + (13.397f * poids) + (4.799f * taille) - (5.677f * age)) * met;
        } else {
            res = (447.593f + (9.247f * poids) + (3.098f * taille) - (4.330f * age)) * met;
        }

        return res / 24;
    }

    /**
     * Picks a resting base from six age brackets (under 26, 36, 46, 56 and 66, then older) and the
     * gender, then scales it per activity. The int casts truncate each result.
     */
    private void updateHeartRateTargets() {
        int ageInYears = DateUtils.getAge(dateOfBirthMillis);
        int baseHeartBeatPerMinute;

        // gender: 1 woman, 2 human, anything else man
        if (ageInYears < 26) {
            switch (gender) {
                case 2:
                    baseHeartBeatPerMinute = 73;
                    break;
                case 1:
                    baseHeartBeatPerMinute = 75;
                    break;
                default:
                    baseHeartBeatPerMinute = 71;
            }

        } else if (ageInYears < 36) {
            switch (gender) {
                case 2:
                    baseHeartBeatPerMinute = 73;
                    break;
                case 1:
                    baseHeartBeatPerMinute = 74;
                    break;
                default:
                    baseHeartBeatPerMinute = 72;
            }

        } else if (ageInYears < 46) {
            switch (gender) {
                case 2:
                    baseHeartBeatPerMinute = 74;
                    break;
                case 1:
                    baseHeartBeatPerMinute = 75;
                    break;
                default:
                    baseHeartBeatPerMinute = 73;
            }


        } else if (ageInYears < 56) {
            switch (gender) {
                case 2:
                case 1:
                    baseHeartBeatPerMinute = 75;
                    break;
                default:
                    baseHeartBeatPerMinute = 74;
            }


        } else if (ageInYears < 66) {
            switch (gender) {
                case 2:
                    baseHeartBeatPerMinute = 74;
                    break;
                case 1:
                    baseHeartBeatPerMinute = 75;
                    break;
                default:
                    baseHeartBeatPerMinute = 73;
            }


        } else {
            switch (gender) {
                case 2:
                    baseHeartBeatPerMinute = 73;
                    break;
                case 1:
                    baseHeartBeatPerMinute = 74;
                    break;
                default:
                    baseHeartBeatPerMinute = 72;
            }

        }
        // Example: a 30-year-old with gender 1 has base 74, giving on foot 96, walking and in
        // vehicle 103, bicycle 111 and running 129 (129.5 truncated).
        heartRateTargets.hrStill = baseHeartBeatPerMinute;
        heartRateTargets.hrOnFoot = (int) (baseHeartBeatPerMinute * 1.3);
        heartRateTargets.hrWalking = (int) (baseHeartBeatPerMinute * 1.4);
        heartRateTargets.hrRunning = (int) (baseHeartBeatPerMinute * 1.75);
        heartRateTargets.hrOnBiCycle = (int) (baseHeartBeatPerMinute * 1.5);
        heartRateTargets.hrInVehicule = (int) (baseHeartBeatPerMinute * 1.4);

    }

}
