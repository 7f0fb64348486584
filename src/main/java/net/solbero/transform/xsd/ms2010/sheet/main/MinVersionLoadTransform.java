/*
 * Represents an element with an optional short attribute minVersionLoad, and acts as its cursor
 * state during streaming. Start and end events go to the worksheet handler registered for the 2010
 * sheet main namespace when one exists, and otherwise to the cursor's default handler. write
 * rebuilds the element name and prefix in the shared buffer and then calls writeAttributes, which
 * emits the attribute only when hasMinVersion is set. moveNextChild enforces an ordered child
 * sequence through elementState: an optional element of kind 2093, then 2094, then 2003, then the
 * end of the children.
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

public final class MinVersionLoadTransform implements Cloneable, CursorState {
   /**
    * Owning transform that supplies the child types and caches the extension-list type; null when
    * the no-argument constructor is used.
    */
   final MS2010SheetMainTransform transform;

   public short minVersion;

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

   /**
    * Controls whether minVersionLoad is written at all; when false the element gets no attributes,
    * whatever minVersion holds.
    */
   public boolean hasMinVersion;


   public MinVersionLoadTransform(final MS2010SheetMainTransform transform) {
      this.transform = transform;
      }

   public MinVersionLoadTransform() {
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
      // Identity check: the default namespace gets no prefix, while another namespace is mapped
      // through the resolver and its prefix is stored after the name.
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
      // The count is reset to 0 before the flag is checked, so any attributes the element held
      // before are dropped when hasMinVersion is false.
      elementInfo.attributeCount = 0;
      if(hasMinVersion) {
         attinf = elementInfo.attributes[elementInfo.attributeCount];
         if(attinf == null) {
            attinf = elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
         ++elementInfo.attributeCount;
         attinf.kind = 0;
         StringBuffer sb = elementInfo.buf;
         attinf.valueOffset = sb.length();
         // Appending a short writes its decimal text, e.g. 3 gives "3" and -1 gives "-1", so
         // valueLength varies with the number of digits and the sign.
         sb.append(minVersion);
         attinf.valueLength = sb.length() - attinf.valueOffset;
         // The name follows the value in the buffer; e.g. after a two-character value at offset
         // 10, the name starts at 12 with length 14.
         attinf.nameOffset = sb.length();
         sb.append("minVersionLoad");
         attinf.nameLength = sb.length() - attinf.nameOffset;
         attinf.prefixLength = 0;
         attinf.namespace = XmlNamespace.unknownNamespace;
         }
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
         // Object.clone copies every field, including minVersion and hasMinVersion; only the
         // cursor is cleared so the copy is not tied to the original's cursor.
         MinVersionLoadTransform mv = (MinVersionLoadTransform)super.clone();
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
      // A registered handler is cast to WorksheetHandler and receives the element through
      // readCell, then is stored on the parse level; without one, the default handler gets
      // startElement.
      ElementEventListener eventListener = cursor.getEventHandler(XmlNamespace.ms_2010_sheet_main);
      if(eventListener != null) {
         final WorksheetHandler transformHandler = (WorksheetHandler)eventListener;
         transformHandler.readCell(currentParseState.elementId, currentParseState.element, this);
         currentParseState.namespaceHandler = eventListener;
         }
      else {
         cursor.eventHandler.startElement(currentParseState.element);
         }
      }

   @Override
   public final void sendEndEvent(XmlCursor cursor) throws IOException {
      ParseState currentParseState = cursor.levels[cursor.elementLevel];
      // Same lookup as sendEvent; the end goes to enterCell on the handler, or to the default
      // endElement.
      ElementEventListener eventListener = cursor.getEventHandler(XmlNamespace.ms_2010_sheet_main);
      if(eventListener != null) {
         final WorksheetHandler transformHandler = (WorksheetHandler)eventListener;
         transformHandler.enterCell(currentParseState.elementId, currentParseState.element);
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
      // Loops until a case sets elementKind; each continue re-dispatches on the updated
      // elementState or on the element returned by invalidElement.
      while(elementKind < 0) {
         switch(currentParseState.elementState) {
            // State 0 is reached after the last allowed child and accepts only the end of the
            // children, returning 0; anything else goes to invalidElement.
            case 0:
               if(certainEI != ElementInfo.NOELEMENT) {
                  certainEI = cursor.invalidElement(certainEI, 12198, 12199, 12200);
                  continue;
                  }
               elementKind = 0;
               break;
            case 1:
               // State 1 also sets recovery state 2 with index 0, then falls into the check for
               // the optional 2093 child shared with states 2 and 3.
               currentParseState.recoveryState = 2;
               currentParseState.recoveryIndex = 0;
            case 2:
            case 3:
               // If the element is not a 2093, that child is skipped and the same element is tried
               // against state 4, so a missing 2093 is not an error.
               if(certainEI.elementKind != 2093) {
                  currentParseState.elementIndex = currentParseState.saveCount2;
                  currentParseState.elementState = 4;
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
               if(certainEI.elementKind != 2093) {
                  certainEI = cursor.invalidElement(certainEI, 12198, 12199, 12200);
                  continue;
                  }
               if(certainEI.qualified == false) {
                  certainEI = cursor.invalidElement(certainEI, 12198, 12199, 12200);
                  continue;
                  }
               // After a 2093 is accepted the next expected child is a 2094, so the state becomes
               // 4 before setupElement with modelTablesType.
               currentParseState.elementState = 4;
               elementKind = cursor.setupElement(2093, this.transform.modelTablesType);
               break;
            case 5:
               // State 5 is the last optional slot; an element of another kind moves to state 0,
               // where only the end is valid.
               if(certainEI.elementKind != 2003) {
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
               if(certainEI.elementKind != 2003) {
                  certainEI = cursor.invalidElement(certainEI, 12198, 12199, 12200);
                  continue;
                  }
               if(certainEI.qualified == false) {
                  certainEI = cursor.invalidElement(certainEI, 12198, 12199, 12200);
                  continue;
                  }
               currentParseState.elementState = 0;
               // The extension-list type is looked up once by namespace and type name through
               // getForeignType and cached on the shared transform, so later calls and other
               // states reuse it.
               if(this.transform.extraType2 == null) {
                  this.transform.extraType2 = cursor.getForeignType("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_ExtensionList");
                  }
               elementKind = cursor.setupElement(2003, this.transform.extraType2);
               break;
            case 4:
               // An element other than 2094 passes on to state 5; e.g. children 2094 then 2003 go
               // state 2 to 4 without accepting anything, accept 2094 and set state 5, and on the
               // next call accept 2003 and set state 0.
               if(certainEI.elementKind != 2094) {
                  currentParseState.elementIndex = currentParseState.saveCount2;
                  currentParseState.elementState = 5;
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
               if(certainEI.elementKind != 2094) {
                  certainEI = cursor.invalidElement(certainEI, 12198, 12199, 12200);
                  continue;
                  }
               if(certainEI.qualified == false) {
                  certainEI = cursor.invalidElement(certainEI, 12198, 12199, 12200);
                  continue;
                  }
               // Setting state 5 before returning makes the next call look only for the 2003
               // child, so a second 2094 reaches state 0 and is rejected as invalid.
               currentParseState.elementState = 5;
               elementKind = cursor.setupElement(2094, this.transform.modelRelationshipsType);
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
