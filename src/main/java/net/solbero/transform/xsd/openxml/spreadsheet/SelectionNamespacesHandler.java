package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

/**
 * Handles the element that carries the 'SelectionNamespaces' attribute.
 */
public final class SelectionNamespacesHandler implements Cloneable, net.solbero.core.xml.CursorState {


    /**
     * The owning transform, which may be null when the no-argument constructor was used.
     * moveNextChild reads its schema and map fields, so a null transform must not reach child
     * parsing.
     */
    final MsooxSpreadsheetTransform transform;

    // when set, unbind() writes the element back
    public boolean unbindPending;
    
    // tracks if data changed or not
    public boolean modified;

    /**
     * Never read or written by any code in this class.
     */
    private boolean pending = false;
    // value of the 'SelectionNamespaces' attribute
    public String namespaces;


    /**
     * Cursor saved by sendEvent. unbind and resolveRef dereference it, so both need sendEvent to
     * have run first. clone clears it so that a copy cannot write into the original's cursor.
     */
    public net.solbero.core.xml.XmlCursor context;


    /**
     * Create an object associated with the given MsooxSpreadsheetTransform.
     */
    public SelectionNamespacesHandler(MsooxSpreadsheetTransform _transform) {
        transform = _transform;
    }


    public SelectionNamespacesHandler()
    {
        // Leaves transform null, which makes the handler usable only where moveNextChild is never
        // called.
        this(null);
    }


    /**
     * Part of the internal unbind mechanism. Clears the pending unbind.
     * This method does not do any actual input.
     *
     */
    @Override
    public final void readData(net.solbero.core.xml.XmlCursor context) throws IOException {
        // Reading clears a pending unbind so that the freshly read element is not overwritten by
        // stale field values.
        unbindPending = false;
    }


    /**
     * Part of the internal unbind mechanism. Returns 'modified' status of the
     * element. This does not unbind element recursively.
     * This method does not do any actual input.
     *
     */
    @Override
    public boolean isModified() {
            return modified;
    }


    /**
     * Part of the internal unbind mechanism. Protects the element's buffer and
     * writes the attributes back into the current element.
     */
    @Override
    public final void unbind() throws IOException {
        // Without a pending unbind the element's buffer stays exactly as read.
        if (!unbindPending) {
            return;
        }

        unbindPending = false;

        net.solbero.core.xml.XmlCursor cursor = context;
        int  level = cursor.elementLevel;
        // Parent and element are taken from the same level, so both refer to the current element.
        // The parent argument is ignored by writeSelectionNamespaces in any case.
        net.solbero.core.xml.ElementInfo parent = cursor.levels[level].element;
        net.solbero.core.xml.ElementInfo element = cursor.levels[level].element;

        // The buffer is protected before the attribute text is appended to it, so the appended
        // offsets stay valid.
        cursor.protectBuffer(element.buf);
        writeSelectionNamespaces(cursor, element, parent);
    }

    /**
     * Writes the element name, its namespace prefix and its attributes into
     * the given element.
     */
    @Override
    final public void write(net.solbero.core.xml.TransformLookup xmlLookup,
                    net.solbero.core.xml.NamespaceResolver parentResolver,
                    net.solbero.core.xml.XmlNamespace namespace,
                    String nameString,
                    net.solbero.core.xml.ElementInfo elementInfo) throws IOException {

        // Offsets below are relative to the reset buffer. The name starts at 0, so for a name "sn"
        // elementLength is 2.
        elementInfo.reset();
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(nameString);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = namespace;

        // An element in the default namespace is written without a prefix. Otherwise the prefix
        // text is appended right after the name, and its offset and length are recorded.
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
            elementInfo.prefixLength = 0;
        }
        else
        {
            String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace,parentResolver);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(prefix);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }

        writeSelectionNamespaces(xmlLookup,parentResolver,elementInfo);
    }


    /**
     * Rebuilds the attribute list from scratch with exactly one attribute. Any other attributes
     * the element had are dropped by resetting attributeCount to 0. AttributeInfo slots are reused
     * when present and allocated only when missing.
     */
    public final void writeSelectionNamespaces(net.solbero.core.xml.TransformLookup xmlLookup,
                                net.solbero.core.xml.NamespaceResolver nsResolver,
                                net.solbero.core.xml.ElementInfo element) throws IOException {
        element.modified = true;
        net.solbero.core.xml.ElementInfo.AttributeInfo att;
        int attributeCount=0;
        StringBuffer buf;
        element.attributeCount = attributeCount;


        if (element.attributes[attributeCount] == null) {
            element.attributes[attributeCount] = element.newAttribute();
        }

        att = element.attributes[attributeCount];
        element.attributeCount = ++attributeCount;

        att.kind = 0;
        buf = element.buf;
        // The value is appended before the name, and each span is measured from the buffer length
        // before its append. With an empty buffer and namespaces "ab", the value covers 0..2 and
        // the name starts at 2.
        att.valueOffset = buf.length();
        // A null value still produces the attribute, with a value length of 0.
        if (namespaces != null) buf.append(namespaces);

        att.valueLength = buf.length() - att.valueOffset;
        att.nameOffset = buf.length();
        buf.append("SelectionNamespaces");

            att.nameLength = buf.length() - att.nameOffset;
            att.prefixLength = 0;


            
            att.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        
    }


    /**
     * Returns a copy of us which is not connected to the cursor that we were
     * connected to prior to <CODE>clone</CODE> being called.
     */
    @Override
    final public Object clone() {
        try {
            SelectionNamespacesHandler copy = (SelectionNamespacesHandler) super.clone();

            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException cnse) {
            // Unreachable, because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }


    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor gc) throws IOException {
    }


    /**
     * Part of the event protocol for XML reading. Reports the start of the
     * element to the spreadsheet event handler, or to the cursor's event
     * handler when there is none.
     */
    @Override
    final public void sendEvent(net.solbero.core.xml.XmlCursor context) throws IOException {
        // keep the cursor for a later unbind
        this.context = context;
        // Reads the state of the element the cursor is currently on.
        net.solbero.core.xml.ParseState parseState = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementInfo element = parseState.element;

        net.solbero.core.xml.ElementEventListener namespaceHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if (namespaceHandler != null)
        {
            SpreadsheetEventHandler microsoftNamespaceHandler = (SpreadsheetEventHandler)namespaceHandler;
            microsoftNamespaceHandler.handle(parseState.elementId, parseState.element, this);
            // Records the spreadsheet handler on the parse state only when one is registered.
            parseState.namespaceHandler = namespaceHandler;
        }
        else
        {
            // With no spreadsheet handler, the generic handler receives a plain start-element
            // event.
            context.eventHandler.startElement(element);


        }

    }


    /**
     * Part of the event protocol for XML reading. Reports the end of the
     * element to the spreadsheet event handler, or to the cursor's event
     * handler when there is none.
     */
    @Override
    final public void sendEndEvent(net.solbero.core.xml.XmlCursor context) throws IOException {
        net.solbero.core.xml.ParseState parseState = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementInfo element = parseState.element;
        net.solbero.core.xml.ElementEventListener namespaceHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if (namespaceHandler != null)
        {
            SpreadsheetEventHandler microsoftNamespaceHandler = (SpreadsheetEventHandler)namespaceHandler;
            microsoftNamespaceHandler.endSelectionNamespacesHandler(parseState.elementId,element);
        }
        else
        {
              context.eventHandler.endElement(element);
        }
    }


    /**
     * Reactivates the cursor saved by sendEvent; the reference is reported
     * as not resolved.
     */
    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor context, int ref, net.solbero.core.xml.StreamState ips) throws IOException {
        net.solbero.core.xml.XmlCursor saved = this.context;
        this.context = saved;

        this.context.makeActive();
        return false;
    }


    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor context) throws IOException {
        // A negative result means the loop keeps running. It ends once an end state yields 0 or
        // setupElement supplies the result.
        int result = -1;
        net.solbero.core.xml.ParseState parseState = context.levels[context.elementLevel];
        net.solbero.core.xml.ParseState parentState = context.levels[context.elementLevel - 1];

        // an empty element has no children
        if (parentState.element.elementEmpty) {
            return 0;
        }

        // A null read ends child parsing the same way an empty element does.
        net.solbero.core.xml.ElementInfo childElement = context.readElementWithMC(transform, false, 17612,17613,17614);
        if (childElement == null) {
            return 0;
        }

        // Parsing is a resumable state machine: elementState persists across calls, so each call
        // returns at most one child.
        parseState.inPreorder = false;
        while (result < 0) {
          switch (parseState.elementState) {
          // after the last child: only the end of the element is accepted
          case 0:
            if (childElement != net.solbero.core.xml.ElementInfo.NOELEMENT)
            {
              childElement = context.invalidElement(childElement, 17612,17613,17614);
              continue;
            }
            result = 0;
            continue;
          // Initial state. It sets recovery data, then falls through to start the first child
          // sequence.
          case 1:
            parseState.recoveryState = 2;
            parseState.recoveryIndex = 0;
            break;
          case 2:
          case 3:
            break;
          // children of kind 2160
          case 4:
            // Counts the 2160 child just returned, then falls into the shared check for the next
            // child.
            parseState.elementIndex++;
          case 5:
            // Once at least one 2160 child has been seen, any other kind ends that run. A sequence
            // starting with a 2161 child, or ending early, instead reaches the checks below.
            if (parseState.elementIndex >= 1 &&
                childElement.elementKind != 2160)
            {
              // move on to the children of kind 2161
              parseState.elementIndex = parseState.saveCount2;
              parseState.elementState = 6;
              continue;
            }
            // Input ended while a child was still expected: a warning is logged and the
            // invalid-XML flag is set, then parsing finishes.
            if (childElement == net.solbero.core.xml.ElementInfo.NOELEMENT)
            {
              if (context.hasLogger())
                context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
              if (context.hasScrubContext())
                context.getScrubContext().hasInvalidXML = true;
              parseState.elementState = 0;
              continue;
            }
            // Wrong kinds and unqualified names go to invalidElement, which supplies a replacement
            // child that is checked again.
            if (childElement.elementKind != 2160)
            {
              childElement = context.invalidElement(childElement, 17612,17613,17614);
              continue;
            }
            if (!childElement.qualified)
            {
              childElement = context.invalidElement(childElement, 17612,17613,17614);
              continue;
            }
            // State 4 makes the next call count this child before checking the following one.
            parseState.elementState = 4;
            result = context.setupElement(2160, transform.schema);
            continue;
          case 6:
            // The count of 2160 children is stored before the 2161 run starts counting from 0.
            parseState.saveCount2 = parseState.elementIndex;
            parseState.elementIndex = 0;
            parseState.elementState = 8;
            continue;
          // children of kind 2161
          case 7:
            parseState.elementIndex++;
          case 8:
            if (parseState.elementIndex >= 1 &&
                childElement.elementKind != 2161)
            {
              // The 2161 run has ended, and elementIndex gets back the saved 2160 count.
              parseState.elementIndex = parseState.saveCount2;
              parseState.elementState = 0;
              continue;
            }
            if (childElement == net.solbero.core.xml.ElementInfo.NOELEMENT)
            {
              if (context.hasLogger())
                context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
              if (context.hasScrubContext())
                context.getScrubContext().hasInvalidXML = true;
              parseState.elementState = 0;
              continue;
            }
            if (childElement.elementKind != 2161)
            {
              childElement = context.invalidElement(childElement, 17612,17613,17614);
              continue;
            }
            if (!childElement.qualified)
            {
              childElement = context.invalidElement(childElement, 17612,17613,17614);
              continue;
            }
            parseState.elementState = 7;
            result = context.setupElement(2161, transform.map);
            continue;
          default:
            // An unknown state is treated as finished.
            context.levels[context.elementLevel].elementState = 0;
            continue;
          }
          // start with the children of kind 2160
          parseState.saveCount2 = parseState.elementIndex;
          parseState.elementIndex = 0;
          parseState.elementState = 5;
      }
      return result;
    }


}
