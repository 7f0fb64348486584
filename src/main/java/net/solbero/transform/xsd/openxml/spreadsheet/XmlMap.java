/*
 * Holds the settings of a spreadsheet XML map element as fields and writes them out as nine
 * attributes when the element's start tag is built. It also parses the element's children through
 * the cursor. write places the local name and an optional prefix at the start of the element's
 * buffer. pack then appends, for each attribute in a fixed order, its value text followed by its
 * name, recording their offsets and lengths. sendEvent and sendEndEvent send events to a
 * spreadsheet handler when the cursor has one and to the generic handler otherwise. sendEvent also
 * stores the cursor that unbind and resolveRef later dereference, so it has to run first.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Holds the attributes of an XML map element.
 * 
 */
public final class XmlMap implements Cloneable, CursorState {
    /**
     * Needed by moveNextChild, which passes it to readElementWithMC and reads its mapChild when
     * setting up a child. The no-arg constructor leaves it null.
     */
    final MsooxSpreadsheetTransform transform;
    /**
     * Gate for unbind, which returns at once unless this is true; readData and unbind reset it.
     */
    public boolean pending;
    /**
     * Reported by isModified; pack marks the ElementInfo as modified, not this field.
     */
    public boolean modified;
    private boolean active = false;

    /** The id of the map. */
    public long mapId;
    /** The name of the map. */
    public String mapName;
    /** The root element of the map. */
    public String rootElement;
    /** The ID of the schema for the data being mapped. */
    public String schemaId;
    /** Value of the ShowImportExportValidationErrors attribute. */
    public boolean showImportExportValidationErrors;
    /** Value of the AutoFit attribute. */
    public boolean autoFit;
    /** Value of the Append attribute. */
    public boolean append;
    /** Value of the PreserveSortAFLayout attribute. */
    public boolean preserveSortAFLayout;
    /** Value of the PreserveFormat attribute. */
    public boolean preserveFormat;

    /** The parse context. */
    public XmlCursor context;

    public XmlMap(MsooxSpreadsheetTransform transform) {
        this.transform = transform;
    }

    public XmlMap() {
        transform = null;
    }

    /** Clears the pending flag. */
    @Override
    public final void readData(XmlCursor context) throws IOException {
        // With pending cleared, a later unbind writes nothing back until pending is set to true
        // again.
        pending = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    /** Writes the pending attributes back into the current element. */
    @Override
    public final void unbind() throws IOException {
        if (!pending)
            return;
        pending = false;

        XmlCursor context = this.context;
        // startElement and element are the same object, the current level's element, so pack
        // rebuilds that element's attributes in place after its buffer is protected.
        ElementInfo startElement = context.levels[context.elementLevel].element;
        ElementInfo element = context.levels[context.elementLevel].element;
        context.protectBuffer(startElement.buf);

        // Rewrite the attributes.
        pack(context, element, startElement);
    }

    /** Writes the element name and attributes into the given element info. */
    @Override
    public final void write(TransformLookup lookup,
            NamespaceResolver resolver, XmlNamespace namespace,
            String localname, ElementInfo info) throws IOException {
        // Setup start tag information.
        info.reset();
        // The code treats buf as empty after reset: the local name starts at offset 0 and its
        // length is the buffer length, so "Map" gives elementLength 3.
        info.elementOffset = 0;
        StringBuffer buf = info.buf;
        buf.append(localname);
        info.elementLength = buf.length();
        info.elementNamespace = namespace;

        // This is a reference comparison. A prefix is written only when the namespace object
        // differs from the element's default one; otherwise prefixLength 0 marks the name as
        // unprefixed.
        if (info.elementNamespace == info.defaultNamespace) {
            info.prefixLength = 0;

        } else {
            String prefix = info.mapNamespace(info.elementNamespace, resolver);
            info.prefixOffset = buf.length();
            buf.append(prefix);
            info.prefixLength = buf.length() - info.prefixOffset;
        }

        // Setup attributes.
        pack(lookup, resolver, info);
    }

    /** Writes the attributes of this element. */
    public final void pack(TransformLookup lookup, NamespaceResolver resolver,
            ElementInfo info) throws IOException {
        // Attributes are always emitted in the same order: ID, Name, RootElement, SchemaID,
        // ShowImportExportValidationErrors, AutoFit, Append, PreserveSortAFLayout and
        // PreserveFormat, so attributeCount ends at 9.
        info.modified = true;
        Object attrs = null;

        // Create an XML attribute for ID
        info.attributeCount = 0;
        // Restarting attributeCount at 0 replaces earlier attributes on info. Each of the nine
        // slots is reused when present and allocated through newAttribute only when null.
        // info.attributes needs at least nine slots, or the indexing throws
        // ArrayIndexOutOfBoundsException.
        if (info.attributes[info.attributeCount] == null) {
            info.attributes[info.attributeCount] = info.newAttribute();
        }

        AttributeInfo attribute = info.attributes[info.attributeCount];
        info.attributeCount++;

        attribute.kind = 0;
        StringBuffer buf = info.buf;
        // Worked example after write of "Map" with no prefix: mapId 5 gives valueOffset 3 and
        // valueLength 1, making buf "Map5". Then "ID" gets nameOffset 4 and nameLength 2, leaving
        // buf at length 6.
        attribute.valueOffset = buf.length();
        buf.append(mapId);
        attribute.valueLength = buf.length() - attribute.valueOffset;
        attribute.nameOffset = buf.length();
        buf.append("ID");
        attribute.nameLength = buf.length() - attribute.nameOffset;

        attribute.prefixLength = 0;
        attribute.namespace = XmlNamespace.unknownNamespace;

        // Create an XML attribute for Name
        if (info.attributes[info.attributeCount] == null) {
            info.attributes[info.attributeCount] = info.newAttribute();
        }

        // The same pattern continues from the current end of buf. For example, mapName "m1" after
        // the ID above gives valueOffset 6, valueLength 2, nameOffset 8 and nameLength 4.
        AttributeInfo attribute2 = info.attributes[info.attributeCount];
        info.attributeCount++;

        attribute2.kind = 0;
        // buf2 through buf9 all refer to info.buf, so every attribute's offsets point into the one
        // shared buffer.
        StringBuffer buf2 = info.buf;
        attribute2.valueOffset = buf2.length();
        // A null mapName appends nothing, giving a zero-length value while the name is still
        // written; rootElement and schemaId behave the same way.
        if (null != mapName)
            buf2.append(mapName);
        attribute2.valueLength = buf2.length() - attribute2.valueOffset;
        attribute2.nameOffset = buf2.length();
        buf2.append("Name");
        attribute2.nameLength = buf2.length() - attribute2.nameOffset;

        attribute2.prefixLength = 0;
        attribute2.namespace = XmlNamespace.unknownNamespace;

        // Create an XML attribute for RootElement
        if (info.attributes[info.attributeCount] == null) {
            info.attributes[info.attributeCount] = info.newAttribute();
        }

        AttributeInfo attribute3 = info.attributes[info.attributeCount];
        info.attributeCount++;

        attribute3.kind = 0;
        StringBuffer buf3 = info.buf;
        attribute3.valueOffset = buf3.length();
        if (null != rootElement)
            buf3.append(rootElement);
        attribute3.valueLength = buf3.length() - attribute3.valueOffset;
        attribute3.nameOffset = buf3.length();
        buf3.append("RootElement");
        attribute3.nameLength = buf3.length() - attribute3.nameOffset;

        attribute3.prefixLength = 0;
        attribute3.namespace = XmlNamespace.unknownNamespace;
        // Create an XML attribute for SchemaId
        if (info.attributes[info.attributeCount] == null) {
            info.attributes[info.attributeCount] = info.newAttribute();
        }

        AttributeInfo attribute4 = info.attributes[info.attributeCount];
        info.attributeCount++;

        attribute4.kind = 0;
        StringBuffer buf4 = info.buf;
        attribute4.valueOffset = buf4.length();
        if (null != schemaId)
            buf4.append(schemaId);
        attribute4.valueLength = buf4.length() - attribute4.valueOffset;
        attribute4.nameOffset = buf4.length();
        // The name written here is "SchemaID", spelled with a capital ID, unlike the field
        // schemaId.
        buf4.append("SchemaID");
        attribute4.nameLength = buf4.length() - attribute4.nameOffset;

        attribute4.prefixLength = 0;
        attribute4.namespace = XmlNamespace.unknownNamespace;

        // Create an XML attribute for ShowImportExportValidationErrors
        if (info.attributes[info.attributeCount] == null) {
            info.attributes[info.attributeCount] = info.newAttribute();
        }

        AttributeInfo attribute5 = info.attributes[info.attributeCount];
        info.attributeCount++;

        attribute5.kind = 0;
        StringBuffer buf5 = info.buf;
        attribute5.valueOffset = buf5.length();
        // StringBuffer.append(boolean) writes "true" or "false", so each boolean attribute has a
        // value length of 4 or 5. The same holds for the four flags written after this one.
        buf5.append(showImportExportValidationErrors);
        attribute5.valueLength = buf5.length() - attribute5.valueOffset;
        attribute5.nameOffset = buf5.length();
        buf5.append("ShowImportExportValidationErrors");
        attribute5.nameLength = buf5.length() - attribute5.nameOffset;

        attribute5.prefixLength = 0;
        attribute5.namespace = XmlNamespace.unknownNamespace;

        // Create an XML attribute for AutoFit
        if (info.attributes[info.attributeCount] == null) {
            info.attributes[info.attributeCount] = info.newAttribute();
        }

        AttributeInfo attribute6 = info.attributes[info.attributeCount];
        info.attributeCount++;

        attribute6.kind = 0;
        StringBuffer buf6 = info.buf;
        attribute6.valueOffset = buf6.length();
        buf6.append(autoFit);
        attribute6.valueLength = buf6.length() - attribute6.valueOffset;
        attribute6.nameOffset = buf6.length();
        buf6.append("AutoFit");
        attribute6.nameLength = buf6.length() - attribute6.nameOffset;

        attribute6.prefixLength = 0;
        attribute6.namespace = XmlNamespace.unknownNamespace;

        // Create an XML attribute for Append
        if (info.attributes[info.attributeCount] == null) {
            info.attributes[info.attributeCount] = info.newAttribute();
        }

        AttributeInfo attribute7 = info.attributes[info.attributeCount];
        info.attributeCount++;

        attribute7.kind = 0;
        StringBuffer buf7 = info.buf;
        attribute7.valueOffset = buf7.length();
        buf7.append(append);
        attribute7.valueLength = buf7.length() - attribute7.valueOffset;
        attribute7.nameOffset = buf7.length();
        buf7.append("Append");
        attribute7.nameLength = buf7.length() - attribute7.nameOffset;

        attribute7.prefixLength = 0;
        attribute7.namespace = XmlNamespace.unknownNamespace;

        // Create an XML attribute for PreserveSortAFLayout
        if (info.attributes[info.attributeCount] == null) {
            info.attributes[info.attributeCount] = info.newAttribute();
        }

        AttributeInfo attribute8 = info.attributes[info.attributeCount];
        info.attributeCount++;

        attribute8.kind = 0;
        StringBuffer buf8 = info.buf;
        attribute8.valueOffset = buf8.length();
        buf8.append(preserveSortAFLayout);
        attribute8.valueLength = buf8.length() - attribute8.valueOffset;
        attribute8.nameOffset = buf8.length();
        buf8.append("PreserveSortAFLayout");
        attribute8.nameLength = buf8.length() - attribute8.nameOffset;

        attribute8.prefixLength = 0;
        attribute8.namespace = XmlNamespace.unknownNamespace;
        // Create an XML attribute for PreserveFormat
        if (info.attributes[info.attributeCount] == null) {
            info.attributes[info.attributeCount] = info.newAttribute();
        }

        AttributeInfo attribute9 = info.attributes[info.attributeCount];
        info.attributeCount++;

        attribute9.kind = 0;
        StringBuffer buf9 = info.buf;
        attribute9.valueOffset = buf9.length();
        buf9.append(preserveFormat);
        attribute9.valueLength = buf9.length() - attribute9.valueOffset;
        attribute9.nameOffset = buf9.length();
        buf9.append("PreserveFormat");
        attribute9.nameLength = buf9.length() - attribute9.nameOffset;

        attribute9.prefixLength = 0;
        attribute9.namespace = XmlNamespace.unknownNamespace;

    }

    /** Clone this object. */
    @Override
    public final Object clone() {
        XmlMap instance;

        try {
            instance = (XmlMap) super.clone();
            // The shallow copy keeps every map value and flag and shares transform. context is
            // cleared, so the copy must receive sendEvent before unbind or resolveRef.
            instance.context = null;
            return instance;

        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    /** No variables to set for this element. */
    @Override
    public void setVariables(XmlCursor context) throws IOException {
    }

    /** Send the start event. */
    @Override
    public final void sendEvent(XmlCursor context) throws IOException {
        this.context = context;

        // Send an event for this element.
        ParseState state = context.levels[context.elementLevel];
        SpreadsheetEventHandler namespaceHandler = (SpreadsheetEventHandler)context.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if(namespaceHandler != null) {
        	namespaceHandler.handle(state.elementId, state.element, this);
        	// The handler gets this object along with the element. Only this branch stores the
        	// handler on the level state; without a handler, the generic start event is sent
        	// instead.
        	state.namespaceHandler = namespaceHandler;
    	} else {
    		context.eventHandler.startElement(state.element);
    	}
    }

    /** Send the end event. */
    @Override
    public final void sendEndEvent(XmlCursor context) throws IOException {
        ParseState state = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
        // The handler is fetched again here. A non-null one must be a SpreadsheetEventHandler or
        // the cast throws ClassCastException, and it receives endXmlMap instead of endElement.
        if (eventHandler != null) {
            ((net.solbero.transform.xsd.openxml.spreadsheet.SpreadsheetEventHandler)eventHandler).endXmlMap(state.elementId, state.element);
        } else {
            context.eventHandler.endElement(state.element);
        }
    }

    /** Reactivates the stored context; no references are resolved here. */
    @Override
    public boolean resolveRef(XmlCursor context, int identifier,
            StreamState state) throws IOException {
        XmlCursor oldContext = this.context;
        boolean resolved = false;
        this.context = oldContext;
        // Ignores the context argument and reactivates the cursor saved by sendEvent, then returns
        // false. This throws NullPointerException if sendEvent has not run since construction or
        // cloning.
        this.context.makeActive();
        return resolved;
    }

    /** Move to the next child. */
    @Override
    public final int moveNextChild(XmlCursor context) throws IOException {
        // result stays negative until a branch settles the outcome, and the loop below runs while
        // it is below zero.
        int result = -1;
        ParseState state = context.levels[context.elementLevel];

        // Nothing to read inside an empty parent.
        if (context.levels[context.elementLevel - 1].element.elementEmpty)
            return 0;

        // Reads the next child, passing the same three ids that are later given to invalidElement.
        // A null return ends the method with 0 before any level state changes.
        ElementInfo element = context.readElementWithMC(transform, false, 17612, 17613, 17614);
        if (element == null)
            return 0;

        state.inPreorder = false;
        while (result < 0) {
            // elementState drives the loop. In state 0, a real element is replaced through
            // invalidElement and retried, while NOELEMENT finishes with 0. State 1 prepares
            // recovery and, like states 2 and 3, falls through to the checks below. Any other
            // value is reset to 0.
            switch (state.elementState) {
                case 0:
                    if (element != ElementInfo.NOELEMENT) {
                        element = context.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    }
                    result = 0;
                    continue;
                case 1:
                    // Entering from state 1 records recoveryState 2 and recoveryIndex 0 before the
                    // element is checked.
                    state.recoveryState = 2;
                    state.recoveryIndex = 0;
                    break;
                case 2:
                case 3:
                    break;
                default:
                    context.levels[context.elementLevel].elementState = 0;
                    continue;
            }

            // Only elements of kind 2167 are accepted as children.
            if (element.elementKind != 2167) {
                // A wrong kind rewinds elementIndex to saveCount2 and returns to state 0, where
                // the next pass hands the element to invalidElement.
                state.elementIndex = state.saveCount2;
                state.elementState = 0;
                continue;
            }
            if (element == ElementInfo.NOELEMENT) {
                // On a premature end, a warning naming the full path is logged when a logger
                // exists, and the scrub context is flagged as holding invalid XML when present. On
                // the next pass, state 0 sees NOELEMENT and sets result to 0.
                if (context.hasLogger()) {
                    context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                }
                if (context.hasScrubContext()) {
                    context.getScrubContext().hasInvalidXML = true;
                }
                state.elementState = 0;
                continue;
            }
            if (element.elementKind != 2167) {
                element = context.invalidElement(element, 17612, 17613, 17614);
                continue;
            }
            // An unqualified element also goes through invalidElement, and the element it returns
            // is examined on the next pass without changing elementState.
            if (!element.qualified) {
                element = context.invalidElement(element, 17612, 17613, 17614);
                continue;
            }
            // A qualified child of kind 2167 resets the state to 0 and is passed to setupElement
            // with the transform's mapChild. The loop ends here unless the returned value is
            // negative.
            state.elementState = 0;
            result = context.setupElement(2167, transform.mapChild);
        }
        return result;
    }

}
