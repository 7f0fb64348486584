/*
 * Carries five string attributes of one element (Name, NumFields, NumRecs, Flags, Flags2) between
 * an XmlCursor and an ElementInfo and steps through that element's children. sendEvent attaches
 * the cursor and passes this record to the namespace's ExcelMainEventHandler, falling back to the
 * cursor's generic startElement when none is registered, and sendEndEvent closes the element the
 * same way. When pending is set, unbind rewrites the five attributes into the cursor's current
 * element; write builds a new element name and prefix, then calls the same writeAttributes.
 * moveNextChild accepts 4008 formula children, then 2009 children, then 2010 children, then the
 * end, caching the formula type on a transform field shared with DefinedNameRecord.
 */
package net.solbero.transform.xsd.ms2008.mac.excel.main;

  public final class SheetInfoRecord implements Cloneable, net.solbero.core.xml.CursorState {
      /**
       * Passed to readElementWithMC and read for the child types; with the no-argument constructor
       * it is null, so moveNextChild throws NullPointerException once a child matches and
       * transform's fields are read.
       */
      final MS2008MACExcelMainTransform transform;
      /**
       * Guards unbind: the write-back happens only while true, and both readData and unbind set it
       * back to false.
       */
      public boolean pending;
      /**
       * Returned by isModified; writeAttributes sets info.modified on the element instead, never
       * this field.
       */
      public boolean modified;
      private boolean enabled = false;
      /**
       * Attribute values in the order written; any null one is emitted as an empty value rather
       * than skipped.
       */
      public String name;
      public String numFields;
      public String numRecs;
      public String flags;
      public String flags2;
      /**
       * Set by sendEvent; unbind and resolveRef dereference it, and a clone starts with it null.
       */
      public net.solbero.core.xml.XmlCursor context;

      public SheetInfoRecord(MS2008MACExcelMainTransform transform) {
        this.transform = transform;
      }

      /**
       * Leaves transform null, which limits the record to uses that never reach moveNextChild's
       * child matching.
       */
      public SheetInfoRecord() {
        this(null);
      }

      /**
       * Resets pending only; none of the five attribute fields is read from the cursor here.
       */
      @Override
	  public final void readData(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
        pending = false;
      }

      @Override
	public boolean isModified() {
        return this.modified;
      }

      /** writes the attributes back into the current element if a write is pending */
      @Override
	  public final void unbind() throws java.io.IOException {
        if (!this.pending)
          return;
        // Cleared first, so a failing write still leaves pending false and the next unbind returns
        // early unless pending is set again.
        this.pending = false;
        // Dereferenced without a check, so sendEvent must have bound a cursor before a pending
        // unbind.
        net.solbero.core.xml.XmlCursor context = this.context;
        net.solbero.core.xml.ElementInfo info, ptr;
        // Both locals name the current level's element, which receives the attributes; its buffer
        // goes to protectBuffer before writeAttributes appends to it, and the cursor passed as
        // writeState is not read there.
        ptr = context.levels[context.elementLevel].element;
        info = context.levels[context.elementLevel].element;
        context.protectBuffer(ptr.buf);
        writeAttributes(context, info, ptr);
      }

      @Override
	  public final void write(net.solbero.core.xml.TransformLookup writeState, net.solbero.core.xml.NamespaceResolver nsPrefixes,
          net.solbero.core.xml.XmlNamespace namespace, String elementName, net.solbero.core.xml.ElementInfo info)
          throws java.io.IOException {
        // convert to elementInfo
        info.reset();
        // The name is taken as offset 0 up to the buffer length, so elementName must be the first
        // text in buf after reset.
        info.elementOffset = 0;
        info.buf.append(elementName);
        info.elementLength = info.buf.length();
        info.elementNamespace = namespace;
        // Reference comparison: only the exact default namespace object skips the prefix; any
        // other is mapped through nsPrefixes, and the prefix is appended right after the name with
        // its offset and length recorded.
        if (info.elementNamespace == info.defaultNamespace) {
          info.prefixLength = 0;
        } else {
          java.lang.String prefix = info.mapNamespace(info.elementNamespace, nsPrefixes);
          info.prefixOffset = info.buf.length();
          info.buf.append(prefix);
          info.prefixLength = info.buf.length() - info.prefixOffset;
        }
        this.writeAttributes(writeState, nsPrefixes, info);
      }

      /**
       * Writes slots 0 to 4 in the order Name, NumFields, NumRecs, Flags, Flags2, each as value
       * text then name text in buf. Example: buf holding a 9-character element name, name "S1",
       * numFields "3", numRecs null, flags "0", flags2 null give Name value 9/2 name 11/4,
       * NumFields value 15/1 name 16/9, NumRecs value 25/0 name 25/7, Flags value 32/1 name 33/5,
       * Flags2 value 38/0 name 38/6, ending at 44 characters.
       */
      public final void writeAttributes(net.solbero.core.xml.TransformLookup writeState,
          net.solbero.core.xml.NamespaceResolver nsPrefixes, net.solbero.core.xml.ElementInfo info)
          throws java.io.IOException {
        net.solbero.core.xml.ElementInfo.AttributeInfo attr;
        java.lang.StringBuffer buf;
        int start;
        int length;
        info.modified = true;
        // Attribute
        info.attributeCount = 0;
        // AttributeInfo objects are created only for empty slots and reused afterwards.
        if (info.attributes[info.attributeCount] == null)
          info.attributes[info.attributeCount] = info.newAttribute();
        attr = info.attributes[info.attributeCount++];
        attr.kind = 0; // name
        buf = info.buf;
        // Value text goes into buf before the name text, so valueOffset comes before nameOffset
        // for every attribute.
        start = buf.length();
        attr.valueOffset = start;
        if (name != null) {
          String value = name;
          buf.append(value);
        }
        length = buf.length() - start;
        attr.valueLength = length;
        attr.nameOffset = buf.length();
        buf.append("Name");
        length = buf.length() - attr.nameOffset;
        attr.nameLength = length;
        attr.prefixLength = 0;
        attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        // Attribute
        if (info.attributes[info.attributeCount] == null)
          info.attributes[info.attributeCount] = info.newAttribute();
        attr = info.attributes[info.attributeCount++];
        attr.kind = 0; // numFields
        buf = info.buf;
        start = buf.length();
        attr.valueOffset = start;
        // A null numFields appends nothing; valueOffset then equals nameOffset and valueLength is
        // 0.
        if (numFields != null) {
          String value = numFields;
          buf.append(value);
        }
        length = buf.length() - start;
        attr.valueLength = length;
        attr.nameOffset = buf.length();
        buf.append("NumFields");
        length = buf.length() - attr.nameOffset;
        attr.nameLength = length;
        attr.prefixLength = 0;
        attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        // Attribute
        if (info.attributes[info.attributeCount] == null)
          info.attributes[info.attributeCount] = info.newAttribute();
        attr = info.attributes[info.attributeCount++];
        attr.kind = 0; // numRecs
        buf = info.buf;
        start = buf.length();
        attr.valueOffset = start;
        if (numRecs != null) {
          String value = numRecs;
          buf.append(value);
        }
        length = buf.length() - start;
        attr.valueLength = length;
        attr.nameOffset = buf.length();
        buf.append("NumRecs");
        length = buf.length() - attr.nameOffset;
        attr.nameLength = length;
        attr.prefixLength = 0;
        attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        // Attribute
        if (info.attributes[info.attributeCount] == null)
          info.attributes[info.attributeCount] = info.newAttribute();
        attr = info.attributes[info.attributeCount++];
        attr.kind = 0; // flags
        buf = info.buf;
        start = buf.length();
        attr.valueOffset = start;
        if (flags != null) {
          String value = flags;
          buf.append(value);
        }
        length = buf.length() - start;
        attr.valueLength = length;
        attr.nameOffset = buf.length();
        buf.append("Flags");
        length = buf.length() - attr.nameOffset;
        attr.nameLength = length;
        attr.prefixLength = 0;
        attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        // Attribute
        if (info.attributes[info.attributeCount] == null)
          info.attributes[info.attributeCount] = info.newAttribute();
        attr = info.attributes[info.attributeCount++];
        attr.kind = 0; // flags2
        buf = info.buf;
        start = buf.length();
        attr.valueOffset = start;
        if (flags2 != null) {
          String value = flags2;
          buf.append(value);
        }
        length = buf.length() - start;
        attr.valueLength = length;
        attr.nameOffset = buf.length();
        buf.append("Flags2");
        length = buf.length() - attr.nameOffset;
        attr.nameLength = length;
        attr.prefixLength = 0;
        attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
      }

      /**
       * The clone is not bound to a cursor.
       */
      @Override
	  public final java.lang.Object clone() {
        try {
          // Object.clone copies all fields, so the copy shares transform and the five strings;
          // context alone is reset.
          SheetInfoRecord newObj = (SheetInfoRecord) super.clone();
          newObj.context = null;
          return newObj;
        } catch (CloneNotSupportedException ex) {
          // Cannot be reached while the class implements Cloneable; it only satisfies the checked
          // exception of Object.clone.
          throw new Error("Can't happen???");
        }
      }

      @Override
	public void setVariables(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
      }

      /**
       * send start event and set the namespace handler if the namespace handler exists
       */
      @Override
	  public final void sendEvent(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
        net.solbero.core.xml.ParseState pStackItem;
        // Binding comes before dispatch, so the handler sees a record already attached, and any
        // later unbind or resolveRef goes through this cursor.
        this.context = context;
        pStackItem = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementEventListener nsHandler = context
            .getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2008_mac_excel_main);
        // The registered handler is cast to ExcelMainEventHandler, so any other type throws
        // ClassCastException; namespaceHandler is stored on the level only in this branch.
        if (nsHandler != null) {
          ((ExcelMainEventHandler) nsHandler).startSheetInfoRecord(pStackItem.elementId,
              pStackItem.element, this);
          pStackItem.namespaceHandler = nsHandler;
        } else
          context.eventHandler.startElement(pStackItem.element);
      }

      @Override
	  public final void sendEndEvent(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
        net.solbero.core.xml.ParseState pStackItem;
        pStackItem = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementEventListener nsHandler = context
            .getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2008_mac_excel_main);
        // Looks the handler up again instead of using the stored namespaceHandler, and does not
        // clear context.
        if (nsHandler != null) {
          ((ExcelMainEventHandler) nsHandler).endSheetInfoRecord(pStackItem.elementId,
              pStackItem.element);
        } else
          context.eventHandler.endElement(pStackItem.element);
      }

      /**
       * Reactivates the bound cursor; this element holds no references.
       */
      @Override
	  public boolean resolveRef(net.solbero.core.xml.XmlCursor context, int state,
          net.solbero.core.xml.StreamState scanState) throws java.io.IOException {
        // The context argument, state and scanState go unused; a record that sendEvent never
        // bound, or a fresh clone, throws NullPointerException here.
        context = this.context;
        this.context = context;
        this.context.makeActive();
        return false;
      }

      /**
       * Steps the child state machine until a child element has been set up; returns 0 once the
       * children are exhausted.
       */
      @Override
	  public final int moveNextChild(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
        int inputState = -1;
        net.solbero.core.xml.ElementInfo token;
        net.solbero.core.xml.ParseState pStackItem;
        pStackItem = context.levels[context.elementLevel];
        net.solbero.core.xml.ParseState parent = context.levels[context.elementLevel - 1];
        // Uses the parent level, so elementLevel must be at least 1; an empty parent means no
        // children and 0 is returned.
        if (parent.element.elementEmpty) {
          return 0;
        }
        // A null token also ends the children; the three ids given here are reused for every
        // invalidElement call below.
        token = context.readElementWithMC(transform, false, 8047, 8048, 8049);
        if (token == null)
          return 0;
        pStackItem.inPreorder = false;
        // Runs until inputState is non-negative: 0 for the end of the children, or setupElement's
        // result for a matched child. States 4/5 handle formula children, 7/8 kind 2009, 10/11
        // kind 2010; 6 and 9 switch groups; 0 waits for the end.
        inputSymbols: while (inputState < 0) {
          switch (pStackItem.elementState) {

          // Only NOELEMENT ends the loop here; other tokens pass through invalidElement and its
          // replacement is tested again.
          case 0:
            if (token == net.solbero.core.xml.ElementInfo.NOELEMENT) {
              inputState = 0;
            } else {
              token = context.invalidElement(token, 8047, 8048, 8049);
            }
            continue inputSymbols;

          // States 1 to 3 break to the code after the switch, which moves to state 5; state 1 also
          // sets recoveryState 2 and recoveryIndex 0.
          case 1:
            pStackItem.recoveryState = 2;
            pStackItem.recoveryIndex = 0;
            break;

          case 2:
          case 3:
            break;

          case 4:
            // Counts the formula child set up on the previous call before the new token is tested.
            pStackItem.elementIndex++;
          case 5:
            // A non-formula token restores elementIndex from saveCount2 and moves on. Trace:
            // tokens 4008, 2009, 2010 set up the formula in state 5, then on the next call count
            // it (index 1), pass through states 6 and 8 and set up the 2009 element in state 7,
            // then on the third call pass through 9 and 11 and set up the 2010 element in state
            // 10.
            if (token.elementKind != 4008) {
              pStackItem.elementIndex = pStackItem.saveCount2;
              pStackItem.elementState = 6;
              continue inputSymbols;
            } else {
              if (token == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                // prematurely ended
                if (context.hasLogger()) {
                  context.getLogger().logWarning(
                      "The element '" + context.getFullPath() + "' ended invalidly");
                }
                if (context.hasScrubContext()) {
                  context.getScrubContext().hasInvalidXML = true;
                }
                pStackItem.elementState  = 0;
                continue inputSymbols;
              } else if (token.elementKind != 4008) { // ct_cellformula
                token = context.invalidElement(token, 8047, 8048, 8049);
                continue inputSymbols;
              } else if (!token.qualified) {
                token = context.invalidElement(token, 8047, 8048, 8049);
                continue inputSymbols;
              }
              pStackItem.elementState = 4;
              // Resolved once and cached on the transform, with null and -1 meaning not yet
              // resolved; DefinedNameRecord fills and reads the same two fields.
              if (transform.lastType == null) {
                transform.lastType = context
                    .getForeignType(
                        "http://schemas.openxmlformats.org/spreadsheetml/2006/main",
                        "CT_CellFormula");
              }
              if (transform.archIdId == -1) {
                transform.archIdId = context
                    .getForeignNameId(
                        "http://schemas.openxmlformats.org/spreadsheetml/2006/main",
                        "f");
              }
              // A non-negative result leaves the loop and is returned, with state 4 already set
              // for the next call.
              inputState = context.setupElement(transform.archIdId, transform.lastType);
            }
            continue inputSymbols;

          default:
            pStackItem.elementState = 0;
            continue inputSymbols;

          case 6:
            // Keeps the outer index in saveCount2 and counts the 2009 group from 0; state 9 does
            // likewise for the 2010 group.
            pStackItem.saveCount2 = pStackItem.elementIndex;
            pStackItem.elementIndex = 0;
            pStackItem.elementState = 8;
            continue inputSymbols;

          case 7:
            pStackItem.elementIndex++;
          case 8:
            if (token.elementKind != 2009) {
              pStackItem.elementIndex = pStackItem.saveCount2;
              pStackItem.elementState = 9;
              continue inputSymbols;
            } else {
              if (token == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                // prematurely ended
                if (context.hasLogger()) {
                  context.getLogger().logWarning(
                      "The element '" + context.getFullPath() + "' ended invalidly");
                }
                if (context.hasScrubContext()) {
                  context.getScrubContext().hasInvalidXML = true;
                }
                pStackItem.elementState  = 0;
                continue inputSymbols;
              } else if (token.elementKind != 2009) {
                token = context.invalidElement(token, 8047, 8048, 8049);
                continue inputSymbols;
              } else if (!token.qualified) {
                token = context.invalidElement(token, 8047, 8048, 8049);
                continue inputSymbols;
              }
              pStackItem.elementState = 7;
              // listSortType is used as already held by transform; no lookup happens here.
              inputState = context.setupElement(2009, transform.listSortType);
            }
            continue inputSymbols;

          case 9:
            pStackItem.saveCount2 = pStackItem.elementIndex;
            pStackItem.elementIndex = 0;
            pStackItem.elementState = 11;
            continue inputSymbols;

          case 10:
            pStackItem.elementIndex++;
          case 11:
            if (token.elementKind != 2010) {
              pStackItem.elementIndex = pStackItem.saveCount2;
              // After the last group only the end of the children is accepted, in state 0.
              pStackItem.elementState  = 0;
              continue inputSymbols;
            } else {
              if (token == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                // prematurely ended
                if (context.hasLogger()) {
                  context.getLogger().logWarning(
                      "The element '" + context.getFullPath() + "' ended invalidly");
                }
                if (context.hasScrubContext()) {
                  context.getScrubContext().hasInvalidXML = true;
                }
                pStackItem.elementState  = 0;
                continue inputSymbols;
              } else if (token.elementKind != 2010) {
                token = context.invalidElement(token, 8047, 8048, 8049);
                continue inputSymbols;
              } else if (!token.qualified) {
                token = context.invalidElement(token, 8047, 8048, 8049);
                continue inputSymbols;
              }
              pStackItem.elementState = 10;
              inputState = context.setupElement(2010, transform.lFieldType);
            }
            continue inputSymbols;
          }
          // Reached only when states 1 to 3 break out of the switch.
          pStackItem.saveCount2 = pStackItem.elementIndex;
          pStackItem.elementIndex = 0;
          pStackItem.elementState = 5;
        }
        return inputState;
      }
}
