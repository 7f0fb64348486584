/*
 * Marks listeners for dc-namespace events by extending ElementEventListener without adding any
 * members.
 */
package net.solbero.transform.xsd.dublincore.dc;

public interface DcHandler
  extends 
    
    net.solbero.core.xml.ElementEventListener
{
}
