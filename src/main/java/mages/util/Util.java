package mages.util;

public class Util {
	/**
	 * Checks if the array contains the find parameter
	 * @param <T>
	 * @param array
	 * @param find
	 * @return true if contains, else false
	 */
	public static <T> boolean contains(T[] array, T find)
	{
		for(T elem : array)
		{
			if(elem.equals(find))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * @param array
	 *            a non-empty array
	 * @return an element of the array, chosen at random
	 */
	public static <T> T getRandomElement(T[] array)
	{
		return array[Random.randomInt(array.length)];
	}
}
