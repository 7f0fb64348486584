/*
 * Holds a spreadsheet element's attribute state: a numeric type that is always written, plus
 * optional deleted and xmlBased flags. The element's children are parsed by moveNextChild.
 * sendEvent binds the handler to the current element and passes it to a registered spreadsheet
 * listener, which may change the fields. With no listener registered, sendEvent sends a plain
 * start event to the cursor's generic handler, and sendEndEvent reports the end the same way. When
 * dirty is set, unbind rebuilds the attributes from the fields in the element's shared buffer.
 * moveNextChild accepts a run of children of kind 3004, set up with the transform's
 * cellSmartTagPrType, and stops at the first element of any other kind.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class SheetTypeHandler implements Cloneable, net.solbero.core.xml.CursorState {
   final MsooxSpreadsheetTransform transform;
   /**
    * Always written as the type attribute, while deleted and xmlBased are written only when their
    * has-flags are set.
    */
   public long typeValue;
   public boolean deleted;
   /**
    * Controls whether deleted is written at all; deleted alone only gives the written value.
    */
   public boolean hasDeleted;
   public boolean xmlBased;
   /**
    * Controls whether xmlBased is written at all.
    */
   public boolean hasXmlBased;
   /**
    * Cursor from the latest sendEvent; unbind and resolveRef read it, and clone clears it.
    */
   public XmlCursor context;
   public boolean modified;
   /**
    * unbind does nothing unless this is true; readData and unbind clear it.
    */
   public boolean dirty;
   private boolean initialized = false;

   public SheetTypeHandler(MsooxSpreadsheetTransform transform) {
      this.transform = transform;
   }

   public SheetTypeHandler() {
      this.transform = null;
   }

   /**
    * Only the change flag is reset, so an element just read stays as parsed until dirty is set.
    */
   public final void readData(XmlCursor cursor) throws IOException {
      this.dirty = false;
   }

   @Override
   public boolean isModified() {
      return this.modified;
   }

   public final void unbind() throws IOException {
      if (!this.dirty) {
         return;
      }
      this.dirty = false;
      XmlCursor cursor = this.context;
      // The current element is both the target and the resolver given to writeAttributes.
      ElementInfo element = cursor.levels[cursor.elementLevel].element;
      ElementInfo resolver = cursor.levels[cursor.elementLevel].element;
      cursor.protectBuffer(element.buf);
      this.writeAttributes(cursor, resolver, element);
   }

   /**
    * The buffer is laid out as the local name from offset 0, then a prefix only when the namespace
    * differs from the element's default namespace, then the attributes. Example: name "sheet" with
    * a non-default namespace mapped to "p" gives elementLength 5, prefixOffset 5, prefixLength 1.
    */
   public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element) throws IOException {
      element.reset();
      element.elementOffset = 0;
      element.buf.append(name);
      element.elementLength = element.buf.length();
      element.elementNamespace = namespace;
      if (element.elementNamespace == element.defaultNamespace) {
         element.prefixLength = 0;
      } else {
         String prefix = element.mapNamespace(element.elementNamespace, resolver);
         element.prefixOffset = element.buf.length();
         element.buf.append(prefix);
         element.prefixLength = element.buf.length() - element.prefixOffset;
      }

      this.writeAttributes(lookup, resolver, element);
   }

   /**
    * Rebuilds the attribute list from slot 0, reusing AttributeInfo objects and creating one only
    * where a slot is null. Each attribute appends its value and then its name to the buffer.
    * Example: typeValue 3, hasDeleted true and deleted false on a 10-character buffer give type at
    * value 10/1 and name 11/4, then "false" at 15/5 and "deleted" at 20/7, with attributeCount 2.
    */
   public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element) throws IOException {
      element.modified = true;
      AttributeInfo current = null;
      element.attributeCount = 0;
      if (element.attributes[element.attributeCount] == null) {
         element.attributes[element.attributeCount] = element.newAttribute();
      }

      AttributeInfo attribute;
      current = attribute = element.attributes[element.attributeCount++];
      attribute.kind = 0;
      StringBuffer buf = element.buf;
      attribute.valueOffset = buf.length();
      buf.append(this.typeValue);
      attribute.valueLength = buf.length() - attribute.valueOffset;
      current.nameOffset = buf.length();
      buf.append("type");
      current.nameLength = buf.length() - current.nameOffset;
      current.prefixLength = 0;
      current.namespace = XmlNamespace.unknownNamespace;
      // StringBuffer.append(boolean) writes "true" or "false".
      if (this.hasDeleted) {
         if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
         }

         current = attribute = element.attributes[element.attributeCount++];
         attribute.kind = 0;
         buf = element.buf;
         attribute.valueOffset = buf.length();
         buf.append(this.deleted);
         attribute.valueLength = buf.length() - attribute.valueOffset;
         current.nameOffset = buf.length();
         buf.append("deleted");
         current.nameLength = buf.length() - current.nameOffset;
         current.prefixLength = 0;
         current.namespace = XmlNamespace.unknownNamespace;
      }

      if (this.hasXmlBased) {
         if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
         }

         current = attribute = element.attributes[element.attributeCount++];
         attribute.kind = 0;
         buf = element.buf;
         attribute.valueOffset = buf.length();
         buf.append(this.xmlBased);
         attribute.valueLength = buf.length() - attribute.valueOffset;
         current.nameOffset = buf.length();
         buf.append("xmlBased");
         current.nameLength = buf.length() - current.nameOffset;
         current.prefixLength = 0;
         current.namespace = XmlNamespace.unknownNamespace;
      }
   }

   @Override
   public final Object clone() {
      try {
         // Shallow copy with every field carried over except context, which is cleared, so the
         // copy needs sendEvent before unbind or resolveRef.
         SheetTypeHandler x = (SheetTypeHandler)super.clone();
         x.context = null;
         return x;
      } catch (CloneNotSupportedException x) {
         throw new Error("Can't happen???");
      }
   }

   public void setVariables(XmlCursor cursor) throws IOException {
   }

   /**
    * Saves the cursor for unbind. A registered listener gets this handler and can change the
    * fields and set dirty.
    */
   public final void sendEvent(XmlCursor cursor) throws IOException {
      this.context = cursor;
      ParseState state = cursor.levels[cursor.elementLevel];
      ElementInfo element = state.element;
      ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
      if (listener != null) {
         ((SpreadsheetEventHandler) listener).handle(state.elementId, element, this);
         // The listener is recorded on this level's parse state after it has handled the start.
         state.namespaceHandler = listener;
      } else {
         cursor.eventHandler.startElement(element);
      }
   }

   /**
    * Picks the receiver the same way as sendEvent, so the start and end of one element go to the
    * same place while the registration is unchanged.
    */
   public final void sendEndEvent(XmlCursor cursor) throws IOException {
      ParseState state = cursor.levels[cursor.elementLevel];
      ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
      if (listener != null) {
         ((SpreadsheetEventHandler) listener).endSheetTypeHandler(state.elementId, state.element);
      } else {
         cursor.eventHandler.endElement(state.element);
      }
   }

   public boolean resolveRef(XmlCursor cursor, int index, StreamState streamState) throws IOException {
      cursor = this.context;
      this.context = cursor;
      this.context.makeActive();
      return false;
   }

   /**
    * Returns 0 without reading when the element one level up is marked empty, or when
    * readElementWithMC yields null. Otherwise it returns the setupElement result for each accepted
    * child, or 0 when the element ends.
    */
   public final int moveNextChild(XmlCursor cursor) throws IOException {
      ParseState state = cursor.levels[cursor.elementLevel];
      if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty) {
         return 0;
      } else {
         int result = -1;
         ElementInfo element = cursor.readElementWithMC(this.transform, false, 17612, 17613, 17614);
         if (element == null) {
            return 0;
         } else {
            state.inPreorder = false;

            while(true) {
               // states: 0 = expect the end, 1-3 = start the child sequence, 4/5 = read the next child
               while(result < 0) {
                  // Trace: state 1 sets the recovery fields, saves elementIndex and moves to 5. A
                  // qualified 3004 child is set up, the state becomes 4, and the setupElement
                  // result is returned. The next call raises the index, and the first element that
                  // is not of kind 3004 restores the saved index and moves to 0. In state 0,
                  // NOELEMENT yields 0 and anything else goes to invalidElement.
                  switch(state.elementState) {
                     case 0:
                        if (element != ElementInfo.NOELEMENT) {
                           element = cursor.invalidElement(element, 17612, 17613, 17614);
                        } else {
                           result = 0;
                        }
                        break;
                     case 1:
                        state.recoveryState = 2;
                        state.recoveryIndex = 0;
                     case 2:
                     case 3:
                        // The outer index is saved so it can be put back when the child run ends.
                        state.saveCount2 = state.elementIndex;
                        state.elementIndex = 0;
                        state.elementState = 5;
                        break;
                     case 4:
                        ++state.elementIndex;
                     case 5:
                        // Any kind other than 3004 ends the run, even at index 0, so these
                        // children are optional.
                        if (element.elementKind != 3004) {
                           state.elementIndex = state.saveCount2;
                           state.elementState = 0;
                        } else if (element == ElementInfo.NOELEMENT) {
                           if (cursor.hasLogger()) {
                              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                           }

                           if (cursor.hasScrubContext()) {
                              cursor.getScrubContext().hasInvalidXML = true;
                           }

                           state.elementState = 0;
                        } else if (element.elementKind != 3004) {
                           // An unqualified 3004 element goes to invalidElement, and the loop
                           // retries with whatever element it returns.
                           element = cursor.invalidElement(element, 17612, 17613, 17614);
                        } else if (!element.qualified) {
                           element = cursor.invalidElement(element, 17612, 17613, 17614);
                        } else {
                           state.elementState = 4;
                           result = cursor.setupElement(3004, this.transform.cellSmartTagPrType);
                        }
                        break;
                     default:
                        // Any other state falls back to 0, which accepts only the end of the
                        // element.
                        cursor.levels[cursor.elementLevel].elementState = 0;
                  }
               }

               return result;
            }
         }
      }
   }
}
