/*
 * Marks listeners for dcmitype-namespace events by extending ElementEventListener without adding
 * any members.
 */
package net.solbero.transform.xsd.dublincore.dcmitype;

public interface DcmitypeHandler
  extends 
    
    net.solbero.core.xml.ElementEventListener
{
}
