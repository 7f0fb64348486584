/*
 * Handles one drawing-main element that has no attributes and holds a fixed sequence of child
 * elements. On reading, sendEvent stores the cursor and sends the start either to the drawing-main
 * namespace handler, when the cursor has one, or to the generic event handler. moveNextChild then
 * steps a state machine in data.elementState that expects children of kinds 2429, 2051 and 2423,
 * then optionally 2425 and 2001, and hands each to context.setupElement with its type from the
 * transform. On writing, write lays out the name and prefix and initElement clears the attributes.
 */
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

final public class SequenceElementHandler2 implements CursorState, Cloneable {
   /**
    * Supplies the child types passed to setupElement and to readElementWithMC in moveNextChild;
    * the no-argument constructor leaves it null.
    */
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
      // unbind does its work only while pending is set and clears it first, so a second call
      // returns at once.
      if (!pending) return;
      pending = false; // So we don't get multiple unbinds
      final XmlCursor context = this.context;
      // Both locals hold the same ElementInfo at the cursor's current level, and it is passed as
      // both the namespace resolver and the target of initElement.
      ElementInfo element = context.levels[context.elementLevel].element;
      ElementInfo writeElement = context.levels[context.elementLevel].element;
      context.protectBuffer(element.buf);
      initElement(context, writeElement, element);
   }

   // Initialize an element of the transform.  Write data for members from the model.
   @Override
   final public void write(TransformLookup context, NamespaceResolver namespaceMap, XmlNamespace namespaceMarker, String name, ElementInfo element) throws IOException {
      element.reset(); // Prepare to reuse this node
      // Name goes at offset 0 and any prefix after it; e.g. if reset leaves the buffer empty, name
      // "pic" with prefix "a" gives buffer "pica", elementLength 3, prefixOffset 3, prefixLength
      // 1.
      element.elementOffset = 0; // We always start all the data items at the beginning of a string buffer
      element.buf.append(name);
      element.elementLength = element.buf.length();
      final XmlNamespace namespace = namespaceMarker;
      element.elementNamespace = namespace;
      // Namespaces are compared by reference, so only the exact default namespace object skips the
      // prefix.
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

      initElement(context, namespaceMap, element);
   }

   final public void initElement(TransformLookup context, NamespaceResolver namespaceMap, ElementInfo element) throws IOException {
      // Sets the element's own modified flag, not this handler's field; a zero count means
      // attribute slots left over from earlier reuse of the element are ignored.
      element.modified = true;
      final Object noAttribute = null;
      // This element has no attributes
      element.attributeCount = 0;
   }

   public SequenceElementHandler2(final DrawingMainTransform transform) {
      this.transform = transform;
   }

   public SequenceElementHandler2() {
      this.transform = null;
   }

   /**
    * Shallow copy; clearing context keeps the clone from using the cursor the original was bound
    * to. The class implements Cloneable, so the catch never runs.
    */
   @Override
   final public Object clone() {
      Object result;
      try {
         result = super.clone();
         ((SequenceElementHandler2)result).context = null;
      } catch (CloneNotSupportedException e) {
         throw new Error("Can't happen???");
      }
      return result;
   }

   private boolean ready = false;

   @Override
   public void setVariables(XmlCursor context) throws IOException {
   }


   @Override
   final public void sendEvent(XmlCursor context) throws IOException {
      // Kept so that unbind and resolveRef can reach the cursor later, after this call returns.
      this.context = context;
      final ElementEventListener namespace;
      final ParseState data = context.levels[context.elementLevel];
      // Get the handler we should use for the event
      if ((namespace = context.getEventHandler(XmlNamespace.openxml_drawing_main)) != null) {
         // Notify namespace handler of the element
         ((DrawingMainHandler)namespace).handle(data.elementId, data.element, this);
         // Records which listener received the start so the level knows its namespace handler.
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
         ((DrawingMainHandler)namespace).enterSequenceElementHandler2(data.elementId, data.element);
      }
      else {
         context.eventHandler.endElement(data.element);
      }
   }

   @Override
   public boolean resolveRef(final XmlCursor context, final int nameID0, final StreamState name) throws IOException {
       this.context = this.context;
       // Make the stored reader active again
       this.context.makeActive();
      return false;
   }

   @Override
   final public int moveNextChild(final XmlCursor context) throws IOException {
      // Negative means no child chosen yet; the loop runs until some state sets it to zero or to a
      // setupElement result.
      int nextName = -1;
      final ParseState data = context.levels[context.elementLevel];
      
      // If the parent is empty there are no children to read.
      if (context.levels[context.elementLevel - 1].element.elementEmpty) {
         return 0;
      }

      // Read the next element or end marker.
      ElementInfo element = context.readElementWithMC(transform, false, 9275, 9276, 9277);
      // No element could be read, so the caller is told there is nothing more.
      if (element == null) {
         return 0;
      }
      data.inPreorder = false;

      // Each pass either picks a child, moves to another state and retries with the same element,
      // or swaps the element for one from invalidElement and retries.
      while (nextName < 0) {
         switch (data.elementState) {
            // Only the end marker is accepted here; any further element is passed to
            // invalidElement.
            case 0: // Waiting for the end of the element
               if (element != ElementInfo.NOELEMENT) {
                  element = context.invalidElement(element, 9275, 9276, 9277); // An element of an unexpected type found
                  continue;
               }
               // Nothing more to process, return 0 to tell the caller we are done.
               nextName = 0;
               continue;
            case 1:
               // State 1 also primes recovery, then like states 2 and 3 falls to the first-child
               // check after the switch.
               data.recoveryState = 2; // Setup recovery state
               data.recoveryIndex = 0;
               break;
            case 2:
            case 3:
               break;
            case 4:
               if (element == ElementInfo.NOELEMENT) {
                  // A required child is missing: warn if a logger exists, flag invalid XML for
                  // scrubbing, and go to state 0, which then sees the end marker and returns 0.
                  if (context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                  if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                  data.elementState = 0;
                  continue;
               }
               // A wrong kind or an unqualified name sends the element to invalidElement, which
               // yields the next candidate to test.
               if (element.elementKind != 2051) {
                  element = context.invalidElement(element, 9275, 9276, 9277);
                  continue;
               }
               if (!element.qualified) {
                  element = context.invalidElement(element, 9275, 9276, 9277);
                  continue;
               }
               // The state moves on before setupElement, so the next call resumes expecting the
               // following child.
               data.elementState = 5;
               nextName = context.setupElement(2051, transform.blipFillPropertiesType);
               continue;
            case 5:
               if (element == ElementInfo.NOELEMENT) {
                  if (context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                  if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                  data.elementState = 0;
                  continue;
               }
               if (element.elementKind != 2423) {
                  element = context.invalidElement(element, 9275, 9276, 9277);
                  continue;
               }
               if (!element.qualified) {
                  element = context.invalidElement(element, 9275, 9276, 9277);
                  continue;
               }
               data.elementState = 6;
               nextName = context.setupElement(2423, transform.shapePropertiesType);
               continue;
            case 6: // Optional element
               // Optional: with children 2429, 2051, 2423 and 2001, this state sees 2001, moves to
               // state 7 without reading, and state 7 accepts it and returns to state 0.
               if (element.elementKind != 2425) {
                  // Skipping an optional child resets elementIndex to saveCount2.
                  data.elementIndex = data.saveCount2;
                  data.elementState = 7;
                  continue;
               }
               if (element == ElementInfo.NOELEMENT) {
                  if (context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                  if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                  data.elementState = 0;
                  continue;
               }
               if (element.elementKind != 2425) {
                  element = context.invalidElement(element, 9275, 9276, 9277);
                  continue;
               }
               if (!element.qualified) {
                  element = context.invalidElement(element, 9275, 9276, 9277);
                  continue;
               }
               data.elementState = 7;
               nextName = context.setupElement(2425, transform.shapeStyleType);
               continue;
            case 7: // Optional element
               // When the last optional child is absent, state 0 is re-run on the same element,
               // returning 0 at the end marker.
               if (element.elementKind != 2001) {
                  data.elementIndex = data.saveCount2;
                  data.elementState = 0;
                  continue;
               }
               if (element == ElementInfo.NOELEMENT) {
                  if (context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                  if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                  data.elementState = 0;
                  continue;
               }
               if (element.elementKind != 2001) {
                  element = context.invalidElement(element, 9275, 9276, 9277);
                  continue;
               }
               if (!element.qualified) {
                  element = context.invalidElement(element, 9275, 9276, 9277);
                  continue;
               }
               data.elementState = 0;
               nextName = context.setupElement(2001, transform.officeArtExtensionListType);
               continue;
            default:
               // An unknown state is reset to 0 so the loop can finish.
               context.levels[context.elementLevel].elementState = 0;
               continue;
         }

         // States 1 to 3 expect the first element of the sequence
         if (element == ElementInfo.NOELEMENT) {
            if (context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
            if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
            data.elementState = 0;
            continue;
         }
         if (element.elementKind != 2429) {
            element = context.invalidElement(element, 9275, 9276, 9277);
            continue;
         }
         if (!element.qualified) {
            element = context.invalidElement(element, 9275, 9276, 9277);
            continue;
         }
         data.elementState = 4;
         nextName = context.setupElement(2429, transform.gvmlPictureNonVisualType);
      }

      // Return the id of the child element that will be handled next.
      return nextName;
   }
   /**
    * Cleared by readData and unbind; unbind writes only while it is set.
    */
   public boolean pending;
   /**
    * Returned by isModified; nothing shown here sets it.
    */
   public boolean modified;
   /**
    * The cursor saved by sendEvent, read by unbind and resolveRef, and cleared in clones.
    */
   public XmlCursor context;
   }
