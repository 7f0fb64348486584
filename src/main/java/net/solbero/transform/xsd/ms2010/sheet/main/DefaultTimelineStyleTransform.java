/*
 * Represents an element whose only data is one string attribute, and acts as the cursor state for
 * that element while it is streamed. On a start event, sendEvent records the cursor and passes the
 * element to the worksheet handler registered for the 2010 sheet main namespace; if none is
 * registered, the cursor's default handler gets it, and sendEndEvent does the same for the end.
 * write rebuilds the element name and optional prefix in the element's shared buffer and then
 * calls writeAttributes to append the attribute. moveNextChild runs a state machine over the
 * level's elementState that accepts a run of children of kind 2034 and sends any other element to
 * invalidElement.
 */
package net.solbero.transform.xsd.ms2010.sheet.main;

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

public final class DefaultTimelineStyleTransform implements Cloneable, CursorState {
   /**
    * Owning transform that supplies the types passed to readElementWithMC and setupElement; null
    * when the no-argument constructor is used.
    */
   final MS2010SheetMainTransform transform;

   /**
    * Written as the defaultTimelineStyle attribute; when null the attribute is still written, with
    * an empty value.
    */
   public String timelineStyle;

   private boolean initialized = false;

   /**
    * True while the attributes of the current element are held in this object.
    */
   public boolean bound;

   /**Cursor that sent the current start event.*/
   public XmlCursor stream;

   public boolean modified;
   @Override
   public boolean isModified() {
      return modified;
      }



   public DefaultTimelineStyleTransform(final MS2010SheetMainTransform transform) {
      this.transform = transform;
      }

   public DefaultTimelineStyleTransform() {
      this.transform = null;
      }

   @Override
   public final void readData(final XmlCursor stream) throws IOException {
      // Clearing bound here means a later unbind returns without writing anything.
      bound = false;
      }

   @Override
   public final void write(final TransformLookup lookup, final NamespaceResolver resolver, final XmlNamespace namespace, final String localName, final ElementInfo elementInfo) throws IOException {
      // The name is recorded at offset 0, and elementLength is taken as the whole buffer length,
      // so the name must be the first text in the buffer after reset.
      elementInfo.reset();
      elementInfo.elementOffset = 0;
      final StringBuffer sb = elementInfo.buf;
      sb.append(localName);
      elementInfo.elementLength = sb.length();
      elementInfo.elementNamespace = namespace;
      // Identity check: an element in the default namespace gets no prefix, while any other
      // namespace is mapped to a prefix through the resolver and stored after the name as an
      // offset and length in the same buffer.
      if(elementInfo.elementNamespace == elementInfo.defaultNamespace)
         elementInfo.prefixLength = 0;
      else {
         final String prefixName = elementInfo.mapNamespace(elementInfo.elementNamespace, resolver);
         elementInfo.prefixOffset = sb.length();
         sb.append(prefixName);
         elementInfo.prefixLength = sb.length() - elementInfo.prefixOffset;
         }
      writeAttributes(lookup, resolver, elementInfo);
      }

   public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo elementInfo) throws IOException {
      elementInfo.modified = true;
      AttributeInfo attinf = null;
      // The attribute list is rebuilt from zero, so slot 0 is reused, or created with newAttribute
      // if it is still empty; exactly one attribute results.
      elementInfo.attributeCount = 0;
      attinf = elementInfo.attributes[elementInfo.attributeCount];
      if(attinf == null) {
         attinf = elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
         }
      ++elementInfo.attributeCount;
      attinf.kind = 0;
      StringBuffer sb = elementInfo.buf;
      // The value is appended before the name, and each is kept as offset plus length; e.g. with 5
      // characters already in the buffer and value "abc", the value spans offsets 5 to 7 and the
      // name starts at 8 with length 20.
      attinf.valueOffset = sb.length();
      if(timelineStyle != null) {
         sb.append(timelineStyle);
         }
      attinf.valueLength = sb.length() - attinf.valueOffset;
      attinf.nameOffset = sb.length();
      sb.append("defaultTimelineStyle");
      attinf.nameLength = sb.length() - attinf.nameOffset;
      // No prefix and the unknown namespace leave the attribute unqualified.
      attinf.prefixLength = 0;
      attinf.namespace = XmlNamespace.unknownNamespace;
      }

   @Override
   public final void unbind() throws IOException {
      // Attributes are written back only while bound; the flag is cleared first, so a second call
      // returns at once.
      if(bound == false) {
         return;
         }
      bound = false;
      final XmlCursor stream = this.stream;
      ElementInfo elementInfo = stream.levels[stream.elementLevel].element;
      ElementInfo certainEI = stream.levels[stream.elementLevel].element;
      // The current level's buffer is passed to protectBuffer before writeAttributes appends to
      // it.
      stream.protectBuffer(elementInfo.buf);
      writeAttributes(stream, certainEI, elementInfo);
      }


   /**Clones the transformer.*/
   @Override
   public final Object clone() {
      try {
         // Object.clone copies every field, so the copy shares the owning transform and the
         // attribute value; only the cursor is cleared so the copy is not tied to the cursor that
         // fed the original.
         DefaultTimelineStyleTransform mv = (DefaultTimelineStyleTransform)super.clone();
         mv.stream = null;
         return mv;
         }
      catch(CloneNotSupportedException e) {
         throw new Error("Can't happen???");
         }
      }

   @Override
   public void setVariables(XmlCursor cur) throws IOException {
      }

   @Override
   public final void sendEvent(XmlCursor cursor) throws IOException {
      this.stream = cursor;
      ParseState currentParseState = cursor.levels[cursor.elementLevel];
      // A registered handler is cast to WorksheetHandler, receives the element id, the element and
      // this state, and is stored on the parse level; without one, the cursor's default handler
      // gets a plain startElement.
      ElementEventListener eventListener = cursor.getEventHandler(XmlNamespace.ms_2010_sheet_main);
      if(eventListener != null) {
         final WorksheetHandler transformHandler = (WorksheetHandler)eventListener;
         transformHandler.readCustomSheetViews(currentParseState.elementId, currentParseState.element, this);
         currentParseState.namespaceHandler = eventListener;
         }
      else {
         cursor.eventHandler.startElement(currentParseState.element);
         }
      }

   @Override
   public final void sendEndEvent(XmlCursor cursor) throws IOException {
      ParseState currentParseState = cursor.levels[cursor.elementLevel];
      // Same lookup as sendEvent, so the end event goes to the handler that got the start, or to
      // the default endElement.
      ElementEventListener eventListener = cursor.getEventHandler(XmlNamespace.ms_2010_sheet_main);
      if(eventListener != null) {
         final WorksheetHandler transformHandler = (WorksheetHandler)eventListener;
         transformHandler.enterCustomSheetViews(currentParseState.elementId, currentParseState.element);
         }
      else {
         cursor.eventHandler.endElement(currentParseState.element);
         }
      }

   @Override
   public boolean resolveRef(XmlCursor cur, int idx, StreamState refState) throws IOException {
      this.stream = stream;
      stream.makeActive();
      return false;
      }

   @Override
   public final int moveNextChild(final XmlCursor cursor) throws IOException {
      int elementKind = -1;
      final ParseState currentParseState = cursor.levels[cursor.elementLevel];
      ParseState parseState = cursor.levels[cursor.elementLevel - 1];
      // No children are read when the parent element is empty, or when readElementWithMC returns
      // null; both return 0.
      if(parseState.element.elementEmpty == true) {
         return 0;
         }
      ElementInfo certainEI = cursor.readElementWithMC(this.transform, false, 12198, 12199, 12200);
      if(certainEI == null) {
         return 0;
         }
      currentParseState.inPreorder = false;
      // Loops until a case sets elementKind; each continue re-dispatches on the possibly changed
      // elementState or on the element returned by invalidElement.
      while(elementKind < 0) {
         switch(currentParseState.elementState) {
            // State 0 accepts only the end of the children, returning 0; any other element goes to
            // invalidElement and the result is checked again.
            case 0:
               if(certainEI != ElementInfo.NOELEMENT) {
                  certainEI = cursor.invalidElement(certainEI, 12198, 12199, 12200);
                  continue;
                  }
               elementKind = 0;
               break;
            case 1:
               // States 1 to 3 fall through: state 1 also sets recovery state 2 with index 0, then
               // the current index is saved in saveCount2 and the count restarts at 0 before
               // moving to state 5.
               currentParseState.recoveryState = 2;
               currentParseState.recoveryIndex = 0;
            case 2:
            case 3:
               // start counting the repeated 2034 children
               currentParseState.saveCount2 = currentParseState.elementIndex;
               currentParseState.elementIndex = 0;
               currentParseState.elementState = 5;
               continue;
            case 4:
               // State 4 follows an accepted child, so the count is raised by one before the state
               // 5 checks.
               ++currentParseState.elementIndex;
            case 5:
               // An element of any other kind ends the run: the saved index is restored and state
               // 0 decides whether it is the end or invalid.
               if(certainEI.elementKind != 2034) {
                  currentParseState.elementIndex = currentParseState.saveCount2;
                  currentParseState.elementState = 0;
                  continue;
                  }
               if(certainEI == ElementInfo.NOELEMENT) {
                  if(cursor.hasLogger() == true) {
                     cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                     }
                  if(cursor.hasScrubContext() == true) {
                     cursor.getScrubContext().hasInvalidXML = true;
                     }
                  currentParseState.elementState = 0;
                  continue;
                  }
               if(certainEI.elementKind != 2034) {
                  certainEI = cursor.invalidElement(certainEI, 12198, 12199, 12200);
                  continue;
                  }
               if(certainEI.qualified == false) {
                  certainEI = cursor.invalidElement(certainEI, 12198, 12199, 12200);
                  continue;
                  }
               // After acceptance the state becomes 4, so the next call counts this child;
               // setupElement with timelineStyleType yields the returned kind.
               currentParseState.elementState = 4;
               elementKind = cursor.setupElement(2034, this.transform.timelineStyleType);
               break;
            default:
               // Any unexpected state is reset to 0 and the element is rechecked there.
               cursor.levels[cursor.elementLevel].elementState = 0;
               continue;
            }
         }
      return elementKind;
      }

   }
