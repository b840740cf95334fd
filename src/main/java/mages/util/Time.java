package mages.util;

public class Time {

	// TODO: use TimeUtils.millis
	public static long getTimeInMilli()
	{
		return System.currentTimeMillis();
	}
}
