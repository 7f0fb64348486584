package net.solbero.transform.msoox;

/**
 * What is known about one part of the package while it is processed; kept by {@link ElementStates}
 * as an attribute of the zip storage, one per normalized part name.
 */
public class ElementState
{
	/** A relationship targets the part. */
	public boolean present;
	/** The part is targeted from a part that is removed. */
	public boolean explicit;
	/** The part is targeted from a part that is kept. */
	public boolean implicit;
	/**
	 * These flags start false and the strings below start null, as Java defaults them, until the
	 * part's processing sets them.
	 */
	public boolean active;
	public boolean hidden;
	public boolean removed;
	public boolean enabled;
	public boolean queued;
	public boolean done;
	public boolean alternate;
	public boolean unanalyzed;
	/** The relationships part, the relationship type and the relationship id that name the part. */
	public String source;
	public String target;
	public String detail;
}
