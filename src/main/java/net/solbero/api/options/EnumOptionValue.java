package net.solbero.api.options;

/**
 * Represents a single item to be displayed in an EnumarationOption
 * variable.  It consists of two elements - a name (string) for
 * persisting the value to disk, and a description (also string) for
 * presenting it to a user.  One of the enumeration values for each
 * EnumOption is conventionally marked as 'default'.  That value will
 * be used to initialize any instances of that EnumOption that do not
 * otherwize specify their value.  It is strongly suggested (although
 * not strictly required) that the 'default' member be listed first in
 * the item and of course the rest of the enumeration values be unique
 * for a given EnumOption.
 */
public class EnumOptionValue
{
    private final String name;
	private final int uid;
    private final String description;

	public String getName ()
	{
		return name;
	}
	
	public int getUid ()
	{
		return uid;
	}
	
	public String getDescription ()
	{
		return description;
	}
	
    /**
     * Protected, so instances come only from subclasses or this package. The name is what gets
     * persisted, and uid is the numeric form also accepted when reading.
     */
    protected EnumOptionValue (String name, int uid, String description)
    {
        this.name = name;
		this.uid = uid;
        this.description = description;
    }

	@Override
	public String toString ()
	{
		return name;
	}
}
