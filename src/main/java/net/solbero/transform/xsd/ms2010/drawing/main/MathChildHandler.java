/*
 * Parses and writes an element whose children are math elements: oMath, oMathPara or mathPr. When
 * written, the element gets a name and prefix but no attributes. moveNextChild reads the next
 * child and runs a state loop on parseState.elementState. That loop checks the child's kind and
 * qualification, lazily looks up the foreign type and name id on the shared transform, and returns
 * the id from setupElement, or 0 when no valid child remains. Event dispatch, cloning and the
 * pending/unbind pairing work as in the other handler, with context set by sendEvent.
 */
package net.solbero.transform.xsd.ms2010.drawing.main;

import java.io.IOException;

public final class MathChildHandler implements Cloneable, net.solbero.core.xml.CursorState {

   public boolean modified;
   /**
    * When true, unbind resets the current element through prepareElement; readData and unbind both
    * clear it.
    */
   public boolean pending;
   private boolean ready = false;
   /**
    * Set by sendEvent; unbind and resolveRef dereference it, and clone clears it.
    */
   public net.solbero.core.xml.XmlCursor context;
   /**
    * moveNextChild reads and fills the transform's caches, so it needs an instance built with the
    * first constructor.
    */
   final MS2010DrawingMainTransform transform;

   public MathChildHandler(MS2010DrawingMainTransform transform) {
      this.transform = transform;
   }

   public MathChildHandler() {
      this.transform = null;
   }      

   @Override
   public final void readData(net.solbero.core.xml.XmlCursor cursor) throws IOException {
      pending = false;
   }

   @Override
   public boolean isModified() {
      return modified;
   }

   @Override
   public final void unbind() throws IOException {
      if (pending) {
         pending = false;
         net.solbero.core.xml.XmlCursor cursor = context;
         net.solbero.core.xml.ElementInfo info = cursor.levels[cursor.elementLevel].element;
         net.solbero.core.xml.ElementInfo writeInfo = cursor.levels[cursor.elementLevel].element;
         // The buffer is protected before prepareElement marks the element and clears its
         // attributes.
         cursor.protectBuffer(info.buf);
         prepareElement(cursor, writeInfo, info);
      }
   }

   @Override
   public final void write(net.solbero.core.xml.TransformLookup transform, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace namespace, String localName, net.solbero.core.xml.ElementInfo info) throws IOException {
      info.reset();
      info.elementOffset = 0;
      info.buf.append(localName);
      info.elementLength = info.buf.length();
      info.elementNamespace = namespace;
      // When the element is in the default namespace it gets no prefix; otherwise the mapped
      // prefix follows the local name in the buffer.
      if (info.elementNamespace == info.defaultNamespace) {
         info.prefixLength = 0;
      } else {
         String mapName = info.mapNamespace(info.elementNamespace, resolver);
         info.prefixOffset = info.buf.length();
         info.buf.append(mapName);
         info.prefixLength = info.buf.length() - info.prefixOffset;
      }

      prepareElement(transform, resolver, info);
   }
   
   public final void prepareElement(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.ElementInfo info) throws IOException {
      // The element has no attributes, so only the element is marked modified and the attribute
      // count is set to 0.
      info.modified = true;
      MathChildHandler handler = null;
      info.attributeCount = 0;
   }
   
   @Override
   public final Object clone() {
      try {
         MathChildHandler clone = null;
         clone = (MathChildHandler)super.clone();
         // The copy keeps the transform but not the cursor.
         clone.context = null;
         return clone;
      } catch (CloneNotSupportedException e) {
         throw new Error("Can't happen???");
      }
   }

   @Override
   public void setVariables(net.solbero.core.xml.XmlCursor cursor) 
           throws IOException {
   }

   @Override
   public final void sendEvent(net.solbero.core.xml.XmlCursor cursor) throws
           IOException {
      context = cursor;
      net.solbero.core.xml.ParseState parseState =
              cursor.levels[cursor.elementLevel];
      net.solbero.core.xml.ElementEventListener namespaceHandler =
              cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2010_drawing_main);
      if (namespaceHandler != null) {
         ((DrawingMainEventHandler)namespaceHandler).onStart(parseState.elementId, parseState.element, this);
         // The listener is recorded on the parse state after it receives the start event together
         // with this handler.
         parseState.namespaceHandler = namespaceHandler;
      } else {
         cursor.eventHandler.startElement(parseState.element);
      }
   }

   @Override
   public final void sendEndEvent(net.solbero.core.xml.XmlCursor cursor) throws IOException {
      net.solbero.core.xml.ParseState parseState =
              cursor.levels[cursor.elementLevel];
      net.solbero.core.xml.ElementEventListener namespaceHandler =
              cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2010_drawing_main);
      if (namespaceHandler != null) {
         ((DrawingMainEventHandler)namespaceHandler).onEndMathChildHandler(parseState.elementId, parseState.element);
      } else {
         cursor.eventHandler.endElement(parseState.element);
      }
   }

   @Override
   public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor,
           int index, net.solbero.core.xml.StreamState state) throws IOException {
      net.solbero.core.xml.XmlCursor _context = context;
      boolean resolved = false;
      context = _context;
      // This reactivates the stored cursor and returns false.
      context.makeActive();
      return resolved;
   }

   @Override
   public final int moveNextChild(net.solbero.core.xml.XmlCursor cursor) throws IOException {
      net.solbero.core.xml.ElementInfo info;
      // -1 means no result yet; the do-while loop repeats until a case sets a value of 0 or more.
      int resultId = -1;
      net.solbero.core.xml.ParseState parseState =
              cursor.levels[cursor.elementLevel];
      // An empty parent has no children to read.
      if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty) return 0;
      // The same three ids are passed on to every invalidElement call below; a null return means
      // there is nothing to read, so 0 is returned.
      if ((info = cursor.readElementWithMC(transform, false, 16100,
              16101, 16102)) == null) return 0;
      parseState.inPreorder = false;
      do {
         // Each continue goes to the while test, which loops again because resultId is still -1.
         // For example, state 2 with kind 8076 moves to state 4, and the next pass sets up
         // oMathPara.
         switch (parseState.elementState) {
         default:
            // An unrecognised state is reset to 0 and evaluated again.
            cursor.levels[cursor.elementLevel].elementState = 0;
            continue;

         case 1:
            // Recovery values are recorded before falling into state 2, which picks the next state
            // from the element kind.
            parseState.recoveryState = 2;
            parseState.recoveryIndex = 0;
            // fall through

         case 2:
            parseState.elementState = stateForKind(cursor, info);
            continue;

         case 0:
            // State 0 ends with 0 at NOELEMENT; for any other element it calls invalidElement and
            // checks the returned element in state 0 again.
            if (info == net.solbero.core.xml.ElementInfo.NOELEMENT) {
               resultId = 0;
               break;
            }
            info = cursor.invalidElement(info, 16100, 16101,
                    16102);
            continue;

         case 3:
            // The element ended while a child was expected. A warning is logged if there is a
            // logger, the scrub context is flagged, and the state drops to 0; resultId is still
            // -1, so the next pass returns 0.
            if (info == net.solbero.core.xml.ElementInfo.NOELEMENT) {
               if (cursor.hasLogger())
                  cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
               if (cursor.hasScrubContext())
                  cursor.getScrubContext().hasInvalidXML = true;
               parseState.elementState = 0;
               break;
            }
            // A child of the wrong kind or one that is not qualified goes through invalidElement,
            // and the replacement is checked in this same state.
            if (info.elementKind != 8075) {
               info = cursor.invalidElement(info, 16100, 16101,
                       16102);
               continue;
            }
            if (!info.qualified) {
               info = cursor.invalidElement(info, 16100, 16101,
                       16102);
               continue;
            }
            // The state is reset so the next call starts again from state 0.
            parseState.elementState = 0;
            // The type lookup is done once and cached on the transform for later calls.
            if (transform.lazyType7 == null)
               transform.lazyType7 = cursor.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/math", "CT_OMath");
            // -1 marks a name id that has not been looked up yet.
            if (transform.currentKind == -1) transform.currentKind = cursor.getForeignNameId("http://schemas.openxmlformats.org/officeDocument/2006/math", "oMath");
            // setupElement's return value becomes the result and ends the loop when it is not
            // negative.
            resultId = cursor.setupElement(transform.currentKind,
                    transform.lazyType7);
            break;

         case 4:
            if (info == net.solbero.core.xml.ElementInfo.NOELEMENT) {
               if (cursor.hasLogger())
                  cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
               if (cursor.hasScrubContext())
                  cursor.getScrubContext().hasInvalidXML = true;
               parseState.elementState = 0;
               break;
            }
            // This state expects kind 8076, checked the same way as the oMath case.
            if (info.elementKind != 8076) {
               info = cursor.invalidElement(info, 16100, 16101,
                       16102);
               continue;
            }
            if (!info.qualified) {
               info = cursor.invalidElement(info, 16100, 16101,
                       16102);
               continue;
            }
            parseState.elementState = 0;
            // The oMathPara type and name id are cached in their own transform fields.
            if (transform.lazyType8 == null)
               transform.lazyType8 = cursor.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/math", "CT_OMathPara");
            if (transform.currentNameId == -1) transform.currentNameId = cursor.getForeignNameId("http://schemas.openxmlformats.org/officeDocument/2006/math", "oMathPara");
            resultId = cursor.setupElement(transform.currentNameId,
                    transform.lazyType8);
            break;

         case 5:
            if (info == net.solbero.core.xml.ElementInfo.NOELEMENT) {
               if (cursor.hasLogger())
                  cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
               if (cursor.hasScrubContext())
                  cursor.getScrubContext().hasInvalidXML = true;
               parseState.elementState = 0;
               break;
            }
            // This state expects kind 8077, checked the same way.
            if (info.elementKind != 8077) {
               info = cursor.invalidElement(info, 16100, 16101,
                       16102);
               continue;
            }
            if (!info.qualified) {
               info = cursor.invalidElement(info, 16100, 16101,
                       16102);
               continue;
            }
            parseState.elementState = 0;
            // The mathPr type and name id are cached in lazyType5 and currentAttrId.
            if (transform.lazyType5 == null)
               transform.lazyType5 = cursor.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/math", "CT_MathPr");
            if (transform.currentAttrId == -1) transform.currentAttrId = cursor.getForeignNameId("http://schemas.openxmlformats.org/officeDocument/2006/math", "mathPr");
            resultId = cursor.setupElement(transform.currentAttrId,
                    transform.lazyType5);
            break;
         }
      } while (resultId < 0);
      return resultId;
   }

   // Maps a child element kind to the state that expects it: 3 = oMath, 4 = oMathPara, 5 = mathPr.
   private int stateForKind(net.solbero.core.xml.XmlCursor cursor, net.solbero.core.xml.ElementInfo info) throws IOException {
      switch (info.elementKind) {
      default:
         // Any other kind maps to state 0, which sends the element through invalidElement.
         return 0;

      case 8075:
         return 3;

      case 8076:
         return 4;

      case 8077:
         return 5;
      }
   }
}
