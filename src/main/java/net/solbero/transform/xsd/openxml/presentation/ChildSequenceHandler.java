/*
 * Validates the children of a presentation-namespace element and forwards its start and end
 * events. moveNextChild runs a small state machine kept in elementState on the cursor's current
 * level. It reads the next child, picks a state from that child's kind, and accepts the child only
 * if the kind matches and the element is qualified, binding it to a type held by the transform.
 * Anything else goes through the cursor's invalid-element handling. sendEvent stores the cursor in
 * context, which unbind and resolveRef later read, and write and unbind rebuild the element's
 * name, prefix and attributes in its buffer.
 */
package net.solbero.transform.xsd.openxml.presentation;
import net.solbero.core.xml.TransformLookup;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ChildSequenceHandler
    implements Cloneable, CursorState
{

    
    /**
     * Shared transform that supplies the types bound in moveNextChild. It is null when the
     * no-argument constructor is used, and moveNextChild dereferences it once a child is accepted.
     */
    final MsooxPresentationTransform transform;
    /**
     * Set from outside to ask unbind for a rewrite; readData and unbind both clear it.
     */
    public boolean needsUnbind;
    public boolean modified;
    private boolean initialized = false;
    
    /**
     * Cursor seen by the last sendEvent; unbind and resolveRef read from it, and clone resets it
     * to null in the copy.
     */
    public XmlCursor context;
    
    
    public ChildSequenceHandler(MsooxPresentationTransform t) {
        transform = t;
    }

    public ChildSequenceHandler() {
        transform = null;
    }

    @Override
    public final void readData(XmlCursor cursor)
        throws IOException    {
        // A freshly read element carries no pending rewrite.
        needsUnbind = false;

    }
    @Override
    public boolean isModified() {
        return modified;
    }
    @Override
    public final void unbind()
        throws IOException 
    {
        // Returns at once unless a rewrite is pending; the flag is cleared first, so a second call
        // is a no-op.
        if (!needsUnbind)
            return;
        needsUnbind = false;
        ElementInfo ei = context.levels[context.elementLevel].element;
        // The element's buffer is protected before prepareElement changes the element in place.
        context.protectBuffer(ei.buf);
        // The element is passed both as the resolver argument and as the element to prepare.
        prepareElement(context, ei, ei);
    }
    @Override
    public final void write(TransformLookup record, NamespaceResolver nsm, XmlNamespace namespace, String name, ElementInfo ei) throws IOException {
        // Rebuilds the element from scratch: the name goes at offset 0 and any prefix is appended
        // after it, each recorded by offset and length. For example, name "sp" with prefix "p"
        // gives elementLength 2, prefixOffset 2 and prefixLength 1, provided reset leaves the
        // buffer empty.
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(name);
        ei.elementLength = ei.buf.length();

        ei.elementNamespace = namespace;
        
        // An identity comparison; the default namespace needs no prefix, so prefixLength 0 marks
        // an unprefixed name.
        if (ei.elementNamespace == ei.defaultNamespace) {
            ei.prefixLength = 0;
        } else {
            String prefix = ei.mapNamespace(ei.elementNamespace, nsm);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }

        prepareElement(record, nsm, ei);


    }
    
    /**
     * Marks the element changed and drops every attribute by zeroing the count; the lookup and
     * resolver arguments are not read.
     */
    public final void prepareElement(TransformLookup i, NamespaceResolver namespaceManager, ElementInfo element) throws IOException {
        element.modified = true;

        // clear out any attributes
        element.attributeCount = 0;
    }

    @Override
    public final Object clone() {
        try {
            // A shallow copy whose flags and transform match the original, but which is detached
            // from the original's cursor.
            ChildSequenceHandler obj = (ChildSequenceHandler)super.clone();
            obj.context = null;
            return obj;
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone cannot throw here.
            throw new Error("Can't happen???");
        }
    }
    @Override
    public void setVariables(XmlCursor cursor) throws IOException {
    }
    @Override
    public final void sendEvent(XmlCursor cursor) throws IOException {
        context = cursor;
        ParseState level = context.levels[context.elementLevel];
        ElementEventListener listener =
            context.getEventHandler(XmlNamespace.openxml_presentation);
        // With a presentation listener, the listener gets the element and this handler and is
        // recorded as the level's namespace handler; without one, the cursor's default handler
        // receives a plain start event.
        if (listener != null) {
            ((PresentationHandler)listener).handleChildSequenceHandler(level.elementId, level.element, this);
            level.namespaceHandler = listener;
        } else
            cursor.eventHandler.startElement(level.element);
    }
    @Override
    public final void sendEndEvent(XmlCursor cursor) throws IOException {
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementEventListener listener =
            cursor.getEventHandler(XmlNamespace.openxml_presentation);
        // Mirrors sendEvent, so the end event reaches the same receiver as the start event.
        if (listener != null)
            ((PresentationHandler)listener).endChildSequenceHandler(level.elementId, level.element);
        else
            cursor.eventHandler.endElement(level.element);
    }
    @Override
    public boolean resolveRef(XmlCursor cursor, int refNum, StreamState state) throws IOException {
        // Calls makeActive on the cursor saved by sendEvent, then always reports the reference as
        // unresolved.
        context.makeActive();
        return false;
    }
    @Override
    public final int moveNextChild(XmlCursor cursor) throws IOException {
        
        ParseState level = cursor.levels[cursor.elementLevel];
        int nextIndex = -1;

        ElementInfo parent = cursor.levels[cursor.elementLevel - 1].element;
        // An empty parent has no children to read, so 0 is returned without reading.
        if (parent.elementEmpty) {
            return 0;
        }
        // The same three numbers are passed to every invalidElement call below; a null result ends
        // the walk with 0.
        ElementInfo nextChild = cursor.readElementWithMC(transform, false, 16619, 16620, 16621);
        
        if (nextChild == null) {
            return 0;
        }
        
        level.inPreorder = false;
        // Loops until a child is bound through setupElement, or until the element ends in state 0
        // and nextIndex becomes 0. Each invalidElement call replaces nextChild, and the loop
        // retries it in the same state.
        while (nextIndex < 0) {
            switch (level.elementState) {
            // In state 0 a real child is unexpected and goes to invalidElement; NOELEMENT means
            // the element has ended, so 0 is returned.
            case 0:
                if (nextChild != ElementInfo.NOELEMENT) {

                    nextChild = cursor.invalidElement(nextChild, 16619, 16620, 16621);
                } else {

                    nextIndex = 0;
                }
                continue;

            // States 1 and 2 leave the switch so that the next state is chosen from the child's
            // kind. For example, in state 1 with a qualified child of kind 2191, the recovery
            // fields are set, stateForKind gives 5, and the next pass binds that child to
            // animVariantFloatVal.
            case 1:
                level.recoveryState = 2;
                level.recoveryIndex = 0;
                break;
            case 2:
                break;
            case 3:
                // The element ended while a child was still expected: a warning is logged if a
                // logger exists, the scrub context is flagged, and the state drops to 0 so that
                // the next pass returns 0.
                if (nextChild == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext()) {
                        cursor.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState = 0;
                } else {
                    // Only a qualified child of kind 2189 is accepted in state 3.
                    if (nextChild.elementKind != 2189) {
                        nextChild = cursor.invalidElement(nextChild, 16619, 16620, 16621);
                    } else {
                        if (!nextChild.qualified) {
                            nextChild = cursor.invalidElement(nextChild, 16619, 16620, 16621);
                        } else {
                            
                            // Resetting to 0 before setupElement means the next call starts
                            // choosing afresh.
                            level.elementState = 0;
                            nextIndex = cursor.setupElement(2189, transform.animVariantBooleanVal);
                        }
                    }
                }
                continue;
            case 4:
                // Same handling as state 3, for kind 2190 and animVariantIntegerVal.
                if (nextChild == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext()) {
                        cursor.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState = 0;
                } else {
                    if (nextChild.elementKind != 2190) {
                        nextChild = cursor.invalidElement(nextChild, 16619, 16620, 16621);
                    } else {
                        if (!nextChild.qualified) {
                            nextChild = cursor.invalidElement(nextChild, 16619, 16620, 16621);
                        } else {
                            
                            level.elementState = 0;
                            nextIndex = cursor.setupElement(2190, transform.animVariantIntegerVal);
                        }
                    }
                }
                continue;
            case 5:
                // Same handling as state 3, for kind 2191 and animVariantFloatVal.
                if (nextChild == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext()) {
                        cursor.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState = 0;
                } else {
                    if (nextChild.elementKind != 2191) {
                        nextChild = cursor.invalidElement(nextChild, 16619, 16620, 16621);
                    } else {
                        if (!nextChild.qualified) {
                            nextChild = cursor.invalidElement(nextChild, 16619, 16620, 16621);
                        } else {
                            
                            level.elementState = 0;
                            nextIndex = cursor.setupElement(2191, transform.animVariantFloatVal);
                        }
                    }
                }
                continue;
            case 6:
                // Same handling as state 3, for kind 2192 and animVariantStringVal.
                if (nextChild == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext()) {
                        cursor.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState = 0;
                } else {
                    if (nextChild.elementKind != 2192) {
                        nextChild = cursor.invalidElement(nextChild, 16619, 16620, 16621);
                    } else {
                        if (!nextChild.qualified) {
                            nextChild = cursor.invalidElement(nextChild, 16619, 16620, 16621);
                        } else {
                            
                            level.elementState = 0;
                            nextIndex = cursor.setupElement(2192, transform.animVariantStringVal);
                        }
                    }
                }
                continue;
            case 7:
                // Same handling as state 3, for kind 2193 and the shared color type.
                if (nextChild == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext()) {
                        cursor.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState = 0;
                } else {
                    if (nextChild.elementKind != 2193) {
                        nextChild = cursor.invalidElement(nextChild, 16619, 16620, 16621);
                    } else {
                        if (!nextChild.qualified) {
                            nextChild = cursor.invalidElement(nextChild, 16619, 16620, 16621);
                        } else {
                            
                            level.elementState = 0;
                            // the DrawingML color type is looked up on first use
                            if (transform.colorType == null) {
                                // Stored on the shared transform, so every later child of kind
                                // 2193 reuses this lookup.
                                transform.colorType = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_Color");
                            }
                            nextIndex = cursor.setupElement(2193, transform.colorType);
                        }
                    }
                }
                continue;
            default:
                // An unrecognised state falls back to 0, where the same child is then judged as
                // unexpected.
                cursor.levels[cursor.elementLevel].elementState = 0;
                
                continue;
            }
            // choose the state that matches the kind of the next child
            level.elementState = stateForKind(cursor, nextChild);
        }

        return nextIndex;
    }
    /**
     * Maps the five accepted kinds 2189 to 2193 onto states 3 to 7. Any other kind gives 0, and in
     * state 0 a real child is then passed to invalidElement.
     */
    private int stateForKind(XmlCursor cursor, ElementInfo ei) throws IOException {
        switch (ei.elementKind) {
        case 2189: return 3;
        case 2190: return 4;
        case 2191: return 5;
        case 2192: return 6;
        case 2193: return 7;
        default: return 0;
        }
    }
}
