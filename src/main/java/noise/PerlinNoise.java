package noise;

/**
 * Deterministic 2D gradient (Perlin) noise summed over several octaves.
 * Octave i samples at frequency*2^i with weight amplitude*persistence^i;
 * the gradients come from a hash of the seed and the lattice coordinates.
 */
public class PerlinNoise {

	private static final int GRADIENTS = 256;
	private static final double[] GX = new double[GRADIENTS], GY = new double[GRADIENTS];
	static {
		for (int i = 0; i < GRADIENTS; i++) {
			GX[i] = Math.cos(2 * Math.PI * i / GRADIENTS);
			GY[i] = Math.sin(2 * Math.PI * i / GRADIENTS);
		}
	}

	private final int seed, octaves;
	private final float persistence, frequency, amplitude;

	/**
	 * @param seed selects the noise pattern; equal seeds give equal values
	 * @param persistence factor by which the weight shrinks from one octave to the next
	 * @param frequency lattice cells per pixel of the first octave
	 * @param amplitude contrast around mid-grey 0.5; 1 uses the whole range 0..1
	 * @param octaves number of summed octaves
	 */
	public PerlinNoise(int seed, float persistence, float frequency, float amplitude, int octaves) {
		this.seed = seed;
		this.persistence = persistence;
		this.frequency = frequency;
		this.amplitude = amplitude;
		this.octaves = octaves;
	}

	/**
	 * @return the noise value at (x, y), a grey level in [0, 1] (0.5 on average)
	 */
	public double getHeight(int x, int y) {
		double sum = 0, weightSum = 0, freq = frequency, weight = 1;
		for (int i = 0; i < octaves; i++, freq *= 2, weight *= persistence) {
			sum += weight * noise(x * freq, y * freq, i);
			weightSum += weight;
		}
		double value = weightSum == 0 ? 0.5 : 0.5 + 0.5 * amplitude * sum / weightSum;
		return Math.max(0, Math.min(1, value));
	}

	/** Single-octave gradient noise in [-1, 1]. */
	private double noise(double x, double y, int octave) {
		long x0 = (long) Math.floor(x), y0 = (long) Math.floor(y);
		double fx = x - x0, fy = y - y0, u = fade(fx), v = fade(fy);
		double a = lerp(u, corner(x0, y0, fx, fy, octave), corner(x0 + 1, y0, fx - 1, fy, octave));
		double b = lerp(u, corner(x0, y0 + 1, fx, fy - 1, octave), corner(x0 + 1, y0 + 1, fx - 1, fy - 1, octave));
		return lerp(v, a, b) * Math.sqrt(2); // unit gradients reach at most sqrt(1/2)
	}

	/** Dot product of the hashed gradient at lattice point (ix, iy) with the offset (dx, dy). */
	private double corner(long ix, long iy, double dx, double dy, int octave) {
		long h = seed * 0x9E3779B97F4A7C15L ^ ix * 0xC2B2AE3D27D4EB4FL ^ iy * 0x165667B19E3779F9L ^ octave * 0x27D4EB2F165667C5L;
		h = (h ^ (h >>> 33)) * 0xFF51AFD7ED558CCDL;
		h = (h ^ (h >>> 33)) * 0xC4CEB9FE1A85EC53L;
		int g = (int) ((h ^ (h >>> 33)) & (GRADIENTS - 1));
		return GX[g] * dx + GY[g] * dy;
	}

	private static double fade(double t) {
		return t * t * t * (t * (t * 6 - 15) + 10);
	}

	private static double lerp(double t, double a, double b) {
		return a + t * (b - a);
	}

}
