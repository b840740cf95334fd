package mages.util;

/**
 * Random numbers for the game, all drawn from one generator.
 */
public class Random {
	private static final java.util.Random random = new java.util.Random();

	/**
	 * @return a random float in [0, 1)
	 */
	public static float randomFloat() {
		return random.nextFloat();
	}

	/**
	 * @return a random float in [min, max)
	 */
	public static float randomFloat(float min, float max) {
		return min + random.nextFloat() * (max - min);
	}

	/**
	 * @return a random int in [0, max), or 0 if max is not positive
	 */
	public static int randomInt(int max) {
		return max <= 0 ? 0 : random.nextInt(max);
	}

	/**
	 * @return a random seed for another generator
	 */
	public static long randomSeed() {
		return random.nextLong();
	}
}
