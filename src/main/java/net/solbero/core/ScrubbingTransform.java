/*
 * Declares a transform that is given a ScrubFilter context and returns it.
 */
package net.solbero.core;

import java.io.IOException;

import net.solbero.ScrubFilter;

public interface ScrubbingTransform extends ParentedTransform {
	public void setScrubContext(ScrubFilter scrubContext) throws IOException;
	public ScrubFilter getScrubContext();
}
