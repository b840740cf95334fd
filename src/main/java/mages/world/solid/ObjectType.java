package mages.world.solid;

/**
 * ObjectType enumeration <br>
 * This enumeration is used to specify the type or element of an object.
 */
public enum ObjectType 
{
	/** Fire element. */
	FIRE,
	/** Earth element */
	EARTH,
	/** Arcane element */
	ARCANE,
	/** The default type */
	DEFAULT;
}
