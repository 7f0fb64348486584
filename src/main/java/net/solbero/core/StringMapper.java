package net.solbero.core;

/**
 * Interface implemented by objects that map a numeric id
 * to an equivalent string name.
 */
public interface StringMapper {
	/**
	 * Returns the name mapped to the given id.
	 */
	public String map(long id);
}
