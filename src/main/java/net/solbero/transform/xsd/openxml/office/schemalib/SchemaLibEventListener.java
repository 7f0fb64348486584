package net.solbero.transform.xsd.openxml.office.schemalib;

import net.solbero.core.xml.ElementEventListener;

/**
 * Marker type for schema-library listeners; it adds no methods.
 */
public interface SchemaLibEventListener extends ElementEventListener
{
}
