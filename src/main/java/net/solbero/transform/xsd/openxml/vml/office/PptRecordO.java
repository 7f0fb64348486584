/*
 * Holds the attributes of a VML office element as typed fields and walks its child elements in
 * schema order. sendEvent saves the cursor and reports the element to a handler for the VML office
 * namespace or to the generic handler. loadAttributes later parses the attributes from that cursor
 * on first use, after reset clears every presence flag. Three attributes go through the
 * transform's enumeration mappers and four are kept as strings. unbind and write rebuild the
 * attribute list from the fields through writeAttributes, and moveNextChild keeps its place in
 * ParseState.elementState between calls.
 */
package net.solbero.transform.xsd.openxml.vml.office;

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

public final class PptRecordO
    implements Cloneable, CursorState
{
    /**
     * Supplies the enumeration mappers and child types; null when the no-argument constructor is
     * used.
     */
    final VmlOfficeTransform transform;
    /**
     * Set by the first reset and never cleared; markInitialized does nothing else.
     */
    private boolean initialized = false;

    /**
     * Each value field is paired with a has-flag; writeAttributes emits an attribute only when its
     * flag is set, whatever the value holds.
     */
    public int type;
    public boolean hasType;
    public String progId;
    public boolean hasProgId;
    public String shapeId;
    public boolean hasShapeId;
    public int drawAspect;
    public boolean hasDrawAspect;
    public String objectId;
    public boolean hasObjectId;
    public String relationId;
    public boolean hasRelationId;
    public int updateMode;
    public boolean hasUpdateMode;
    /**
     * Cleared by loadAttributes and reported by isModified.
     */
    public boolean modified;
    /**
     * True from loadAttributes until unbind; it prevents reparsing and lets unbind write back only
     * data that was loaded.
     */
    public boolean parsed;
    /**
     * Cursor saved by sendEvent; loadAttributes, unbind and resolveRef use it, and clone clears
     * it.
     */
    public XmlCursor reader;


    public PptRecordO(final VmlOfficeTransform transform) {
        this.transform = transform;
    }


    public PptRecordO() {
        this.transform = null;
    }


    @Override
    public final void readData(final XmlCursor reader)
        throws IOException
    {
        // don't try to parse content until it's needed
        this.parsed = false;
    }


    public final void reset(final TransformLookup transform)
        throws IOException
    {
        if (!this.initialized) {
            markInitialized(transform);
        }
        // Only the presence flags are cleared; old values stay in the fields but are no longer
        // written out.
        this.hasType = false;
        this.hasProgId = false;
        this.hasShapeId = false;
        this.hasDrawAspect = false;
        this.hasObjectId = false;
        this.hasRelationId = false;
        this.hasUpdateMode = false;
    }


    private void markInitialized(final TransformLookup transform)
        throws IOException
    {
        this.initialized = true;
    }


    @Override
    public boolean isModified()
    {
        return this.modified;
    }


    public final void loadAttributes()
        throws IOException
    {
        int i;
        StringBuffer attrBuf;
        int offset;
        int length;
        AttributeInfo attrInfo;

        // Attributes are parsed at most once per binding; unbind clears parsed, so the next call
        // parses again.
        if (this.parsed) {
            return;
        }

        this.parsed = true;
        this.modified = false;

        final XmlCursor reader = this.reader;

        this.reset(reader);

        // The cursor resolves attribute kinds for this transform, and the switch below maps each
        // known kind to its field.
        final ElementInfo element = reader.getElementAttributeIds(this.transform);
        for (i = 0 ; i < element.attributeCount ; i++) {
            attrInfo = element.attributes[i];
            attrBuf = attrInfo.element.buf;
            offset = attrInfo.valueOffset;
            length = attrInfo.valueLength;

            // Kinds not listed are ignored, so writeAttributes never emits them; if a kind
            // repeats, the last value wins. Enumerated values become int codes through the
            // transform's mappers, and the rest are copied out as substrings of the attribute's
            // element buffer.
            switch (attrInfo.kind) {
              case 190:
                this.hasType = true;
                this.type = this.transform.oleType.mapEnumeration(attrBuf, offset, length);
                break;

              case 191:
                this.hasProgId = true;
                this.progId = attrBuf.substring(offset, offset + length);
                break;

              case 192:
                this.hasShapeId = true;
                this.shapeId = attrBuf.substring(offset, offset + length);
                break;

              case 193:
                this.hasDrawAspect = true;
                this.drawAspect = this.transform.oleDrawAspect.mapEnumeration(attrBuf, offset, length);
                break;

              case 194:
                this.hasObjectId = true;
                this.objectId = attrBuf.substring(offset, offset + length); 
                break;

              case 8080:
                this.hasRelationId = true;
                this.relationId = attrBuf.substring(offset, offset + length);
                break;

              case 195:
                this.hasUpdateMode = true;
                this.updateMode = this.transform.oleUpdateMode.mapEnumeration(attrBuf, offset, length);
                break;

              default:
              break;
            }
        }
    }


    @Override
    public final void unbind()
        throws IOException
    {
        if (!this.parsed) { return; }
        this.parsed = false;

        final XmlCursor reader = this.reader;
        // element and element1 read the same level and are the same object; the buffer is
        // protected before writeAttributes appends to it.
        final ElementInfo element = reader.levels[reader.elementLevel].element;
        final ElementInfo element1 = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(element.buf);

        this.writeAttributes(reader, element1, element);
    }

    @Override
    public final void write(final TransformLookup transform,
                     final NamespaceResolver nsResolver,
                     final XmlNamespace namespace,
                     final String localName,
                     final ElementInfo element)
        throws IOException
    {
        // Rebuilds the element from scratch: the local name starts the buffer at offset 0, and a
        // prefix follows it only when the namespace is not, by identity, the default one.
        element.reset();
        element.elementOffset = 0;

        StringBuffer buf = element.buf;
        buf.append(localName);
        element.elementLength = buf.length();
        element.elementNamespace = namespace;
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String prefix = element.mapNamespace(element.elementNamespace, nsResolver);
            element.prefixOffset = buf.length();
            buf.append(prefix);
            element.prefixLength = buf.length() - element.prefixOffset;
        }
        this.writeAttributes(transform, nsResolver, element);
    }


    public final void writeAttributes(final TransformLookup transform,
                                      final NamespaceResolver nsResolver,
                                      final ElementInfo element)
        throws IOException
    {
        // The attribute list is rebuilt from zero in a fixed order (Type, ProgID, ShapeID,
        // DrawAspect, ObjectID, id, UpdateMode), reusing existing AttributeInfo slots and
        // allocating one only when a slot is null.
        element.modified = true;
        AttributeInfo attrInfo = null;
        StringBuffer buf = null;

        element.attributeCount = 0;
        if (this.hasType) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attrInfo = element.attributes[element.attributeCount];
            element.attributeCount++;
            attrInfo.kind = 0;
            buf = element.buf;
            // The value text is whatever oleType's unmapEnumeration appends; the span is measured
            // around that call.
            attrInfo.valueOffset = buf.length();
            this.transform.oleType.unmapEnumeration(buf, this.type);
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("Type");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            attrInfo.prefixLength = 0;
            attrInfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasProgId) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attrInfo = element.attributes[element.attributeCount];
            element.attributeCount++;
            attrInfo.kind = 0;
            buf = element.buf;
            attrInfo.valueOffset = buf.length();
            // Each attribute appends its value and then its name and records both spans; with a
            // 20-char buffer and ProgID "Ab", valueOffset is 20, valueLength 2, nameOffset 22 and
            // nameLength 6. A set flag with a null string writes an empty value.
            if (this.progId != null) {
                buf.append(this.progId);
            }
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("ProgID");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            attrInfo.prefixLength = 0;
            attrInfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasShapeId) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attrInfo = element.attributes[element.attributeCount];
            element.attributeCount++;
            attrInfo.kind = 0;
            buf = element.buf;
            attrInfo.valueOffset = buf.length();
            if (this.shapeId != null) {
                buf.append(this.shapeId);
            }
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("ShapeID");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            attrInfo.prefixLength = 0;
            attrInfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasDrawAspect) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attrInfo = element.attributes[element.attributeCount];
            element.attributeCount++;
            attrInfo.kind = 0;
            buf = element.buf;
            attrInfo.valueOffset = buf.length();
            this.transform.oleDrawAspect.unmapEnumeration(buf, this.drawAspect);
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("DrawAspect");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            attrInfo.prefixLength = 0;
            attrInfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasObjectId) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attrInfo = element.attributes[element.attributeCount];
            element.attributeCount++;
            attrInfo.kind = 0;
            buf = element.buf;
            attrInfo.valueOffset = buf.length();
            if (this.objectId != null) {
                buf.append(this.objectId);
            }
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("ObjectID");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            attrInfo.prefixLength = 0;
            attrInfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasRelationId) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attrInfo = element.attributes[element.attributeCount];
            element.attributeCount++;
            attrInfo.kind = 0;
            buf = element.buf;
            attrInfo.valueOffset = buf.length();
            if (this.relationId != null) {
                buf.append(this.relationId);
            }
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("id");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            // Only the id attribute carries a namespace; its prefix is mapped through the resolver
            // and appended after the name, while the others get prefixLength 0 and the unknown
            // namespace.
            attrInfo.namespace = XmlNamespace.openxml_office_relref;
            String prefix = element.mapNamespace(attrInfo.namespace, nsResolver);
            attrInfo.prefixOffset = buf.length();
            buf.append(prefix);
            attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;
        }
        if (this.hasUpdateMode) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attrInfo = element.attributes[element.attributeCount];
            element.attributeCount++;
            attrInfo.kind = 0;
            buf = element.buf;
            attrInfo.valueOffset = buf.length();
            this.transform.oleUpdateMode.unmapEnumeration(buf, this.updateMode);
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("UpdateMode");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            attrInfo.prefixLength = 0;
            attrInfo.namespace = XmlNamespace.unknownNamespace;
        }
    }


    @Override
    public void setVariables(final XmlCursor reader) 
        throws IOException
    {
    }


    @Override
    public final Object clone()
    {
        PptRecordO clone;
        try {
            // Object.clone copies fields shallowly; the exception cannot occur because the class
            // implements Cloneable.
            clone = (PptRecordO) super.clone();
        }
        catch (final CloneNotSupportedException e) {
            throw(new Error("Can't happen???"));
        }
        // The copy is detached from any cursor, so it must go through sendEvent before
        // loadAttributes, unbind or resolveRef uses reader.
        clone.reader = null;
        return(clone);
    }


    @Override
    public final void sendEvent(XmlCursor reader)
        throws IOException
    {
        // The cursor is kept because attribute parsing is deferred to loadAttributes.
        this.reader = reader;
        final ParseState state = reader.levels[reader.elementLevel];
        final ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_vml_office);
        if (eventHandler != null) {
            ((OfficeEventHandler)eventHandler).startElement21(state.elementId, state.element, this);
            // Only this branch records the namespace handler on the level's ParseState; the
            // generic branch leaves it untouched.
            state.namespaceHandler = eventHandler;
        } else {
            reader.eventHandler.startElement(state.element); 
        }
    }


    @Override
    public final void sendEndEvent(XmlCursor reader)
        throws IOException
    {
        final ParseState state = reader.levels[reader.elementLevel];
        // Mirrors sendEvent: endElement21 for a registered handler, otherwise the generic
        // endElement.
        final ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_vml_office);
        if (eventHandler != null) {
            ((OfficeEventHandler)eventHandler).endElement21(state.elementId, state.element);
        } else {
            reader.eventHandler.endElement(state.element); 
        }
    }


    @Override
    public boolean resolveRef(final XmlCursor reader, final int type, final StreamState streamState)
        throws IOException
    {
        // reactivates the cursor this element was bound to, not the one passed in
        final XmlCursor boundReader = this.reader;
        // Returns false in every case; its only effect is making the saved cursor active again,
        // which needs sendEvent to have run on this instance.
        boolean changedState = false;
        this.reader = boundReader;
        this.reader.makeActive();
        return changedState;
    }


    @Override
    public final int moveNextChild(final XmlCursor reader)
        throws IOException
    {
        // -1 means no decision yet. The loop runs until a case sets type to 0 for no more
        // children, or to setupElement's result for an accepted child.
        int type = -1;
        final ParseState state = reader.levels[reader.elementLevel];
        final ElementInfo parentElem = reader.levels[reader.elementLevel - 1].element;
        ElementInfo element;
        // An empty parent has no content to read, so 0 is returned without reading.
        if (parentElem.elementEmpty) {
            type = 0;
        } else {
            element = reader.readElementWithMC(this.transform,
                                               false,
                                               12278,
                                               12279,
                                               12280);
            // A null read also ends the children with 0.
            if (element == null) {
                type = 0;
            } else {
                state.inPreorder = false;
                while (type < 0) {
                    // elementState lives in the ParseState, so the place in the sequence carries
                    // over between calls. States 2 and 3 wait for kind 2187, 4 for 2188, 5 for
                    // 2189, and 0 for the end. A non-matching element moves on to the next state
                    // without being consumed. If only 2189 is present, states 2 and 4 pass it on,
                    // state 5 accepts it and sets state 0 for the next call.
                    switch (state.elementState) {
                      case 0: {
                              // After the last child, anything but the end marker is handed to
                              // invalidElement, and the element it returns is checked again.
                              if (element != ElementInfo.NOELEMENT) {
                                  element = reader.invalidElement(element, 12278, 12279, 12280);
                                  continue;
                              }
                              type = 0;
                            break;
                          }
                      case 1: {
                              // State 1 records recovery data before joining state 2.
                              state.recoveryState = 2;
                              state.recoveryIndex = 0;
                          }
                          // falls through to the first child element
                      case 2:
                      case 3: {
                              if (element.elementKind != 2187) {
                                  state.elementIndex = state.saveCount2;
                                  state.elementState = 4;
                                  continue;
                              }
                              // An end marker reaching this point is logged, flagged as invalid
                              // XML on the scrub context when one exists, and then handled by
                              // state 0.
                              if (element == ElementInfo.NOELEMENT) {
                                  if (reader.hasLogger()) {
                                      reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                                  }
                                  if (reader.hasScrubContext()) {
                                      reader.getScrubContext().hasInvalidXML = true;
                                  }
                                  state.elementState = 0;
                                  continue;
                              }
                              if (element.elementKind != 2187) {
                                  element = reader.invalidElement(element, 12278, 12279, 12280);
                                  continue;
                              }
                              // A matching element must also be qualified; otherwise it goes to
                              // invalidElement.
                              if (!element.qualified) {
                                  element = reader.invalidElement(element, 12278, 12279, 12280);
                                  continue;
                              }
                              // The state is advanced before setup, so the next call looks for the
                              // following child.
                              state.elementState = 4;
                              type = reader.setupElement(2187,
                                                         this.transform.oleLinkType);
                            break;
                          }
                      case 4: {
                              if (element.elementKind != 2188) {
                                  state.elementIndex = state.saveCount2;
                                  state.elementState = 5;
                                  continue;
                              }
                              if (element == ElementInfo.NOELEMENT) {
                                  if (reader.hasLogger()) {
                                      reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                                  }
                                  if (reader.hasScrubContext()) {
                                      reader.getScrubContext().hasInvalidXML = true;
                                  }
                                  state.elementState = 0;
                                  continue;
                              }
                              if (element.elementKind != 2188) {
                                  element = reader.invalidElement(element, 12278, 12279, 12280);
                                  continue;
                              }
                              if (!element.qualified) {
                                  element = reader.invalidElement(element, 12278, 12279, 12280);
                                  continue;
                              }
                              state.elementState = 5;
                              // The shared-types ST_TrueFalseBlank type is fetched on first use
                              // and cached on the transform for later elements.
                              if (this.transform.trueFalseBlankType == null)
                                  this.transform.trueFalseBlankType = reader.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", 
                                                                                     "ST_TrueFalseBlank");
                              type = reader.setupElement(2188, this.transform.trueFalseBlankType);
                            break;
                          }
                      case 5: {
                              if (element.elementKind != 2189) {
                                  state.elementIndex = state.saveCount2;
                                  state.elementState = 0;
                                  continue;
                              }
                              if (element == ElementInfo.NOELEMENT) {
                                  if (reader.hasLogger()) {
                                      reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                                  }
                                  if (reader.hasScrubContext()) {
                                      reader.getScrubContext().hasInvalidXML = true;
                                  }
                                  state.elementState = 0;
                                  continue;
                              }
                              if (element.elementKind != 2189) {
                                  element = reader.invalidElement(element, 12278, 12279, 12280);
                                  continue;
                              }
                              if (!element.qualified) {
                                  element = reader.invalidElement(element, 12278, 12279, 12280);
                                  continue;
                              }
                              state.elementState = 0;
                              // The last child takes the XSD string type and returns the sequence
                              // to state 0.
                              type = reader.setupElement(2189, reader.xsdTransform.ST_XSD_string);
                            break;
                          }
                      default: {
                              // An unknown state is reset to 0 and type stays -1, so the loop goes
                              // round again and handles it as the end state.
                              reader.levels[reader.elementLevel].elementState = 0;
                            break;
                          }
                    }
                }
            }
        }
        return(type);
    }

}
