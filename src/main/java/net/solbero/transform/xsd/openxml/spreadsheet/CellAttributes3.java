package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

/**
 * <p>Generated extended attribute group proxy.</p>
 *
 * <p>Binding of a CellAttributes group to a set
 * of attributes appearing on a particular XML element.</p>
 *
 * <p>Each proxy keeps a reference to the transform that created it.</p>
 *
 * @see MsooxSpreadsheetTransform
 */
public final class CellAttributes3
        implements Cloneable, net.solbero.core.xml.CursorState {
   // Current level state associated with this proxy.
   public net.solbero.core.xml.XmlCursor reader;

   // Encapsulating transform instance -- passed in at construction.
final MsooxSpreadsheetTransform transform;
   // {A1, ... Z9} in a cell address.
   public String reference;
   public boolean hasReference;

   // Cell\'s cell format index applied to the cell.
   public long styleIndex;
   public long defaultStyleIndex;
   public boolean hasStyleIndex;

   // Cell\'s type mapped as an enumeration.
   public int dataType;
   public int defaultDataType;
   public boolean hasDataType;

   // Cell\'s cell metadata mapped as an xsd:unsignedInt.
   public long cellMetadata;
   public long defaultCellMetadata;
   public boolean hasCellMetadata;

   // Cell\'s value metadata mapped as an xsd:unsignedInt.
   public long valueMetadata;
   public long defaultValueMetadata;
   public boolean hasValueMetadata;

   // Cell\'s phonetic text flag.
   public boolean phonetic;
   public boolean defaultPhonetic;
   public boolean hasPhonetic;

   // Node modification status. Mapped as a boolean.
   public boolean modified;

   // Whether the attributes are currently bound.
   public boolean bound;

   // Are the defaults initialized?
   private boolean initialized = false;

   /**
    * Binds the group proxy to the transform.
    *
    * @param transform a reference to the transform itself
    */

   public CellAttributes3(MsooxSpreadsheetTransform transform) {
      this.transform = transform;
   }

   /**
    * Creates a proxy without a transform.
    */

   public CellAttributes3() {
      this.transform = null;
   }

   @Override
   public final void readData(net.solbero.core.xml.XmlCursor reader) throws IOException {
      // Reading new data only marks the proxy unbound. The next bind() parses the current
      // element's attributes again.
      bound = false;
   }

   final public void restoreDefaults(net.solbero.core.xml.TransformLookup reader) throws IOException {
      // The defaults are parsed once per proxy. After that, restoreDefaults only copies the cached
      // values.
      if (!initialized) {
         initDefaults(reader);
      }
      // The reference has no default, so it keeps the string from the last binding while
      // hasReference is false. Read it only when hasReference is true.
      hasReference = false;
      styleIndex = defaultStyleIndex;
      hasStyleIndex = false;
      dataType = defaultDataType;
      hasDataType = false;
      cellMetadata = defaultCellMetadata;
      hasCellMetadata = false;
      valueMetadata = defaultValueMetadata;
      hasValueMetadata = false;
      phonetic = defaultPhonetic;
      hasPhonetic = false;
   }

   /**
    * This needs a non-null transform because of the dataType mapping, so a proxy made with the
    * no-argument constructor fails here.
    */
   private void initDefaults(net.solbero.core.xml.TransformLookup reader) throws IOException {
      // Attribute value initialization for styleIndex
      StringBuffer styleIndex_buf = new StringBuffer("0");
      int styleIndex_offset = 0;
      int styleIndex_length = styleIndex_buf.length();
      try {
         // Parsing the literal "0" always gives 0, so the catch below cannot run.
         defaultStyleIndex = Long.parseLong(styleIndex_buf.substring(styleIndex_offset,styleIndex_offset + styleIndex_length));
      } catch (NumberFormatException e) {
         defaultStyleIndex = 0L; // should never get here
      }
      // Attribute value initialization for dataType
      StringBuffer dataType_buf = new StringBuffer("n");
      int dataType_offset = 0;
      int dataType_length = dataType_buf.length();
      // The default type is the enumeration code for "n", as returned by mapEnumeration.
      defaultDataType = transform.dataTypeEnumeration.mapEnumeration(dataType_buf, dataType_offset, dataType_length);
      // Attribute value initialization for cellMetadata
      StringBuffer cellMetadata_buf = new StringBuffer("0");
      int cellMetadata_offset = 0;
      int cellMetadata_length = cellMetadata_buf.length();
      try {
         defaultCellMetadata = Long.parseLong(cellMetadata_buf.substring(cellMetadata_offset,cellMetadata_offset + cellMetadata_length));
      } catch (NumberFormatException e) {
         defaultCellMetadata = 0L; // should never get here
      }
      // Attribute value initialization for valueMetadata
      StringBuffer valueMetadata_buf = new StringBuffer("0");
      int valueMetadata_offset = 0;
      int valueMetadata_length = valueMetadata_buf.length();
      try {
         defaultValueMetadata = Long.parseLong(valueMetadata_buf.substring(valueMetadata_offset,valueMetadata_offset + valueMetadata_length));
      } catch (NumberFormatException e) {
         defaultValueMetadata = 0L; // should never get here
      }
      // Attribute value initialization for phonetic
      StringBuffer phonetic_buf = new StringBuffer("false");
      defaultPhonetic = net.solbero.core.xml.XsdBinding.bindBoolean(phonetic_buf, 0, phonetic_buf.length());
      // This is set last, so if the enumeration or boolean mapping throws, the next call tries the
      // initialization again.
      initialized = true;
   }

   /**
    * Modification status accessor - do we flush to the stream?
    *
    * @return <CODE>true</CODE> if any fields were modified, <CODE>false</CODE> otherwise.
    */

   @Override
   public boolean isModified() {
      return modified;
   }

   // Binds the attributes.
   public final void bind() throws IOException {
      // If the attributes are already bound, do nothing.
      if (bound) return;
      bound = true;
      // Binding clears the modified flag, so edits count only after they are made on freshly bound
      // values.
      modified = false;
      net.solbero.core.xml.XmlCursor reader = this.reader;
      // Initialize attribute default values.
      restoreDefaults(reader);
      // Find the element corresponding to this attribute group.
      net.solbero.core.xml.ElementInfo elementInfo = reader.getElementAttributeIds(transform);
      // bind the attributes.
      for (int i = 0; i < elementInfo.attributeCount; i++) {
         net.solbero.core.xml.ElementInfo.AttributeInfo attributeInfo = elementInfo.attributes[i];
         // Where the attribute value lies.
         StringBuffer attributeInfo_namespace_buf = attributeInfo.element.buf;
         int attributeInfo_valueOffset = attributeInfo.valueOffset;
         int attributeInfo_valueLength = attributeInfo.valueLength;
         // Attributes with a kind not listed below are ignored and are not written back by
         // writeAttributes.
         switch (attributeInfo.kind) {
            // Binding the r attribute
            case 121:
               hasReference = true;
               // The substring is taken from the shared element buffer. For example, offset 10 and
               // length 2 give the characters at 10 and 11.
               reference = attributeInfo_namespace_buf.substring(attributeInfo_valueOffset,attributeInfo_valueOffset + attributeInfo_valueLength);
               break;
            // Binding the s attribute
            case 123:
               hasStyleIndex = true;
               try {
                  // A value that cannot be parsed or is out of range for long clears the flag, so
                  // the attribute is dropped on write. The s, cm and vm cases all follow this
                  // rule.
                  styleIndex = Long.parseLong(attributeInfo_namespace_buf.substring(attributeInfo_valueOffset,attributeInfo_valueOffset + attributeInfo_valueLength));
               } catch (NumberFormatException e) {
                  hasStyleIndex = false;
               }
               break;
            // Binding the t attribute
            case 125:
               hasDataType = true;
               // No validity check is made here, so the flag stays set whatever value
               // mapEnumeration returns.
               dataType = transform.dataTypeEnumeration.mapEnumeration(attributeInfo_namespace_buf, attributeInfo_valueOffset, attributeInfo_valueLength);
               break;
            // Binding the cm attribute
            case 925:
               hasCellMetadata = true;
               try {
                  cellMetadata = Long.parseLong(attributeInfo_namespace_buf.substring(attributeInfo_valueOffset,attributeInfo_valueOffset + attributeInfo_valueLength));
               } catch (NumberFormatException e) {
                  hasCellMetadata = false;
               }
               break;
            // Binding the vm attribute
            case 926:
               hasValueMetadata = true;
               try {
                  valueMetadata = Long.parseLong(attributeInfo_namespace_buf.substring(attributeInfo_valueOffset,attributeInfo_valueOffset + attributeInfo_valueLength));
               } catch (NumberFormatException e) {
                  hasValueMetadata = false;
               }
               break;
            // Binding the ph attribute
            case 823:
               hasPhonetic = true;
               phonetic = net.solbero.core.xml.XsdBinding.bindBoolean(attributeInfo_namespace_buf, attributeInfo_valueOffset, attributeInfo_valueLength);
               break;
         }
      }
   }

   // Unbinds the attributes
   @Override
   public final void unbind() throws IOException {
      // If the attributes are already unbound, do nothing.
      if (!bound) return;
      bound = false;
      net.solbero.core.xml.XmlCursor reader = this.reader;
      // Discover the object containing these attributes.
      net.solbero.core.xml.ElementInfo elementInfo = reader.levels[reader.elementLevel].element;
      // Discover the object containing these attributes.
      net.solbero.core.xml.ElementInfo elementInfo2 = reader.levels[reader.elementLevel].element;
      // Protect the current buffer.
      reader.protectBuffer(elementInfo.buf);
      // Write the attributes for this attribute group.
      writeAttributes(reader, elementInfo2, elementInfo);
   }

   // Writes the attributes to output.
   @Override
   public final void write(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver xmlns,
                           net.solbero.core.xml.XmlNamespace namespace, String name,
                           net.solbero.core.xml.ElementInfo elementInfo) throws IOException {
      // Initialize the element.
      elementInfo.reset();
      elementInfo.elementOffset = 0;
      elementInfo.buf.append(name);
      elementInfo.elementLength = elementInfo.buf.length();
      elementInfo.elementNamespace = namespace;
      // If this element had a default namespace, prefixOffset and prefixLength can be left 0.
      if (elementInfo.elementNamespace == elementInfo.defaultNamespace) elementInfo.prefixLength = 0;
      else {
         // The local namespace was not the default, or there was no default set.
         String name0 = elementInfo.mapNamespace(elementInfo.elementNamespace, xmlns);
         // The prefix text is appended after the name, and its span is recorded as an offset and a
         // length.
         elementInfo.prefixOffset = elementInfo.buf.length();
         elementInfo.buf.append(name0);
         elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
      }
      // Write the attributes.
      writeAttributes(lookup, xmlns, elementInfo);
   }

   // Write the attributes to the element
   public final void writeAttributes(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver xmlns,
                                     net.solbero.core.xml.ElementInfo elementInfo) throws IOException {
      // The element is marked modified even when no has-flags are set, in which case it is written
      // out with zero attributes.
      elementInfo.modified = true;
      Object template = null;
      // Reset the attribute count to zero. Getting ready to write.
      elementInfo.attributeCount = 0;
      if (hasReference) {
         // Look for an existing attribute to reuse.
         if (elementInfo.attributes[elementInfo.attributeCount] == null) {
            // Attribute wasn't previously instantiated - do so now.
            elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
         }
         // Save who we should set about reusing.
         net.solbero.core.xml.ElementInfo.AttributeInfo attributeInfo_1 = elementInfo.attributes[elementInfo.attributeCount];
         elementInfo.attributeCount++;
         // Clear the attribute kind.
         attributeInfo_1.kind = 0;
         StringBuffer writeBuf = elementInfo.buf;
         // Mark the beginning of the value...
         attributeInfo_1.valueOffset = writeBuf.length();
         // Append the attribute value.
         if (reference != null) writeBuf.append(reference);
         // Mark the end of the value.
         attributeInfo_1.valueLength = writeBuf.length() - attributeInfo_1.valueOffset;
         // Mark the beginning of the attribute name.
         attributeInfo_1.nameOffset = writeBuf.length();
         writeBuf.append("r");
         // We just filled in the attribute name -- associated length.
         attributeInfo_1.nameLength = writeBuf.length() - attributeInfo_1.nameOffset;
         // No prefix.
         attributeInfo_1.prefixLength = 0;
         // Give this guy an unknown namespace.
         attributeInfo_1.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
      }
      if (hasStyleIndex) {
         // Look for an existing attribute to reuse.
         if (elementInfo.attributes[elementInfo.attributeCount] == null) {
            // Attribute wasn't previously instantiated - do so now.
            elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
         }
         // Save who we should set about reusing.
         net.solbero.core.xml.ElementInfo.AttributeInfo attributeInfo_2 = elementInfo.attributes[elementInfo.attributeCount];
         elementInfo.attributeCount++;
         // Clear the attribute kind.
         attributeInfo_2.kind = 0;
         StringBuffer writeBuf = elementInfo.buf;
         // Mark the beginning of the value...
         attributeInfo_2.valueOffset = writeBuf.length();
         // Append the attribute value.
         writeBuf.append(styleIndex);
         // Mark the end of the value.
         attributeInfo_2.valueLength = writeBuf.length() - attributeInfo_2.valueOffset;
         // Mark the beginning of the attribute name.
         attributeInfo_2.nameOffset = writeBuf.length();
         writeBuf.append("s");
         // We just filled in the attribute name -- associated length.
         attributeInfo_2.nameLength = writeBuf.length() - attributeInfo_2.nameOffset;
         // No prefix.
         attributeInfo_2.prefixLength = 0;
         // Give this guy an unknown namespace.
         attributeInfo_2.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
      }
      if (hasDataType) {
         // Look for an existing attribute to reuse.
         if (elementInfo.attributes[elementInfo.attributeCount] == null) {
            // Attribute wasn't previously instantiated - do so now.
            elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
         }
         // Save who we should set about reusing.
         net.solbero.core.xml.ElementInfo.AttributeInfo attributeInfo_3 = elementInfo.attributes[elementInfo.attributeCount];
         elementInfo.attributeCount++;
         // Clear the attribute kind.
         attributeInfo_3.kind = 0;
         StringBuffer writeBuf = elementInfo.buf;
         // Mark the beginning of the value...
         attributeInfo_3.valueOffset = writeBuf.length();
         // Append the attribute value.
         transform.dataTypeEnumeration.unmapEnumeration(writeBuf, dataType);
         // Mark the end of the value.
         attributeInfo_3.valueLength = writeBuf.length() - attributeInfo_3.valueOffset;
         // Mark the beginning of the attribute name.
         attributeInfo_3.nameOffset = writeBuf.length();
         writeBuf.append("t");
         // We just filled in the attribute name -- associated length.
         attributeInfo_3.nameLength = writeBuf.length() - attributeInfo_3.nameOffset;
         // No prefix.
         attributeInfo_3.prefixLength = 0;
         // Give this guy an unknown namespace.
         attributeInfo_3.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
      }
      if (hasCellMetadata) {
         // Look for an existing attribute to reuse.
         if (elementInfo.attributes[elementInfo.attributeCount] == null) {
            // Attribute wasn't previously instantiated - do so now.
            elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
         }
         // Save who we should set about reusing.
         net.solbero.core.xml.ElementInfo.AttributeInfo attributeInfo_4 = elementInfo.attributes[elementInfo.attributeCount];
         elementInfo.attributeCount++;
         // Clear the attribute kind.
         attributeInfo_4.kind = 0;
         StringBuffer writeBuf = elementInfo.buf;
         // Mark the beginning of the value...
         attributeInfo_4.valueOffset = writeBuf.length();
         // Append the attribute value.
         writeBuf.append(cellMetadata);
         // Mark the end of the value.
         attributeInfo_4.valueLength = writeBuf.length() - attributeInfo_4.valueOffset;
         // Mark the beginning of the attribute name.
         attributeInfo_4.nameOffset = writeBuf.length();
         writeBuf.append("cm");
         // We just filled in the attribute name -- associated length.
         attributeInfo_4.nameLength = writeBuf.length() - attributeInfo_4.nameOffset;
         // No prefix.
         attributeInfo_4.prefixLength = 0;
         // Give this guy an unknown namespace.
         attributeInfo_4.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
      }
      if (hasValueMetadata) {
         // Look for an existing attribute to reuse.
         if (elementInfo.attributes[elementInfo.attributeCount] == null) {
            // Attribute wasn't previously instantiated - do so now.
            elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
         }
         // Save who we should set about reusing.
         net.solbero.core.xml.ElementInfo.AttributeInfo attributeInfo_5 = elementInfo.attributes[elementInfo.attributeCount];
         elementInfo.attributeCount++;
         // Clear the attribute kind.
         attributeInfo_5.kind = 0;
         StringBuffer writeBuf = elementInfo.buf;
         // Mark the beginning of the value...
         attributeInfo_5.valueOffset = writeBuf.length();
         // Append the attribute value.
         writeBuf.append(valueMetadata);
         // Mark the end of the value.
         attributeInfo_5.valueLength = writeBuf.length() - attributeInfo_5.valueOffset;
         // Mark the beginning of the attribute name.
         attributeInfo_5.nameOffset = writeBuf.length();
         writeBuf.append("vm");
         // We just filled in the attribute name -- associated length.
         attributeInfo_5.nameLength = writeBuf.length() - attributeInfo_5.nameOffset;
         // No prefix.
         attributeInfo_5.prefixLength = 0;
         // Give this guy an unknown namespace.
         attributeInfo_5.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
      }
      if (hasPhonetic) {
         // Look for an existing attribute to reuse.
         if (elementInfo.attributes[elementInfo.attributeCount] == null) {
            // Attribute wasn't previously instantiated - do so now.
            elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
         }
         // Save who we should set about reusing.
         net.solbero.core.xml.ElementInfo.AttributeInfo attributeInfo_6 = elementInfo.attributes[elementInfo.attributeCount];
         elementInfo.attributeCount++;
         // Clear the attribute kind.
         attributeInfo_6.kind = 0;
         StringBuffer writeBuf = elementInfo.buf;
         // Mark the beginning of the value...
         attributeInfo_6.valueOffset = writeBuf.length();
         // Append the attribute value.
         writeBuf.append(phonetic);
         // Mark the end of the value.
         attributeInfo_6.valueLength = writeBuf.length() - attributeInfo_6.valueOffset;
         // Mark the beginning of the attribute name.
         attributeInfo_6.nameOffset = writeBuf.length();
         writeBuf.append("ph");
         // We just filled in the attribute name -- associated length.
         attributeInfo_6.nameLength = writeBuf.length() - attributeInfo_6.nameOffset;
         // No prefix.
         attributeInfo_6.prefixLength = 0;
         // Give this guy an unknown namespace.
         attributeInfo_6.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
      }
   }

   // Clones this proxy without its reader.
   @Override
   public final Object clone() {
      try {
         CellAttributes3 c = (CellAttributes3) super.clone();
         // The clone shares transform and copies the field values but drops the reader; sendEvent
         // sets it again.
         c.reader = null;
         return c;

      } catch (CloneNotSupportedException e) {
         // This class implements Cloneable, so super.clone() cannot throw here.
         throw new Error("Can't happen???");
      }
   }

   // No variables to set.
   @Override
   public void setVariables(net.solbero.core.xml.XmlCursor reader) throws IOException {
   }

   // Send an event for this state to the appropriate namespace.
   @Override
   public final void sendEvent(net.solbero.core.xml.XmlCursor reader) throws IOException {
      // The reader is stored here so that bind, unbind and resolveRef can use it later.
      this.reader = reader;
      // Sending a start event for the cell element.
      net.solbero.core.xml.ParseState state = reader.levels[reader.elementLevel];
      net.solbero.core.xml.ElementEventListener extendedHandler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
      // If a spreadsheet handler is registered, it receives the typed startCell callback with this
      // proxy and becomes the level's namespace handler. Otherwise a generic element event is
      // sent.
      if (extendedHandler != null) {
         ((SpreadsheetEventHandler) extendedHandler).handle(state.elementId, // An internal id identifying this state.
               state.element,// The actual element.
               this);// This object
         state.namespaceHandler = extendedHandler;
      }
      else reader.eventHandler.startElement(state.element);
   }

   // Send end needed.
   @Override
   public final void sendEndEvent(net.solbero.core.xml.XmlCursor reader) throws IOException {
      // Sending a end event for the cell element.
      net.solbero.core.xml.ParseState state = reader.levels[reader.elementLevel];
      net.solbero.core.xml.ElementEventListener extendedHandler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
      // The end event goes to the same handler choice as the start event, but only if that handler
      // is still registered for the namespace.
      if (extendedHandler != null) {
         ((SpreadsheetEventHandler) extendedHandler).endCellAttributes3(state.elementId, // An internal id identifying this state.
               state.element);// The actual element.
      }
      else reader.eventHandler.endElement(state.element);
   }

   // No references to resolve; makes the stored reader active.
   @Override
   public boolean resolveRef(net.solbero.core.xml.XmlCursor reader, int references, net.solbero.core.xml.StreamState stopAt) throws IOException {
      // The reader argument is ignored. The stored reader is made active, and the method always
      // returns false.
      net.solbero.core.xml.XmlCursor active = this.reader;
      boolean resolved = false;
      this.reader = active;
      // This throws NullPointerException if sendEvent has not stored a reader yet.
      this.reader.makeActive();
      return resolved;
   }

   // Move to the next element and set state accordingly.
   @Override
   public final int moveNextChild(net.solbero.core.xml.XmlCursor reader) throws IOException {
      int result = -1;
      net.solbero.core.xml.ParseState state = reader.levels[reader.elementLevel];
      // The check uses the level one above the current one, so it needs elementLevel of at least 1
      // when this is called.
      net.solbero.core.xml.ParseState levelContainingCell = reader.levels[reader.elementLevel - 1];
      if (levelContainingCell.element.elementEmpty) // An empty element has no children to read.
      {
         return 0;
      }
      // Go ahead and look at the next element.
      net.solbero.core.xml.ElementInfo info = reader.readElementWithMC(transform, false, 17612, 17613, 17614);
      // A null result ends the child scan with 0, the same result as an empty parent element.
      if (info == null) // Nothing to read.
      {
         return 0;
      }
      // After this point the method reads children, so the state is no longer in its pre-order
      // pass.
      state.inPreorder = false;
      // Repeatedly execute a switch statement until OK to exit.
      while (result < 0) {
         switch (state.elementState) {
            // State 0: only the end of the children is valid here.
            case 0: {
               // In state 0 the end of the children finishes the scan. Any other element is handed
               // to invalidElement and the loop runs again.
               if (info == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                  result = 0;
                  break;
               }
               info = reader.invalidElement(info, 17612, 17613, 17614);
               break;
            }
            // State 1: reset the recovery state, then expect the first child.
            case 1: {
               // Fresh entry into the child sequence. The recovery markers are reset, then control
               // falls into state 2 on purpose.
               state.recoveryState = 2;
               state.recoveryIndex = 0;
               // Fall through to the first child.
            }
            case 2:
            case 3: {
               // Skip ahead if this is not the element of kind 2358.
               if (info.elementKind != 2358) {
                  state.elementIndex = state.saveCount2;
                  state.elementState = 4;
                  break;
               }
               // This check runs only when elementKind is 2358, so it matters only if NOELEMENT
               // itself carries that kind. The order of these checks decides which path an end of
               // children takes.
               if (info == net.solbero.core.xml.ElementInfo.NOELEMENT)
               {
                  if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                  if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
                  state.elementState = 0;
                  break;
               }
               if (info.elementKind == 2358) {
                  // If not qualified, bag the element and maybe even log a warning.
                  if (!info.qualified) {
                     // invalidElement hands back the element to try next, and elementState stays
                     // the same, so an unqualified element does not move the sequence forward.
                     info = reader.invalidElement(info, 17612, 17613, 17614);
                     break;
                  }
                  // The state moves forward before setupElement, so the next call expects the
                  // following child and a second 2358 will not match here.
                  state.elementState = 4;
                  // Setup the element.
                  result = reader.setupElement(2358, transform.cellFormulaType);
                  break;
               }
               // This runs only if the kind matched 2358 and the branch above fell through. The
               // element is handed on as invalid and this state is tried again.
               info = reader.invalidElement(info, 17612, 17613, 17614);
            }
            break;
            // State 4: expect the element of kind 2111.
            case 4: {
               if (info.elementKind != 2111) {
                  state.elementIndex = state.saveCount2;
                  state.elementState = 5;
                  break;
               }
               if (info == net.solbero.core.xml.ElementInfo.NOELEMENT)
               {
                  if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                  if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
                  state.elementState = 0;
                  break;
               }
               if (info.elementKind == 2111) {
                  // If not qualified, bag the element and maybe even log a warning.
                  if (!info.qualified) {
                     info = reader.invalidElement(info, 17612, 17613, 17614);
                     break;
                  }
                  state.elementState = 5;
                  // Setup the element, looking up its foreign type on first use.
                  if (transform.sheetPartX3 == null) transform.sheetPartX3 = reader.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_Xstring");
                  result = reader.setupElement(2111, transform.sheetPartX3);
                  break;
               }
               info = reader.invalidElement(info, 17612, 17613, 17614);
            }
            break;
            // State 5: expect the element of kind 2924.
            case 5: {
               if (info.elementKind != 2924) {
                  state.elementIndex = state.saveCount2;
                  state.elementState = 6;
                  break;
               }
               if (info == net.solbero.core.xml.ElementInfo.NOELEMENT)
               {
                  if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                  if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
                  state.elementState = 0;
                  break;
               }
               if (info.elementKind == 2924) {
                  // If not qualified, bag the element and maybe even log a warning.
                  if (!info.qualified) {
                     info = reader.invalidElement(info, 17612, 17613, 17614);
                     break;
                  }
                  state.elementState = 6;
                  // Setup the element.
                  result = reader.setupElement(2924, transform.inlineStringType);
                  break;
               }
               info = reader.invalidElement(info, 17612, 17613, 17614);
            }
            break;
            // State 6: expect the element of kind 2003.
            case 6: {
               if (info.elementKind != 2003) {
                  state.elementIndex = state.saveCount2;
                  // After the last optional child only the end of the children is valid, so state
                  // 0 turns any further element into an invalid one.
                  state.elementState = 0;
                  break;
               }
               if (info == net.solbero.core.xml.ElementInfo.NOELEMENT)
               {
                  if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                  if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
                  state.elementState = 0;
                  break;
               }
               if (info.elementKind == 2003) {
                  // If not qualified, bag the element and maybe even log a warning.
                  if (!info.qualified) {
                     info = reader.invalidElement(info, 17612, 17613, 17614);
                     break;
                  }
                  // This was the last expected child, so any sibling after it is rejected in state
                  // 0.
                  state.elementState = 0;
                  // Setup the element.
                  result = reader.setupElement(2003, transform.extensionListType);
                  break;
               }
               info = reader.invalidElement(info, 17612, 17613, 17614);
            }
            break;
            default:
               // Unknown state: start over at state 0.
               reader.levels[reader.elementLevel].elementState = 0;
         } // switch
      }
      return result;
   }

}
