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
}
