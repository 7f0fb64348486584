/*
 * Holds the attribute state of a spreadsheet element with an optional numeric count attribute, and
 * parses that element's child sequence. The cursor calls sendEvent to bind the handler to the
 * current element. sendEvent then hands the handler to a registered spreadsheet listener, or sends
 * a plain start event to the cursor's generic handler when no listener is registered. sendEndEvent
 * closes the element the same way. When dirty is set, unbind rebuilds the element's attributes
 * from countValue and hasCount in the element's shared buffer. moveNextChild runs a state machine
 * that accepts one or more children of kind 2433 and hands each to the transform's
 * countChildHandler.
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

public final class CountHandler9 implements Cloneable, net.solbero.core.xml.CursorState {
   final MsooxSpreadsheetTransform transform;
   /**
    * Text written as the count attribute, but only while hasCount is true; with hasCount false the
    * element is written with no attributes.
    */
   public long countValue;
   public boolean hasCount;
   /**
    * Cursor from the latest sendEvent. unbind and resolveRef read it, and clone clears it, so a
    * copy needs a new sendEvent before either is used.
    */
   public XmlCursor context;
   public boolean modified;
   /**
    * unbind rewrites the attributes only while this is true; readData and unbind both clear it.
    */
   public boolean dirty;
   private boolean initialized = false;

   public CountHandler9(MsooxSpreadsheetTransform transform) {
      this.transform = transform;
   }

   public CountHandler9() {
      this.transform = null;
   }

   /**
    * Reading only clears the pending-change flag, so unbind leaves a freshly read element as
    * parsed until dirty is set again.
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
      // The current element serves both as the write target and as the namespace resolver passed
      // on to writeAttributes.
      ElementInfo element = cursor.levels[cursor.elementLevel].element;
      ElementInfo resolver = cursor.levels[cursor.elementLevel].element;
      cursor.protectBuffer(element.buf);
      this.writeAttributes(cursor, resolver, element);
   }

   /**
    * elementLength is taken as the whole buffer length right after the name is appended, so the
    * name is expected to start at offset 0 of the reset buffer. Example: name "x" in a non-default
    * namespace mapped to prefix "p" gives buffer "xp", elementLength 1, prefixOffset 1,
    * prefixLength 1, and the attributes follow.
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
    * Rebuilds the attribute list from scratch: attributeCount restarts at 0, and AttributeInfo
    * slots are reused and created only where a slot is still null. Each attribute appends its
    * value and then its name to the element buffer and records both as offset and length pairs.
    * Example: countValue 12 on a 20-character buffer gives valueOffset 20, valueLength 2,
    * nameOffset 22, nameLength 5.
    */
   public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element) throws IOException {
      element.modified = true;
      AttributeInfo current = null;
      element.attributeCount = 0;
      if (this.hasCount) {
         if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
         }

         AttributeInfo attribute;
         current = attribute = element.attributes[element.attributeCount++];
         attribute.kind = 0;
         StringBuffer buf = element.buf;
         attribute.valueOffset = buf.length();
         buf.append(this.countValue);
         attribute.valueLength = buf.length() - attribute.valueOffset;
         current.nameOffset = buf.length();
         buf.append("count");
         current.nameLength = buf.length() - current.nameOffset;
         current.prefixLength = 0;
         current.namespace = XmlNamespace.unknownNamespace;
      }

   }

   @Override
   public final Object clone() {
      try {
         // Shallow copy: every field, including transform and the values, carries over except
         // context, which is cleared.
         CountHandler9 x = (CountHandler9)super.clone();
         x.context = null;
         return x;
      } catch (CloneNotSupportedException x) {
         throw new Error("Can't happen???");
      }
   }

   public void setVariables(XmlCursor cursor) throws IOException {
   }

   /**
    * The cursor is kept for a later unbind. A registered listener receives this handler, so it can
    * read or change countValue and hasCount before the element is written.
    */
   public final void sendEvent(XmlCursor cursor) throws IOException {
      this.context = cursor;
      ParseState state = cursor.levels[cursor.elementLevel];
      ElementInfo element = state.element;
      ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
      if (listener != null) {
         ((SpreadsheetEventHandler) listener).handle(state.elementId, element, this);
         // The listener is stored on this level's parse state after it has handled the start.
         state.namespaceHandler = listener;
      } else {
         cursor.eventHandler.startElement(element);
      }

   }

   /**
    * Uses the same lookup as sendEvent, so the start and end of one element reach the same
    * receiver as long as the listener registration stays the same.
    */
   public final void sendEndEvent(XmlCursor cursor) throws IOException {
      ParseState state = cursor.levels[cursor.elementLevel];
      ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
      if (listener != null) {
         ((SpreadsheetEventHandler) listener).endCountHandler9(state.elementId, state.element);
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
    * readElementWithMC yields null. Otherwise it returns the setupElement result for an accepted
    * child, or 0 once the end of the element is reached.
    */
   public final int moveNextChild(XmlCursor cursor) throws IOException {
      ParseState state = cursor.levels[cursor.elementLevel];
      if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty) {
         return 0;
      } else {
         int result = -1;
         // The same three numbers are passed to every invalidElement call below.
         ElementInfo element = cursor.readElementWithMC(this.transform, false, 17612, 17613, 17614);
         if (element == null) {
            return 0;
         } else {
            state.inPreorder = false;

            while(true) {
               // states: 0 = expect the end, 1-3 = start the child sequence, 4/5 = read the next child
               while(result < 0) {
                  // Trace: state 1 sets the recovery fields, saves elementIndex and moves to 5. A
                  // qualified 2433 child at index 0 is set up, the state becomes 4, and the result
                  // is returned to the caller. On the next call, state 4 raises the index to 1; a
                  // non-2433 element then restores the saved index and moves to 0, where only
                  // NOELEMENT yields 0.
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
                        // The outer index is saved so it can be restored when this child sequence
                        // ends.
                        state.saveCount2 = state.elementIndex;
                        state.elementIndex = 0;
                        state.elementState = 5;
                        break;
                     case 4:
                        ++state.elementIndex;
                     case 5:
                        // Once one child has been accepted, any other kind ends the sequence; at
                        // index 0 a 2433 child is required.
                        if (state.elementIndex >= 1 && element.elementKind != 2433) {
                           state.elementIndex = state.saveCount2;
                           state.elementState = 0;
                        } else if (element == ElementInfo.NOELEMENT) {
                           // The element ended before its required first child: log a warning,
                           // mark the input as invalid XML for the scrub context, and let state 0
                           // return 0.
                           if (cursor.hasLogger()) {
                              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                           }

                           if (cursor.hasScrubContext()) {
                              cursor.getScrubContext().hasInvalidXML = true;
                           }

                           state.elementState = 0;
                        } else if (element.elementKind != 2433) {
                           // Elements of the wrong kind, and unqualified ones, go to
                           // invalidElement, and the loop retries with the element it returns.
                           element = cursor.invalidElement(element, 17612, 17613, 17614);
                        } else if (!element.qualified) {
                           element = cursor.invalidElement(element, 17612, 17613, 17614);
                        } else {
                           state.elementState = 4;
                           result = cursor.setupElement(2433, this.transform.countChildHandler);
                        }
                        break;
                     default:
                        // Any other state falls back to 0, which then accepts only the end of the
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
