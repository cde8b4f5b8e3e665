/*
 * Tracks the state of three phases (start, pause and stop), each held in its own FlagSet, plus an
 * overall active flag. The begin/end methods toggle running, and the pause/resume methods toggle
 * paused. Whether the start, pause or stop phase is marked done depends on
 * AppSession.tracker.lastAllDataFitUpdateMs: resume marks it done when the value is not -1, and
 * end marks it when the value is -1. endStop marks done in every case. Most transitions send
 * NavigationBroadcaster.sendRefresh(3); activate, beginPause, beginStop and the three pause*
 * methods send nothing.
 */
package eu.dralero.kilometer.mvc.phases;

import eu.dralero.kilometer.mvc.controllers.navigation.NavigationBroadcaster;
import eu.dralero.kilometer.mvc.session.AppSession;

public final class ActivityPhases {

	public final void activate() {
		active = true;
	}
	
	/**
	 * Only deactivation sends a refresh; activate() does not.
	 */
	public final void deactivate() {
		active = false;
		NavigationBroadcaster.sendRefresh(3);
	}
	
	public final FlagSet getStartPhase() { return startPhase; }
	
	public final FlagSet getPausePhase() { return pausePhase; }
	
	public final FlagSet getStopPhase() { return stopPhase; }
	
	
	public final boolean isActive() { return active; }
	
	public final void pauseStart() {
		startPhase.setPaused(true);
	}

	public final void resumeStart() {
		// Resuming completes the phase only when a full Fit update is recorded (not -1). endStart
		// completes it in the opposite case, so each path marks done under a single condition.
		if (AppSession.tracker.lastAllDataFitUpdateMs != -1) {
			startPhase.markDone();
		}
		startPhase.setPaused(false);
		NavigationBroadcaster.sendRefresh(3);
	}

	public final void beginStart() {
		startPhase.setRunning(true);
		NavigationBroadcaster.sendRefresh(3);
	}
	
	public final void endStart() {
		if (AppSession.tracker.lastAllDataFitUpdateMs == -1) {
			startPhase.markDone();
		}
		startPhase.setRunning(false);
		NavigationBroadcaster.sendRefresh(3);
	}

	public final void pausePause() {
		pausePhase.setPaused(true);
	}
	/**
	 * The order differs from resumeStart, which marks done before clearing paused. Either way,
	 * both effects are in place before the refresh is sent.
	 */
	public final void resumePause() {
		pausePhase.setPaused(false);
		if (AppSession.tracker.lastAllDataFitUpdateMs != -1) {
			pausePhase.markDone();
		}
		NavigationBroadcaster.sendRefresh(3);
	}

	
	public final void beginPause() {
		pausePhase.setRunning(true);
	}
	
	public final void endPause() {
		pausePhase.setRunning(false);
		if (AppSession.tracker.lastAllDataFitUpdateMs == -1) {
			pausePhase.markDone();
		}
		NavigationBroadcaster.sendRefresh(3);
	}

	
	public final void pauseStop() {
		stopPhase.setPaused(true);
	}
	
	public final void resumeStop() {
		stopPhase.setPaused(false);
		if (AppSession.tracker.lastAllDataFitUpdateMs != -1) {
			stopPhase.markDone();
		}
		NavigationBroadcaster.sendRefresh(3);
	}

	public final void beginStop() {
		stopPhase.setRunning(true);
	}
	
	/**
	 * Marks done whatever the Fit update value is, so a stop phase that has ended is always done.
	 */
	public final void endStop() {
		stopPhase.setRunning(false);
		if (!stopPhase.getDone()) {
			stopPhase.markDone();
		}
		NavigationBroadcaster.sendRefresh(3);
	}

	
	protected boolean active = false;
	protected FlagSet startPhase = new FlagSet();
	protected FlagSet pausePhase = new FlagSet();
	protected FlagSet stopPhase  = new FlagSet();
}
