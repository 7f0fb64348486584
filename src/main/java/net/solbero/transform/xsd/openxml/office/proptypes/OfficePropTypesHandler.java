package net.solbero.transform.xsd.openxml.office.proptypes;

import net.solbero.core.xml.ElementEventListener;

/**
 * Marks event listeners for the Office property types namespace.
 */
public interface OfficePropTypesHandler
  extends ElementEventListener
{
}
