/*
 * Declares a resettable test that accepts or rejects an indirect-reference parser.
 */
package net.solbero.transform.pdf.custom;

import net.solbero.transform.pdf.IndirectRefParser;

public interface TokenFilter {

	void reset();
	boolean accept(IndirectRefParser parser);
}
