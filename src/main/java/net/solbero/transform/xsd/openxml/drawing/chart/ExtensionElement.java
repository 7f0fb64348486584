/*
 * Binds a chart extension element that has no text content, an optional uri attribute, and
 * children of any namespace. sendEvent stores the cursor and reports the start either to the chart
 * event handler or to the generic listener. moveNextChild then reads each child and binds it as a
 * foreign type, and sendEndEvent reports the end. When pendingUnbind is set, unbind rewrites the
 * uri attribute into the current element through the stored cursor. write builds a new element
 * from a name and namespace, then adds the same attribute.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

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

final public class ExtensionElement implements Cloneable, CursorState {
   final DrawingChartTransform transform;

   public ExtensionElement(DrawingChartTransform transform) {
      super();
      this.transform = transform;
   }

   public ExtensionElement() {
      this(null);
   }

   /**
    * Both readData and unbind clear this flag, so one request leads to at most one rewrite of the
    * uri attribute.
    */
   public boolean pendingUnbind;
   public boolean modified;
   private boolean started = false;

   /**
    * The uri attribute is written only while writeUri is true; a null uri with writeUri set still
    * writes the attribute, with an empty value.
    */
   public String uri;
   public boolean writeUri;

   @Override
   public final void readData(XmlCursor context) throws IOException {
      // The element carries no text, so reading its data only cancels any pending rewrite.
      pendingUnbind = false;
   }

   @Override
   public boolean isModified() {
      return modified;
   }

   @Override
   public final void unbind() throws IOException {
      if (!pendingUnbind) return;
      pendingUnbind = false;
      // This is the cursor that sendEvent stored, so sendEvent must have run for this instance
      // before unbind can work.
      XmlCursor context = this.context;
      ParseState level = context.levels[context.elementLevel];
      ElementInfo element = level.element;
      ElementInfo container = level.element;
      context.protectBuffer(container.buf);
      this.writeUriAttribute(context, container, element);
   }

   @Override
   public final void write(TransformLookup transform, NamespaceResolver defaultNamespaceMap, XmlNamespace containerNamespace, final String containerLocalName, ElementInfo container) throws IOException {
      container.reset();
      // The name is placed at offset 0, and its length is taken as the buffer length right after
      // it is appended. A prefix follows the name: for a name "ext" and a prefix "c", prefixOffset
      // is 3 and prefixLength is 1. No prefix is written when the namespace equals the element's
      // default namespace.
      container.elementOffset = 0;
      container.buf.append(containerLocalName);
      container.elementLength = container.buf.length();
      container.elementNamespace = containerNamespace;
      if (container.elementNamespace == container.defaultNamespace) {
         container.prefixLength = 0;
      } else {
         String prefix = container.mapNamespace(container.elementNamespace, defaultNamespaceMap);
         container.prefixOffset = container.buf.length();
         container.buf.append(prefix);
         container.prefixLength = container.buf.length() - container.prefixOffset;
      }
      this.writeUriAttribute(transform, defaultNamespaceMap, container);

   }

   public final void writeUriAttribute(TransformLookup transform, NamespaceResolver defaultNamespaceMap, ElementInfo element) throws IOException {
      element.modified = true;

      ElementInfo.AttributeInfo attribute = null;

      // The attribute list is reset, so any attributes already on the element are dropped and at
      // most one remains, the uri attribute at index 0.
      element.attributeCount = 0;

      if (this.writeUri) {
         // An attribute object already in the slot is reused, and a new one is created only when
         // the slot is empty.
         if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
         }
         attribute = element.attributes[element.attributeCount];
         element.attributeCount++;

         attribute.kind = 0;

         StringBuffer buf = element.buf;

         // The value is appended before the name, and each is recorded as an offset and length
         // into the shared buffer. For example, with a buffer of length 10 and a uri of "abc",
         // valueOffset is 10, valueLength 3, nameOffset 13 and nameLength 3.
         attribute.valueOffset = buf.length();
         if (uri != null) {
            buf.append(this.uri);
         }
         attribute.valueLength = buf.length() - attribute.valueOffset;

         attribute.nameOffset = buf.length();
         buf.append("uri");
         attribute.nameLength = buf.length() - attribute.nameOffset;

         attribute.prefixLength = 0;

         attribute.namespace = XmlNamespace.unknownNamespace;
      }

   }


   @Override
   public final Object clone() {
      try {
         ExtensionElement rv = (ExtensionElement)super.clone();
         // The clone is detached from any cursor, while the shallow copy still shares transform
         // with the source.
         rv.context = null;
         return rv;
      } catch (CloneNotSupportedException x) {
         throw new Error("Can't happen???");
      }
   }

   @Override
   public void setVariables(XmlCursor cursor) throws IOException {
   }

   @Override
   public final void sendEvent(XmlCursor context) throws IOException {
      this.context = context;
      ParseState level = context.levels[context.elementLevel];
      ElementInfo element = level.element;
      ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_drawing_chart);
      if (eventHandler != null) {
         ((ChartEventHandler)eventHandler).handle(level.elementId, element, this);
         // The chart handler is recorded on the level only when one exists; otherwise the generic
         // listener gets a plain start event.
         level.namespaceHandler = eventHandler;
      } else {
         context.eventHandler.startElement(element);
      }
   }

   @Override
   public final void sendEndEvent(XmlCursor context) throws IOException {
      ParseState level = context.levels[context.elementLevel];
      ElementInfo element = level.element;
      ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_drawing_chart);
      if (eventHandler != null) {
         ((ChartEventHandler)eventHandler).endExtensionElement(level.elementId, element);
      } else {
         context.eventHandler.endElement(element);
      }
   }

   @Override
   public boolean resolveRef(XmlCursor context, int relation, StreamState state) throws IOException {
      // reactivates the cursor bound in sendEvent, not the one passed in
      this.context.makeActive();
      return false;
   }

   @Override
   public final int moveNextChild(XmlCursor context) throws IOException {
      int rv = -1;

      ParseState level = context.levels[context.elementLevel];
      // The parent is read from elementLevel - 1, so this element must sit at level 1 or deeper.
      ParseState parent = context.levels[context.elementLevel - 1];
      ElementInfo peekElement = null;
      // A parent marked empty has no children to read, so 0 is returned at once.
      if (parent.element.elementEmpty) return 0;
      if ((peekElement = context.readElementWithMC(transform, false, 8327, 8328, 8329)) == null) return 0;

      level.inPreorder = false;
      // The loop runs until rv is set. State 0 checks for the end marker and otherwise passes the
      // element through invalidElement, state 1 sets up recovery and falls through, states 2 and 3
      // go on to bind, and any other state is reset to 0.
      while (rv < 0) {
         switch (level.elementState) {
            case 0:
               if (peekElement == ElementInfo.NOELEMENT) {
                  rv = 0;
                  continue;
               }
               peekElement = context.invalidElement(peekElement, 8327, 8328, 8329);
               continue;
            case 1:
               level.recoveryState = 2;
               level.recoveryIndex = 0;
            case 2:
            case 3:
               break;
            default:
               context.levels[context.elementLevel].elementState = 0;
               continue;
         }
         level.elementState = 0;
         // NOELEMENT marks the end of the children and ends the loop with 0.
         if (peekElement == ElementInfo.NOELEMENT) {
            rv = 0;
            continue;
         }

         // An element whose namespace has no binding is logged and flagged in the scrub context,
         // unless a chart handler exists and its eventUnknownElement returns false.
         if (!peekElement.elementNamespace.hasBinding()) {
            ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_drawing_chart);
            if (handler == null || handler.eventUnknownElement(peekElement, peekElement.parent)) {
               if (context.hasLogger()) {
                  context.getLogger().logWarning("The element '" + peekElement.name() + "' is in the unknown namespace '"+peekElement.elementNamespace+"' at '" + context.getFullPath() +"'");
               }
               if (context.hasScrubContext()) {
                  context.getScrubContext().hasUnknownXML = true;
               }
            }
         }

         // bind
         rv = context.setupElement(666,
                  context.getForeignTypeViaElement(peekElement.elementNamespace, peekElement.name()));
      }

      return rv;
   }

   public XmlCursor context;
}
