/*
 * Implements a mutable int counter that orders and compares equal by its current value; additions
 * wrap on overflow like plain int arithmetic.
 */
package mages.util;

public class IncreasableInteger implements Comparable<IncreasableInteger>
{
	private int value = 0;
	
	public int increase()
	{
		int oldval = value;
		value++;
		return oldval;
	}
	
	/**
	 * Returns the value before adding: from 5, increase(3) returns 5 and leaves 8, while
	 * increaseAndGet(3) from 5 would return 8.
	 */
	public int increase(int n){
		int oldval = value;
		value+=n;
		return oldval;
	}
	
	public int increaseAndGet(){
		value++;
		return value;
	}
	
	public int increaseAndGet(int n){
		value+=n;
		return value;
	}
	
	public int getValue(){
		return value;
	}

	@Override
	public int compareTo(IncreasableInteger o)
	{
		return Integer.compare(getValue(), o.getValue());
	}
	
	@Override
	public boolean equals(Object other)
	{
		if(other == null || !(other instanceof IncreasableInteger))
		{
			return false;
		}else
		{
			if ( getValue() == ((IncreasableInteger)other).getValue())
			{
				return true;
			}else{
				return false;
			}
		}
	}
	
}
