/*
 * Shows the user's BMI and its classification in two icon-and-text rows. refresh rounds the stored
 * BMI to one decimal, writes it to the first row, and then classifies the rounded value. For any
 * category other than the two excluded values, the second row names the class and gives the usual
 * weight range in the user's unit system, highlighted. For those two values it names the class
 * highlighted in alizarin and shows a problem text instead. refresh needs onViewBound to have
 * created both rows first.
 */
package eu.dralero.kilometer.mvc.vignette.measurements;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.LinearLayout;

import eu.dralero.common.body.bmi.BmiClassifier;
import eu.dralero.fit.integration.settings.store.prefs.SettingsHolder;
import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.Vignette;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.text.VignetteTextBuilder;
import eu.dralero.kilometer.mvc.vignette.item.IconAndTextVignette;
import eu.dralero.utilities.app.AppContext;
import eu.dralero.utilities.rounding.NumberRounding;
import eu.dralero.utilities.text.TextFormatter;
import eu.dralero.utilities.view.ViewUtils;

public final class BMIVignette extends Vignette {

  public BMIVignette() {
    super();
    setLabel("BMIVignette");
    addRefreshId(5);
  }

  @Override
  protected final void selectLayout() {
    layoutRes = R.layout.layout_vignette_empty_layout;
  }

  @Override
  protected final void onViewBound() {
    LinearLayout linearLayout = (LinearLayout) contentView.findViewById(R.id.layout_empty_vignette_layout_linearlayout);
    View bmiView = ViewUtils.inflateView(linearLayout, R.layout.layout_icon_and_text);
    bmiCard = new IconAndTextVignette(bmiView);
    bmiCard.getBuilder()
        .setTextColor(2, R.color.fat)
        .setTextSize(2, 1);
    linearLayout.addView(bmiCard.getItemView());
    addChild(bmiCard);
    View classificationView = ViewUtils.inflateView(linearLayout, R.layout.layout_icon_and_text);
    classificationCard = new IconAndTextVignette(classificationView);
    classificationCard.getBuilder().setTextSize(2, 4);
    linearLayout.addView(classificationCard.getItemView());
    addChild(classificationCard);
  }

  @Override
  protected final void refresh() {
    // Rounding comes before formatting and classifying. For example, a stored 24.96 becomes 25.0,
    // and 25.0 is both displayed and classified.
    float bmi = NumberRounding.roundToDecimals(SettingsHolder.userSettings.getBmi(), 1);
    String formattedBmi = TextFormatter.formatFloatWithPrecision(bmi, 1);
    bmiCard.getBuilder()
        .setText(1, AppContext.getString(R.string.bmi_vignette_title))
        .setShareableTextFromString(1, AppContext.getString(R.string.bmi_of))
        .setText(2, formattedBmi)
        .setShareableTextFromString(2, formattedBmi);
    int bmiCategory = BmiClassifier.classify(bmi);
    // Integer.MIN_VALUE and 40 are the two category results that take the problem branch below.
    // Every other result gets the usual-weights sentence.
    if (bmiCategory != Integer.MIN_VALUE && bmiCategory != 40) {
      VignetteTextBuilder builder = classificationCard.getBuilder();
      String label = BmiClassifier.describe(BmiClassifier.classify(bmi));
      builder.setText(1, AppContext.getFormattedString(R.string.bmi_vignette_classification, label));
      builder.setShareableTextFromString(1, AppContext.getFormattedString(R.string.bmi_vignette_classification, label));
      String usualWeights;
      // Chooses the weight range in metric or imperial units to match the user's settings.
      if (SettingsHolder.userSettings.isMetric())
        usualWeights = BmiClassifier.rangeMetric(bmi);
      else if (!SettingsHolder.userSettings.isMetric())
        usualWeights = BmiClassifier.rangeImperial(bmi);
      else
        usualWeights = BmiClassifier.rangeImperial(bmi) + AppContext.getString(R.string.or) + BmiClassifier.rangeMetric(bmi);
      SpannableStringBuilder sentence = new SpannableStringBuilder(AppContext.getFormattedString(R.string.bmi_vignette_usual, usualWeights));
      // The range string is reused as the pattern, so only that part of the sentence is colored.
      TextFormatter.highlightPattern(sentence, usualWeights, R.color.fat);
      // Resets slot 2 to the nominal text color on the same builder, because the other branch sets
      // slot 2 to the fat color.
      builder.setTextColor(2, R.color.nominal_text);
      builder.setText(2, sentence);
      builder.setShareableText(2, sentence);
    } else {
      VignetteTextBuilder builder = classificationCard.getBuilder();
      bmiCategory = BmiClassifier.classify(bmi);
      String label = BmiClassifier.describe(bmiCategory);
      SpannableStringBuilder sentence = new SpannableStringBuilder(AppContext.getFormattedString(R.string.bmi_vignette_classification, label));
      TextFormatter.highlightPattern(sentence, label, R.color.alizarin);
      builder.setText(1, sentence);
      builder.setShareableText(1, sentence);
      builder.setText(2, AppContext.getFormattedString(R.string.bmi_vignette_problem, BmiClassifier.describe(bmiCategory)));
      // The shareable text here is a fixed string, while the nominal text includes the category
      // description.
      builder.setShareableTextFromString(2, AppContext.getString(R.string.bmi_vignette_problem_shareable));
      builder.setTextColor(2, R.color.fat);
    }
    // The base refresh runs only after both rows' builders have their texts.
    super.refresh();
  }

  protected IconAndTextVignette bmiCard;
  protected IconAndTextVignette classificationCard;
}
