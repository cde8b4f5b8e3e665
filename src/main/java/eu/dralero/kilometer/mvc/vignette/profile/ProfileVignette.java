/*
 * Builds the profile card: gender, date of birth as three fields, height, weight and the
 * measurement system, with the editable inputs held as child components. summaryShown tracks two
 * display modes. activate() swaps titles to their shareable variants, restyles the gender button
 * and hides the system row; the next refresh() switches back and clears the flag. refresh() then
 * sets the birth-date title by gender and the height and weight units by system, passes refresh id
 * 5 to the height-unit and weight children, and ends with the inherited refresh. Gender and system
 * taps change the stored settings and redraw the affected parts.
 */
package eu.dralero.kilometer.mvc.vignette.profile;

import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import eu.dralero.fit.integration.settings.store.prefs.SettingsHolder;
import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.user.UserSettingsLoader;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.Component;
import eu.dralero.kilometer.mvc.text.MessageFormatter;
import eu.dralero.utilities.app.AppContext;

public final class ProfileVignette extends Component {

    /**
     * True only between activate() and the next refresh(), which uses it to undo activate()'s
     * changes once.
     */
    boolean summaryShown = false;

    View mainLayout;

    TextView genderTitle;
    TextView genderContent;
    /**
     * Plain and shareable titles are built ahead of time so both modes can swap them without
     * reloading strings. The gender pair is rebuilt by showGender().
     */
    SpannableStringBuilder genderLabel;

    TextView ageTitle;
    AgeDayVignette ageDayVignette;
    AgeMonthVignette ageMonthVignette;
    AgeYearVignette ageYearVignette;

    SpannableStringBuilder heightTitleText;
    SpannableStringBuilder heightTitleShareable;
    TextView heightTitle;
    HeightFeetVignette heightFeetVignette;
    TextView heightFeetUnit;
    HeightUnitVignette heightUnitVignette;
    TextView heightUnit;
    TextView heightTitle2;

    SpannableStringBuilder weightTitleText;
    SpannableStringBuilder weightShareable;
    TextView weightTitle;
    WeightVignette weightVignette;
    TextView weightUnit;

    TextView systemTitle1;
    TextView systemContent;
    TextView systemTitle2;

    SpannableStringBuilder genderShareable;

    public ProfileVignette(View ancestor) {
        this.mainLayout = ancestor.findViewById(R.id.vignette_user_main_layout);

        this.genderTitle = (TextView) ancestor.findViewById(R.id.vignette_user_gender_title);
        this.genderContent = (TextView) ancestor.findViewById(R.id.vignette_user_gender_content);
        // This runs before refresh() so that genderLabel and genderShareable exist when a mode
        // switch needs them.
        showGender();

        this.ageTitle = (TextView) ancestor.findViewById(R.id.vignette_user_age_title);
        // The date, height and weight inputs are found inside mainLayout, while the labels around
        // them are looked up from ancestor.
        this.ageDayVignette = new AgeDayVignette(this.mainLayout);
        addChild(this.ageDayVignette);
        this.ageMonthVignette = new AgeMonthVignette(this.mainLayout);
        addChild(this.ageMonthVignette);
        this.ageYearVignette = new AgeYearVignette(this.mainLayout);
        addChild(this.ageYearVignette);

        this.heightTitleText = new SpannableStringBuilder(AppContext.getString(R.string.vignette_user_height_title1));
        this.heightTitleShareable = MessageFormatter.applyPlaceholders(new SpannableStringBuilder(AppContext.getString(R.string.vignette_user_height_title1_shareable)));
        this.heightTitle = (TextView) ancestor.findViewById(R.id.vignette_user_height_title1);
        this.heightFeetVignette = new HeightFeetVignette(this.mainLayout);
        addChild(this.heightFeetVignette);
        this.heightFeetUnit = (TextView) ancestor.findViewById(R.id.vignette_user_height_content_feet_unit);
        this.heightUnitVignette = new HeightUnitVignette(this.mainLayout);
        addChild(this.heightUnitVignette);
        this.heightUnit = (TextView) ancestor.findViewById(R.id.vignette_user_height_content_little_unit);
        this.heightTitle2 = (TextView) ancestor.findViewById(R.id.vignette_user_height_title2);

        this.weightTitleText = new SpannableStringBuilder(AppContext.getString(R.string.vignette_user_weight_title));
        this.weightShareable = MessageFormatter.applyPlaceholders(new SpannableStringBuilder(AppContext.getString(R.string.vignette_user_weight_title_shareable)));
        this.weightTitle = (TextView) ancestor.findViewById(R.id.vignette_user_weight_title);
        this.weightVignette = new WeightVignette(this.mainLayout);
        addChild(this.weightVignette);
        this.weightUnit = (TextView) ancestor.findViewById(R.id.vignette_user_weight_unit);

        this.systemTitle1 = (TextView) ancestor.findViewById(R.id.vignette_user_system_title1);
        this.systemContent = (TextView) ancestor.findViewById(R.id.vignette_user_system_content);
        this.systemTitle2 = (TextView) ancestor.findViewById(R.id.vignette_user_system_title2);

        // Units and titles are drawn for the current gender and system before the listeners are
        // bound and refresh id 5 is registered.
        refresh();

        bindClicks();

        addRefreshId(5);
    }

    @Override
    public void activate() {
        super.activate();

        this.genderContent.setTextColor(AppContext.getColor(R.color.fat));
        this.genderContent.setBackgroundResource(android.R.color.transparent);
        this.genderTitle.setText(this.genderShareable);

        this.heightTitle.setText(this.heightTitleShareable);

        this.weightTitle.setText(this.weightShareable);

        this.systemTitle1.setVisibility(View.GONE);
        this.systemContent.setVisibility(View.GONE);
        this.systemTitle2.setVisibility(View.GONE);

        this.summaryShown = true;
    }

    @Override
    protected void refresh() {
        // Undoes activate(): the plain titles, the normal gender-button styling and the system row
        // come back.
        if (this.summaryShown) {
            this.genderContent.setTextColor(AppContext.getColor(R.color.nominal_text));
            this.genderContent.setBackgroundResource(R.color.selector_classic_button_background);
            this.genderTitle.setText(this.genderLabel);

            this.heightTitle.setText(this.heightTitleText);

            this.weightTitle.setText(this.weightTitleText);

            this.systemTitle1.setVisibility(View.VISIBLE);
            this.systemContent.setVisibility(View.VISIBLE);
            this.systemTitle2.setVisibility(View.VISIBLE);

            this.summaryShown = false;
        }

        String weightUnitText;
        // Gender code 1 selects the female title; any other value gets the male one.
        if (SettingsHolder.userSettings.getGender() == 1) {
            this.ageTitle.setText(R.string.vignette_user_date_of_birth_title_female);
        } else {
            this.ageTitle.setText(R.string.vignette_user_date_of_birth_title_male);
        }

        // In metric, the feet input and its unit are hidden and the small unit reads " cm",
        // centred. In imperial, the feet field returns and the inch label aligns to the top.
        if (SettingsHolder.userSettings.isMetric()) {
            this.heightFeetVignette.hide();
            this.heightFeetUnit.setVisibility(View.GONE);
            this.heightUnit.setText(AppContext.getString(R.string.space) + AppContext.getString(R.string.centimeter_acronym));
            this.heightUnit.setGravity(Gravity.CENTER_VERTICAL);
        } else {
            this.heightFeetVignette.show();
            this.heightFeetUnit.setVisibility(View.VISIBLE);
            this.heightUnit.setText(R.string.inch);
            this.heightUnit.setGravity(Gravity.TOP);
        }
        // Id 5 is passed directly so the height field updates its keyboard for the current system.
        this.heightUnitVignette.refreshMatching(5);

        if (SettingsHolder.userSettings.isMetric()) {
            // The weight unit gets a leading space, like the centimetre label above.
            weightUnitText = " " + AppContext.getString(R.string.kilo_acronym);
            this.systemContent.setText(AppContext.getString(R.string.system_metric));
        } else {
            weightUnitText = " " + AppContext.getString(R.string.lbs);
            this.systemContent.setText(AppContext.getString(R.string.system_imperial));
        }
        this.weightUnit.setText(weightUnitText);
        this.weightVignette.refreshMatching(5);

        // The inherited refresh runs last, after every label reflects the current settings.
        super.refresh();
    }

    /**
     * Rebuilds both gender title variants for the current gender, shows the plain one, and puts
     * the gender's label on the button.
     */
    final void showGender() {
        if (SettingsHolder.userSettings.getGender() == 1) {
            this.genderLabel = new SpannableStringBuilder(AppContext.getString(R.string.vignette_user_gender_title_woman));
            this.genderShareable = new SpannableStringBuilder(AppContext.getString(R.string.vignette_user_gender_title_woman_shareable));
        } else {
            this.genderLabel = new SpannableStringBuilder(AppContext.getString(R.string.vignette_user_gender_title_male_human));
            this.genderShareable = new SpannableStringBuilder(AppContext.getString(R.string.vignette_user_gender_title_male_human_shareable));
        }
        this.genderTitle.setText(this.genderLabel);
        this.genderContent.setText(SettingsHolder.userSettings.getGenderLabel());
    }

    private void bindClicks() {
        this.genderContent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The order is: cycle the gender, flag it as user-set, then redraw the gender
                // title and button. The birth-date title, which also depends on gender, is updated
                // by refresh(), not here.
                SettingsHolder.userSettings.cycleGender();

                UserSettingsLoader.userPreferences.setGenderModified();

                showGender();
            }
        });

        this.systemContent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                toggleMeasurementSystem();
            }
        });
    }

    /**
     * Toggling redraws through refresh(), whose refreshMatching(5) calls update the height input
     * type and the weight field. It then binds the click listeners again, which replaces the
     * earlier ones.
     */
    protected void toggleMeasurementSystem() {
        SettingsHolder.userSettings.toggleMeasurementSystem();

        refresh();

        bindClicks();
    }
}
