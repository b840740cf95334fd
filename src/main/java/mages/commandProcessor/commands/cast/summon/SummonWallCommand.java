/*
 * Carries a request to summon a wall and, when applied to a world, validates and places it.
 * applyCommand clamps the length and rejects the cast if any segment point hits a ground-blocking
 * object or the position is in range of another player. It then charges mana scaled by segment
 * count and the cast range modifier, adds the wall, plays an element sound and sends a
 * HoldObjectCommand for the new wall. makeLengthVector clamps a drag vector to the same length
 * bounds.
 */
package mages.commandProcessor.commands.cast.summon;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;

import little.sound.SoundType;

import logger.Logger;

import mages.balancing.BalanceParameters;
import mages.cast.CastRangeModifier;
import mages.commandProcessor.CommandDomain;
import mages.commandProcessor.WorldCommand;
import mages.commandProcessor.commands.cast.CastCommand;
import mages.commandProcessor.commands.cast.HoldObjectCommand;
import mages.player.GamePlayer;
import mages.sound.MagesSoundManager;
import mages.util.IdGenerator;
import mages.util.JsonUtility;
import mages.util.Vector;
import mages.util.WorldUtilities;
import mages.world.World;
import mages.world.WorldObject;
import mages.world.solid.ObjectType;
import mages.world.solid.Wall;

import resources.ResourceManager;

public class SummonWallCommand extends WorldCommand implements CastCommand, SummonCastCommand {

    public static final float WALL_MIN_LENGTH = 50;
    /**
     * Squared bounds (2500 and 62500) let makeLengthVector compare against lengthSquare without
     * taking a square root.
     */
    public static final float WALL_MIN_LENGTH_SQUARED = WALL_MIN_LENGTH * WALL_MIN_LENGTH;
    public static final float WALL_MAX_LENGTH = 250;
    public static final float WALL_MAX_LENGTH_SQUARED = WALL_MAX_LENGTH * WALL_MAX_LENGTH;
    public static final float WALL_WIDTH = 30;

    public static final String PLAYER_ID_PARAM = "PLAYER_ID";
    public static final String POSITION_PARAM = "POSITION";
    public static final String LENGTH_PARAM = "LENGTH";
    public static final String ROTATION_PARAM = "ROTATION";
    public static final String TYPE_PARAM = "TYPE";
    public static final String CAST_ID_PARAM = "CAST_ID";

    private String playerId;
    private Vector position;
    private float length;
    private float rotation;
    private ObjectType objectType;
    private String castID;

    public SummonWallCommand(String playerId, Vector position, float lenghth, float rotation, ObjectType objectType, String castID) {
        super(CommandDomain.SUMMON_WALL);
        this.playerId = playerId;
        this.position = position;
        this.length = lenghth;
        this.rotation = rotation;
        this.objectType = objectType;
        this.castID = castID;
    }

    @Override
    public void applyCommand(World world) {

        // clamp length
        if (length > WALL_MAX_LENGTH) {
            // The field itself is overwritten, so paramToJson called after applyCommand reports
            // the clamped value; for example, 400 becomes 250 and 20 becomes 50.
            length = WALL_MAX_LENGTH;
        } else if (length < WALL_MIN_LENGTH) {
            length = WALL_MIN_LENGTH;
        }

        // Each segment position along the clamped length is checked, and the first ground-blocking
        // object found aborts the cast before any mana is spent.
        Iterator<Vector> iterator = Wall.calcWallSegmentPositions(length, position, rotation, false).iterator();

        while (iterator.hasNext()) {
            Vector point = iterator.next();

            WorldObject obstacle = WorldUtilities.getObjectOnPosition(point, world, WorldUtilities.FILTER_GROUND_BLOCKING);

            if (obstacle != null) {
                // wall can not be placed
                return;
            }
        }

        GamePlayer player = world.getPlayer(playerId);

        // if we are near another players mage we can not place a wall
        if (WorldUtilities.isInRangeOfOtherPlayer(position, world, player)) {
            return;
        }

        int numSegments = Wall.calculateNumSegments(length);

        // calculate needed energy and adapt casting cost accordingly
        float energy = numSegments * BalanceParameters.WALL_START_ENERGY_PER_SEGMENT;
        float manaCost = numSegments * BalanceParameters.WALL_START_MANA_COST_PER_SEGMENT;

        // apply range modifier
        CastRangeModifier mod = CastRangeModifier.calculateModifiers(position, player.getMage().getPosition(), player);
        manaCost *= mod.getManaFactor();

        // check if player has enough mana
        if (player.getCurrentMana() < manaCost) {
            Logger.log.e("SummonWallCommand - applyCommand", "Not enough mana (" + manaCost + ")");
            return; // not enough mana
        }

        Wall wall = new Wall(objectType, position, length, WALL_WIDTH, rotation, Vector.NULL(), energy);

        // initial motion for the arcane wall
        if (wall.getType() == ObjectType.ARCANE) {
            // Arcane walls start moving along their own rotation at a speed of length / 100, so a
            // wall of 250 moves at 2.5 and a wall of 50 at 0.5.
            Vector vel = new Vector(length / 100.0f, 0);
            vel.rotate(rotation, Vector.NULL());
            wall.setVelocity(vel);
        }

        world.addObject(wall);

        // Mana is deducted only after the wall has been added, so every earlier return leaves the
        // player's mana untouched.
        player.setCurrentMana(player.getCurrentMana() - manaCost);
        player.forceSynchronization();

        // special sounds for earth and fire walls
        if (objectType == ObjectType.EARTH) {
            MagesSoundManager.getInstance().playSolidObjectSound(ResourceManager.loadMusic("sounds[]effects[]rockSummon.mp3"),
                    SoundType.EFFECT, false, wall);
        } else if (objectType == ObjectType.FIRE) {
            MagesSoundManager.getInstance().playSolidObjectSound(ResourceManager.loadMusic("sounds[]effects[]fireSummon.mp3"),
                    SoundType.EFFECT, false, wall);
        }

        // The hold command gets a freshly generated cast id instead of this command's castID; it
        // is both sent to the world and returned as this command's response.
        HoldObjectCommand hold = new HoldObjectCommand(playerId, wall.getObjectId(), IdGenerator.generateId("cast"));
        world.sendCommand(hold);

        sendResponse(hold);

    }

    @Override
    public JsonElement paramToJson(JsonObject paramObj) {
        // Writes into the given object and returns that same object; the type is stored through
        // its toString form.
        paramObj.addProperty(PLAYER_ID_PARAM, playerId);
        paramObj.add(POSITION_PARAM, JsonUtility.vectorToJson(position));
        paramObj.addProperty(LENGTH_PARAM, length);
        paramObj.addProperty(ROTATION_PARAM, rotation);
        paramObj.addProperty(TYPE_PARAM, objectType.toString());
        paramObj.addProperty(CAST_ID_PARAM, castID);
        return paramObj;
    }

    @Override
    public String getCastingPlayerID() {
        return playerId;
    }

    /**
     * Keeps the direction and scales the length into the range 50 to 250; for example, (3,4)
     * becomes (30,40), (300,400) becomes (150,200), and (30,40) is copied unchanged.
     */
    public static Vector makeLengthVector(Vector origLength) {

        if (origLength.lengthSquare() < WALL_MIN_LENGTH_SQUARED) {
            return origLength.normalizeN().multiply(WALL_MIN_LENGTH);
        }

        if (origLength.lengthSquare() > WALL_MAX_LENGTH_SQUARED) {
            return origLength.normalizeN().multiply(WALL_MAX_LENGTH);
        }

        return new Vector(origLength);
    }

    @Override
    public boolean alreadyCasted(World world) {

        return false;
    }

}
