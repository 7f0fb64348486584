/*
 * Describes a transform kind and creates ParentedTransform instances, with or without a parent.
 */
package net.solbero.core;

public interface TransformFactory {
	public String getName();
	public String getDescription();
	
	public ParentedTransform newTransform();
	
	public ParentedTransform newTransform(ParentedTransform parent);
}
