/*
 * Binds an element that carries up to seven attributes and may hold an element of kind 2085
 * followed by one of kind 2025, and acts as its CursorState while an XmlCursor walks the document.
 * Each attribute value sits in a field paired with a has-flag, and writeAttributes emits only the
 * flagged ones, in a fixed order, into the element's buffer. sendEvent stores the cursor in reader
 * and either hands the element to the diagram-namespace listener, which then becomes the level's
 * namespace handler, or to the generic handler. When dirty is set afterwards, unbind rewrites the
 * attributes using that cursor. moveNextChild runs a small state machine over the child elements
 * and hands each accepted child to cursor.setupElement.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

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

public final class DiagramShapeAttributes implements Cloneable, CursorState {
   private boolean enabled = false;
   public double rotation;
   /**
    * Each has-flag decides whether writeAttributes emits the paired value; when the flag is false,
    * the value is ignored.
    */
   public boolean hasRotation;
   public String typeValue;
   public boolean hasType;
   public String blipId;
   public boolean hasBlip;
   /**
    * Written as its decimal form under the name zOrderOff.
    */
   public int zOrderOffset;
   public boolean hasZOrderOffset;
   public boolean hideGeom;
   public boolean hasHideGeom;
   public boolean lkTxEntry;
   public boolean hasLkTxEntry;
   public boolean blipPlaceholder;
   public boolean hasBlipPlaceholder;

   /**
    * Gives moveNextChild the ctAdjLst type for the 2085 child, and holds the cached extension list
    * type for the 2025 child.
    */
   final DrawingDiagramTransform transform;
   public XmlCursor reader;
   public boolean modified;
   /**
    * Request for unbind to rewrite the attributes; readData and unbind both clear it.
    */
   public boolean dirty;

   public DiagramShapeAttributes(DrawingDiagramTransform transform) {
      this.transform = transform;
   }

   public DiagramShapeAttributes() {
      this.transform = null;
   }

   public final void readData(XmlCursor cursor) throws IOException {
      this.dirty = false;
   }

   public boolean isModified() {
      return this.modified;
   }

   public final void unbind() throws IOException {
      if(this.dirty) {
         this.dirty = false;
         XmlCursor cursor = this.reader;
         ElementInfo element = cursor.levels[cursor.elementLevel].element;
         // The element at the cursor's current level is used both as the target and as the
         // NamespaceResolver for the blip prefix.
         ElementInfo resolver = cursor.levels[cursor.elementLevel].element;
         cursor.protectBuffer(element.buf);
         this.writeAttributes(cursor, resolver, element);
      }
   }

   /**
    * Builds the element anew: the name goes at offset 0, a prefix is appended only for a namespace
    * that is not the default one by identity, and then writeAttributes adds the attributes.
    */
   public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element) throws IOException {
      element.reset();
      element.elementOffset = 0;
      element.buf.append(name);
      element.elementLength = element.buf.length();
      element.elementNamespace = namespace;
      String prefix;
      if(element.elementNamespace == element.defaultNamespace) {
         element.prefixLength = 0;
      } else {
         prefix = element.mapNamespace(element.elementNamespace, resolver);
         element.prefixOffset = element.buf.length();
         element.buf.append(prefix);
         element.prefixLength = element.buf.length() - element.prefixOffset;
      }

      this.writeAttributes(lookup, resolver, element);
   }

   /**
    * Rebuilds the attribute list from scratch. attributeCount restarts at 0, existing
    * AttributeInfo slots are reused, and a new one is made only where a slot is null. For each
    * attribute the value is appended first and the name second, both recorded as offsets into
    * element.buf. Example: with only hasRotation set and rotation 90.0, the buffer gains
    * "90.0rot", with valueLength 4, nameLength 3 and attributeCount 1.
    */
   public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element) throws IOException {
      element.modified = true;
      Object unused = null;
      element.attributeCount = 0;
      ElementInfo.AttributeInfo attribute;
      StringBuffer buf;
      if(this.hasRotation) {
         if(element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
         }

         attribute = element.attributes[element.attributeCount];
         ++element.attributeCount;
         attribute.kind = 0;
         buf = element.buf;
         attribute.valueOffset = buf.length();
         // StringBuffer.append(double) writes the Java form of the double, for instance "90.0" or
         // "1.5E7".
         buf.append(this.rotation);
         attribute.valueLength = buf.length() - attribute.valueOffset;
         attribute.nameOffset = buf.length();
         buf.append("rot");
         attribute.nameLength = buf.length() - attribute.nameOffset;
         attribute.prefixLength = 0;
         attribute.namespace = XmlNamespace.unknownNamespace;
      }

      if(this.hasType) {
         if(element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
         }

         attribute = element.attributes[element.attributeCount];
         ++element.attributeCount;
         attribute.kind = 0;
         buf = element.buf;
         attribute.valueOffset = buf.length();
         // A null typeValue still emits the type attribute, with an empty value (valueLength 0).
         if(this.typeValue != null) {
            buf.append(this.typeValue);
         }

         attribute.valueLength = buf.length() - attribute.valueOffset;
         attribute.nameOffset = buf.length();
         buf.append("type");
         attribute.nameLength = buf.length() - attribute.nameOffset;
         attribute.prefixLength = 0;
         attribute.namespace = XmlNamespace.unknownNamespace;
      }

      if(this.hasBlip) {
         if(element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
         }

         attribute = element.attributes[element.attributeCount];
         ++element.attributeCount;
         attribute.kind = 0;
         buf = element.buf;
         attribute.valueOffset = buf.length();
         if(this.blipId != null) {
            buf.append(this.blipId);
         }

         attribute.valueLength = buf.length() - attribute.valueOffset;
         attribute.nameOffset = buf.length();
         buf.append("blip");
         attribute.nameLength = buf.length() - attribute.nameOffset;
         // blip is the only attribute given a namespace. Its prefix comes from mapNamespace and is
         // appended after the name, so the order in the buffer is value, name, prefix.
         attribute.namespace = XmlNamespace.openxml_office_relref;
         String prefix = element.mapNamespace(attribute.namespace, resolver);
         attribute.prefixOffset = buf.length();
         buf.append(prefix);
         attribute.prefixLength = buf.length() - attribute.prefixOffset;
      }

      if(this.hasZOrderOffset) {
         if(element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
         }

         attribute = element.attributes[element.attributeCount];
         ++element.attributeCount;
         attribute.kind = 0;
         buf = element.buf;
         attribute.valueOffset = buf.length();
         buf.append(this.zOrderOffset);
         attribute.valueLength = buf.length() - attribute.valueOffset;
         attribute.nameOffset = buf.length();
         buf.append("zOrderOff");
         attribute.nameLength = buf.length() - attribute.nameOffset;
         attribute.prefixLength = 0;
         attribute.namespace = XmlNamespace.unknownNamespace;
      }

      if(this.hasHideGeom) {
         if(element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
         }

         attribute = element.attributes[element.attributeCount];
         ++element.attributeCount;
         attribute.kind = 0;
         buf = element.buf;
         attribute.valueOffset = buf.length();
         // Booleans are appended as "true" or "false"; the same holds for lkTxEntry and blipPhldr
         // below.
         buf.append(this.hideGeom);
         attribute.valueLength = buf.length() - attribute.valueOffset;
         attribute.nameOffset = buf.length();
         buf.append("hideGeom");
         attribute.nameLength = buf.length() - attribute.nameOffset;
         attribute.prefixLength = 0;
         attribute.namespace = XmlNamespace.unknownNamespace;
      }

      if(this.hasLkTxEntry) {
         if(element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
         }

         attribute = element.attributes[element.attributeCount];
         ++element.attributeCount;
         attribute.kind = 0;
         buf = element.buf;
         attribute.valueOffset = buf.length();
         buf.append(this.lkTxEntry);
         attribute.valueLength = buf.length() - attribute.valueOffset;
         attribute.nameOffset = buf.length();
         buf.append("lkTxEntry");
         attribute.nameLength = buf.length() - attribute.nameOffset;
         attribute.prefixLength = 0;
         attribute.namespace = XmlNamespace.unknownNamespace;
      }

      if(this.hasBlipPlaceholder) {
         if(element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
         }

         attribute = element.attributes[element.attributeCount];
         ++element.attributeCount;
         attribute.kind = 0;
         buf = element.buf;
         attribute.valueOffset = buf.length();
         buf.append(this.blipPlaceholder);
         attribute.valueLength = buf.length() - attribute.valueOffset;
         attribute.nameOffset = buf.length();
         buf.append("blipPhldr");
         attribute.nameLength = buf.length() - attribute.nameOffset;
         attribute.prefixLength = 0;
         attribute.namespace = XmlNamespace.unknownNamespace;
      }

   }

   /**
    * Shallow copy that clears reader, so the copy has no cursor until its own sendEvent runs; the
    * other fields, including the shared transform, are copied as they are.
    */
   public final Object clone() {
      try {
         DiagramShapeAttributes copy = (DiagramShapeAttributes)super.clone();
         copy.reader = null;
         return copy;
      } catch (CloneNotSupportedException e) {
         throw new Error("Can\'t happen???");
      }
   }

   public void setVariables(XmlCursor cursor) throws IOException {
   }

   public final void sendEvent(XmlCursor cursor) throws IOException {
      this.reader = cursor;
      ParseState state = cursor.levels[cursor.elementLevel];
      ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_drawing_diagram);
      if(listener != null) {
         ((DiagramElementHandler2)listener).handle(state.elementId, state.element, this);
         // Recording the listener as namespaceHandler ties it to this level; the fallback path
         // leaves namespaceHandler as it was.
         state.namespaceHandler = listener;
      } else {
         cursor.eventHandler.startElement(state.element);
      }

   }

   public final void sendEndEvent(XmlCursor cursor) throws IOException {
      ParseState state = cursor.levels[cursor.elementLevel];
      ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_drawing_diagram);
      // Mirrors sendEvent: a diagram-namespace listener gets visitDiagramShapeAttributes in place
      // of the generic endElement.
      if(listener != null) {
         ((DiagramElementHandler2)listener).visitDiagramShapeAttributes(state.elementId, state.element);
      } else {
         cursor.eventHandler.endElement(state.element);
      }

   }

   public boolean resolveRef(XmlCursor cursor, int index, StreamState stream) throws IOException {
      this.reader = this.reader;
      this.reader.makeActive();
      return false;
   }

   /**
    * Returns 0 when the element one level up is empty or when no element is read. Otherwise it
    * loops until setupElement yields a non-negative result, or until the end state returns 0.
    */
   public final int moveNextChild(XmlCursor cursor) throws IOException {
      int result = -1;
      ParseState state = cursor.levels[cursor.elementLevel];
      if(cursor.levels[cursor.elementLevel - 1].element.elementEmpty) {
         return 0;
      } else {
         // The same three codes are passed to every invalidElement call below.
         ElementInfo element = cursor.readElementWithMC(this.transform, false, 12389, 12390, 12391);
         if(element == null) {
            return 0;
         } else {
            state.inPreorder = false;

            // States 1-3 expect the optional element 2085, state 4 the optional element 2025, state 0 the end.
            while(result < 0) {
               switch(state.elementState) {
               case 0:
                  // In the end state, any real element is invalid. invalidElement returns the next
                  // element, and continue tests it again until NOELEMENT arrives and 0 is
                  // returned.
                  if(element != ElementInfo.NOELEMENT) {
                     element = cursor.invalidElement(element, 12389, 12390, 12391);
                     continue;
                  }

                  return 0;
               case 1:
                  // State 1 sets the recovery position and falls through to the check for the 2085
                  // element.
                  state.recoveryState = 2;
                  state.recoveryIndex = 0;
               case 2:
               case 3:
                  // Any other kind means the optional 2085 element is absent: elementIndex is
                  // restored from saveCount2, and the same element is tested again in state 4.
                  if(element.elementKind != 2085) {
                     state.elementIndex = state.saveCount2;
                     state.elementState = 4;
                     break;
                  }

                  // When an element ended early, a warning is logged and the scrub context is
                  // marked, each only if present, and the machine moves to the end state.
                  if(element == ElementInfo.NOELEMENT) {
                     if(cursor.hasLogger()) {
                        cursor.getLogger().logWarning("The element \'" + cursor.getFullPath() + "\' ended invalidly");
                     }

                     if(cursor.hasScrubContext()) {
                        cursor.getScrubContext().hasInvalidXML = true;
                     }

                     state.elementState = 0;
                     break;
                  }

                  if(element.elementKind != 2085) {
                     element = cursor.invalidElement(element, 12389, 12390, 12391);
                     break;
                  }

                  // An element of the right kind that is not qualified is also rejected through
                  // invalidElement, and the loop goes on with the element it returns.
                  if(!element.qualified) {
                     element = cursor.invalidElement(element, 12389, 12390, 12391);
                     break;
                  }

                  state.elementState = 4;
                  // Moving to state 4 first means that after this child, only the 2025 element or
                  // the end is accepted.
                  result = cursor.setupElement(2085, this.transform.ctAdjLst);
                  break;
               case 4:
                  // As in states 2 and 3, another kind means the optional 2025 element is skipped
                  // and the same element is handled by the end state.
                  if(element.elementKind != 2025) {
                     state.elementIndex = state.saveCount2;
                     state.elementState = 0;
                     break;
                  }

                  if(element == ElementInfo.NOELEMENT) {
                     if(cursor.hasLogger()) {
                        cursor.getLogger().logWarning("The element \'" + cursor.getFullPath() + "\' ended invalidly");
                     }

                     if(cursor.hasScrubContext()) {
                        cursor.getScrubContext().hasInvalidXML = true;
                     }

                     state.elementState = 0;
                     break;
                  }

                  if(element.elementKind != 2025) {
                     element = cursor.invalidElement(element, 12389, 12390, 12391);
                     break;
                  }

                  if(!element.qualified) {
                     element = cursor.invalidElement(element, 12389, 12390, 12391);
                     break;
                  }

                  state.elementState = 0;
                  // The extension list type is looked up on the cursor the first time it is needed
                  // and cached in the shared transform, so later elements reuse it.
                  if(this.transform.extensionListType == null) {
                     this.transform.extensionListType = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_OfficeArtExtensionList");
                  }

                  result = cursor.setupElement(2025, this.transform.extensionListType);
                  break;
               default:
                  // Any state outside 0 to 4 is reset to 0, so the next pass treats the element as
                  // in the end state.
                  cursor.levels[cursor.elementLevel].elementState = 0;
               }
            }

            return result;
         }
      }
   }
}
