package mages.balancing;

public class BalanceParameters {

	/**
	 * The factor by which the mana cost of summoning exceeds the start energy of the summoned object.
	 */
	public static float SUMMON_COST_FACTOR = 1.2f;

	/**
	 * The factor applied to the channel rates of the objects.
	 */
	public static float CHANNEL_RATE_FACTOR = 1.5f;
	
	/**
	 * The maximum value of the player's concentration
	 */
	public static float PLAYER_MAX_CONCENTRATION = 150f;
	
	/**
	 * The maximum value of the player's mana
	 */
	public static float PLAYER_MAX_MANA = 100f;
	
	/**
	 * The energy the projectile starts with
	 */
	public static float PROJECTILE_START_ENERGY = 15f;
	
	/**
	 * what is the mana cost for creating the projectile?
	 */
	public static float PROJECTILE_START_MANA_COST = PROJECTILE_START_ENERGY * SUMMON_COST_FACTOR;
	
	/**
	 * How fast is channeled the projectile?
	 */
	public static float PROJECTILE_CHANNEL_RATE = 1.5f * CHANNEL_RATE_FACTOR;
	
	/**
	 * The factor used when increasing the radius of the projectile
	 */
	public static final float PROJECTILE_RADIUS_INCREASE_FACTOR = 2f;
	
	
	/**
	 * How much energy does an arcane projectile lose, when it hits a wall?
	 */
	public static float ARCANE_PROJECTILE_ENERGY_ABSOLUTE_CHANGE_ON_COLLISION = 9f;

	/**
	 * How much energy an ARCANE projectile needs minimum. If it falls below this value, it gets destroyed.
	 */
	public static float ARCANE_PROJECTILE_MIN_ENERGY = 5f;

	
	/**
	 * The energy each wall segment starts with
	 */
	public static float WALL_START_ENERGY_PER_SEGMENT = 15f;
	
	/**
	 * What is the mana cost for creating one wall segment?
	 */
	public static float WALL_START_MANA_COST_PER_SEGMENT = WALL_START_ENERGY_PER_SEGMENT * SUMMON_COST_FACTOR;
	
	/**
	 * How fast is channeled the wall?
	 */
	public static float WALL_CHANNEL_RATE = 1.5f * CHANNEL_RATE_FACTOR;
	
	/**
	 * How much fire energy is drained from the wall?
	 */
	public static double WALL_FIRE_DRAIN_RATE = 9000.0;
	
	/**
	 * The energy the totem starts with
	 */
	public static float TOTEM_START_ENERGY = 50f;
	
	/**
	 * the mana cost to create a totem
	 */
	public static float TOTEM_START_MANA_COST = TOTEM_START_ENERGY * SUMMON_COST_FACTOR;
	
	/**
	 * How fast is totem channeled?
	 */
	public static float TOTEM_CHANNEL_RATE = 1.5f * CHANNEL_RATE_FACTOR;
	
	/**
	 * The stationary power factor of the totem
	 */
	public static float TOTEM_SPF = 5f;
	
	/**
	 * The factor of normal time movement
	 */
	public static float GAMETIME_FACTOR = 0.8f;
	
	/**
	 * The start value of bubble block
	 */
	public static float BUBBLE_BLOCK_START_VALUE = 0.2f * PLAYER_MAX_CONCENTRATION;
	
	/**
	 * The start decrease value of a bubble block
	 */
	public static float BUBBLE_BLOCK_DECREASE_START_VALUE = BUBBLE_BLOCK_START_VALUE / 40f;
	
	/**
	 * The base of the bubble block decrease start value ^ time in seconds (x^t)  
	 */
	public static float BUBBLE_BLOCK_DECREASE_VALUE_CHANGE_BASE = BUBBLE_BLOCK_DECREASE_START_VALUE * 2.4f;
	
	/**
	 * The minimum value a bubble block can have
	 */
	public static float MIN_BLOCK_VALUE = 0.5f;
}
