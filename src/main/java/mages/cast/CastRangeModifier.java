/*
 * Rates a cast by the distance between the cast position and its origin, sorting that distance
 * into four bands with fixed mana, time and concentration multipliers. It compares squared
 * distances with squared radii, so no square root is taken. A modifier can be written to JSON as
 * its three factors plus the band name, and read back from that form.
 */
package mages.cast;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import mages.player.GamePlayer;
import mages.util.Vector;

/**
 * This class describes how the values of casting are affected by
 * the distance from the player creator to the created World object
 * 
 * We define the distance classes Near, Medium, Far and Very Far
 *
 */
public class CastRangeModifier {

	/**
	 * These are band boundaries in world units, each one exclusive: a distance below 200 is NEAR,
	 * below 500 is MEDIUM, below 1100 is FAR, and anything else is VERY_FAR.
	 */
	public static final float RADIUS_NEAR = 200;
	public static final float RADIUS_MEDIUM = 500;
	public static final float RADIUS_FAR = 1100;
	
	/**
	 * Squared so that they can be compared directly with Vector.distanceSquare.
	 */
	public static final float RADIUS_NEAR_SQUARED = RADIUS_NEAR * RADIUS_NEAR;
	public static final float RADIUS_MEDIUM_SQUARED = RADIUS_MEDIUM * RADIUS_MEDIUM;
	public static final float RADIUS_FAR_SQUARED = RADIUS_FAR * RADIUS_FAR;
	

	/**
	 * The factor by which mana, time and concentration increase
	 * 1 is normal
	 */
	private float manaFactor;
	private float timeFactor;
	private float concentrationFactor;
	
	/**
	 * The distance class that this modifier rates
	 */
	private DistanceClass dClass;
	
	public enum DistanceClass {
		NEAR,
		MEDIUM,
		FAR,
		VERY_FAR;
	}
    
	/**
	 * Private, so instances come only from calculateModifiers or fromJson.
	 */
	private CastRangeModifier(float manaFactor, float timeFactor, float concentrationFactor, DistanceClass dClass) {
		this.manaFactor = manaFactor;
		this.timeFactor = timeFactor;
		this.concentrationFactor = concentrationFactor;
		this.dClass = dClass;
	}
	
	public float getManaFactor() {
		return manaFactor;
	}

	public float getTimeFactor() {
		return timeFactor;
	}

	public float getConcentrationFactor() {
		return concentrationFactor;
	}

	public DistanceClass getDistanceClass() {
		return dClass;
	}
	
	private static final String DISTANCE_CLASS_PARAM = "dClass";
	private static final String MODIFIERS_PARAM = "modifier";
	
	/**
	 * Produces {"modifier":[mana,time,concentration],"dClass":"FAR"}. The array order is the order
	 * in which fromJson reads by index.
	 */
	public JsonElement toJson() {
		JsonArray array = new JsonArray();
		array.add(new JsonPrimitive(manaFactor));
		array.add(new JsonPrimitive(timeFactor));
		array.add(new JsonPrimitive(concentrationFactor));
		
		JsonObject object = new JsonObject();
		object.add(MODIFIERS_PARAM, array);
		object.addProperty(DISTANCE_CLASS_PARAM, dClass.toString());
		
		return object;
	}
	
	/**
	 * Returns null for a non-object, a missing or non-primitive dClass, a missing or non-array
	 * modifier, or an array with fewer than three entries. Any entries after the third are
	 * ignored. An unknown class name makes valueOf throw IllegalArgumentException instead of
	 * returning null.
	 */
	public static CastRangeModifier fromJson(JsonElement elem) {
		if (elem.isJsonObject()) {
			JsonObject object = (JsonObject)elem;
			
			JsonElement dClassElem = object.get(DISTANCE_CLASS_PARAM);
			String dClass = "";
			if (dClassElem != null && dClassElem.isJsonPrimitive()) {
				dClass = dClassElem.getAsString();
			} else {
				return null;
			}
			
			
			JsonElement modifier = object.get(MODIFIERS_PARAM);
			if (modifier != null && modifier.isJsonArray()) {
				JsonArray array = (JsonArray)modifier;
				if (array.size() >= 3) {
					float manaFactor = array.get(0).getAsFloat();
					float timeFactor = array.get(1).getAsFloat();
					float concentrationFactor = array.get(2).getAsFloat();
					
					return new CastRangeModifier(
							manaFactor, timeFactor, concentrationFactor, 
							DistanceClass.valueOf(dClass));
				}
			}
		}
		
		return null;
	}
	
	public static CastRangeModifier calculateModifiers(Vector castPosition,
			Vector originPosition, 
			GamePlayer castingPlayer) {

		// Example: a distance of 600 gives 360000, which is not below 250000 but is below 1210000,
		// so the band is FAR at 1.5. A distance of exactly 200 gives 40000, which is not below
		// 40000, so the band is MEDIUM.
		float squaredDistance = Vector.distanceSquare(castPosition, originPosition);
		
		CastRangeModifier modifier = null;
		
		// The order of the checks matters: each branch relies on the earlier, smaller radii having
		// already failed.
		if (squaredDistance < RADIUS_NEAR_SQUARED) {
			modifier = new CastRangeModifier(1f, 1f, 1f, DistanceClass.NEAR);
		
		} else if (squaredDistance < RADIUS_MEDIUM_SQUARED) {
			modifier = new CastRangeModifier(1f, 1f, 1f, DistanceClass.MEDIUM);
		
		} else if (squaredDistance < RADIUS_FAR_SQUARED){
			modifier = new CastRangeModifier(1.5f, 1.5f, 1.5f, DistanceClass.FAR);
		} else {
			//squaredDistance >= FAR
			modifier = new CastRangeModifier(3f, 3f, 3f, DistanceClass.VERY_FAR);
		}
		
		return modifier;
	}
}
