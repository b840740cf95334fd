package mages.util;

/**
 * A mutable two-dimensional vector of floats.
 * <p>
 * The plain verbs ({@link #add(Vector)}, {@link #substract(Vector)},
 * {@link #multiply(float)}, {@link #divide(float)}, {@link #normalize()},
 * {@link #rotate(float, Vector)}) change this vector and return it. The same
 * verbs with an N at the end return a new vector and leave this one as it is.
 */
public class Vector {
	private float x;
	private float y;

	public Vector(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Vector(Vector other) {
		this(other.x, other.y);
	}

	/**
	 * @return a new null vector (0,0)
	 */
	public static Vector NULL() {
		return new Vector(0, 0);
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void set(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void set(Vector other) {
		set(other.x, other.y);
	}

	public Vector add(Vector other) {
		x += other.x;
		y += other.y;
		return this;
	}

	public Vector addN(Vector other) {
		// Copies first so the sum lands in the copy and this vector keeps its values.
		return new Vector(this).add(other);
	}

	public Vector substract(Vector other) {
		x -= other.x;
		y -= other.y;
		return this;
	}

	public Vector substractN(Vector other) {
		return new Vector(this).substract(other);
	}

	public Vector multiply(float factor) {
		x *= factor;
		y *= factor;
		return this;
	}

	public Vector multiplyN(float factor) {
		return new Vector(this).multiply(factor);
	}

	public Vector divide(float divisor) {
		x /= divisor;
		y /= divisor;
		return this;
	}

	public Vector divideN(float divisor) {
		return new Vector(this).divide(divisor);
	}

	public float length() {
		return (float) Math.sqrt(lengthSquare());
	}

	public float lengthSquare() {
		return x * x + y * y;
	}

	/**
	 * Scales this vector to the length 1; a null vector stays as it is.
	 */
	public Vector normalize() {
		float length = length();
		// A length of 0 returns this unchanged instead of dividing by zero, which would make both
		// components NaN.
		return length == 0 ? this : divide(length);
	}

	public Vector normalizeN() {
		return new Vector(this).normalize();
	}

	public boolean isNull() {
		return x == 0 && y == 0;
	}

	public boolean hasLengthZero() {
		return isNull();
	}

	public float scalarProduct(Vector other) {
		return x * other.x + y * other.y;
	}

	/**
	 * @return the angle of this vector to the x axis in degrees, counter-clockwise, in (-180, 180]
	 */
	public float getRotationDegree() {
		// atan2 gives 0 for (0,0) and 90 for (0,1).
		return (float) Math.toDegrees(Math.atan2(y, x));
	}

	/**
	 * Rotates this vector counter-clockwise around the center.
	 * 
	 * @param degree
	 *            the angle in degrees
	 * @param center
	 *            the point to rotate around
	 * @return this vector
	 */
	public Vector rotate(float degree, Vector center) {
		double rad = Math.toRadians(degree);
		float cos = (float) Math.cos(rad);
		float sin = (float) Math.sin(rad);
		// Both offsets are taken before x is overwritten, because the new y needs the old x
		// through dx.
		float dx = x - center.x;
		float dy = y - center.y;
		x = center.x + dx * cos - dy * sin;
		y = center.y + dx * sin + dy * cos;
		return this;
	}

	public static Vector add(Vector a, Vector b) {
		return a.addN(b);
	}

	public static Vector substractN(Vector a, Vector b) {
		return a.substractN(b);
	}

	public static float distance(Vector a, Vector b) {
		return (float) Math.sqrt(distanceSquare(a, b));
	}

	public static float distanceSquare(Vector a, Vector b) {
		return a.substractN(b).lengthSquare();
	}

	public static float dotProduct(Vector a, Vector b) {
		return a.scalarProduct(b);
	}

	/**
	 * @return a new vector of length 1 in the direction of v
	 */
	public static Vector normalVector(Vector v) {
		return v.normalizeN();
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Vector)) {
			return false;
		}
		Vector other = (Vector) obj;
		// Compares with ==, so 0 and -0 count as equal and a NaN component never equals anything,
		// not even its own vector.
		return x == other.x && y == other.y;
	}

	@Override
	public int hashCode() {
		// Both 0f and -0f hash as 0f, matching equals, where 0 == -0 holds; otherwise (0, -0) and
		// (0, 0) would be equal but hash differently.
		return 31 * Float.floatToIntBits(x == 0 ? 0f : x) + Float.floatToIntBits(y == 0 ? 0f : y);
	}

	@Override
	public String toString() {
		return "(" + x + ", " + y + ")";
	}
}
