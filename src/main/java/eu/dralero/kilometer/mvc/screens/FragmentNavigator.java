/*
 * Keeps the app's own screen history and swaps screens in the main activity's container.
 * navigateTo turns a numeric ID into a new fragment. showFragment records that fragment's own ID
 * and replaces the container at once. goBack pops the top ID and navigates to the one beneath it,
 * or to home (10) once the stack is empty. The static weak references are shared by all
 * navigators, and each constructor overwrites them.
 */
package eu.dralero.kilometer.mvc.screens;

import android.support.v4.app.FragmentTransaction;

import eu.dralero.kilometer.MainActivity;
import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.session.AppSession;
import eu.dralero.kilometer.mvc.screens.fragments.AboutFragment;
import eu.dralero.kilometer.mvc.screens.fragments.ThanksFragment;
import eu.dralero.kilometer.mvc.screens.fragments.HomeFragment;
import eu.dralero.kilometer.mvc.screens.fragments.AnalysisFragment;
import eu.dralero.kilometer.mvc.screens.fragments.QuitFragment;
import eu.dralero.kilometer.mvc.screens.fragments.AdvicesFragment;
import eu.dralero.kilometer.mvc.screens.fragments.ReportFragment;
import eu.dralero.kilometer.mvc.screens.fragments.UserFragment;
import eu.dralero.kilometer.mvc.screens.fragments.SubscriptionsFragment;
import eu.dralero.kilometer.mvc.screens.fragments.VersionFragment;
import eu.dralero.kilometer.mvc.screens.fragments.MenuFragment;
import eu.dralero.kilometer.mvc.screens.fragments.NotificationsFragment;
import eu.dralero.kilometer.mvc.view.screens.fragments.intro.IntroFragment;
import eu.dralero.kilometer.mvc.view.screens.fragments.bottombar.VignetteBottomBarInfoFragment;
import eu.dralero.kilometer.mvc.view.screens.fragments.bottombar.VignetteBottomBarFragment;
import eu.dralero.utilities.collections.ListUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Dedicated helper for navigation management
 */
public final class FragmentNavigator {

	/**
	 * Weak references, so get() may return null once the fragment or activity has been collected.
	 */
	protected static WeakReference<BaseTemplateFragment> currentFragment = null;
	protected static WeakReference<MainActivity> activityRef = null;

	/**
	 * Screen IDs, oldest first; the last entry is the current screen.
	 */
	protected ArrayList<Integer> backStack;

	public FragmentNavigator(MainActivity activity) {
		activityRef = new WeakReference<>(activity);
		// A fragment of an earlier activity is not shown here, whatever its ID.
		currentFragment = null;
		resetStack();

		// A tracker status of 2 starts at home (10); any other value starts at the intro (1).
		boolean fitWasConnected = (AppSession.tracker.googleFitStatus == 2);
		if (fitWasConnected) {
			navigateTo(10);
		} else {
			navigateTo(1);
		}
	}



	/**
	 * Forwards the code to the shown fragment's handleAction, and does nothing if that fragment
	 * has been collected.
	 */
	public static void dispatchCurrentEvent(int actionCode) {
		BaseTemplateFragment fragment = currentFragment.get();
		if (fragment != null) {
			fragment.handleAction(actionCode);
		}
	}

	/**
	 * Example: the stack [10, 20, 36] pops 36 and re-creates the menu (20), which showFragment
	 * does not push again because 20 is already on top. A single entry pops to an empty stack,
	 * getCurrentId gives -1, and navigateTo turns that into home.
	 */
	public final void goBack() {
		if (ListUtils.isNotEmpty(backStack)) {
			backStack.remove(backStack.size() - 1);
		}
		navigateTo(getCurrentId());
	}
	/**
	 * Titles the back label from the entry beneath the current screen. [10, 20, 103] gives the
	 * menu title and [10, 36] the home title. A stack of one entry, or any other ID, gives the
	 * generic back title.
	 */
	public final int getBackTitleRes() {
		int last = -1;
		if (backStack.size() > 1) { // entry before the current screen
			last = backStack.get(backStack.size()-2);
		}
		return last == 10 ? R.string.back_to_home
				: (last == 20 ? R.string.menu_title : R.string.back_to_last_fragment);
	}

	public final boolean navigateTo(int destinationId) {
		if (destinationId == -1) {
			destinationId = 10;
		}
		// Compares with the fragment actually shown, not with the stack top, so goBack can
		// re-create the screen that is already on top of the stack.
		int currentId = (currentFragment != null && currentFragment.get() != null)
				? currentFragment.get().getNavigationId() : -1;
		if (destinationId == currentId) {
			return false;
		};
		BaseTemplateFragment fragment = null;
		switch (destinationId) {
			case 1:
				fragment = new IntroFragment();
				break;

			case 10:
				fragment = new HomeFragment();
				break;

			case 20:
				fragment = new MenuFragment();
				break;

			case 30:
				fragment = new AnalysisFragment();
				break;

			case 31:
				fragment = new AdvicesFragment();
				break;

			case 32:
				fragment = new UserFragment();
				break;


			case 33:
				fragment = new ReportFragment();
				break;

			case 34:
				fragment = AppSession.isReady() ? new SubscriptionsFragment()
								// fallback while the session is not ready
						: new VignetteBottomBarFragment();
				break;

			case 35:
				fragment = new NotificationsFragment();
				break;

			case 36:
				fragment = new AboutFragment();
				break;


			case 101:
				fragment = new ThanksFragment();
				break;

			case 102:
				fragment = new VersionFragment();
				break;

			case 103:
				fragment = new QuitFragment();
				break;


			case 201:
				fragment = new VignetteBottomBarInfoFragment();
				break;

			case 202:
				fragment = new VignetteBottomBarFragment();
				break;


			// Unknown IDs leave fragment null, so showFragment returns false and nothing changes.
			default:
				break;
		};
		return showFragment(fragment);
	}

	/**
	 * This way, we explicitly accept non existant fragments.
	 *
	 * @param fragment
	 */
	public final boolean showFragment(final BaseTemplateFragment fragment) {
		if (fragment == null) {
			return false;
		};
		// The stack stores the fragment's own ID, so the case 34 fallback records whatever ID that
		// fragment reports.
		final int destinationId = fragment.getNavigationId();

		currentFragment = new WeakReference<>(fragment);

		// Navigating to home resets the back stack
		if (destinationId != getCurrentId()) {
			if (destinationId == 10) {
				resetStack();
			}
			backStack.add(destinationId);
		}

		//Afficher ce fragment
		FragmentTransaction transaction = activityRef.get().getSupportFragmentManager()
				.beginTransaction();
		transaction.disallowAddToBackStack();
		transaction.replace(R.id.activity_main_fragment_container, currentFragment.get());
		transaction.commit();

		// Exécuter immédiatement les transactions en attente
		activityRef.get().getSupportFragmentManager().executePendingTransactions();
		return true;
	}

	public final int getCurrentId() {
		return ListUtils.isEmpty(backStack) ? -1 : ListUtils.last(backStack);
	}

	private void resetStack() {
		backStack = new ArrayList<>(4);
	}
}
