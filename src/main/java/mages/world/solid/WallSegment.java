/*
 * One circle of a Wall, holding only its own energy and its offset from the wall center while
 * taking position, velocity, type and elemental properties from the parent wall. Every energy
 * change is reported to the wall, and death, id and network sync are all routed through the
 * parent. A dead segment can be revived by collecting enough incoming energy, and fire segments
 * drain mana from their surrounding grid cell when triggered.
 */
package mages.world.solid;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import mages.balancing.BalanceParameters;
import mages.graphics.loader.GraphicEntity;
import mages.manaenvironment.ManaDrainAbsoluteFilter;
import mages.manaenvironment.ManaEnvironment;
import mages.manaenvironment.ManaFilter;
import mages.network.NetworkCommand;
import mages.player.GamePlayer;
import mages.util.Vector;
import mages.world.CauseOfDeath;

public class WallSegment extends Circle {

    private final Wall parentWall;
    private final Vector positionOffset;
    /**
     * Energy a dead segment must collect, above this value, before it comes back alive.
     */
    private static final float REVIVE_THRESHOLD = 15f;

    public WallSegment(Vector position, GraphicEntity graphicEntity, float energy, float radius, Wall parentWall) {
        // The base class gets a null position because getPosition is computed from the parent
        // instead.
        super(Vector.NULL(), ObjectType.DEFAULT, graphicEntity);
        super.setEnergy(energy);
        super.setRadius(radius);
        
        this.parentWall = parentWall;
        this.positionOffset = position;
    }

    @Override
    public int getLayer() {
        return 0;
    }

    @Override
    public boolean hasManipulationAttribute(ManipulationAttribute attribute, GamePlayer player) {
        return parentWall.hasChildManipulationAttribute(attribute, player);
    }

    /**
     * Positive energy sent to a dead segment is collected here instead of applied.
     */
    float energyStore = 0f;

    @Override
    public void setEnergy(float energy) {
        // An unchanged value returns early, which also spares the parent a needless recalculation.
        if(energy == getEnergy())
            return;
        
        // While dead, e.g. writes of 10 and then 8 collect 18, which exceeds 15, so the segment
        // revives with energy 18; the first write alone is swallowed.
        if(energy > 0 && !isAlive()) {
            energyStore+=energy;
            if(energyStore > REVIVE_THRESHOLD) {
                isAlive = true;
                energy = energyStore;
                energyStore = 0;
            } else {                
                return;
            }
        }
        super.setEnergy(energy);
        // The parent recomputes the wall total and may kill the whole wall.
        parentWall.energyChanged(this, getEnergy(), energy);
    }

    @Override
    public float getMinEnergy() {
        return parentWall.getChildMinEnergy();
    }

    @Override
    public void setVelocity(Vector velocity) {
        parentWall.setVelocity(velocity);
    }

    @Override
    public Vector getVelocity() {
        return parentWall.getVelocity();
    }

    @Override
    public boolean applyDeath(CauseOfDeath cause) {
        // Returning false leaves removing segments from the world to the parent's applyDeath.
        return false;
    }

    @Override
    public NetworkCommand getSynchronizeCommand() {
        // No own sync command; the parent's sync carries all segment energies.
        return null;
    }

    @Override
    protected void draw(SpriteBatch surface) {
        Vector position = getPosition();
        // The sprite is sized to 1.2 times the segment diameter, e.g. radius 30 gives 72 divided
        // by the graphic's scaling size.
        float scaling = getRadius() * 2 / graphicEntity.getScalingSize()*1.2f;

        graphicEntity.draw(surface, position.getX(), position.getY(), 0, scaling);
    }

    @Override
    public String getObjectId() {
        // The id is derived from the segment's index in the parent, e.g. "w-1".
        return parentWall.generateSegmentObjId(this);
    }

    @Override
    public float getInstability() {
        return parentWall.getInstability();
    }

    @Override
    public float getDiffuse() {
        return parentWall.getDiffuse();
    }

    @Override
    public ObjectType getType() {
        return parentWall.getType();
    }

    @Override
    public Vector getPosition() {
        return parentWall.getPosition().addN(positionOffset);
    }

    @Override
    public float getStationaryPowerFactor() {
        return parentWall.getStationaryPowerFactor();
    }

    @Override
    public float getFireMultiplicator() {
        return parentWall.getFireMultiplicator();
    }

    @Override
    public float getEarthMultiplicator() {
        return parentWall.getEarthMultiplicator();
    }

    @Override
    public void die(CauseOfDeath cause) {
        // Energy is zeroed while still alive, so the write is applied and reported to the wall
        // before the segment is marked dead.
        setEnergy(0);
        isAlive = false;
        forceSynchronization();
    }

    @Override
    public void forceSynchronization() {
        parentWall.forceSynchronization();
    }

    public void trigger() {
        // Only FIRE segments holding at least 5 energy drain mana.
        if (!getType().equals(ObjectType.FIRE)) {
            return;
        }
        if (getEnergy() < 5f) {
            return;
        }

        // The amount grows with energy, as energy divided by WALL_FIRE_DRAIN_RATE times 120.
        float drainedMana = (float) (getEnergy() / BalanceParameters.WALL_FIRE_DRAIN_RATE) * 120;
        int filterSize = 3;

        ManaEnvironment manaEnv = getWorld().getManaEnvironment();
        int[] gridPosition = manaEnv.calculateGridPosition(getPosition().getX(), getPosition().getY());

        // A filter of size 3 spreads the drain around the grid cell under the segment center.
        ManaFilter filter = ManaDrainAbsoluteFilter.createCrazyShitFilter(filterSize, drainedMana);
        manaEnv.drainCell(gridPosition[0], gridPosition[1], Float.MAX_VALUE, filter);
    }
}
