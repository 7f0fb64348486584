/*
 * Holds the x1, y1, x2 and y2 values of one element as strings and writes them back as four
 * unprefixed attributes. Cursor binding happens in sendEvent, which, like sendEndEvent, sends the
 * event to the DrawingMainEventHandler looked up under XmlNamespace.ms_2010_drawing_main or,
 * failing that, to the cursor's generic handler. unbind applies a pending rewrite to the element
 * already at the current level, whereas write resets a target element, sets its name and prefix,
 * and then writes the attributes. moveNextChild only consumes an end tag and never sets up a
 * child, and clone leaves the copy without a cursor.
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

public final class LineAttributesTransform implements Cloneable, CursorState {
   final MS2010DrawingMainTransform transform;
   /**
    * Marks that unbind must rewrite the attributes; within this class it is only cleared, by
    * readData and unbind.
    */
   public boolean pending;
   /**
    * Reported by isModified; nothing in this class assigns it.
    */
   public boolean modified;
   private boolean enabled = false;
   /**
    * Each coordinate value is copied verbatim into the buffer; a null value still produces the
    * attribute, with an empty value.
    */
   public String x1Value;
   public String y1Value;
   public String x2Value;
   public String y2Value;
   /**
    * Set by sendEvent and needed by unbind and resolveRef; clones start with null here.
    */
   public XmlCursor context;

   public LineAttributesTransform(MS2010DrawingMainTransform t) {
      this.transform = t;
   }

   public LineAttributesTransform() {
      this.transform = null;
   }

   @Override
   public final void readData(XmlCursor context) throws IOException {
      // Reading data drops any pending rewrite, so unbind then leaves the element alone.
      this.pending = false;
   }

   @Override
   public boolean isModified() {
      return this.modified;
   }

   @Override
   public final void unbind() throws IOException {
      // Requires sendEvent to have bound context first, since the element is taken from it.
      if (this.pending) {
         this.pending = false;
         XmlCursor context = this.context;
         ParseState state = context.levels[context.elementLevel];
         ElementInfo element = state.element;
         // Reads the same level as the line above, so this is the same element object.
         ElementInfo resolverElement = context.levels[context.elementLevel].element;
         context.protectBuffer(element.buf);
         // The cursor is passed as the lookup and the element as the resolver, and the element at
         // the current level is rewritten in place.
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
      // Identity comparison: only the exact defaultNamespace object skips the prefix. Any other
      // namespace is mapped through nsr and its prefix appended after the local name, with
      // prefixOffset marking where it starts.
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
    * Always writes four attributes in the fixed order x1, y1, x2, y2, starting again from
    * attributeCount 0, so earlier attributes are replaced. Missing AttributeInfo slots are
    * created, but the array must hold four. Each value precedes its name in the buffer. For
    * example, a buffer 12 long with y1Value "350" gives valueOffset 12, valueLength 3, nameOffset
    * 15 and nameLength 2.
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
         LineAttributesTransform c = (LineAttributesTransform)super.clone();
         // The copy shares the coordinate strings; it needs a sendEvent call before unbind or
         // resolveRef touches its cursor.
         c.context = null;
         return c;
      } catch (CloneNotSupportedException e) {
         // Unreachable because the class implements Cloneable.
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
         // With no namespace handler, the element goes to the cursor's generic start event.
         context.eventHandler.startElement(state.element);
      }

   }

   @Override
   public final void sendEndEvent(XmlCursor context) throws IOException {
      ParseState state = context.levels[context.elementLevel];
      ElementEventListener _listener = context.getEventHandler(XmlNamespace.ms_2010_drawing_main);
      if (_listener != null) {
         ((DrawingMainEventHandler)_listener).onEndLineAttributesTransform(state.elementId, state.element);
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
      // Makes the stored cursor active again regardless of the probe, level or ss arguments, and
      // always returns false.
      this.context.makeActive();
      return result;
   }

   @Override
   public final int moveNextChild(XmlCursor context) throws IOException {
      // The parent level's element decides the step: its end tag is read only if it is not empty
      // and the cursor is past level 2. The method returns 0 either way.
      ParseState state = context.levels[context.elementLevel - 1];
      if (!state.element.elementEmpty && context.elementLevel > 2) {
         context.readElementEnd(false);
      }

      return 0;
   }
}
