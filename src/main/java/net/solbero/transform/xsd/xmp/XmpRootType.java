/*
 * Cursor state for the document root. It reads exactly one top-level element and hands it to its
 * transform's shared metadataType when that element is xmpmeta or xapmeta; anything else throws
 * TransformException. Every other CursorState callback is empty, resolveRef returns false and
 * isModified reports no change.
 */
package net.solbero.transform.xsd.xmp;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.TransformLookup;

public final class XmpRootType implements CursorState {

   /**
    * Makes the root one-shot: after the first call, moveNextChild returns 0, so each cursor needs
    * its own instance.
    */
   boolean readDone = false;

   XmpTransform transform;

   XmpRootType (XmpTransform transform) {
      this.transform = transform;
      }

   public int moveNextChild (XmlCursor stream) throws IOException {

      if (readDone)
         return 0;

      readDone = true;

      ElementInfo element = stream.readElement(transform, false);

      // An empty document yields no root child.
      if (element == null)
         return 0;

	// Kinds come from XmpTransform.getKind: xmpmeta in the XMP namespace is 1 + 2000 = 2001. The
	// same name in the compatibility namespace becomes 4001 and is rejected.
	switch (element.elementKind) {
	case 2001: // xmpmeta
		return stream.setupElement(2001, (XmpRootType.this.transform).metadataType );

	case 2002: // xapmeta
		return stream.setupElement(2002, (XmpRootType.this.transform).metadataType );

		default:
			throw new TransformException("Found unexpected element '" + element.name() + "' at location '" + stream.getFullPath() + "'");
	}
		
   }

   public void readData (XmlCursor stream) throws IOException {
      }

   public void setVariables (XmlCursor stream) throws IOException {
      }

   public void sendEvent (XmlCursor stream) throws IOException {
      }

   public void sendEndEvent (XmlCursor stream) throws IOException {
      }

   public boolean resolveRef (XmlCursor stream, int offset, StreamState stream2) throws IOException {
      return false;
      }

   public void write (TransformLookup   lookup,
                      NamespaceResolver handler,
                      XmlNamespace      elementLookupNamespace,
                      String            elementName,
                      ElementInfo       element)
                      throws IOException {

      }

   public boolean isModified() {
      return false;
      }

   public void unbind() {
      }

}
