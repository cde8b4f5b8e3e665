/*
 * Holds four independent flags for one phase. Done can only be set, never cleared, so once
 * markDone is called the phase stays done for the life of the object.
 */
package eu.dralero.kilometer.mvc.phases;

public final class FlagSet {
	public final boolean getDone() {
		return done;
	}
	public final void setLocked(boolean locked) {
		this.locked = locked;
	}
	public final boolean getLocked() {
		return locked;
	}
	public final void markDone() {
		done = true;
	}
	public final boolean getPaused() {
		return paused;
	}
	public final void setPaused(boolean paused) {
		this.paused = paused;
	}
	public final boolean getRunning() {
		return running;
	}
	public final void setRunning(boolean running) {
		this.running = running;
	}
	protected boolean done = false;
	protected boolean paused = false;
	protected boolean running = false;
	protected boolean locked = false;
}
