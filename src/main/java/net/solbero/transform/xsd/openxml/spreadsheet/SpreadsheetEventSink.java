/*
 * Declares no members of its own; it only extends ElementEventListener.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import net.solbero.core.xml.ElementEventListener;

public interface SpreadsheetEventSink  extends ElementEventListener {
}
