/*
 * Base for debug transforms that keep their parent transform and an option set.
 */
package net.solbero.core;

import net.solbero.api.options.OptionSet;

/**
 * Base class for debug transformations
 */
public abstract class DebugTransform extends ProcessingTransform implements SAXProducingTransform
{

	/**
	 * Null until setOptions is called.
	 */
	protected OptionSet os;
	
	public DebugTransform(ParentedTransform parentTransform)
	{
		this.parentTransform=parentTransform;
	}
	
	public void setOptions(OptionSet os) 
	{
		this.os=os;
	}
	
}
