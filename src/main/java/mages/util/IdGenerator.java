package mages.util;

import java.util.HashMap;
import java.util.Map;

import logger.Logger;

public class IdGenerator {
	
	private static String userPrefix = "";
	private static Map<String, IncreasableInteger> pools = new HashMap<String, IncreasableInteger>();
	
	public static final String CastPool = "cast";
	public static final String ObjectPool = "obj";
	public static final String CommandPool = "cmd";
	public static final String UGPool = "ug";
	public static final String PlayerPool = "player";

	
	/**
	 * Generate a given package id. Pls always use the constants for pools.
	 * To keep the operations readable for humans there is a option to create a id without the user prefix
	 * @param pool The pool (Description) of this id
	 * @param usePrefix true if the user prefix should be added, otherwhise false
	 * @return The generated id
	 */
	public static String generateId(String pool, boolean usePrefix)
	{
		// Each pool gets its own counter on first use, so ids are unique only within a pool.
		if (!pools.containsKey(pool))
		{
			pools.put(pool, new IncreasableInteger());
		}
		int id = pools.get(pool).increase();
		
		// With prefix "p" and count 3 this gives "p-3"; without it just "3", which other users can
		// also produce.
		return usePrefix ? userPrefix + "-" + id : String.valueOf(id);
	}
	
	public static String generateId(String pool)
	{
		return generateId(pool, true);
	}
	
	/**
	 * @param prefix the userPrefix to set
	 */
	public static void setUserPrefix(String prefix) {
		Logger.log.i("IdGenerator", "user Prefix changed from: " + userPrefix + "  to: " + prefix);
		// Counters are kept, so numbering continues after a prefix change.
		userPrefix = prefix;
	}
	
	}
