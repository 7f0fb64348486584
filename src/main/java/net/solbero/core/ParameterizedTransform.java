/*
 * Declares a transform that takes its settings from an OptionSet, possibly throwing IOException.
 */
package net.solbero.core;

import java.io.IOException;

import net.solbero.api.options.OptionSet;

public interface ParameterizedTransform extends ParentedTransform {
	public void setParameters(OptionSet options) throws IOException;
}
