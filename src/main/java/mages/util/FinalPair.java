/*
 * Holds two values of independent types in fields that cannot be reassigned after construction.
 */
package mages.util;

public class FinalPair<T,S> {
	public final T first;
	public final S second;
	
	public FinalPair(T first, S second){
		this.first = first;
		this.second = second;
	}

	public T getFirst() {
		return first;
	}

	public S getSecond() {
		return second;
	}
}
