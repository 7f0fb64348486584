/*
 * Holds the attribute values of one presentation element type and moves them between parsed input
 * and written output. Each attribute has a value field and a paired Set flag, and writeAttributes
 * emits only the flagged ones into the element's shared character buffer, turning the enumerations
 * back into text through tables on the owning transform. sendEvent saves the cursor in context and
 * reports the start either to a registered presentation handler or to the generic listener; unbind
 * and resolveRef later use that saved cursor. moveNextChild accepts one qualified child of element
 * kind 2044 and sends anything else to the cursor's invalid-element handling.
 */
package net.solbero.transform.xsd.openxml.presentation;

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

/**
 * Element state for a presentation properties type with optional boolean,
 * enumeration and string attributes and one optional child element.
 *
 */
public final class PresentationProperties
    implements Cloneable, CursorState
{
    // Owning transform
    final MsooxPresentationTransform transform;

    // Constructor
    public PresentationProperties(MsooxPresentationTransform transform)
    {
        // Keeps the transform whose enumeration tables and child type are read by writeAttributes
        // and moveNextChild.
        this.transform = transform;
    }

    // Constructor
    public PresentationProperties()
    {
        // With no transform, writing a set imgSz or clr, or accepting the child in moveNextChild,
        // has no tables to read, so this form suits only instances that never reach those paths.
        this.transform = null;
    }


    // Provide support for attribute showAnimation
    public boolean showAnimation;

    // Provide support for boolean
    public boolean showAnimationSet;

    // Provide support for attribute resizeGraphics
    public boolean resizeGraphics;

    // Provide support for boolean
    public boolean resizeGraphicsSet;

    // Provide support for attribute allowPng
    public boolean allowPng;

    // Provide support for boolean
    public boolean allowPngSet;

    // Provide support for attribute relyOnVml
    public boolean relyOnVml;

    // Provide support for boolean
    public boolean relyOnVmlSet;

    // Provide support for attribute organizeInFolders
    public boolean organizeInFolders;

    // Provide support for boolean
    public boolean organizeInFoldersSet;

    // Provide support for attribute useLongFilenames
    public boolean useLongFilenames;

    // Provide support for boolean
    public boolean useLongFilenamesSet;

    // Provide support for attribute imgSz
    public int imgSz;

    // Provide support for enumeration
    public boolean imgSzSet;

    // Provide support for attribute encoding
    public String encoding;

    // Provide support for string
    public boolean encodingSet;

    // Provide support for attribute clr
    public int clr;

    // Provide support for enumeration
    public boolean clrSet;


    // Unbind variables for complex types
    public void unbind()
        throws IOException
    {
        // Only an instance with a pending lower-level operation rewrites its element; readData
        // clears the same flag without writing anything.
        if (!pending)
            return;

        // The flag is cleared before writing, so a second call does nothing.
        pending = false;
        // This is the cursor saved by sendEvent, so sendEvent must have run before a pending
        // unbind.
        XmlCursor context = this.context;
        ElementInfo ei = context.levels[context.elementLevel].element;
        ei = context.levels[context.elementLevel].element;
        context.protectBuffer(ei.buf);
        // Rebuilds the attribute list of the element at the cursor's current level from this
        // object's fields.
        writeAttributes(context, ei, ei);
        return;
    }

    public void setVariables(XmlCursor cursor)
        throws IOException
    {
        // No variables are bound for this type, so the call returns at once.
        return;
    }

    // Write out an element of this type.
    public void write(TransformLookup transformLookup, NamespaceResolver resolver, XmlNamespace defaultNamespace, String localname, ElementInfo ei)
        throws IOException
    {
        // Reset the element state
        ei.reset();
        // The name is recorded as starting at offset 0 and, after the append, as spanning the
        // buffer's full length, which relies on reset leaving the buffer empty.
        ei.elementOffset = 0;

        // Compute the element name
        ei.buf.append(localname);
        // Compute namespace mapping
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = defaultNamespace;
        // An element in the info's default namespace gets no prefix. Any other namespace gets a
        // prefix from mapNamespace, stored after the name with its own offset and length; for
        // example, a 6-character name followed by a 1-character prefix gives prefixOffset 6 and
        // prefixLength 1.
        if (ei.elementNamespace == ei.defaultNamespace) {
            ei.prefixLength = 0;
        } else {
            String prefix = ei.mapNamespace(ei.elementNamespace, resolver);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }
        // Attributes are appended to the same buffer, after the name and prefix.
        writeAttributes(transformLookup, resolver, ei);
        return;
    }

    public final void writeAttributes(TransformLookup transformLookup, NamespaceResolver resolver, ElementInfo ei)
        throws IOException
    {
        // Marks the element info as changed; this object's own modified field is left as it was.
        ei.modified = true;

        // Write the element attributes
        AttributeInfo ai = null;
        StringBuffer b;
        // Counting from zero overwrites attributes left from an earlier write, and existing slots
        // are reused. Up to nine attributes can be added, one for each Set flag, always in this
        // fixed order.
        ei.attributeCount = 0;

        // Write attribute showAnimation
        if (this.showAnimationSet) {
            // Example: with 20 characters already in the buffer and showAnimation true, the value
            // "true" takes offsets 20 to 23 (valueLength 4), and the name starts at 24 with
            // nameLength 13.
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount += 1;

            // Each attribute here is written with kind 0, no prefix and the unknown namespace; its
            // value is appended before its name.
            ai.kind = 0;
            b = ei.buf;
            ai.valueOffset = b.length();
            // StringBuffer.append(boolean) writes the text true or false.
            b.append(this.showAnimation);
            ai.valueLength = b.length() - ai.valueOffset;
            ai.nameOffset = b.length();
            b.append("showAnimation");
            ai.nameLength = b.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }

        // Write attribute resizeGraphics
        if (this.resizeGraphicsSet) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount += 1;

            ai.kind = 0;
            b = ei.buf;
            ai.valueOffset = b.length();
            b.append(this.resizeGraphics);
            ai.valueLength = b.length() - ai.valueOffset;
            ai.nameOffset = b.length();
            b.append("resizeGraphics");
            ai.nameLength = b.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }

        // Write attribute allowPng
        if (this.allowPngSet) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount += 1;

            ai.kind = 0;
            b = ei.buf;
            ai.valueOffset = b.length();
            b.append(this.allowPng);
            ai.valueLength = b.length() - ai.valueOffset;
            ai.nameOffset = b.length();
            b.append("allowPng");
            ai.nameLength = b.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }

        // Write attribute relyOnVml
        if (this.relyOnVmlSet) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount += 1;

            ai.kind = 0;
            b = ei.buf;
            ai.valueOffset = b.length();
            b.append(this.relyOnVml);
            ai.valueLength = b.length() - ai.valueOffset;
            ai.nameOffset = b.length();
            b.append("relyOnVml");
            ai.nameLength = b.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }

        // Write attribute organizeInFolders
        if (this.organizeInFoldersSet) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount += 1;

            ai.kind = 0;
            b = ei.buf;
            ai.valueOffset = b.length();
            b.append(this.organizeInFolders);
            ai.valueLength = b.length() - ai.valueOffset;
            ai.nameOffset = b.length();
            b.append("organizeInFolders");
            ai.nameLength = b.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }

        // Write attribute useLongFilenames
        if (this.useLongFilenamesSet) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount += 1;

            ai.kind = 0;
            b = ei.buf;
            ai.valueOffset = b.length();
            b.append(this.useLongFilenames);
            ai.valueLength = b.length() - ai.valueOffset;
            ai.nameOffset = b.length();
            b.append("useLongFilenames");
            ai.nameLength = b.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }

        // Write attribute imgSz
        if (this.imgSzSet) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount += 1;

            ai.kind = 0;
            b = ei.buf;
            ai.valueOffset = b.length();
            // The stored integer code is turned back into text by transform.stWebScreenSize, so
            // imgSz must hold a code that table knows.
            transform.stWebScreenSize.unmapEnumeration(b, this.imgSz);
            ai.valueLength = b.length() - ai.valueOffset;
            ai.nameOffset = b.length();
            b.append("imgSz");
            ai.nameLength = b.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }

        // Write attribute encoding
        if (this.encodingSet) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount += 1;

            ai.kind = 0;
            b = ei.buf;
            ai.valueOffset = b.length();
            // An encoding that is flagged as set but null still produces the attribute, with an
            // empty value of length 0.
            if (this.encoding != null)
                b.append(this.encoding);
            ai.valueLength = b.length() - ai.valueOffset;
            ai.nameOffset = b.length();
            b.append("encoding");
            ai.nameLength = b.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }

        // Write attribute clr
        if (this.clrSet) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount += 1;

            ai.kind = 0;
            b = ei.buf;
            ai.valueOffset = b.length();
            // Mapped back to text the same way as imgSz, here through stWebColorType.
            transform.stWebColorType.unmapEnumeration(b, this.clr);
            ai.valueLength = b.length() - ai.valueOffset;
            ai.nameOffset = b.length();
            b.append("clr");
            ai.nameLength = b.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        return;
    }

    // Support for content modified
    public boolean modified;

    public boolean isModified()
    {
        // Returns this object's flag, which writeAttributes never sets; that method marks
        // ei.modified instead.
        return(modified);
    }

    // Provide a copy operation
    public final Object clone()
    {
        try {
            // Object.clone makes a field-by-field copy, so the copy shares the transform and the
            // encoding string.
            PresentationProperties copy = (PresentationProperties) super.clone();
            // The copy starts without a cursor, so it needs its own sendEvent before unbind or
            // resolveRef can use context.
            copy.context = null;
            return(copy);
        }
        catch (CloneNotSupportedException cnse) {
            // The class implements Cloneable, so this branch is not expected to run; it is turned
            // into an Error rather than a checked exception.
            throw new Error("Can't happen???");
        }
    }

    // Send the start element event to the underlying stream
    public final void sendEvent(XmlCursor cursor)
        throws IOException
    {
        // Saved first so that unbind and resolveRef can reach this cursor later.
        context = cursor;
        ParseState state = cursor.levels[cursor.elementLevel];
        // A handler registered for the presentation namespace is cast to PresentationHandler
        // without a check, so it must be of that type.
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_presentation);
        if (handler != null) {
            ((PresentationHandler) handler).handleWebPropertiesHandler(state.elementId, state.element, this);
            // The handler is remembered on the level's parse state; the generic branch leaves that
            // field untouched.
            state.namespaceHandler = handler;
        } else {
            // With no namespace handler, the element goes unchanged to the cursor's generic
            // listener.
            cursor.eventHandler.startElement(state.element);
        }
        return;
    }

    // Send the end element event to the underlying stream
    public final void sendEndEvent(XmlCursor cursor)
        throws IOException
    {
        // Mirrors sendEvent for the end of the element, but leaves context and namespaceHandler as
        // they are.
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_presentation);
        if (handler != null) {
            ((PresentationHandler) handler).endWebPropertiesHandler(state.elementId, state.element);
        } else {
            cursor.eventHandler.endElement(state.element);
        }
        return;
    }

    // Hold on to the cursor
    public XmlCursor context;

    // Resolve a reference
    public boolean resolveRef(XmlCursor cursor, int id, StreamState state)
        throws IOException
    {
        // Always reports success. It reactivates the cursor saved by sendEvent and ignores the
        // cursor passed in.
        boolean failed = false;
        this.context = this.context;
        this.context.makeActive();
        return(failed);
    }

    // Clear the pending flag
    public void readData(XmlCursor cursor)
        throws IOException
    {
        // Drops the pending rewrite, so a later unbind returns without touching the element.
        this.pending = false;
    }

    // Move the cursor to the next child
    public final int moveNextChild(XmlCursor cursor)
        throws IOException
    {
        // A negative code means no child has been set up yet; the loop runs until setupElement
        // returns 0 or more, or a return ends the walk.
        int eventCode = -1;
        ParseState state = cursor.levels[cursor.elementLevel];
        // If the element one level up is empty there are no children to read, and 0 ends the walk.
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty) {
            return 0;
        }

        ElementInfo ei = cursor.readElementWithMC(transform, false, 16619, 16620, 16621);
        // A null read also ends the walk with 0.
        if (ei == null)
            return 0;
        state.inPreorder = false;
        // Example: with elementState 1 and a qualified child of kind 2044, case 1 sets the
        // recovery fields and falls into the model case, which resets the state to 0 and returns
        // the code from setupElement.
        while ((eventCode < 0)) {
            switch(state.elementState) {
            case 0:
                // In state 0, the end of content returns 0; any other element is replaced through
                // invalidElement, and the loop tries again with the result.
                if (ei == ElementInfo.NOELEMENT) {
                    return 0;
                }
                else {
                    ei = cursor.invalidElement(ei, 16619, 16620, 16621);
                    break;
                }

            case 1:
                // Records recovery state 2 at index 0 before the model check.
                state.recoveryState = 2;
                state.recoveryIndex = 0;

            // FALL THROUGH TO MODEL STATE
            case 2:
            case 3:
                // Any child other than kind 2044 rewinds elementIndex to saveCount2 and drops to
                // state 0, which then either ends the walk or rejects the child.
                if (ei.elementKind != 2044) {
                    state.elementIndex = state.saveCount2;
                    state.elementState = 0;
                    break;
                }
                else
                if (ei == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext()) {
                        cursor.getScrubContext().hasInvalidXML = true;
                    }
                    state.elementState = 0;
                    break;
                }
                else
                if (ei.elementKind == 2044) {
                    // Only a namespace-qualified 2044 is accepted; an unqualified one goes through
                    // invalidElement, and the model state is tried again.
                    if ((ei.qualified)) {
                        state.elementState = 0;
                        // The state is reset first so that the next call starts from state 0;
                        // continue re-tests the loop, which exits on a non-negative code.
                        eventCode = cursor.setupElement(2044, transform.extensionList);
                        continue;
                    }
                    else
                    {
                        ei = cursor.invalidElement(ei, 16619, 16620, 16621);
                        break;
                    }
                }
                else
                {
                    ei = cursor.invalidElement(ei, 16619, 16620, 16621);
                    break;
                }

            default:
                // An unknown state is forced back to 0, and the next pass handles it from there.
                cursor.levels[cursor.elementLevel].elementState = 0;
                break;
            }
        }
        return(eventCode);
    }

    // True if I'm pending an operation on my lower level
    public boolean pending;

    // Flag to indicate that this instance has been initialized
    private boolean initialized = false;
}
