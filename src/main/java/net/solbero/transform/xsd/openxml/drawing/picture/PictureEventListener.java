/*
 * Picture-namespace specialization of the element event listener, adding no members.
 */
package net.solbero.transform.xsd.openxml.drawing.picture;

public
interface   PictureEventListener extends net.solbero.core.xml.ElementEventListener {

}
