/*
 * The two kinds of sound, each with its own volume factor in SoundManager.
 */
package little.sound;

public enum SoundType {
	BACKGROUND,
	EFFECT
}
