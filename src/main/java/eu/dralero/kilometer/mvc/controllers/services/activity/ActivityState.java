/*
 * Holds whether the user was last seen moving, when, and how many moving samples that day.
 */
package eu.dralero.kilometer.mvc.controllers.services.activity;

public final class ActivityState
{
	boolean active = false;
	long lastTime = -1;
	long count = 0;
}
