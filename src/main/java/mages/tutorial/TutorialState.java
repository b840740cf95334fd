/*
 * Defines the tutorial steps as a linked chain. Each constant names its explanation string
 * resource, the step that follows it, and its position counted from START. The constants are
 * declared in reverse order because a Java enum constant's arguments cannot refer to constants
 * declared after it.
 */
package mages.tutorial;

public enum TutorialState {

	// if adding another: update state count before!
	FIGHT_PART2("strings[-de].xml[fightPart2]", null, 24),
	/**
	 * A null nextState ends the chain here; FIGHT_PART2 is not the next step of any constant and
	 * is only reachable by setting it directly.
	 */
	FIGHT("strings[-de].xml[fight]", null, 23),
	SAVE_ZONE("strings[-de].xml[saveZone]", FIGHT, 22),
	LIFE("strings[-de].xml[life]", SAVE_ZONE, 21),
	WALL2("strings[-de].xml[wall2]", LIFE, 20),
	WALL1("strings[-de].xml[wall1]", WALL2, 19),
	ELEMENTS("strings[-de].xml[elements]", WALL1, 18),
	DESTROY_CRYSTAL2("strings[-de].xml[destroyCrystal2]", ELEMENTS, 17),
	DESTROY_CRYSTAL1("strings[-de].xml[destroyCrystal1]", DESTROY_CRYSTAL2, 16),
	RELEASE("strings[-de].xml[release]", DESTROY_CRYSTAL1, 15),
	CHANNEL("strings[-de].xml[channel]", RELEASE, 14),
	DISTANCE("strings[-de].xml[distance]",	CHANNEL, 13),
	MANA2("strings[-de].xml[mana2]",	DISTANCE, 12),
	MANA1("strings[-de].xml[mana1]", MANA2, 11),
	CONCENTRATION3("strings[-de].xml[concentration3]", MANA1, 10),
	CONCENTRATION2("strings[-de].xml[concentration2]", CONCENTRATION3, 9),
	CONCENTRATION1("strings[-de].xml[concentration1]", CONCENTRATION2, 8),
	BARS("strings[-de].xml[bars]", CONCENTRATION1, 7),
	SUMMON_PROJECTILE("strings[-de].xml[summonProjectile]", BARS, 6),
	FORCE("strings[-de].xml[force]", SUMMON_PROJECTILE, 5),
	WALK("strings[-de].xml[walk]", FORCE, 4),
	JUMP_PLAYER_CAMERA("strings[-de].xml[jumpPlayerCamera]", WALK, 3),
	MOVE_CAMERA("strings[-de].xml[moveCamera]", JUMP_PLAYER_CAMERA, 2),
	LEAVE("strings[-de].xml[leave]", MOVE_CAMERA, 1),
	START("strings[-de].xml[start]", LEAVE, 0);
	
	public final String explanationId;
	public final TutorialState nextState;
	/**
	 * Position along the chain: START is 0, LEAVE is 1, and so on up to FIGHT at 23.
	 */
	public final int stateCount;
	
	TutorialState(String explanationId, TutorialState nextState, int stateCount)
	{
		this.explanationId = explanationId;
		this.nextState = nextState;
		this.stateCount = stateCount;
	}
}
