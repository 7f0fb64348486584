/*
 * Carries a track number and an optional time and writes them as unqualified attributes of an
 * element whose content is skipped. In this class only writeAttributes reads track, time and
 * hasTime: track is always written, and time only when hasTime is set. sendEvent saves the cursor
 * and reports the start to a drawing-main handler or the default handler. unbind rewrites the
 * current element's attributes while pending is set, and moveNextChild skips any content.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class TrackTimeElement implements Cloneable, CursorState {
   final DrawingMainTransform transform;
   public boolean pending;
   public boolean modified;
   private boolean enabled = false;
   /**
    * Always written, as decimal text; StringBuffer has no short overload, so the value is widened
    * to int.
    */
   public short track;
   /**
    * Written as decimal text only when hasTime is true.
    */
   public long time;
   public boolean hasTime;
   public XmlCursor context;

   public TrackTimeElement(DrawingMainTransform transform) {
      this.transform = transform;
   }

   public TrackTimeElement() {
      this.transform = null;
   }

   @Override
   public final void readData(XmlCursor context) throws IOException {
      // Reading data only drops the pending flag.
      this.pending = false;
   }

   @Override
   public boolean isModified() {
      return this.modified;
   }

   @Override
   public final void unbind() throws IOException {
      if (!this.pending) {
      }
      else {
         XmlCursor context = this.context;
         // Pending is cleared before writing, so a second unbind does nothing.
         this.pending = false;
         ElementInfo ei = context.levels[context.elementLevel].element;
         ElementInfo newInfo = context.levels[context.elementLevel].element;
         context.protectBuffer(ei.buf);
         this.writeAttributes(context, newInfo, ei);
      }
   }

   @Override
   public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String localName, ElementInfo ei) throws IOException {
      // Rebuilds the name at offset 0 with any prefix after it, as in the other element writers.
      ei.reset();
      ei.elementOffset = 0;
      ei.buf.append(localName);
      ei.elementLength = ei.buf.length();
      ei.elementNamespace = namespace;
      if (ei.elementNamespace == ei.defaultNamespace) {
         ei.prefixLength = 0;
      }
      else {
         String prefix = ei.mapNamespace(ei.elementNamespace, resolver);
         ei.prefixOffset = ei.buf.length();
         ei.buf.append(prefix);
         ei.prefixLength = ei.buf.length() - ei.prefixOffset;
      }

      this.writeAttributes(lookup, resolver, ei);
   }

   public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo ei) throws IOException {
      ei.modified = true;
      Object value = null;
      // The count restarts at 0 and the first slot is reused or allocated. track always takes slot
      // 0, so time, when present, takes slot 1.
      ei.attributeCount = 0;
      if (ei.attributes[ei.attributeCount] == null) {
         ei.attributes[ei.attributeCount] = ei.newAttribute();
      }

      AttributeInfo attr = ei.attributes[ei.attributeCount++];
      attr.kind = 0;
      StringBuffer buf = ei.buf;
      attr.valueOffset = buf.length();
      // Example: track 12 on a buffer of length 8 gives valueOffset 8 and valueLength 2, then the
      // name "track" at offset 10 with length 5.
      buf.append(this.track);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("track");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
      if (this.hasTime) {
         if (ei.attributes[ei.attributeCount] == null) {
            ei.attributes[ei.attributeCount] = ei.newAttribute();
         }

         attr = ei.attributes[ei.attributeCount++];
         attr.kind = 0;
         buf = ei.buf;
         attr.valueOffset = buf.length();
         buf.append(this.time);
         attr.valueLength = buf.length() - attr.valueOffset;
         attr.nameOffset = buf.length();
         buf.append("time");
         attr.nameLength = buf.length() - attr.nameOffset;
         attr.prefixLength = 0;
         attr.namespace = XmlNamespace.unknownNamespace;
      }

   }

   @Override
   public final Object clone() {
      TrackTimeElement cb;
      try {
         cb = (TrackTimeElement)super.clone();
      }
      catch (CloneNotSupportedException e) {
         throw new Error("Can't happen???");
      }

      // Shallow copy; only the saved cursor is reset.
      cb.context = null;
      return cb;
   }

   @Override
   public void setVariables(XmlCursor context) throws IOException {
   }

   @Override
   public final void sendEvent(XmlCursor context) throws IOException {
      this.context = context;
      ParseState ps = context.levels[context.elementLevel];
      ElementEventListener namespaceHandler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
      if (namespaceHandler != null) {
         ((DrawingMainHandler)namespaceHandler).handle(ps.elementId, ps.element, this);
         ps.namespaceHandler = namespaceHandler;
      }
      else {
         context.eventHandler.startElement(ps.element);
      }

   }

   @Override
   public final void sendEndEvent(XmlCursor context) throws IOException {
      ParseState ps = context.levels[context.elementLevel];
      ElementEventListener namespaceHandler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
      // The end goes to the namespace handler through enterTrackTimeElement when one is
      // registered, and otherwise to endElement.
      if (namespaceHandler != null) {
         ((DrawingMainHandler)namespaceHandler).enterTrackTimeElement(ps.elementId, ps.element);
      }
      else {
         context.eventHandler.endElement(ps.element);
      }

   }

   @Override
   public boolean resolveRef(XmlCursor context, int elementId, StreamState ns) throws IOException {
      // Returns false after making the saved cursor active again.
      XmlCursor current = this.context;
      boolean fireEvent = false;
      this.context = current;
      this.context.makeActive();
      return fireEvent;
   }

   @Override
   public final int moveNextChild(XmlCursor context) throws IOException {
      ElementInfo ei = context.levels[context.elementLevel - 1].element;
      // For a non-empty element deeper than level 2, the rest is read up to its end; 0 events are
      // always returned.
      if (!ei.elementEmpty && context.elementLevel > 2) {
         context.readElementEnd(false);
      }

      return 0;
   }
}
