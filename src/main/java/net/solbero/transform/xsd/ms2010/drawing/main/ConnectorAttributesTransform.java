/*
 * Holds the x1, y1, x2 and y2 values of one element as strings and writes them into an ElementInfo
 * as unprefixed attributes. sendEvent binds the cursor and routes the start event to the
 * DrawingMainEventHandler registered for XmlNamespace.ms_2010_drawing_main, or to the cursor's
 * generic handler when none is registered; sendEndEvent does the same for the end event. When
 * pending is set, unbind rewrites the attributes of the element at the cursor's current level in
 * place. write first rebuilds the element name and prefix, then adds the same attributes. The
 * element takes no child states, and clone drops the bound cursor.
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

public final class ConnectorAttributesTransform implements Cloneable, CursorState {
   final MS2010DrawingMainTransform transform;
   /**
    * Queues an attribute rewrite for unbind; this class only clears it, in readData and unbind.
    */
   public boolean pending;
   /**
    * Returned unchanged by isModified; this class never sets it.
    */
   public boolean modified;
   private boolean enabled = false;
   /**
    * Written verbatim into the element buffer; a null field still yields its attribute, with an
    * empty value.
    */
   public String x1Value;
   public String y1Value;
   public String x2Value;
   public String y2Value;
   /**
    * Cursor bound by sendEvent and read back by unbind and resolveRef; clone sets it to null.
    */
   public XmlCursor context;

   public ConnectorAttributesTransform(MS2010DrawingMainTransform t) {
      this.transform = t;
   }

   public ConnectorAttributesTransform() {
      this.transform = null;
   }

   @Override
   public final void readData(XmlCursor context) throws IOException {
      // Clearing pending here means reading data cancels any attribute rewrite queued for unbind.
      this.pending = false;
   }

   @Override
   public boolean isModified() {
      return this.modified;
   }

   @Override
   public final void unbind() throws IOException {
      // Relies on context having been bound by sendEvent; with pending false, nothing is touched.
      if (this.pending) {
         this.pending = false;
         XmlCursor context = this.context;
         ParseState state = context.levels[context.elementLevel];
         ElementInfo element = state.element;
         // Both lookups read the same level, so element and resolverElement are the same object.
         ElementInfo resolverElement = context.levels[context.elementLevel].element;
         context.protectBuffer(element.buf);
         // The cursor serves as the TransformLookup and the element as its own NamespaceResolver.
         this.writeAttributes(context, resolverElement, element);
      }
   }

   @Override
   public final void write(TransformLookup tl, NamespaceResolver nsr, XmlNamespace ns, String localName, ElementInfo parent) throws IOException {
      parent.reset();
      parent.elementOffset = 0;
      parent.buf.append(localName);
      parent.elementLength = parent.buf.length();
      parent.elementNamespace = ns;
      String prefix;
      // Namespaces are compared by reference, so the prefix is skipped only when ns is the very
      // object held as defaultNamespace. Otherwise mapNamespace supplies a prefix, which is
      // appended after the local name and located by prefixOffset and prefixLength.
      if (parent.elementNamespace == parent.defaultNamespace) {
         parent.prefixLength = 0;
      } else {
         prefix = parent.mapNamespace(parent.elementNamespace, nsr);
         parent.prefixOffset = parent.buf.length();
         parent.buf.append(prefix);
         parent.prefixLength = parent.buf.length() - parent.prefixOffset;
      }

      this.writeAttributes(tl, nsr, parent);
   }

   /**
    * Restarts attributeCount at 0 and reuses existing AttributeInfo slots, creating only missing
    * ones, so the attributes array needs at least four slots. Exactly four attributes are written,
    * in the order x1, y1, x2, y2. For each one, the value is appended before the name. For
    * example, with a buffer 20 long and x1Value "10", valueOffset is 20, valueLength 2, nameOffset
    * 22 and nameLength 2.
    */
   public final void writeAttributes(TransformLookup tl, NamespaceResolver nsr, ElementInfo element) throws IOException {
      element.modified = true;
      ElementInfo.AttributeInfo att = null;
      element.attributeCount = 0;
      if (element.attributes[element.attributeCount] == null) {
         element.attributes[element.attributeCount] = element.newAttribute();
      }

      att = element.attributes[element.attributeCount];
      ++element.attributeCount;
      att.kind = 0;
      StringBuffer buf = element.buf;
      att.valueOffset = buf.length();
      if (this.x1Value != null) {
         buf.append(this.x1Value);
      }

      att.valueLength = buf.length() - att.valueOffset;
      att.nameOffset = buf.length();
      buf.append("x1");
      att.nameLength = buf.length() - att.nameOffset;
      att.prefixLength = 0;
      att.namespace = XmlNamespace.unknownNamespace;
      if (element.attributes[element.attributeCount] == null) {
         element.attributes[element.attributeCount] = element.newAttribute();
      }

      att = element.attributes[element.attributeCount];
      ++element.attributeCount;
      att.kind = 0;
      buf = element.buf;
      att.valueOffset = buf.length();
      if (this.y1Value != null) {
         buf.append(this.y1Value);
      }

      att.valueLength = buf.length() - att.valueOffset;
      att.nameOffset = buf.length();
      buf.append("y1");
      att.nameLength = buf.length() - att.nameOffset;
      att.prefixLength = 0;
      att.namespace = XmlNamespace.unknownNamespace;
      if (element.attributes[element.attributeCount] == null) {
         element.attributes[element.attributeCount] = element.newAttribute();
      }

      att = element.attributes[element.attributeCount];
      ++element.attributeCount;
      att.kind = 0;
      buf = element.buf;
      att.valueOffset = buf.length();
      if (this.x2Value != null) {
         buf.append(this.x2Value);
      }

      att.valueLength = buf.length() - att.valueOffset;
      att.nameOffset = buf.length();
      buf.append("x2");
      att.nameLength = buf.length() - att.nameOffset;
      att.prefixLength = 0;
      att.namespace = XmlNamespace.unknownNamespace;
      if (element.attributes[element.attributeCount] == null) {
         element.attributes[element.attributeCount] = element.newAttribute();
      }

      att = element.attributes[element.attributeCount];
      ++element.attributeCount;
      att.kind = 0;
      buf = element.buf;
      att.valueOffset = buf.length();
      if (this.y2Value != null) {
         buf.append(this.y2Value);
      }

      att.valueLength = buf.length() - att.valueOffset;
      att.nameOffset = buf.length();
      buf.append("y2");
      att.nameLength = buf.length() - att.nameOffset;
      att.prefixLength = 0;
      att.namespace = XmlNamespace.unknownNamespace;
   }

   @Override
   public final Object clone() {
      try {
         // The copy shares the value strings but has no cursor, so it must pass through sendEvent
         // before unbind or resolveRef can use one.
         ConnectorAttributesTransform c = (ConnectorAttributesTransform)super.clone();
         c.context = null;
         return c;
      } catch (CloneNotSupportedException e) {
         // The class implements Cloneable, so Object.clone cannot throw here.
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
         ((DrawingMainEventHandler)_listener).onEndConnectorAttributesTransform(state.elementId, state.element);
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
      // Reactivates the cursor stored by sendEvent rather than the probe argument; level and ss
      // are ignored and the result is always false.
      this.context.makeActive();
      return result;
   }

   @Override
   public final int moveNextChild(XmlCursor context) throws IOException {
      // Looks at the element one level above the current one; its end tag is consumed only when it
      // is not empty and the cursor is deeper than level 2. Always returns 0, the value
      // ChildElementDispatcher gives once it has no child to dispatch.
      ParseState state = context.levels[context.elementLevel - 1];
      if (!state.element.elementEmpty && context.elementLevel > 2) {
         context.readElementEnd(false);
      }

      return 0;
   }
}
