/*
 * Builds a wall as a row of circular WallSegment objects laid along a rotated line and treats them
 * as one world object. The wall keeps the shape, the element-specific multipliers and the
 * manipulation rules, and its segments delegate position, velocity and properties back to it.
 * Total energy is always recomputed as the sum of segment energies, and each segment change calls
 * energyChanged, which can kill the whole wall once that sum drops below its minimum. Segments are
 * added to and removed from the world together with the wall, and their energies travel in its
 * sync command.
 */
package mages.world.solid;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.LinkedList;
import java.util.List;

import little.collision.elements.PhysicNothing;
import little.sound.SoundType;

import logger.Logger;

import mages.commandProcessor.WorldCommand;
import mages.commandProcessor.commands.sync.Sync_WallCommand;
import mages.graphics.loader.GraphicEntity;
import mages.physics.PhysicEntity;
import mages.player.GamePlayer;
import mages.sound.MagesSoundManager;
import mages.util.Util;
import mages.util.Vector;
import mages.world.CauseOfDeath;
import mages.world.World;
import mages.world.triggerable.TriggerPriority;
import mages.world.triggerable.Triggerable;

import resources.ResourceManager;

public class Wall extends SolidObject implements Triggerable {

    /**
     * Radius of every segment circle; it also sets segment count and spacing, since one segment is
     * placed per full diameter of width.
     */
    public final static float SEGMENT_RADIUS = 30f;
    private float width; //length of wall
    private float height; //width of wall
    private float rotation;
    private List<WallSegment> segments = new LinkedList<WallSegment>();
    /**
     * Manipulations allowed on the wall as a whole; ARCANE walls replace this list in the
     * constructor.
     */
    private ManipulationAttribute[] attributes = {ManipulationAttribute.CHANNABLE, ManipulationAttribute.HOLDABLE,
            ManipulationAttribute.MOVABLE, ManipulationAttribute.GROUND_REQUIRED};
    public final static float CHILD_MIN_ENERGY = 0f;
    /**
     * Manipulations allowed on single segments, which WallSegment asks for through
     * hasChildManipulationAttribute.
     */
    private ManipulationAttribute[] CHILD_ALLOWED_MANIPULATIONS = {ManipulationAttribute.GROUND_REQUIRED};

    public Wall(ObjectType type, Vector center, float width, float height, float rotation, Vector velocity, float energy) {
        super(center, type, null, null);
        // A width smaller than the height is only logged; construction goes on with the given
        // values.
        if (width < height) {
            Logger.log.e("Wall", "Width must be greater or equal than height");
        }
        this.width = width;
        this.height = height;
        this.rotation = rotation;

        setPhysicEntity(new PhysicEntity(0f, new PhysicNothing()));
        String graphicEntityID = null;
        // Walls start at rest whatever velocity is passed in.
        setVelocity(Vector.NULL());
        switch (type) {
            case FIRE:
                setDiffuse(0f);
                setInstability(0f);

                setFireMultiplicator(1f);
                setEarthMultiplicator(0.8f);
                setArcaneMultiplicator(1f);
                setStationaryPowerFactor(2.5f);

                graphicEntityID = "graphics[]wall[]firewall_segmented[]firewallSegment.txt";
                break;
            case EARTH:
                setDiffuse(0f);
                setInstability(0f);

                setFireMultiplicator(1.2f);
                setEarthMultiplicator(1f);
                setArcaneMultiplicator(1f);
                setStationaryPowerFactor(2.5f);

                graphicEntityID = "graphics[]wall[]stonewall_segmented[]stonewallSegment.txt";
                break;
            case ARCANE:
                // ARCANE walls cannot be moved and need no ground, and their segments allow no
                // manipulation at all.
                attributes = new ManipulationAttribute[]{ManipulationAttribute.CHANNABLE, ManipulationAttribute.HOLDABLE};
                CHILD_ALLOWED_MANIPULATIONS = new ManipulationAttribute[0];

                setDiffuse(0f);
                setInstability(0f);

                setFireMultiplicator(0.7f);
                setEarthMultiplicator(0.7f);
                setArcaneMultiplicator(1f);
                setStationaryPowerFactor(2.5f);

                graphicEntityID = "graphics[]wall[]arcane_segmented[]arcanewallSegment.txt";
                break;
            default:
                // An unsupported type keeps the default multipliers and leaves the graphic id null
                // for every segment.
                Logger.log.e("Wall", "This object type (" + type + ") is not supported for walls. [now ;)]");
        }

        // Positions are taken as offsets from the wall center because WallSegment.getPosition adds
        // the wall position to its offset, so moving the wall moves all segments.
        List<Vector> segmentPositions = calcWallSegmentPositions(width, position, rotation, true);
        int numSegments = segmentPositions.size();
        // Energy is split evenly, e.g. energy 90 on a width of 200 gives 3 segments of 30 each.
        float energyPerSegment = energy / numSegments;

        for (Vector segmentPosition : segmentPositions) {
            segments.add(new WallSegment(segmentPosition, new GraphicEntity(graphicEntityID), energyPerSegment, SEGMENT_RADIUS, this));
        }
        // Segments set their starting energy without calling energyChanged, so the wall's stored
        // energy is filled in once here from the sum.
        super.setEnergy(recalculateEnergy());
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getRotation() {
        return rotation;
    }

    @Override
    public void setPosition(Vector position_set) {
        super.setPosition(position_set);
    }

    @Override
    protected void draw(SpriteBatch surface) {
        return;
    }

    @Override
    public void drawIcons(SpriteBatch surface, List<GraphicEntity> icons) {
        if (segments.size() == 0) {
            return;
        }
        WallSegment firstSegment = segments.get(0);
        WallSegment lastSegment = segments.get(segments.size() - 1);

        // Only the magnitude of the rotation matters; walls between 45 and 135 exclusive count as
        // upright, the rest as lying flat.
        float rotation = this.rotation;
        if (rotation < 0) {
            rotation *= -1;
        }

        // Icons go on the end segment that is highest (upright, turned 90) or furthest right
        // (flat).
        if (rotation > 45 && rotation < 135) {
            if (firstSegment.getPosition().getY() > lastSegment.getPosition().getY()) {
                firstSegment.drawIcons(surface, icons, 90);
            } else {
                lastSegment.drawIcons(surface, icons, 90);
            }
        } else {
            if (firstSegment.getPosition().getX() > lastSegment.getPosition().getX()) {
                firstSegment.drawIcons(surface, icons);
            } else {
                lastSegment.drawIcons(surface, icons);
            }
        }
    }

    @Override
    public int getLayer() {
        return 0;
    }

    @Override
    public void die(CauseOfDeath cause) {
        // A silent death runs applyDeath here before the base class handles the death.
        if(cause == CauseOfDeath.SILENT) {
            applyDeath(cause);
        }
        super.die(cause);
    }

    @Override
    public boolean applyDeath(CauseOfDeath cause) {
        World world = getWorld();
        // Each segment is killed and also taken out of the world, since addedToWorld registered
        // them as separate objects.
        for (SolidObject w : segments) {
            w.die(cause);
            world.removeObject(w);
        }
        // Only EARTH and FIRE walls play a death sound.
        if (getType() == ObjectType.EARTH) {
            MagesSoundManager.getInstance().playLocalSound(ResourceManager.loadMusic("sounds[]effects[]rockDeath.mp3"), SoundType.EFFECT, false, getPosition());
        } else if (getType() == ObjectType.FIRE) {
            MagesSoundManager.getInstance().playLocalSound(ResourceManager.loadMusic("sounds[]effects[]fireDeath.mp3"), SoundType.EFFECT, false, getPosition());
        }
        return true;
    }

    @Override
    public void forceSynchronization() {
        recalculateEnergy();
        super.forceSynchronization();
    }

    @Override
    public WorldCommand getSynchronizeCommand() {
        return new Sync_WallCommand(getObjectId(),
                type,
                position,
                getVelocity(),
                getEnergy(),
                width,
                height,
                rotation,
                generateSegmentEnergyArray());
    }

    /**
     * Segment energies in list order, matched by index in setEnergies on the receiving side.
     */
    private float[] generateSegmentEnergyArray() {
        float[] segmentEnergy = new float[segments.size()];
        for (int i = 0; i < segments.size(); i++) {
            segmentEnergy[i] = segments.get(i).getEnergy();
        }
        return segmentEnergy;
    }

    @Override
    public void setEnergy(float energy) {
        // Spreads the difference between the target and the current sum over the lowest-energy
        // segments, e.g. energies 10, 20, 30 and a target of 54 give a delta of -6.
        float energyDelta = energy - recalculateEnergy();

        List<SolidObject> lowestEnergySegments = new LinkedList<SolidObject>();
        float lowestEnergyAmount = Float.MAX_VALUE;

        for (SolidObject ws : segments) {
            // A segment joins the group when its energy lies within the size of the delta from the
            // current lowest; otherwise a lower energy starts a new group. With 10, 20, 30 and
            // delta -6 only the 10 segment is kept, since 20 and 30 are more than 6 away.
            if (Math.abs(ws.getEnergy() - lowestEnergyAmount) < Math.abs(energyDelta)) {
                lowestEnergySegments.add(ws);
            } else {
                if (ws.getEnergy() < lowestEnergyAmount) {
                    lowestEnergySegments = new LinkedList<SolidObject>();
                    lowestEnergySegments.add(ws);
                    lowestEnergyAmount = ws.getEnergy();
                }
            }
        }

        // The group shares the delta equally, so the 10 segment above drops to 4 and the sum
        // becomes 54.
        float energyPerSegment = energyDelta / lowestEnergySegments.size();

        for (SolidObject ws : lowestEnergySegments) {
            ws.setEnergy(ws.getEnergy() + energyPerSegment);
        }
        // Each segment write already notifies the wall, but the final sum is checked once more
        // against the wall's minimum.
        checkExistance();
    }

    @Override
    public float getMinEnergy() {
        // The wall dies when its summed energy falls below 5, even if single segments still hold
        // some.
        return 5f;
    }

    @Override
    public boolean hasManipulationAttribute(ManipulationAttribute attribute, GamePlayer player) {
        // The player is not considered; only the type's list decides.
        return Util.contains(attributes, attribute);
    }

    private float recalculateEnergy() {
        float energy = 0f;
        for (SolidObject ws : segments) {
            energy += ws.getEnergy();
        }
        return energy;
    }

    @Override
    public float getEnergy() {
        return recalculateEnergy();
    }

    private void checkExistance() {
        // With a minimum of 5, segments of 2, 1 and 1 sum to 4 and kill the wall.
        if (recalculateEnergy() < getMinEnergy()) {
            die();
        }
    }

    @Override
    public List<? extends SolidObject> getHighlightedObjects() {
        return segments;
    }

    @Override
    public TriggerPriority getTriggerPriority() {
        // Segment triggers run at the EVERY_SECOND priority through this one Triggerable.
        return TriggerPriority.EVERY_SECOND;
    }

    @Override
    public void trigger() {
        for (WallSegment ws : segments) {
            ws.trigger();
        }
    }

    public float getChildMinEnergy() {
        return CHILD_MIN_ENERGY;
    }

    /**
     * Called by a segment after each energy change; the stored energy is refreshed from the sum
     * before the minimum check.
     */
    public void energyChanged(WallSegment wallSegment, float oldEnergy, float newEnergy) {
        super.setEnergy(recalculateEnergy());
        checkExistance();
    }

    public boolean hasChildManipulationAttribute(ManipulationAttribute attribute, GamePlayer player) {
        return Util.contains(CHILD_ALLOWED_MANIPULATIONS, attribute);
    }

    @Override
    protected void addedToWorld(World w) {
        super.addedToWorld(w);
        for (SolidObject ws : segments) {
            w.addObject(ws);
        }
    }

    @Override
    public boolean containsPoint(Vector point) {
        // A point hits the wall when it lies in any segment circle.
        for (WallSegment s : segments) {
            if (s.containsPoint(point)) {
                return true;
            }
        }
        return false;
    }

    public void setEnergies(float[] segmentEnergy) {
        // A count mismatch ignores the whole array; otherwise each value goes through the
        // segment's setEnergy, so revival and parent notification apply.
        if (segments.size() != segmentEnergy.length) {
            Logger.log.e("Wall - setEnergies", "the wrong amount of energies are given ("+segmentEnergy.length+" instead of "+segments.size()+")");
        } else {

            for (int i = 0; i < segmentEnergy.length; i++) {
                segments.get(i).setEnergy(segmentEnergy[i]);
            }

        }
    }

    public String generateSegmentObjId(WallSegment wallSegment) {
        int i = 0;
        // The id is the segment's list index, e.g. the third segment of wall "w" is "w-2"; a
        // segment not in the list gets the list size as index.
        while (i < segments.size() && !wallSegment.equals(segments.get(i)))
            i++;

        return getObjectId()+"-"+i;
    }

    public static List<Vector> calcWallSegmentPositions(float width, Vector position, float rotation, boolean asOffset) {
        // The width only seeds the direction, which is then normalized to a unit vector along the
        // rotated x-axis.
        Vector direction = new Vector(width, 0);
        direction.rotate(rotation, Vector.NULL());
        direction.normalize();

        List<Vector> segments = new LinkedList<Vector>();

        // The first center sits one radius in from the left end, e.g. width 200 starts at -70.
        float offset = -(width / 2) + SEGMENT_RADIUS;
        int numSegments = calculateNumSegments(width);

        for (int i = 0; i < numSegments; i++) {
            Vector segment = direction.multiplyN(offset);
            if (!asOffset) {
                segment.add(position);
            }
            segments.add(segment);
            // Centers step by one diameter plus one unit, so width 200 yields 3 centers at -70, -9
            // and 52.
            offset += 2*SEGMENT_RADIUS+1;
        }

        return segments;
    }

    public static int calculateNumSegments(float width) {
        // One segment per full diameter, at least one, e.g. width 200 gives 200/60 = 3.33, cut to
        // 3; width 40 still gives 1.
        return Math.max((int) (width / (2 * SEGMENT_RADIUS)), 1);
    }

    @Override
    public GraphicEntity getGraphicEntity() {
        // The graphic of the first segment stands for the whole wall, because segments of one wall
        // share the same graphic id.
        if (segments.size() > 0) {
            return segments.get(0).getGraphicEntity();
        } else {
            return null;
        }
    }
}
