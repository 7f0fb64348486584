/*
 * Holds two optional attributes, a string trans and an int crackSpacing, each paired with a flag
 * that decides whether it is written at all. The values are written into an ElementInfo as
 * unprefixed attributes. sendEvent binds the cursor and routes start and end events to the
 * DrawingMainEventHandler registered for XmlNamespace.ms_2010_drawing_main, falling back to the
 * cursor's generic handler. A pending rewrite is applied by unbind to the element at the current
 * level, while write rebuilds the element name before the attributes. The element takes no child
 * states.
 */
package net.solbero.transform.xsd.ms2010.drawing.main;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class CrackTransparencyTransform implements Cloneable, CursorState {
   final MS2010DrawingMainTransform transform;
   /**
    * Queues an attribute rewrite for unbind; readData and unbind only ever clear it.
    */
   public boolean pending;
   public boolean modified;
   private boolean enabled = false;
   public String transValue;
   /**
    * Only this flag decides whether trans is written; transValue may still be null, which gives an
    * empty value.
    */
   public boolean hasTrans;
   public int crackSpacing;
   /**
    * Needed because crackSpacing is a primitive with no absent value; even 0 is written only when
    * this flag is set.
    */
   public boolean hasCrackSpacing;
   /**
    * Bound by sendEvent, used by unbind and resolveRef, and nulled in clones.
    */
   public XmlCursor context;

   public CrackTransparencyTransform(MS2010DrawingMainTransform t) {
      this.transform = t;
   }

   public CrackTransparencyTransform() {
      this.transform = null;
   }

   @Override
   public final void readData(XmlCursor context) throws IOException {
      this.pending = false;
   }

   @Override
   public boolean isModified() {
      return this.modified;
   }

   @Override
   public final void unbind() throws IOException {
      if (this.pending) {
         this.pending = false;
         XmlCursor context = this.context;
         ParseState state = context.levels[context.elementLevel];
         ElementInfo element = state.element;
         ElementInfo resolverElement = context.levels[context.elementLevel].element;
         context.protectBuffer(element.buf);
         // The current level's element is both target and resolver, and the cursor acts as the
         // lookup.
         this.writeAttributes(context, resolverElement, element);
      }
   }

   @Override
   public final void write(TransformLookup tl, NamespaceResolver nsr, XmlNamespace ns, String localName, ElementInfo element) throws IOException {
      element.reset();
      element.elementOffset = 0;
      element.buf.append(localName);
      element.elementLength = element.buf.length();
      element.elementNamespace = ns;
      String prefix;
      // The reference comparison skips the prefix only for the identical default namespace object;
      // any other namespace gets a mapped prefix appended after the name.
      if (element.elementNamespace == element.defaultNamespace) {
         element.prefixLength = 0;
      } else {
         prefix = element.mapNamespace(element.elementNamespace, nsr);
         element.prefixOffset = element.buf.length();
         element.buf.append(prefix);
         element.prefixLength = element.buf.length() - element.prefixOffset;
      }

      this.writeAttributes(tl, nsr, element);
   }

   /**
    * With both flags false, attributeCount ends at 0 and nothing is appended, so any earlier
    * attributes are dropped. With both set, trans comes first and crackSpacing second, so the
    * array needs up to two slots.
    */
   public final void writeAttributes(TransformLookup tl, NamespaceResolver nsr, ElementInfo element) throws IOException {
      element.modified = true;
      ElementInfo.AttributeInfo att = null;
      element.attributeCount = 0;
      StringBuffer buf;
      if (this.hasTrans) {
         if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
         }

         att = element.attributes[element.attributeCount];
         ++element.attributeCount;
         att.kind = 0;
         buf = element.buf;
         att.valueOffset = buf.length();
         if (this.transValue != null) {
            buf.append(this.transValue);
         }

         att.valueLength = buf.length() - att.valueOffset;
         att.nameOffset = buf.length();
         buf.append("trans");
         att.nameLength = buf.length() - att.nameOffset;
         att.prefixLength = 0;
         att.namespace = XmlNamespace.unknownNamespace;
      }

      if (this.hasCrackSpacing) {
         if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
         }

         att = element.attributes[element.attributeCount];
         ++element.attributeCount;
         att.kind = 0;
         buf = element.buf;
         att.valueOffset = buf.length();
         // StringBuffer.append(int) writes decimal text. For example, crackSpacing -12 appended to
         // a buffer 30 long gives valueOffset 30, valueLength 3, nameOffset 33 and nameLength 12.
         buf.append(this.crackSpacing);
         att.valueLength = buf.length() - att.valueOffset;
         att.nameOffset = buf.length();
         buf.append("crackSpacing");
         att.nameLength = buf.length() - att.nameOffset;
         att.prefixLength = 0;
         att.namespace = XmlNamespace.unknownNamespace;
      }

   }

   @Override
   public final Object clone() {
      try {
         CrackTransparencyTransform c = (CrackTransparencyTransform)super.clone();
         // A clone keeps the values and flags but must be rebound through sendEvent before its
         // cursor is used.
         c.context = null;
         return c;
      } catch (CloneNotSupportedException e) {
         throw new Error("Can't happen???");
      }
   }

   @Override
   public void setVariables(XmlCursor context) throws IOException {
   }

   @Override
   public final void sendEvent(XmlCursor context) throws IOException {
      this.context = context;
      ParseState state = context.levels[context.elementLevel];
      ElementEventListener _listener = context.getEventHandler(XmlNamespace.ms_2010_drawing_main);
      if (_listener != null) {
         ((DrawingMainEventHandler)_listener).onStart(state.elementId, state.element, this);
         state.namespaceHandler = _listener;
      } else {
         context.eventHandler.startElement(state.element);
      }

   }

   @Override
   public final void sendEndEvent(XmlCursor context) throws IOException {
      ParseState state = context.levels[context.elementLevel];
      ElementEventListener _listener = context.getEventHandler(XmlNamespace.ms_2010_drawing_main);
      if (_listener != null) {
         ((DrawingMainEventHandler)_listener).onEndCrackTransparencyTransform(state.elementId, state.element);
      } else {
         context.eventHandler.endElement(state.element);
      }

   }

   @Override
   public boolean resolveRef(XmlCursor probe, int level, StreamState ss) throws IOException {
      XmlCursor context = this.context;
      boolean result = false;
      // the bound cursor is kept and reactivated
      this.context = context;
      // Reactivates the cursor from sendEvent, ignoring the probe, and always reports false.
      this.context.makeActive();
      return result;
   }

   @Override
   public final int moveNextChild(XmlCursor context) throws IOException {
      // The end tag of the element one level up is consumed only when that element is not empty
      // and lies deeper than level 2; the result is always 0.
      ParseState state = context.levels[context.elementLevel - 1];
      if (!state.element.elementEmpty && context.elementLevel > 2) {
         context.readElementEnd(false);
      }

      return 0;
   }
}
