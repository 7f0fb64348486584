/*
 * Marker interface for RDF listeners; it declares no members of its own.
 */
package net.solbero.transform.xsd.rdf;

public abstract interface RdfEventHandler
  extends net.solbero.core.xml.ElementEventListener
{}
