/*
 * Holds the state of one match: players, objects looked up by id, physics objects, drawables
 * ordered by layer, and triggerables grouped by trigger priority. addObject registers a
 * WorldObject by id at once but only queues it, and removeObject queues removals.
 * updateObjectChanges then applies the removals and afterwards the insertions into the physics,
 * world and triggerable collections. The constructor registers a WorldNetworkHandler with the
 * lobby for players entering the JOINED state, and cleanup unregisters it. Outgoing commands go
 * through the lobby unless setBlockCommands(true) was called. joinPlayer adds a player, takes the
 * next queued spawn position and gives the player a new Mage there.
 */
package mages.world;

import com.badlogic.gdx.graphics.Color;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import logger.Logger;

import mages.ai.BotHandler;
import mages.graphics.ParticleDrawer;
import mages.manaenvironment.ManaDrain;
import mages.manaenvironment.ManaEnvironment;
import mages.manaenvironment.ManaLevel;
import mages.network.Lobby;
import mages.network.NetworkCommand;
import mages.network.NetworkHandler;
import mages.network.NetworkPlayer;
import mages.player.GamePlayer;
import mages.util.Vector;
import mages.world.end.EndConditionEnforcer;
import mages.world.end.FFACondition;
import mages.world.gametimer.GameTimer;
import mages.world.solid.Mage;
import mages.world.solid.SolidObject;
import mages.world.triggerable.TriggerPriority;
import mages.world.triggerable.Triggerable;

import resources.ResourceManager;

public class World {
    /**
     * Only players whose state was PLAYING when added, minus those passed to killPlayer; it is a
     * subset of allPlayers.
     */
    private List<GamePlayer> playersAlive = new LinkedList<GamePlayer>();
    private List<GamePlayer> allPlayers = new LinkedList<GamePlayer>();
    /**
     * Filled in addObject before the object is inserted, so getObjectForId already finds an object
     * that is still waiting for updateObjectChanges. An object with the same id replaces the
     * earlier mapping.
     */
    private Map<String, WorldObject> idObjects = new HashMap<String, WorldObject>();
    private Collection<SolidObject> physicObjects = new LinkedList<SolidObject>();
    private Collection<WorldObject> worldObjects = new LinkedList<WorldObject>();
    /**
     * PriorityQueue ordered by DrawableLayerComparator; getDrawables hands out this queue itself.
     */
    private Collection<Drawable> drawables;

    private static final int DRAWABLES_INITIAL_CAPACITY = 50 ;
    private ParticleDrawer particleDrawer = new ParticleDrawer();


    /**
     * Holds one plain LinkedList per priority, all created in the constructor. The map is
     * synchronized, but the lists are not; addTriggerableObject and removeTriggerableObject guard
     * them with triggerableLock.
     */
    private Map<TriggerPriority, Collection<Triggerable>> triggerables = Collections.synchronizedMap(new HashMap<TriggerPriority, Collection<Triggerable>>());
    /**
     * Public so that code iterating a list from getTriggerableObjects can hold the same lock as
     * the add and remove calls.
     */
    public Lock triggerableLock = new ReentrantLock();
    private Lobby lobby = null;
    private NetworkHandler worldNetworkHandler;
    private GameTimer timer;

    private ObjectSynchronizeManager syncManager = new ObjectSynchronizeManager(this);
    private ManaEnvironment manaEnvironment ;
    private ManaDrain manaDrain ;
    
    private BotHandler botHandler;

    public World(Lobby lobby) {
        this.lobby = lobby;
        this.botHandler = new BotHandler(this);
        this.worldNetworkHandler = new WorldNetworkHandler(this, lobby);
        lobby.registerHandler(NetworkPlayer.PlayerState.JOINED, this.worldNetworkHandler);
        // These lists must exist before any addTriggerableObject call. A triggerable whose
        // priority has no list here makes get return null, and the add then throws a
        // NullPointerException.
        triggerables.put(TriggerPriority.ALWAYS, new LinkedList<Triggerable>());
        triggerables.put(TriggerPriority.ALWAYS_PAUSE_PERSISTENT, new LinkedList<Triggerable>());
        triggerables.put(TriggerPriority.OFTEN, new LinkedList<Triggerable>());
        triggerables.put(TriggerPriority.EVERY_30FRAMES, new LinkedList<Triggerable>());
        triggerables.put(TriggerPriority.EVERY_SECOND, new LinkedList<Triggerable>());
        triggerables.put(TriggerPriority.EVERY_10SECONDS, new LinkedList<Triggerable>());
        triggerables.put(TriggerPriority.EVERY_MINUTE, new LinkedList<Triggerable>());
        drawables = new PriorityQueue<>(DRAWABLES_INITIAL_CAPACITY, new DrawableLayerComparator());

        // The particle drawer is drawn like any other drawable and is also handed to
        // ResourceManager as a static reference.
        drawables.add(particleDrawer);
        ResourceManager.setParticleDrawer(particleDrawer);

        addTriggerableObject(syncManager);
        
        setManaEnvironment(new ManaEnvironment());
    }
    
    /**
     * Returns the live list, not a copy, so changes made through add and remove show up in it.
     */
    public Collection<Triggerable> getTriggerableObjects(TriggerPriority priority) {
        return triggerables.get(priority);
    }
    
    public void addTriggerableObject(Triggerable triggerable){
    	triggerableLock.lock();
        // The list is chosen by the priority the triggerable reports now. Removal looks it up
        // again, so it only finds the object if that priority has not changed since it was added.
        triggerables.get(triggerable.getTriggerPriority()).add(triggerable);
        triggerableLock.unlock();
    }
    
    public void removeTriggerableObject(Triggerable triggerable){
    	triggerableLock.lock();
    	triggerables.get(triggerable.getTriggerPriority()).remove(triggerable);
    	triggerableLock.unlock();
    }


    public Set<TriggerPriority> getAllTriggerPriorities() {
        return triggerables.keySet();
    }

    public Collection<SolidObject> getPhysicObj() {
        return physicObjects;
    }

    public Collection<Drawable> getDrawables() {
        return drawables;
    }

    public Collection<WorldObject> getWorldObjects() {
        return worldObjects;
    }

    /**
     * Pending changes. Both are only applied, and then cleared, by updateObjectChanges.
     */
    private Collection<WorldObject> newObjects = new LinkedList<WorldObject>();
    private Collection<Drawable> removeObjects = new LinkedList<Drawable>();

    /**
     * A null object is logged and ignored. Every drawable enters drawables at once, but only
     * WorldObjects are also registered by id and queued for insertion.
     */
    public void addObject(Drawable object) {

        if(object == null) {
            Logger.log.w("WORLD - addObject", "Object is null");
            return;
        }

        if(object instanceof WorldObject) {
            WorldObject wo = (WorldObject)object;
            wo.addedToWorld(this);
            this.idObjects.put(wo.getObjectId(), wo);
            newObjects.add(wo);
        }

        drawables.add(object);
        // Only a debug hint: more than 20 queued objects means updateObjectChanges has not run for
        // a while.
        if(newObjects.size() > 20)
            Logger.log.d("World","there are "+newObjects.size()+" Objects added but not inserted");
    }

    /**
     * Queued removals run before queued insertions. Objects whose isAlive() is false at this point
     * are skipped and never reach the physics, world or triggerable collections.
     */
    public void updateObjectChanges() {
        for(Drawable d : removeObjects) {
            remove(d);
        }
        removeObjects.clear();
        for (WorldObject o : newObjects) {
            if(o.isAlive())
                insert(o);
        }
        newObjects.clear();
    }

    /**
     * A Triggerable is removed from its priority list even when it is not a WorldObject. Only
     * SolidObjects are looked for in physicObjects.
     */
    private void remove(Drawable object) {
        if (object instanceof WorldObject) {
            idObjects.remove(((WorldObject)object).getObjectId());
            worldObjects.remove(object);
            if (object instanceof SolidObject) {
                physicObjects.remove(object);
            }
        }
        if (object instanceof Triggerable) {
            removeTriggerableObject((Triggerable) object);
        }

        drawables.remove(object);
    }

    public void removeObject(Drawable object) {
        removeObjects.add(object);
    }

    /**
     * Counterpart of remove, without touching idObjects or drawables, which addObject already
     * filled.
     */
    private void insert(WorldObject object) {
        if (object instanceof SolidObject) {
            physicObjects.add((SolidObject) object);
        }
        if (object instanceof Triggerable) {
            addTriggerableObject((Triggerable) object);
        }
        worldObjects.add(object);
    }


    public WorldObject getObjectForId(String obj_id) {
        return this.idObjects.get(obj_id);
    }

    public void sendCommand(NetworkCommand cmd) {
        if(!blockCommands)
            lobby.sendCommand(cmd);
    }
    
    public Lobby getLobby() {
    	return lobby;
    }

    /**
     * A player equal to one already listed is ignored. Otherwise the player's synchronize command
     * goes out through sendCommand, so it is subject to blockCommands.
     */
    public void addPlayer(GamePlayer gp) {
        for(GamePlayer player : allPlayers){
            if(player.equals(gp))  //playerlistcontains should work. check this
                return;
        }
        allPlayers.add(gp);
        if(gp.getCurrentState().equals(GamePlayer.PlayerState.PLAYING))
        	playersAlive.add(gp);
        gp.setWorld(this);
        NetworkCommand createCommand = gp.getSynchronizeCommand();
        this.sendCommand(createCommand);
    }

    public GamePlayer getPlayer(String id){
        for(GamePlayer player : allPlayers){
            if(player.getId().equals(id))
                return player;
        }
        return null;
    }

    /**
     * Replaces the previous ManaDrain triggerable, if any, so only one drain runs, bound to the
     * current environment.
     */
    public void setManaEnvironment(ManaEnvironment env) {
        if(this.manaDrain != null)
            this.removeTriggerableObject(manaDrain);
        this.manaEnvironment = env;
        this.manaDrain = new ManaDrain(this, manaEnvironment);
        this.addTriggerableObject(manaDrain);
    }

    public ManaEnvironment getManaEnvironment() {
        return manaEnvironment;
    }

    /**
     * Spawn positions in FIFO order. Each getUnusedSpawnPosition call removes one, and poll
     * returns null once the queue is empty.
     */
    private Queue<Vector> spawnPositions = new LinkedList<Vector>();


    /**
     * do only call before game start, and if we have a empty map
     */
    public void addSpawnPosition(Vector pos) {
        this.spawnPositions.add(pos);
    }

    public Vector getUnusedSpawnPosition() {
        return spawnPositions.poll();
    }
    
    public Collection<GamePlayer> getAlivePlayers(){
    	return playersAlive;
    }
    
    public Collection<GamePlayer> getAllPlayers(){
    	return allPlayers;
    }

    /**
     * The Mage is created at the next spawn position, which is null if none are left, and goes
     * through addObject. It therefore joins worldObjects only at the next updateObjectChanges.
     */
    public void joinPlayer(GamePlayer player) {
        this.addPlayer(player);
        Mage m = new Mage(this.getUnusedSpawnPosition(), player.getId());
        this.addObject(m);
        player.setMage(m);
    }

    public void objectSynchronized(Synchronizable s) {
        syncManager.objectSynchronized(s);
    }

    public void objectChanged(Synchronizable s) {
        syncManager.objectChanged(s);
    }

	public BotHandler getBotHandler() {
		return botHandler;
	}

    /**
     * Only alive players are searched, so the mage of a killed player yields null.
     */
    public GamePlayer getGamePlayerForMage(SolidObject mage) {
        for(GamePlayer p : this.playersAlive) {
            if(p.getMage().equals(mage)) {
                return p;
            }
        }
        return null;
    }

    private boolean blockCommands = false;
    
	public void setBlockCommands(boolean blockCommands) {
		this.blockCommands = blockCommands;
	}

    /**
     * Guards startGameEndConditions so that only one EndConditionEnforcer is ever registered,
     * however many players join.
     */
    private boolean gameEndConditionsStarted = false;

    public void startGameEndConditions() {
        if (!gameEndConditionsStarted) {
            gameEndConditionsStarted = true;
            this.addTriggerableObject(new EndConditionEnforcer(new FFACondition(this), this));
            Logger.log.d("World","Game end conditions started");
        }
    }

    /**
     * Players that are not alive, including repeated calls for the same player, are ignored.
     * Otherwise the player leaves playersAlive and is marked DEAD.
     */
    public void killPlayer(GamePlayer gamePlayer) {
        if(!playersAlive.contains(gamePlayer))
            return;
        this.playersAlive.remove(gamePlayer);
        gamePlayer.setCurrentState(GamePlayer.PlayerState.DEAD);
    }

    public void setTimer(GameTimer timer) {
        this.timer = timer;
    }
    
    public GameTimer getTimer(){
        return this.timer;
    }


    ManaLevel level00 = new ManaLevel(Integer.MIN_VALUE, 0f, new Color(0f, 0f, 0f,1f));
    ManaLevel level0 = new ManaLevel(1f, 0.005f, new Color(0.1f,0.1f, 0f,1f));
    ManaLevel level1 = new ManaLevel(10f, 0.01f, new Color(0.29f,0.25f, 0f,1f));
    ManaLevel level2 = new ManaLevel(20f, 0.025f, new Color(0.2f,0.4f, 0f,1f));
    ManaLevel level3 = new ManaLevel(50f, 0.05f, new Color(0.3f,0.6f, 0f,1f));
    ManaLevel[] levels = new ManaLevel[] {level00,level0,level1,level2,level3};

    /**
     * Only detaches the network handler; the world's collections are left as they are.
     */
    public void cleanup() {
        getLobby().unregisterHandler(worldNetworkHandler);
    }
}
