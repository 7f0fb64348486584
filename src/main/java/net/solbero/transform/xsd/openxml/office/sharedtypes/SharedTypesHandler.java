/*
 * Marker subtype of ElementEventListener that adds no members.
 */
package net.solbero.transform.xsd.openxml.office.sharedtypes;

import net.solbero.core.xml.ElementEventListener;

public interface SharedTypesHandler
    extends ElementEventListener
{
}
