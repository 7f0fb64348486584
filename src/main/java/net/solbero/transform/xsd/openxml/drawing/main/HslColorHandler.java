package net.solbero.transform.xsd.openxml.drawing.main;
import net.solbero.core.xml.TransformLookup;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlNamespace;

/**
 * Handles an element whose only data are the three HSL attributes, "hue", "sat" and "lum". A value
 * is written only when its has-flag is set.
 */
final public class HslColorHandler implements CursorState, Cloneable {
   final DrawingMainTransform transform;
   @Override
   final public void readData(XmlCursor context) throws IOException {
      pending = false; // its not pending anymore, the data we want has now been read.
   }

   @Override
   public boolean isModified() {
      return modified;
   }

   @Override
   final public void unbind() throws IOException {
      if (!pending) return;
      pending = false; // So we don't get multiple unbinds
      final XmlCursor context = this.context;
      ElementInfo element = context.levels[context.elementLevel].element;
      ElementInfo writeElement = context.levels[context.elementLevel].element;
      context.protectBuffer(element.buf);
      // Here the attributes are rewritten into the protected buffer of the element that was read.
      writeAttributes(context, writeElement, element);
   }

   // Initialize an element of the transform.  Write data for members from the model.
   @Override
   final public void write(TransformLookup context, NamespaceResolver namespaceMap, XmlNamespace namespaceMarker, String name, ElementInfo element) throws IOException {
      element.reset(); // Prepare to reuse this node
      element.elementOffset = 0; // We always start all the data items at the beginning of a string buffer
      element.buf.append(name);
      element.elementLength = element.buf.length();
      final XmlNamespace namespace = namespaceMarker;
      element.elementNamespace = namespace;
      if (element.elementNamespace == element.defaultNamespace) {
         // No prefix is needed
         element.prefixLength = 0;
      }
      else {
         final String prefix = element.mapNamespace(namespace, namespaceMap);
         // Write the prefix
         element.prefixOffset = element.buf.length();
         element.buf.append(prefix);
         // Store the prefix length
         element.prefixLength = element.buf.length() - element.prefixOffset;
      }

      writeAttributes(context, namespaceMap, element);
   }

   final public void writeAttributes(TransformLookup context, NamespaceResolver namespaceMap, ElementInfo element) throws IOException {
      element.modified = true; // We are writing to it. This should always be true because writing value implies modified.
      // The count is reset, so each write replaces all previous attributes. Attribute slots are
      // reused in order, and new ones are created only when a slot is null.
      final Object noAttribute = null;
      // Write only the attributes that are set
      element.attributeCount = 0;
      if (hasHue) {
         int attributeIndex = element.attributeCount;
         // The next free attribute slot is at the current count
         if (element.attributes[attributeIndex] == null) {
            // Create attribute nodes on demand
            element.attributes[attributeIndex] = element.newAttribute();
         }
         // Get the attribute we will fill up
         final ElementInfo.AttributeInfo attribute = element.attributes[attributeIndex];
         ++element.attributeCount;
         attribute.kind = 0;
         final StringBuffer buf = element.buf;
         // Each attribute stores its value first and its name after it in the shared buffer. For
         // example, with hue 5 at buffer length 10, valueOffset is 10, valueLength is 1,
         // nameOffset is 11 and nameLength is 3.
         attribute.valueOffset = buf.length();
         // Write out the value to the buffer
         buf.append(hue);
         attribute.valueLength = buf.length() - attribute.valueOffset;
         // Write out the attribute name
         attribute.nameOffset = buf.length();
         buf.append("hue");
         attribute.nameLength = buf.length() - attribute.nameOffset;
         // Store prefix length on the node. Set to empty
         attribute.prefixLength = 0;
         attribute.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasSaturation) {
         int attributeIndex = element.attributeCount;
         // The next free attribute slot is at the current count
         if (element.attributes[attributeIndex] == null) {
            // Create attribute nodes on demand
            element.attributes[attributeIndex] = element.newAttribute();
         }
         // Get the attribute we will fill up
         final ElementInfo.AttributeInfo attribute = element.attributes[attributeIndex];
         ++element.attributeCount;
         attribute.kind = 0;
         final StringBuffer buf = element.buf;
         attribute.valueOffset = buf.length();
         // Write out the value to the buffer
         if (saturation != null) buf.append(saturation);
         attribute.valueLength = buf.length() - attribute.valueOffset;
         // Write out the attribute name
         attribute.nameOffset = buf.length();
         buf.append("sat");
         attribute.nameLength = buf.length() - attribute.nameOffset;
         // Store prefix length on the node. Set to empty
         attribute.prefixLength = 0;
         attribute.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasLuminance) {
         int attributeIndex = element.attributeCount;
         // The next free attribute slot is at the current count
         if (element.attributes[attributeIndex] == null) {
            // Create attribute nodes on demand
            element.attributes[attributeIndex] = element.newAttribute();
         }
         // Get the attribute we will fill up
         final ElementInfo.AttributeInfo attribute = element.attributes[attributeIndex];
         ++element.attributeCount;
         attribute.kind = 0;
         final StringBuffer buf = element.buf;
         attribute.valueOffset = buf.length();
         // Write out the value to the buffer
         if (luminance != null) buf.append(luminance);
         attribute.valueLength = buf.length() - attribute.valueOffset;
         // Write out the attribute name
         attribute.nameOffset = buf.length();
         buf.append("lum");
         attribute.nameLength = buf.length() - attribute.nameOffset;
         // Store prefix length on the node. Set to empty
         attribute.prefixLength = 0;
         attribute.namespace = XmlNamespace.unknownNamespace;
      }
   }

   public HslColorHandler(final DrawingMainTransform transform) {
      this.transform = transform;
   }

   public HslColorHandler() {
      this.transform = null;
   }

   @Override
   final public Object clone() {
      Object result;
      try {
         result = super.clone();
         HslColorHandler clone = (HslColorHandler)result;
         // The copy keeps the attribute values and flags but drops the reader that belongs to the
         // element being read.
         clone.context = null;
		 } catch (CloneNotSupportedException e) {
         throw new Error("Can't happen???");
		 }
      return result;
   }

   @Override
   public void setVariables(XmlCursor context) throws IOException {
   }


   @Override
   final public void sendEvent(XmlCursor context) throws IOException {
      this.context = context;
      final ElementEventListener namespace;
      final ParseState data = context.levels[context.elementLevel];
      // Get the handler we should use for the event
      if ((namespace = context.getEventHandler(XmlNamespace.openxml_drawing_main)) != null) {
         // Notify namespace handler of the element
         ((DrawingMainHandler)namespace).handle(data.elementId, data.element, this);
         // The handler that received the start event is recorded on the level.
         data.namespaceHandler = namespace;
      }
      else {
         context.eventHandler.startElement(data.element);
      }
   }

   @Override
   final public void sendEndEvent(XmlCursor context) throws IOException {
      final ElementEventListener namespace;
      final ParseState data = context.levels[context.elementLevel];
      // Get the handler we should use for the event
      if ((namespace = context.getEventHandler(XmlNamespace.openxml_drawing_main)) != null) {
         // Notify namespace handler of the element end
         ((DrawingMainHandler)namespace).enterHslColorHandler(data.elementId, data.element);
      }
      else {
         context.eventHandler.endElement(data.element);
      }
   }

   @Override
   public boolean resolveRef(final XmlCursor context, final int nameID0, final StreamState name) throws IOException {
       // The parameter is ignored, and the reader stored by sendEvent is made active again.
       this.context = this.context;
       // Make the stored reader active again
       this.context.makeActive();
      return false;
   }

   @Override
   final public int moveNextChild(final XmlCursor context) throws IOException {
      // Consume the end tag of this element.
      if (!context.levels[context.elementLevel - 1].element.elementEmpty) {
          if (context.elementLevel > 2) {
             context.readElementEnd(false);
          }
      }
      return 0;
   }
   public boolean pending;
   public boolean modified;
   private boolean ready = false;
   public int hue;
   public boolean hasHue;
   public String saturation;
   public boolean hasSaturation;
   public String luminance;
   public boolean hasLuminance;
   public XmlCursor context;
   }
