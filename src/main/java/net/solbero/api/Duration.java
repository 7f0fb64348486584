package net.solbero.api;

/**
	A time span in milliseconds, also split into days, hours, minutes and seconds.
*/
public class Duration
{
	/**
		Represents a very short duration of one millisecond.
	*/
	public final static Duration INSTANT = new Duration(1);
	
	private final long days, hours, minutes, seconds;
	/**
	 * 86400000 ms = 24 * 60 * 60 * 1000.
	 */
	public final static long MS_IN_DAY=86400000;
	public final static long MS_IN_HOUR=3600000;
	public final static long MS_IN_MINUTE=60000;
	public final static long MS_IN_SECOND=1000;
	
	/**
		Returns the number of whole days in this duration.
		@return Number of days.
	*/
	public long getDays()
	{
		return days;
	}
	
	/**
		Returns the number of hours in this duration, always less than 24.
		@return Number of hours.
	*/
	public long getHours()
	{
		return hours;
	}
	
	/**
		Returns the number of minutes in this duration, always less than 60.
		@return Number of minutes.
	*/
	public long getMinutes()
	{
		return minutes;
	}
	
	/**
		Returns the number of seconds in this duration, always less than 60.
		@return Number of seconds.
	*/
	public long getSeconds()
	{
		return seconds;
	}
	
	/**
		Returns the total duration in milliseconds
		@return The total duration in milliseconds
	*/
	public long getDuration()
	{
		return totalMillis;
	}
	
	/**
		Constructor that creates a Duration object from the number of milliseconds
		@param ms The time duration in milliseconds
	*/
	public Duration(long ms)
	{
		this.totalMillis = ms;
		// Each field is the remainder below the next larger unit; 93784000 ms gives 1 day, 2
		// hours, 3 minutes, 4 seconds.
		days = ms / MS_IN_DAY;
		// Sub-second milliseconds appear in no field and are kept only in totalMillis.
		hours = (ms % MS_IN_DAY) / MS_IN_HOUR;
		minutes = (ms % MS_IN_HOUR) / MS_IN_MINUTE;
		seconds = (ms % MS_IN_MINUTE) / MS_IN_SECOND;
	}
	
	/**
		Constructor that creates a Duration object from the number of days, hours, minutes, and seconds.
		@param days The number of days in the time span
		@param hours The number of hours in the time span
		@param minutes The number of minutes in the time span
		@param seconds The number of seconds in the time span
	*/
	public Duration(long days, long hours, long minutes, long seconds)
	{
		// Inputs may go past their usual limits; 90 minutes becomes 1 hour 30 minutes because the
		// fields are worked out again from the total.
		this.totalMillis = (days*MS_IN_DAY)+(hours*MS_IN_HOUR)+(minutes*MS_IN_MINUTE)+(seconds*MS_IN_SECOND);
		this.days = totalMillis / MS_IN_DAY;
		this.hours = (totalMillis % MS_IN_DAY) / MS_IN_HOUR;
		this.minutes = (totalMillis % MS_IN_HOUR) / MS_IN_MINUTE;
		this.seconds = (totalMillis % MS_IN_MINUTE) / MS_IN_SECOND;
	}
	
	/**
		Returns a pretty string for display to human operators of the
		duration, such as "1 day 4 hours 16 minutes".  For programmatic purposes
		use toString() instead.
		@return The string for display to users.
	*/
	public String toPrettyString()
	{
		StringBuffer buf = new StringBuffer();
		if (days > 0)
		{
			buf.append(days);
			buf.append(days>1?" days ":" day ");
		}
		if (hours > 0)
		{
			buf.append(hours);
			buf.append(hours>1?" hours ":" hour ");
		}
		if (minutes > 0)
		{
			
			buf.append(minutes);
			buf.append(minutes>1?" minutes ":" minute ");
		}
		if (seconds > 0)
		{
			buf.append(seconds);
			buf.append(seconds>1?" seconds ":" second ");
		}
		// A duration under one second that is not zero, such as INSTANT, gives an empty string
		// here.
		if (totalMillis == 0)
		{
			buf.append("0 seconds");
		}
		return buf.toString();
	}
	
	/**
		Returns a string representation of the duration in ISO8601 format.
		For example, if a Duration object has four days,
		zero hours, 30 minutes, and 31 seconds, then the string for a Duration
		instance called <code>dur</code> would be "P4DT30M31S".<p>
		@return the ISO8601 string representation of the duration.
	*/
	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		buf.append('P');
		if (days > 0)
		{
			buf.append(days);
			buf.append('D');
		}
		// The T is always written, even when there are no hours, minutes or seconds.
		buf.append('T');
		if (hours > 0)
		{
			buf.append(hours);
			buf.append('H');
		}
		if (minutes > 0)
		{
			buf.append(minutes);
			buf.append('M');
		}
		// When seconds are zero "0S" is still written, so one hour comes out as "PT1H0S".
		if (seconds > 0)
		{
			buf.append(seconds);
			buf.append('S');
		}
		else
		{
			// must have at least one duration at the end
			buf.append("0S");
		}
		return buf.toString();
	}
	
	private final long totalMillis;
}
