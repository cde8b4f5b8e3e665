/*
 * Tests a rule: input 1 matches every rule, otherwise exact equality.
 */
package eu.dralero.kilometer.mvc.checks;

public final class Checks
{
	public static boolean matches(int input,int ruleToCheck)
	{
		return input == 1 || input == ruleToCheck;
	}
}
