package javax.microedition.midlet;

import com.braberex.util.XProperties;

/**
 * A MIDlet is a Mobile Information Device application.
 * Subclasses implement {@link #startApp startApp},
 * {@link #pauseApp pauseApp} and {@link #destroyApp destroyApp},
 * which are called by the application manager to drive the life cycle.
 * <p>
 * The MIDlet reports its own state changes back through
 * {@link #notifyPaused notifyPaused},
 * {@link #notifyDestroyed notifyDestroyed} and
 * {@link #resumeRequest resumeRequest}. Each of these updates the
 * internal state and wakes up the manager waiting on
 * <code>MIDletMan.mutex</code>.
 *
 * <h3>MIDlet states</h3>
 * <ul>
 * <li>{@link #NEW NEW}, the MIDlet has just been created or is
 * waiting to be started again.
 * <li>{@link #PAUSED PAUSED}, the MIDlet has been paused.
 * <li>{@link #ACTIVE ACTIVE}, the MIDlet has been started.
 * <li>{@link #DESTROYING DESTROYING}, the MIDlet has asked to be destroyed.
 * <li>{@link #DESTROYED DESTROYED}, the MIDlet has been destroyed.
 * </ul>
 */

public abstract class MIDlet {

    /**
     * The built-in variable denoting the state of this MIDlet.
     * @see #getMIDletState
     * @see #setMIDletState
     */
    private int state;

    /**
     * Application properties returned by {@link #getAppProperty getAppProperty}.
     */
    static XProperties prop;

    public static final int NEW = 0;

    public static final int PAUSED = 1;

    public static final int ACTIVE = 2;

    public static final int DESTROYING = 3;

    public static final int DESTROYED = 4;

    /**
     * Signals the MIDlet to terminate and enter the Destroyed state.
     * In the Destroyed state the MIDlet shall have released all of its resources.
     *
     * @param unconditional - if true when this method is called, the MIDlet must
     * cleanup and release all resources. If false the MIDlet may throw
     * <code>MIDletStateChangeException</code> to indicate it does not want
     * to be destroyed at this time.
     *
     * @exception MIDletStateChangeException is thrown if the MIDlet
     * wishes to continue to execute (Not enter the <em>Destroyed</em> state).
     *
     */
    protected abstract void
    destroyApp(boolean unconditional) throws MIDletStateChangeException;

    /**
     * Signals the MIDlet to stop and enter the Paused state.
     */
    protected abstract void
    pauseApp();

    /**
     * Signals the MIDlet that it has entered the active state.
     *
     * @exception MIDletStateChangeException is thrown if the MIDlet
     *            cannot start now.
     *
     */
    protected abstract void
    startApp() throws MIDletStateChangeException;

    /**
     * Called to resume the MIDlet after it has been paused.
     * Does nothing by default.
     * @see #pauseApp()
     * @see #notifyPaused()
     *
     */
    public void resumeApp() { }


    /**
     * Notifies the environment that the MIDlet has finished and
     * moves it into the {@link #DESTROYING DESTROYING} state.
     */
    public final void
    notifyDestroyed() {
	synchronized(MIDletMan.mutex) {
	    state = DESTROYING;
	    MIDletMan.mutex.notify();
	}
    }


    /**
     * Notifies the environment that the MIDlet has paused its activity.
     * Only a MIDlet in the {@link #ACTIVE ACTIVE} state is moved to
     * {@link #PAUSED PAUSED}; in other states the state is left unchanged.
     */
    public final void
    notifyPaused() {
	synchronized(MIDletMan.mutex) {
	    if(state==ACTIVE) {
		state = PAUSED;
	    }
	    MIDletMan.mutex.notify();
	}
    }


    /**
     * Requests that a paused MIDlet be resumed.
     * A MIDlet in the {@link #PAUSED PAUSED} state is put back into the
     * {@link #NEW NEW} state; in other states the state is left unchanged.
     */
    public final void
    resumeRequest() {
	synchronized(MIDletMan.mutex) {
	    if(state==PAUSED) {
		state = NEW;
	    }
	    MIDletMan.mutex.notify();
	}
    }


    /**
     *  Get the MIDlet State
     *  @return MIDlet's state.
     */
    final int
    getMIDletState() {
	return state;
    }

    /*
     * Set the MIDlet State
     */
    final void
    setMIDletState(int state) {
	synchronized(MIDletMan.mutex) {
	    this.state = state;
	}
    }

    /**
     * Returns the value of the named application property,
     * or null if no properties have been set.
     */
    public final String
    getAppProperty(String key) {
	if (key == null) {
	    throw new NullPointerException();
	}
	if (prop != null) {
	    return prop.getProperty(key);
	}
	return null;
    }

    /*
     * Hand the MIDlet to the manager that acts on its notify calls
     */
    final void
    setManager(AppManager manager) {
	MIDletMan.manage(this, manager);
    }

    /*
     * Set the application properties
     */
    static final void
    setProperty(XProperties prop) {
	MIDlet.prop = prop;
    }
}
