/*
 * Handles the document root of a relationships part. The first call to moveNextChild reads one
 * element and sets it up as either the relationships collection or a single relationship, throwing
 * on any other element. After that the done flag makes every call return 0, so the root yields at
 * most one child. All other cursor callbacks are empty, it never reports itself modified, and
 * unbind has nothing to rebuild.
 */
package net.solbero.transform.xsd.openxml.opc.rels;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class RelationshipsRootHandler implements CursorState {

   boolean done = false;
   OpcRelsTransform transform;


   RelationshipsRootHandler(OpcRelsTransform parent) {
      transform = parent;
   }


   @Override
   public int moveNextChild(XmlCursor context) throws IOException {
      if (done) {
         return 0;
      }
      // Set before reading, so a null read or a thrown exception still leaves the root finished.
      done = true;
      ElementInfo element = context.readElement(transform, false);
      if (element == null) {
         return 0;
      }
      int result = -1;

      switch (element.elementKind) {
      case 2001:
         result = context.setupElement(2001, transform.relationshipsType);
         break;
      case 2002:
         result = context.setupElement(2002, transform.relationshipType);
         break;
      default:
         // Any other element at the root stops the transform, with the element's name and path in
         // the message.
         throw new TransformException("Found unexpected element '" + element.name() + "' at location '" + context.getFullPath() + "'");
      }
      return result;
   }

   @Override
   public void readData(XmlCursor context) throws IOException {
   }

   @Override
   public void setVariables(XmlCursor context) throws IOException {
   }

   @Override
   public void sendEvent(XmlCursor context) throws IOException {
   }

   @Override
   public void sendEndEvent(XmlCursor context) throws IOException {
   }

   @Override
   public boolean resolveRef(XmlCursor context, int attributeId, StreamState streamState) throws IOException {
      return false;
   }

   @Override
   public void write(TransformLookup transform, NamespaceResolver colorModeMap, XmlNamespace namespace, String name,
         ElementInfo element) throws IOException {
   }

   @Override
   public boolean isModified() {
      return false;
   }

   @Override
   public void unbind() {
   }




}
