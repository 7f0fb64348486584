/*
 * Holds three string attributes of one element and moves them between an XmlCursor and an
 * ElementInfo, while also stepping through that element's children. sendEvent binds the cursor to
 * this record and hands the record to the ExcelMainEventHandler registered for the
 * ms_2008_mac_excel_main namespace, or falls back to the cursor's generic event handler;
 * sendEndEvent does the same for the end of the element. While pending is set, unbind copies name,
 * flags and infoFlags back into the cursor's current element through writeAttributes, which write
 * also uses after building a fresh element name. moveNextChild accepts children in the order 4008
 * formula elements, then 2016 elements, then 2017 elements, then the end.
 */
package net.solbero.transform.xsd.ms2008.mac.excel.main;

  public final class DefinedNameRecord implements Cloneable, net.solbero.core.xml.CursorState {
      /**
       * Passed to readElementWithMC and read for the cached child types; the no-argument
       * constructor leaves it null, so moveNextChild throws NullPointerException once a child is
       * matched and transform's fields are read.
       */
      final MS2008MACExcelMainTransform transform;
      /**
       * unbind writes back only while this is true, and both readData and unbind reset it to
       * false, so each request gives at most one write-back.
       */
      public boolean pending;
      /**
       * Reported by isModified; writeAttributes marks info.modified on the element, not this
       * field.
       */
      public boolean modified;
      private boolean enabled = false;
      /**
       * Values for the Name, Flags and InfoFlags attributes; a null field is written as an empty
       * value, not left out.
       */
      public String name;
      public String flags;
      public String infoFlags;
      /**
       * Bound by sendEvent and dereferenced by unbind and resolveRef; clone clears it, so a copy
       * must pass through sendEvent before either of those runs.
       */
      public net.solbero.core.xml.XmlCursor context;

      public DefinedNameRecord(MS2008MACExcelMainTransform transform) {
        this.transform = transform;
      }

      /**
       * Leaves transform null; see the transform field for what that rules out.
       */
      public DefinedNameRecord() {
        this(null);
      }

      /**
       * Only clears pending; the attribute fields keep whatever values they already hold and
       * nothing is read from the cursor.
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
        // Cleared before writing, so the flag is already false if writeAttributes throws.
        this.pending = false;
        // The cursor must have been bound by sendEvent; with a null context this throws
        // NullPointerException.
        net.solbero.core.xml.XmlCursor context = this.context;
        net.solbero.core.xml.ElementInfo info, ptr;
        // ptr and info are the same current element, which receives the attributes; its buffer
        // goes to protectBuffer before writeAttributes appends to it.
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
        // The name is recorded as the span from offset 0 to the buffer length, so elementName must
        // be the first text in buf after reset.
        info.elementOffset = 0;
        info.buf.append(elementName);
        info.elementLength = info.buf.length();
        info.elementNamespace = namespace;
        // Namespaces are compared by reference; any object other than the default one is mapped
        // through nsPrefixes and its prefix appended after the name, e.g. an 11-character name and
        // a 1-character prefix give prefixOffset 11 and prefixLength 1.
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
       * Fills attribute slots 0 to 2 as Name, Flags, InfoFlags, appending each value to buf before
       * its name and recording both spans; writeState and nsPrefixes are not read. Example: buf
       * holding an 11-character element name, name "A", flags null and infoFlags "0" give Name
       * value 11/1 and name 12/4, Flags value 16/0 and name 16/5, InfoFlags value 21/1 and name
       * 22/9, leaving buf at 31 characters.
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
        // AttributeInfo objects are created only for empty slots and reused on later calls.
        if (info.attributes[info.attributeCount] == null)
          info.attributes[info.attributeCount] = info.newAttribute();
        attr = info.attributes[info.attributeCount++];
        attr.kind = 0; // name
        buf = info.buf;
        start = buf.length();
        attr.valueOffset = start;
        // A null value appends nothing, giving valueLength 0 and a nameOffset equal to
        // valueOffset.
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
        attr.kind = 0; // infoFlags
        buf = info.buf;
        start = buf.length();
        attr.valueOffset = start;
        if (infoFlags != null) {
          String value = infoFlags;
          buf.append(value);
        }
        length = buf.length() - start;
        attr.valueLength = length;
        attr.nameOffset = buf.length();
        buf.append("InfoFlags");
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
          // super.clone copies every field, so the copy shares transform and the attribute
          // strings; only context is cleared.
          DefinedNameRecord newObj = (DefinedNameRecord) super.clone();
          newObj.context = null;
          return newObj;
        } catch (CloneNotSupportedException ex) {
          // Because the class implements Cloneable, Object.clone does not throw here; the catch
          // only satisfies the checked exception.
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
        // The cursor is bound before dispatch, so the handler receives a record already attached,
        // and later unbind or resolveRef calls use this cursor.
        this.context = context;
        pStackItem = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementEventListener nsHandler = context
            .getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2008_mac_excel_main);
        // A handler registered for this namespace must be an ExcelMainEventHandler or a subclass,
        // or the cast throws ClassCastException; only this branch stores it on the parse level as
        // namespaceHandler.
        if (nsHandler != null) {
          ((ExcelMainEventHandler) nsHandler).startDefinedName(pStackItem.elementId,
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
        // The handler is looked up again rather than read from pStackItem.namespaceHandler, and
        // context stays bound after the end event.
        if (nsHandler != null) {
          ((ExcelMainEventHandler) nsHandler).endDefinedName(pStackItem.elementId,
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
        // The passed cursor, state and scanState are ignored; a record never bound by sendEvent,
        // or just cloned, throws NullPointerException on makeActive.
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
        // Reads the parent level, so elementLevel must be at least 1; an empty parent ends the
        // children at once with 0.
        if (parent.element.elementEmpty) {
          return 0;
        }
        // A null token also ends the children; the same three ids passed here are passed to every
        // invalidElement call below.
        token = context.readElementWithMC(transform, false, 8047, 8048, 8049);
        if (token == null)
          return 0;
        pStackItem.inPreorder = false;
        // Loops until inputState is non-negative: 0 at the end of the children, or the result of
        // setupElement for a matched child. States 4/5 handle formula children, 7/8 kind 2016,
        // 10/11 kind 2017, 6 and 9 switch groups, and 0 expects the end.
        inputSymbols: while (inputState < 0) {
          switch (pStackItem.elementState) {

          // State 0 accepts only NOELEMENT; any other token goes to invalidElement and the token
          // it returns is tested again.
          case 0:
            if (token == net.solbero.core.xml.ElementInfo.NOELEMENT) {
              inputState = 0;
            } else {
              token = context.invalidElement(token, 8047, 8048, 8049);
            }
            continue inputSymbols;

          // States 1 to 3 break to the reset below the switch, which enters state 5; state 1 first
          // sets recoveryState 2 and recoveryIndex 0.
          case 1:
            pStackItem.recoveryState = 2;
            pStackItem.recoveryIndex = 0;
            break;

          case 2:
          case 3:
            break;

          case 4:
            // Re-entry after a matched formula child counts that child before testing the next
            // token.
            pStackItem.elementIndex++;
          case 5:
            // Another kind leaves the group, restoring elementIndex from saveCount2. Trace: tokens
            // 4008, 4008, 2016 set up the first formula in state 5, count it on the next call
            // (index 1) and set up the second, then on the third call count again (index 2), fall
            // through states 6 and 8 and set up the 2016 element in state 7.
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
              // lastType and archIdId are resolved once and cached on the transform, with null and
              // -1 meaning not yet resolved; SheetInfoRecord reads and fills the same two fields.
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
              // A non-negative result ends the loop and is returned; state 4 is already set, so
              // the next call counts this child first.
              inputState = context.setupElement(transform.archIdId, transform.lastType);
            }
            continue inputSymbols;

          // Any state outside 0 to 11 falls back to state 0.
          default:
            pStackItem.elementState = 0;
            continue inputSymbols;

          case 6:
            // Saves the outer index and starts counting the 2016 group from 0; state 9 does the
            // same for the 2017 group.
            pStackItem.saveCount2 = pStackItem.elementIndex;
            pStackItem.elementIndex = 0;
            pStackItem.elementState = 8;
            continue inputSymbols;

          case 7:
            pStackItem.elementIndex++;
          case 8:
            if (token.elementKind != 2016) {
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
              } else if (token.elementKind != 2016) {
                token = context.invalidElement(token, 8047, 8048, 8049);
                continue inputSymbols;
              } else if (!token.qualified) {
                token = context.invalidElement(token, 8047, 8048, 8049);
                continue inputSymbols;
              }
              pStackItem.elementState = 7;
              // lfdvalType is taken from transform as it stands, with no lookup here.
              inputState = context.setupElement(2016, transform.lfdvalType);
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
            if (token.elementKind != 2017) {
              pStackItem.elementIndex = pStackItem.saveCount2;
              // Leaving the last group goes to state 0, where only the end of the children is
              // accepted.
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
              } else if (token.elementKind != 2017) {
                token = context.invalidElement(token, 8047, 8048, 8049);
                continue inputSymbols;
              } else if (!token.qualified) {
                token = context.invalidElement(token, 8047, 8048, 8049);
                continue inputSymbols;
              }
              pStackItem.elementState = 10;
              inputState = context.setupElement(2017, transform.xfmtrType);
            }
            continue inputSymbols;
          }
          // Reached only from states 1 to 3, which break out of the switch.
          pStackItem.saveCount2 = pStackItem.elementIndex;
          pStackItem.elementIndex = 0;
          pStackItem.elementState = 5;
        }
        return inputState;
      }
}
