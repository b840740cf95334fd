package mages.world.solid;

public enum ManipulationAttribute 
{
	/**
	 * Values of this type can move.
	 */
	MOVABLE,
	CHANNABLE,
	/**
	 * Values of this type can be drained of energy.
	 */
	DRAINABLE,
	/**
	 * Values of this type can be held.
	 */
	HOLDABLE,
	INVINCIBLE,
	/**
	 * Values of this type are slowed down by friction
	 */
	FRICTION,
	GROUNDLESS,
	/**
	 * Values of this type can not be slowed
	 */
	NOT_SLOWABLE,
	GHOST,
	GROUND_REQUIRED,
	STANDING_GROUND_REQUIRED,
	/**
	 * Values of this type can not be selected
	 */
	NON_SELECTABLE;
}
