package mages.world;

import mages.network.NetworkCommand;

/**
 * A world object whose state can be synchronized.
 * Synchronizable objects should register changes by calling
 * {@link ObjectSynchronizeManager#objectChanged(Synchronizable)} whenever their state
 * gets changed.<br>
 * The {@link ObjectSynchronizeManager} will ensure that once a Synchronizable object's state
 * got changed often enough it will be synchronized at some point.
 *
 */
public interface Synchronizable {
	/**
	 * Returns a command which can be used to synchronize the client states of this object.
	 * 
	 * @return A command which can be used to bring this {@link Synchronizable} to the same current state,
	 * 			or null if there is nothing to synchronize.
	 */
	NetworkCommand getSynchronizeCommand();
	
	/**
	 * Forces this synchronizable object to immediately synchronize its state.
	 */
	void forceSynchronization();
}
