package mages.util;

/**
 * TODO: test me FIRST
 *
 * @param <T> Type to filter
 */
public abstract class Filter<T>
{
	/**
	 * The filter method, returns true if the item passes (and should be contained)
	 * @param item
	 * @return true if item passes
	 */
	public abstract boolean isValid(T item);
}
