/*
 * Base for every object that lives in a world: it holds a position, a lazily made id and an alive
 * flag, and reaches the network only through its world. Attaching to a world broadcasts a sync
 * command, and later changes mark the object as changed in the world. Death runs once, broadcasts
 * a destroy command, then removes the object from its world. Drawing runs the beforeDraw hook,
 * then the subclass's draw.
 */
package mages.world;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import logger.Logger;

import mages.commandProcessor.commands.object.Obj_DestroyCommand;
import mages.network.NetworkCommand;
import mages.util.IdGenerator;
import mages.util.Vector;

public abstract class WorldObject implements Drawable, Synchronizable {
    private String objectId = null;
    protected Vector position;
    private World world;

    protected boolean isAlive = true;

    public WorldObject(Vector position) {
        this.position = position;
    }

    public String getObjectId() {
        // The id is made on first request, so setObjectId must run before any getObjectId call, or
        // it logs an error and replaces an id already handed out.
        if(objectId == null)
            objectId = IdGenerator.generateId("obj");
        return objectId;
    }

    /**
     * This method is provided to allow the changing the object id at the creation of this object.
     * It must not be used anywhere else.
     */
    public void setObjectId(String id) {
        if(objectId != null)
            Logger.log.e("WorldObject", "setObjectId to an object which already has an id");
        objectId = id;
    }

    public Vector getPosition() {
        return position;
    }

    public void setPosition(Vector position) {
        somethingChanged();
        this.position = position;
    }

    public World getWorld() {
        return world;
    }

    public void die() {
        die(CauseOfDeath.DEFAULT);
    }

    public boolean isAlive() {
        return isAlive;
    }

    public void die(CauseOfDeath cause) {
        // This guard makes repeated die calls do nothing after the first.
        if(!this.isAlive)
            return; //I'm already dead - stop doing this again and again this way
        this.isAlive = false;


        boolean sendCause = true;
        // SILENT skips applyDeath; otherwise applyDeath's result decides whether the real cause is
        // broadcast, and false sends SILENT instead.
        if(cause != CauseOfDeath.SILENT) {
            sendCause = this.applyDeath(cause);
        }

        Obj_DestroyCommand cmd;
        if(sendCause)
            cmd = new Obj_DestroyCommand(this.getObjectId(), cause);
        else
            cmd = new Obj_DestroyCommand(this.getObjectId(), CauseOfDeath.SILENT);
        // The destroy command goes out before removeObject, while the object still belongs to its
        // world.
        this.sendCommand(cmd);
        if (this.getWorld() != null)
            this.getWorld().removeObject(this);
    }

    public abstract boolean applyDeath(CauseOfDeath cause);
    public abstract boolean containsPoint(Vector point);

    // dont use this method outsides of 'World::addObject'
    protected void addedToWorld(World targetWorld) {
        // A second attach throws instead of moving the object to another world.
        if(this.world != null) {
            Logger.log.d("WorldObject", "tried to attach same object to 2 worlds ... "+this.toString());
            throw new RuntimeException("At every given point of time an object can just be in one world ... ");
        }
        this.world = targetWorld;
        // A newly attached object broadcasts its full state through the new world.
        sendCommand(getSynchronizeCommand());
    }

    @Override
    public abstract NetworkCommand getSynchronizeCommand();

    public void sendCommand(NetworkCommand cmd) {
        if(cmd == null) {
            Logger.log.d("WorldObject", "cmd is null ..."+this.toString());
            return;
        }
    	// Without a world, commands are dropped without any log entry.
    	if(getWorld() != null)
        	getWorld().sendCommand(cmd);
    }
    
    @Override
    public void forceSynchronization() {
    	// Dead objects are never resynchronized; otherwise the world is told through
    	// objectSynchronized after the command is sent.
    	if(!isAlive())
    		return;
    	
    	World w = getWorld();
    	if(w != null) {
    		NetworkCommand syncCmd = getSynchronizeCommand();
    		sendCommand(syncCmd);
    		w.objectSynchronized(this);
    	} else {
    		Logger.log.w("WorldCommand - forceSync", "sync should be forced but there is no world attached");
    	}
    }
    
    protected void somethingChanged() {
    	World w = getWorld();
    	if(w != null) {
    		w.objectChanged(this);
    	}
    }

    @Override
    public void drawIt(SpriteBatch surface) {
        beforeDraw();
        draw(surface);
    }

    protected void beforeDraw(){}
    protected abstract void draw(SpriteBatch surface);
}
