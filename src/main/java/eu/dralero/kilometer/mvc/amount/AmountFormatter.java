/*
 * Turns a raw quantity into a short readable amount such as a count, a fraction and a unit name.
 * The constructor converts the quantity once into four units, and format() picks the largest unit
 * big enough to show. The chosen value is passed to appendAmount, which rounds it into a whole
 * count and a fraction band, may prefix the "almost" string, and chooses the singular or plural
 * unit string.
 */
package eu.dralero.kilometer.mvc.amount;

import android.text.SpannableStringBuilder;

import eu.dralero.units.UnitConverter;
import eu.dralero.kilometer.R;
import eu.dralero.utilities.rounding.NumberRounding;
import eu.dralero.utilities.text.TextFormatter;
import eu.dralero.utilities.app.AppContext;

public final class AmountFormatter {

	public AmountFormatter(final float rawQuantity) {
		teaSpoons = UnitConverter.rawToTeaspoons(rawQuantity);
		tableSpoons = UnitConverter.rawToTablespoons(rawQuantity);
		cups = UnitConverter.rawToCups(rawQuantity);
		bottles = UnitConverter.rawToBottles(rawQuantity);
	}

	/**
	 * True only when the teaspoon conversion is above zero, so zero and negative quantities count
	 * as no amount.
	 */
	public final boolean hasAmount() { return teaSpoons > 0.0f; }
	
	/**
	 * Units are tried from largest to smallest with their own thresholds: 0.5 for bottles and
	 * cups, 1 for tablespoons. Teaspoons take whatever is left. For example, 0.5 cups gives
	 * hundredths 50 and amount 0, so the output is the half fraction followed by the singular cup
	 * string.
	 */
	public final SpannableStringBuilder format() {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		if (bottles >= 0.5f) {
			appendAmount(builder,
					bottles,R.string.bottle,R.string.bottleS);
		} else if (cups >= 0.5f) {
			appendAmount(builder,
					cups,R.string.cup,R.string.cupS);
		} else if (tableSpoons >= 1.0f) {
			appendAmount(builder,
					tableSpoons,R.string.table_spoon,R.string.table_spoonS);
		} else {
			appendAmount(builder,
					teaSpoons,R.string.tea_spoon,R.string.tea_spoonS);
		}
		return builder;
	}

	
	protected float teaSpoons;
	protected float tableSpoons;
	protected float cups;
	protected float bottles;
	
//--- Implementation
	private static void appendAmount(
			SpannableStringBuilder builder,
			final float fAmount,
			final int singularRes,final int pluralRes) {
		// The cast truncates toward zero, so 1.85 gives 1 before any rounding up below.
		int amount = (int)(fAmount);
		// decimalPart holds the whole value as returned by roundToDecimals with 2, not only its
		// fractional part.
		float decimalPart = NumberRounding.roundToDecimals(fAmount,2);
		// Hundredths of the amount, e.g. 2.5 gives amount 2 and hundredths 50; a whole value gives
		// 0.
		int hundredths = decimalPart % 1.0f == 0
				? 0 :
				((int)(decimalPart * 100.f) % 100);
		String maybeFraction = "";
		boolean almostAmount = false;
		// Only a value with no whole part and no hundredths gives the "nothing yet" text, and no
		// unit is appended.
		if (amount == 0 && hundredths == 0) {
			builder.append(AppContext.getString(R.string.amounts_nothing))
					.append(" ")
					.append(AppContext.getString(R.string.yet));
			return;
		} else if (hundredths >= 80) {
			amount += 1;
			almostAmount = true;
		} else if (amount < 6 && hundredths != 0) {
			if (hundredths < 20) {
				maybeFraction = AppContext.getString(R.string.quarter_fraction_character);
				almostAmount = true;
			} else if (hundredths < 30) {
				maybeFraction = AppContext.getString(R.string.quarter_fraction_character);
			} else if (hundredths < 45) {
				maybeFraction = AppContext.getString(R.string.half_fraction_character);
				almostAmount = true;
			} else if (hundredths < 55) {
				maybeFraction = AppContext.getString(R.string.half_fraction_character);
			} else if (hundredths < 70) {
				maybeFraction = AppContext.getString(R.string.three_quarters_fraction_character);
				almostAmount = true;
			} else if (hundredths < 80) {
				maybeFraction = AppContext.getString(R.string.three_quarters_fraction_character);
			}
		}
		if (almostAmount) {
			builder.append(TextFormatter.capitalize(AppContext.getString(R.string.almost)))
					.append(" ");
		}
		if (amount == 0) {
			if (maybeFraction.length() != 0) {
				builder.append(maybeFraction);
			}
		} else {
			// A count of one uses the amounts_one_feminine string instead of the digit.
			if (amount == 1) {
				builder.append(AppContext.getString(R.string.amounts_one_feminine));
			} else {
				builder.append(String.valueOf(amount));
			}
		}
		builder.append(" ");
		// The plural is used only for whole counts of 2 or more, so ½ and 1¾ both take the
		// singular.
		if (amount >= 2.0f) {
			builder.append(AppContext.getString(pluralRes));
		} else {
			builder.append(AppContext.getString(singularRes));
		}
		if (amount != 0 && maybeFraction.length() != 0) {
			builder.append(" ")
					.append(maybeFraction);
		}
	}
}
