/*
 * Holds the group-shape lock flags of one element as paired boolean fields, one pair per
 * attribute: a value, and a has-flag that says whether that attribute is present. The write path
 * rebuilds an ElementInfo from scratch. It puts the element name, an optional namespace prefix and
 * one attribute record per set has-flag into the element's shared StringBuffer, tracked by offsets
 * and lengths. The parse path runs through sendEvent and sendEndEvent, which hand the element to a
 * registered drawing-main handler or fall back to the cursor's generic event handler.
 * moveNextChild drives a small state machine over the children. sendEvent stores the cursor in
 * context, which unbind and resolveRef read, so they depend on context having been set first.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Implements Cloneable so clone can rely on Object.clone for a field-by-field copy.
 */
public final class GroupShapeLocks implements java.lang.Cloneable, CursorState {

    /**
     * Each value field counts only when its has-flag is set; writeAttributes skips an attribute
     * whose has-flag is false, whatever its value.
     */
    public boolean noGroup;
    public boolean hasNoGroup;
    public boolean noSelect;
    public boolean hasNoSelect;
    public boolean noRotation;
    public boolean hasNoRotation;
    public boolean noChangeAspect;
    public boolean hasNoChangeAspect;
    public boolean noMove;
    public boolean hasNoMove;
    public boolean noResize;
    public boolean hasNoResize;
    public boolean noEditPoints;
    public boolean hasNoEditPoints;
    public boolean noAdjustHandles;
    public boolean hasNoAdjustHandles;
    public boolean noChangeArrowheads;
    public boolean hasNoChangeArrowheads;
    public boolean noChangeShapeType;
    public boolean hasNoChangeShapeType;
    public boolean noCrop;
    public boolean hasNoCrop;
    /**
     * Returned by isModified; no method in this class sets it.
     */
    public boolean modified;
    /**
     * Gate for unbind: unbind does nothing unless this is true, and both readData and unbind clear
     * it, so one request causes at most one rewrite.
     */
    public boolean pendingUnbind;
    /**
     * Cursor bound by sendEvent; clone resets it to null so a copy is not tied to the original's
     * cursor.
     */
    public XmlCursor context;
    private boolean enabled = false;
    /**
     * moveNextChild dereferences this when it sets up an accepted child, so an instance from the
     * no-argument constructor, where it is null, must not reach that branch.
     */
    final DrawingMainTransform transform;

    public GroupShapeLocks(DrawingMainTransform transform) {
        this.transform = transform;
    }

    public GroupShapeLocks() {
        transform = null;
    }

    /**
     * Only clears the pending-unbind request; no attribute values are read from the cursor here.
     */
    public final void readData(XmlCursor context) throws java.io.IOException {
        pendingUnbind = false;
    }

    public boolean isModified() {
        return modified;
    }

    /**
     * Rewrites the attributes of the element at the cursor's current level from this object's
     * fields, once per pending request.
     */
    public final void unbind() throws java.io.IOException {
        if (!pendingUnbind) return;
        pendingUnbind = false;
        XmlCursor context = this.context;
        ElementInfo element = context.levels[context.elementLevel].element;
        ElementInfo previous = context.levels[context.elementLevel].element;
        // The element's buffer is protected on the cursor before any attribute text is appended to
        // it.
        context.protectBuffer(element.buf);
        writeAttributes(context, previous, element);
    }

    /**
     * Rebuilds previous as a fresh element. elementLength is taken as the whole buffer length, so
     * the name must be the first text in the buffer after reset. For a 10-character name,
     * elementOffset is 0 and elementLength 10; a one-letter prefix then gets prefixOffset 10 and
     * prefixLength 1.
     */
    public final void write(TransformLookup lookup, NamespaceResolver nsResolver, XmlNamespace namespace, String name, ElementInfo previous) throws java.io.IOException {
        previous.reset();
        previous.elementOffset = 0;
        previous.buf.append(name);
        previous.elementLength = previous.buf.length();
        previous.elementNamespace = namespace;
        // This is a same-object comparison: the prefix is left out only when the namespace is the
        // very instance held as the default.
        if (previous.elementNamespace == previous.defaultNamespace) previous.prefixLength = 0; else {
            String prefix = previous.mapNamespace(previous.elementNamespace, nsResolver);
            previous.prefixOffset = previous.buf.length();
            previous.buf.append(prefix);
            previous.prefixLength = previous.buf.length() - previous.prefixOffset;
        }
        writeAttributes(lookup, nsResolver, previous);
    }

    /**
     * Writes one attribute record per set has-flag, in a fixed order: noGrp, noSelect, noRot,
     * noChangeAspect, noMove, noResize, noEditPoints, noAdjustHandles, noChangeArrowheads,
     * noChangeShapeType, noCrop. attributeCount restarts at 0, so the new attributes replace any
     * earlier ones on previous. Array slots are reused, and newAttribute is called only for an
     * empty slot.
     */
    public final void writeAttributes(TransformLookup lookup, NamespaceResolver nsResolver, ElementInfo previous) throws java.io.IOException {
        previous.modified = true;
        ElementInfo.AttributeInfo attribute = null;
        previous.attributeCount = 0;
        // Each block appends the value text before the name text in the shared buffer and records
        // both spans. A boolean appends as true or false, so with noGroup true and the buffer at
        // length 12, valueOffset is 12 and valueLength 4, then nameOffset is 16 and nameLength 5.
        if (hasNoGroup) {
            if (previous.attributes[previous.attributeCount] == null) {
                previous.attributes[previous.attributeCount] = previous.newAttribute();
            }
            attribute = previous.attributes[previous.attributeCount];
            previous.attributeCount++;
            attribute.kind = 0;
            java.lang.StringBuffer buf = previous.buf;
            attribute.valueOffset = buf.length();
            buf.append(noGroup);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("noGrp");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            // Attributes are written unprefixed, with the unknown namespace.
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasNoSelect) {
            if (previous.attributes[previous.attributeCount] == null) {
                previous.attributes[previous.attributeCount] = previous.newAttribute();
            }
            attribute = previous.attributes[previous.attributeCount];
            previous.attributeCount++;
            attribute.kind = 0;
            java.lang.StringBuffer buf = previous.buf;
            attribute.valueOffset = buf.length();
            buf.append(noSelect);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("noSelect");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasNoRotation) {
            if (previous.attributes[previous.attributeCount] == null) {
                previous.attributes[previous.attributeCount] = previous.newAttribute();
            }
            attribute = previous.attributes[previous.attributeCount];
            previous.attributeCount++;
            attribute.kind = 0;
            java.lang.StringBuffer buf = previous.buf;
            attribute.valueOffset = buf.length();
            buf.append(noRotation);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("noRot");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasNoChangeAspect) {
            if (previous.attributes[previous.attributeCount] == null) {
                previous.attributes[previous.attributeCount] = previous.newAttribute();
            }
            attribute = previous.attributes[previous.attributeCount];
            previous.attributeCount++;
            attribute.kind = 0;
            java.lang.StringBuffer buf = previous.buf;
            attribute.valueOffset = buf.length();
            buf.append(noChangeAspect);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("noChangeAspect");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasNoMove) {
            if (previous.attributes[previous.attributeCount] == null) {
                previous.attributes[previous.attributeCount] = previous.newAttribute();
            }
            attribute = previous.attributes[previous.attributeCount];
            previous.attributeCount++;
            attribute.kind = 0;
            java.lang.StringBuffer buf = previous.buf;
            attribute.valueOffset = buf.length();
            buf.append(noMove);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("noMove");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasNoResize) {
            if (previous.attributes[previous.attributeCount] == null) {
                previous.attributes[previous.attributeCount] = previous.newAttribute();
            }
            attribute = previous.attributes[previous.attributeCount];
            previous.attributeCount++;
            attribute.kind = 0;
            java.lang.StringBuffer buf = previous.buf;
            attribute.valueOffset = buf.length();
            buf.append(noResize);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("noResize");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasNoEditPoints) {
            if (previous.attributes[previous.attributeCount] == null) {
                previous.attributes[previous.attributeCount] = previous.newAttribute();
            }
            attribute = previous.attributes[previous.attributeCount];
            previous.attributeCount++;
            attribute.kind = 0;
            java.lang.StringBuffer buf = previous.buf;
            attribute.valueOffset = buf.length();
            buf.append(noEditPoints);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("noEditPoints");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasNoAdjustHandles) {
            if (previous.attributes[previous.attributeCount] == null) {
                previous.attributes[previous.attributeCount] = previous.newAttribute();
            }
            attribute = previous.attributes[previous.attributeCount];
            previous.attributeCount++;
            attribute.kind = 0;
            java.lang.StringBuffer buf = previous.buf;
            attribute.valueOffset = buf.length();
            buf.append(noAdjustHandles);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("noAdjustHandles");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasNoChangeArrowheads) {
            if (previous.attributes[previous.attributeCount] == null) {
                previous.attributes[previous.attributeCount] = previous.newAttribute();
            }
            attribute = previous.attributes[previous.attributeCount];
            previous.attributeCount++;
            attribute.kind = 0;
            java.lang.StringBuffer buf = previous.buf;
            attribute.valueOffset = buf.length();
            buf.append(noChangeArrowheads);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("noChangeArrowheads");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasNoChangeShapeType) {
            if (previous.attributes[previous.attributeCount] == null) {
                previous.attributes[previous.attributeCount] = previous.newAttribute();
            }
            attribute = previous.attributes[previous.attributeCount];
            previous.attributeCount++;
            attribute.kind = 0;
            java.lang.StringBuffer buf = previous.buf;
            attribute.valueOffset = buf.length();
            buf.append(noChangeShapeType);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("noChangeShapeType");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // This is the last flag. With all eleven has-flags set, eleven attribute slots are used,
        // so the attributes array must hold at least that many entries.
        if (hasNoCrop) {
            if (previous.attributes[previous.attributeCount] == null) {
                previous.attributes[previous.attributeCount] = previous.newAttribute();
            }
            attribute = previous.attributes[previous.attributeCount];
            previous.attributeCount++;
            attribute.kind = 0;
            java.lang.StringBuffer buf = previous.buf;
            attribute.valueOffset = buf.length();
            buf.append(noCrop);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("noCrop");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
    }

    /**
     * A shallow copy: flags and the transform reference carry over, but the bound cursor is
     * cleared. The copy needs context set again, as sendEvent does, before unbind or resolveRef.
     */
    public final Object clone() {
        try {
            GroupShapeLocks theClone = (GroupShapeLocks)super.clone();
            theClone.context = null;
            return theClone;
        } catch (java.lang.CloneNotSupportedException e) {
            // Unreachable while the class implements Cloneable.
            throw new Error("Can\'t happen???");
        }
    }

    /**
     * Empty: binding sets no per-element variables here.
     */
    public void setVariables(XmlCursor context) throws java.io.IOException {
    }

    /**
     * Binds this object to the cursor, then reports the start of the element. When a drawing-main
     * handler is registered, it receives the element with this object attached and is remembered
     * on the level. Otherwise the cursor's generic handler gets a plain startElement.
     */
    public final void sendEvent(XmlCursor context) throws java.io.IOException {
        this.context = context;
        ParseState sub = context.levels[context.elementLevel];
        ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (handler != null) {
            ((DrawingMainHandler)handler).handle(sub.elementId, sub.element, this);
            sub.namespaceHandler = handler;
        } else {
            context.eventHandler.startElement(sub.element);
        }
    }

    /**
     * Mirrors sendEvent for the end of the element. The drawing-main handler receives only the id
     * and element, and the bound cursor is left unchanged.
     */
    public final void sendEndEvent(XmlCursor context) throws java.io.IOException {
        ParseState sub = context.levels[context.elementLevel];
        ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (handler != null) {
            ((DrawingMainHandler)handler).enterGroupShapeLocks(sub.elementId, sub.element);
        } else {
            context.eventHandler.endElement(sub.element);
        }
    }

    /**
     * Returns false in every case, after makeActive.
     */
    public boolean resolveRef(XmlCursor context, int ref, StreamState streamState) throws java.io.IOException {
        // re-activates the cursor this element is bound to; the passed cursor is not used
        XmlCursor current = this.context;
        boolean status = false;
        this.context = current;
        this.context.makeActive();
        return status;
    }

    /**
     * Reads the next child and returns its element id, or 0 when the parent is empty or no element
     * is read. The loop runs until elementId is non-negative. States 0 to 3 come from
     * sub.elementState, and any other state is reset to 0 and retried.
     */
    public final int moveNextChild(XmlCursor context) throws java.io.IOException {
        int elementId = -1;
        ParseState sub = context.levels[context.elementLevel];
        // The parent level, one below the current, decides emptiness; an empty parent has no
        // children, so 0 is returned before any read.
        boolean empty = context.levels[context.elementLevel-1].element.elementEmpty;
        if (empty) return 0;
        // The three numbers are passed unchanged here and to every invalidElement call, so they
        // must be kept in step.
        ElementInfo element = context.readElementWithMC(transform, false, 9275, 9276, 9277);
        if (element == null) return 0;
        sub.inPreorder = false;
        while (elementId < 0) switch (sub.elementState) {
            case 0:
                // State 0 accepts only NOELEMENT, which yields id 0. Any other element goes
                // through invalidElement, and the loop retries with whatever that returns.
                if (element != ElementInfo.NOELEMENT) {
                    element = context.invalidElement(element, 9275, 9276, 9277);
                } else {
                    elementId = 0;
                }
            continue;
            case 1:
                {
                    sub.recoveryState = 2;
                    sub.recoveryIndex = 0;
                }
                // state 1 starts recovery, then shares the checks of states 2 and 3
            case 2:
            case 3:
                // A child that is not kind 2001 restores elementIndex from saveCount2 and drops to
                // state 0, where it is treated as invalid unless it is NOELEMENT.
                if (element.elementKind != 2001) {
                    sub.elementIndex = sub.saveCount2;
                    sub.elementState = 0;
                    continue;
                }
                // NOELEMENT here means the content ended early. A warning is logged and the scrub
                // context is marked when each exists, and state 0 then returns id 0.
                if (element == ElementInfo.NOELEMENT) {
                    if (context.hasLogger()) context.getLogger().logWarning("The element \'" + context.getFullPath() + "\' ended invalidly");
                    if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                    sub.elementState = 0;
                } else if (element.elementKind != 2001) {
                    element = context.invalidElement(element, 9275, 9276, 9277);
                } else if (!element.qualified) {
                    element = context.invalidElement(element, 9275, 9276, 9277);
                } else {
                    sub.elementState = 0;
                    // An accepted child resets the state to 0 and gets its id from setupElement,
                    // using the transform's state for kind 2001. A non-negative id ends the loop.
                    elementId = context.setupElement(2001, transform.element2001State);
                }
            continue;
            default:
                // Unknown states fall back to 0, so the loop never stays on a state with no case.
                context.levels[context.elementLevel].elementState = 0;
            continue;
        }
        return elementId;
    }
}
