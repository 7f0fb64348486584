/*
 * Drives a DrawingML main element that has no attributes, text or accepted children, through the
 * XmlCursor. sendEvent and sendEndEvent send start and end events to the namespace handler if one
 * is registered, and to the cursor's generic handler otherwise. write and clearAttributes rebuild
 * an ElementInfo buffer from a name and a namespace, with zero attributes. moveNextChild always
 * reports that there is no child.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class GroupElement implements Cloneable, net.solbero.core.xml.CursorState {

   public boolean pending;
   public boolean modified;
   private boolean bound = false;
   final DrawingMainTransform transform;
   public net.solbero.core.xml.XmlCursor context;

   public GroupElement(DrawingMainTransform lookup) {
      super();
      transform = lookup;
   }

   public GroupElement() {
      super();
      transform = null;
   }

   public final void readData(net.solbero.core.xml.XmlCursor context) throws IOException {
      pending = false;
   }

   public boolean isModified() {
      return modified;
   }

   /**
    * Needs the cursor stored by sendEvent; it protects the element's buffer before clearAttributes
    * drops its attributes.
    */
   public final void unbind() throws IOException {
      // Rewrites the bound element's buffer if changes are pending
      if (!pending)
         return;
      XmlCursor c = context;
      pending = false;
      ElementInfo ci0 = c.levels[c.elementLevel].element;
      ElementInfo ci = c.levels[c.elementLevel].element;
      c.protectBuffer(ci0.buf);
      clearAttributes(c, ci, ci0);
   }

   /**
    * The name is written at offset 0 and a prefix is appended after it, unless ns is identical to
    * the default namespace, in which case prefixLength is 0.
    */
   public final void write(TransformLookup lookup, NamespaceResolver map, XmlNamespace ns, String name, ElementInfo ci) throws IOException {
      ci.reset();
      ci.elementOffset = 0;
      ci.buf.append(name);
      ci.elementLength = ci.buf.length();

      ci.elementNamespace = ns;
      if (ci.elementNamespace == ci.defaultNamespace) {
         ci.prefixLength = 0;
      } else {
         String prefix = ci.mapNamespace(ci.elementNamespace, map);
         ci.prefixOffset = ci.buf.length();
         ci.buf.append(prefix);
         ci.prefixLength = ci.buf.length() - ci.prefixOffset;
      }

      clearAttributes(lookup, map, ci);
   }

   /**
    * Ignores lookup and map and only flags the element modified with zero attributes.
    */
   public final void clearAttributes(TransformLookup lookup, NamespaceResolver map, ElementInfo ci) throws IOException {
      ci.modified = true;
      ci.attributeCount = 0;
   }

   /**
    * The shallow copy keeps the transform reference, but its context is null until sendEvent sets
    * it again.
    */
   public final Object clone() {
      try {
         GroupElement o = (GroupElement) super.clone();
         // clear out the cursor state to prevent accidental cursor modification
         o.context = null;

         return o;
      } catch (CloneNotSupportedException e) {
         throw new Error("Can't happen???");
      }
   }

   public void setVariables(XmlCursor c) throws IOException {
      // Nothing to set, this element has no variables
   }

   public final void sendEvent(XmlCursor context) throws IOException {
      // Sends the start event for the current element
      this.context = context;
      ParseState ps = context.levels[context.elementLevel];
      ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
      if (eventHandler != null) {
         DrawingMainHandler ns = (DrawingMainHandler) eventHandler;
         // Now call the namespaced start handler method
         ns.handle(ps.elementId, ps.element, this);
         ps.namespaceHandler = eventHandler;
      } else {
         // No namespace handler, use the generic start handler
         context.eventHandler.startElement(ps.element);
      }
   }

   /**
    * The namespaced path reports the end through enterGroupElement; otherwise the generic
    * endElement is used.
    */
   public final void sendEndEvent(XmlCursor context) throws IOException {
      // Sends the end event for the current element
      ParseState ps = context.levels[context.elementLevel];
      ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
      if (eventHandler != null) {
         DrawingMainHandler ns = (DrawingMainHandler) eventHandler;
         // Now call the namespaced end handler method
         ns.enterGroupElement(ps.elementId, ps.element);
      } else {
         context.eventHandler.endElement(ps.element);
      }
   }

   /**
    * The arguments are unused; it reactivates the stored cursor and always returns false.
    */
   public boolean resolveRef(XmlCursor context, int type, StreamState state) throws IOException {
      XmlCursor c = this.context;
      boolean resolved = false;
      this.context = c;
      this.context.makeActive();
      return resolved;
   }

   /**
    * Always returns 0, so no child is ever set up. readElementEnd(false) is called only when the
    * parent element is not empty and the level is deeper than 2; otherwise nothing is read.
    */
   public final int moveNextChild(XmlCursor context) throws IOException {
      ParseState psParent = context.levels[context.elementLevel - 1];
      if (!psParent.element.elementEmpty && context.elementLevel > 2) {
         context.readElementEnd(false);
      }
      return 0;
   }
}
