package mages.world;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import mages.commandProcessor.CommandContainer;
import mages.network.NetworkCommand;
import mages.util.IncreasableInteger;
import mages.world.triggerable.TriggerPriority;
import mages.world.triggerable.Triggerable;

/**
 * This class determines which {@link Synchronizable} objects shall be synchronized.
 * For more details refer to {@link Synchronizable}.
 * 
 *
 */
public class ObjectSynchronizeManager implements Triggerable {
	/**
	 * Limit which determines when an object needs to be synchronized.
	 * If the change counter of a {@link Synchronizable} object exceeds this limit then it needs to be synchronized.
	 */
	public static final int SYNC_CHANGES_THRESHOLD = 1000;
	/**
	 * Limit which determines how many objects should be synchronized at the same time.
	 */
	public static final int MAX_SYNC_PER_FRAME = 5;
	
	/**
	 * Keeps track of objects and how often they have changed.
	 */
	private Map<Synchronizable, IncreasableInteger> objectsRequiringSync = new HashMap<Synchronizable, IncreasableInteger>();
	/**
	 * Keeps track of objects that have changed threshold times and can be synchronized.
	 */
	private Set<Synchronizable> objectsReadyForSync = new LinkedHashSet<Synchronizable>();
	/**
	 * The world in which this object exists.
	 */
	private World w;
	
	/**
	 * Creates a new {@link Triggerable} which will synchronize objects in the given
	 * {@link World}.
	 * @param w The world in which the objects to be synchronized are located.
	 */
	public ObjectSynchronizeManager(World w) {
		this.w = w;
	}
	
	/**
	 * Increases the counter of a non synchronized object.
	 * Calling this will let the ObjectSynchronizeManager know that the
	 * state of a {@link Synchronizable} changed and that it probably
	 * needs to be synchronized.
	 * @param s The object that changed
	 * @return The current change counter of that object (rises with each successive call)
	 */
	public int objectChanged(Synchronizable s) {
		if(objectsRequiringSync.containsKey(s)) {
			IncreasableInteger i = objectsRequiringSync.get(s);
			int value = i.increaseAndGet();
			if(value > ObjectSynchronizeManager.SYNC_CHANGES_THRESHOLD) {
				this.objectsReadyForSync.add(s);
			}
			return value;
		}
		objectsRequiringSync.put(s, new IncreasableInteger());
		return 1;
	}
	
	/**
	 * Marks an object as synchronized.
	 * This will remove the object from {@link #objectsRequiringSync} and
	 * from {@link #objectsReadyForSync} if it was included there.
	 * @param s The object that has been synchronized
	 */
	public void objectSynchronized(Synchronizable s) {
		objectsRequiringSync.remove(s);
		objectsReadyForSync.remove(s);
	}
	
	/**
	 * Takes up to {@link #MAX_SYNC_PER_FRAME} objects that are ready for synchronization,
	 * obtains their synchronization commands via {@link Synchronizable#getSynchronizeCommand()}
	 * and sends them into the game via {@link World#sendCommand(NetworkCommand)}.
	 * Note that this method simply sends commands into the game, so if it is
	 * called on a client it does not mean that the given commands will be
	 * executed.<br>
	 * If any commands were sent, the change counters of all remaining watched
	 * objects will be increased.
	 * 
	 */
	public void sync() {
		CommandContainer cont = new CommandContainer();
		//only sync X objects at a time
		int foundCount = 0;
		Iterator<Synchronizable> it = objectsReadyForSync.iterator();
		while(it.hasNext() && foundCount < ObjectSynchronizeManager.MAX_SYNC_PER_FRAME) {
			Synchronizable syncObj = it.next();
			it.remove();
			objectsRequiringSync.remove(syncObj);
			NetworkCommand syncCmd = syncObj.getSynchronizeCommand();
			if(syncCmd == null) {
				continue;
			}
			cont.addCommand(syncCmd);
			foundCount++;
		}
		
		//send the found commands and increase the counters of the remaining watched objects
		if(foundCount > 0) {
			w.sendCommand(cont);
			for(IncreasableInteger inc : objectsRequiringSync.values()) {
				inc.increase();
			}			
		}
	}

	@Override
	public TriggerPriority getTriggerPriority() {
		return TriggerPriority.ALWAYS;
	}

	@Override
	public void trigger() {
		sync();
	}
}
