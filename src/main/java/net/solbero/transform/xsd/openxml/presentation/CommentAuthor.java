package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Cursor state for a comment author (cmAuthor): attributes id, name, initials, lastIdx and clrIdx,
 * then an optional extLst (2044) child.
 */
public final class CommentAuthor implements Cloneable,CursorState
{

    /**
     * Null when built with the no-argument constructor. readAttributes and moveNextChild read from
     * it, so such an instance only works where neither of them runs.
     */
    final MsooxPresentationTransform transform;
    /**
     * Set by sendEvent and cleared on clone. readAttributes, unbind and resolveRef all use it, so
     * sendEvent must run before any of them.
     */
    public XmlCursor context;

    private boolean initialized = false;

    public CommentAuthor(MsooxPresentationTransform transform)
    {
        this.transform = transform;
    }

    public CommentAuthor()
    {
        this.transform = null;
    }
    /**
     * Fields start at 0 and null. writeAttributes always emits all five, so an id that was never
     * read is written as "0", and a null name or initials is written as an empty value.
     */
    public long id;
    public String name;
    public String initials;
    public long lastIdx;
    public long clrIdx;



    /**
     * Nothing is read from the cursor here; the attribute values come from readAttributes.
     */
    public final void readData(XmlCursor context) throws java.io.IOException {

        // Clears the pending flag so a later unbind does not rewrite the attributes.
        pending = false;
    }

    /**
     * Reads id, name, initials, lastIdx and clrIdx once per element. A number that does not parse
     * keeps the field's previous value.
     */
    public final void readAttributes() throws java.io.IOException
    {
        // While pending is set, repeated calls keep the values already read. readData and unbind
        // clear the flag.
        if (pending)
            return;
        pending = true;
        // modified is cleared at the start of each fresh read.
        modified = false;
        // Attributes arrive with numeric kinds resolved through the transform. Kinds not listed in
        // the switch are skipped.
        ElementInfo element = context.getElementAttributeIds(transform);
        for (int i = 0; i < element.attributeCount; i++)
        {
            ElementInfo.AttributeInfo attribute = element.attributes[i];
            // The value is cut from the element's buffer by offset and length. For example, offset
            // 40 and length 3 gives characters 40 to 42.
            String value = attribute.element.buf.substring(attribute.valueOffset, attribute.valueOffset + attribute.valueLength);
            try
            {
                // Parse errors are caught per attribute, so one bad number does not stop the later
                // attributes from being read.
                switch (attribute.kind)
                {
                case 141: id = Long.parseLong(value); break;
                case 285: name = value; break;
                case 286: initials = value; break;
                case 287: lastIdx = Long.parseLong(value); break;
                case 288: clrIdx = Long.parseLong(value); break;
                default: break;
                }
            }
            catch (NumberFormatException e)
            {
            }
        }
    }

    public boolean isModified() {
        return modified;
    }
    /**
     * pending is true from readAttributes until readData or unbind clears it. modified is public
     * and is only cleared in this class.
     */
    public boolean pending, modified;

    public final void unbind() throws java.io.IOException
    {
        // Attributes are rewritten only while pending is set, and the flag is cleared first so the
        // rewrite happens at most once per read.
        if (pending)
        {
            pending = false;
            // element and attributeSource are the same level's element. The cursor serves as the
            // lookup and the element as the resolver for writeAttributes.
            ElementInfo element = context.levels[context.elementLevel].element;
            ElementInfo attributeSource = context.levels[context.elementLevel].element;
            // The element's buffer is protected before attributes are appended to it, so the text
            // they reference stays valid.
            context.protectBuffer(element.buf);
            writeAttributes(context, attributeSource, element);
        }
    }

    public final void write(TransformLookup lookup,
            net.solbero.core.xml.NamespaceResolver namespaceResolver, XmlNamespace elementNamespace,

            String elementName, ElementInfo info)
             throws java.io.IOException
            {
        // Rebuilds the element from scratch: the element name starts at offset 0 of the buffer,
        // and the prefix, if any, follows it.
        info.reset();

        info.elementOffset = 0;
        info.buf.append(elementName);
        info.elementLength = info.buf.length();
        info.elementNamespace = elementNamespace;
        // No prefix is written when the element is in the default namespace; otherwise the mapped
        // prefix is appended after the name, for example name "a" and prefix "p" give prefix
        // offset 1 and length 1.
        if (info.elementNamespace == info.defaultNamespace) {
            info.prefixLength = 0;
        } else {
            String prefix = info.mapNamespace(info.elementNamespace,

                namespaceResolver);
            info.prefixOffset = info.buf.length();
            info.buf.append(prefix);
            info.prefixLength = info.buf.length() - info.prefixOffset;
        }
        writeAttributes(lookup, namespaceResolver, info);
    }

    /**
     * Replaces all attributes with the five of a comment author, id, name, initials, lastIdx and
     * clrIdx, each value stored in the buffer just before its attribute name.
     */
    public final void writeAttributes(TransformLookup lookup,
            net.solbero.core.xml.NamespaceResolver namespaceResolver, ElementInfo info)
            throws java.io.IOException
    {
        // Resetting the count drops the previous attributes but keeps their slot objects for
        // reuse. The old text stays in the buffer, and no offset points to it any longer.
        info.modified = true;
        info.attributeCount = 0;
        // String.valueOf writes the long in decimal, for example 42 as "42" and -1 as "-1".
        appendAttribute(info, "id", String.valueOf(id));
        appendAttribute(info, "name", name);
        appendAttribute(info, "initials", initials);
        appendAttribute(info, "lastIdx", String.valueOf(lastIdx));
        appendAttribute(info, "clrIdx", String.valueOf(clrIdx));
    }

    /**
     * Fills the slot at attributeCount, so the attributes array needs at least five entries for
     * writeAttributes. The value text goes in first, then the name: with a buffer of length 20, id
     * 7 gives value offset 20 and length 1, then name offset 21 and length 2.
     */
    private static void appendAttribute(ElementInfo info, String attributeName, String value)
    {
        // Attribute slots are reused when present and created only when empty.
        if (info.attributes[info.attributeCount] == null) {
            info.attributes[info.attributeCount] = info.newAttribute();
        }
        ElementInfo.AttributeInfo attribute = info.attributes[info.attributeCount];
        info.attributeCount++;
        // kind is reset to 0 so a reused slot keeps nothing from an earlier parse.
        attribute.kind = 0;
        StringBuffer buf = info.buf;
        attribute.valueOffset = buf.length();
        // A null value still yields the attribute, with value length 0.
        if (value != null) {
            buf.append(value);
        }
        attribute.valueLength = buf.length() - attribute.valueOffset;
        attribute.nameOffset = buf.length();
        buf.append(attributeName);
        attribute.nameLength = buf.length() - attribute.nameOffset;
        // Every attribute is written with no prefix and the unknown namespace, whatever it had
        // when parsed.
        attribute.prefixLength = 0;
        attribute.namespace = XmlNamespace.unknownNamespace;
    }

    /**
     * Shallow copy: numbers and flags are copied, and strings are shared. Java strings are
     * immutable, so neither copy can change the other's.
     */
    public final Object clone() {
        try {
            CommentAuthor t = (CommentAuthor)super.clone();
            // The copy starts without a cursor; sendEvent supplies one before the copy is used.
            t.context = null;
            return t;
        } catch (java.lang.CloneNotSupportedException x) {
            // The class implements Cloneable, so Object.clone does not throw here.
            throw new Error("Can't happen???");
        }

    }

    /**
     * There is nothing to set up for this element.
     */
    public void setVariables(XmlCursor context) throws IOException {
        ;
    }

    public final void sendEvent(XmlCursor context) throws IOException {
        this.context = context;

        // Events go to the presentation namespace handler when one is registered, which also gets
        // this object for reading the attributes; otherwise a plain element event is sent.
        ParseState current = context.levels[context.elementLevel];
        ElementEventListener nh =
            context.getEventHandler(XmlNamespace.openxml_presentation);
        if (nh != null) {
            ((PresentationHandler)nh).handleCommentAuthorHandler(current.elementId,
                current.element, this);
            current.namespaceHandler = nh;
        } else {
            context.eventHandler.startElement(current.element);
        }
    }

    /**
     * Looks up the handler the same way as sendEvent, so start and end reach the same target as
     * long as the registration does not change in between.
     */
    public final void sendEndEvent(XmlCursor context) throws IOException {
        ParseState current = context.levels[context.elementLevel];
        ElementEventListener nh =
            context.getEventHandler(XmlNamespace.openxml_presentation);
        if (nh != null) {
            ((PresentationHandler)nh).endCommentAuthorHandler(current.elementId,
                current.element);
        } else {
            context.eventHandler.endElement(current.element);
        }
    }

    /**
     * Walks the children as a state machine: states 1 to 3 move to state 4, state 4 accepts an
     * optional 2044 child, and state 0 accepts only the element's end.
     * Returns 0 at the end, or the setupElement result for a child.
     */
    public final int moveNextChild(XmlCursor context) throws java.io.IOException {
        // -1 means no decision yet; the loop runs until a result of 0 or more is set.
        int result = -1;
        ParseState current = context.levels[context.elementLevel];

        // An empty parent element has no children to read.
        if (context.levels[context.elementLevel - 1].element.elementEmpty) {
            return 0;
        }

        ElementInfo nextInfo = context.readElementWithMC(this.transform, false, 16619, 16620, 16621);
        // A null read ends the walk the same way as an empty parent.
        if (nextInfo == null)
            return 0;

        current.inPreorder = false;
        // Each pass either sets the result or changes the state or the next element before looping
        // again, so invalid elements are skipped until an acceptable one or the end is found.
        while (result < 0) {
            switch (current.elementState) {
            case 0:
                // only the end of the element may follow
                if (nextInfo != ElementInfo.NOELEMENT) {
                    nextInfo = context.invalidElement(nextInfo, 16619, 16620, 16621);
                    continue;
                }
                result = 0;
                continue;

            case 1:
                // The recovery state and index are recorded only when entering from state 1. The
                // shared step below the switch then moves to state 4.
                current.recoveryState = 2;
                current.recoveryIndex = 0;
                break;

            case 2:
            case 3:
                break;

            case 4:
                // the 2044 child is optional
                if (nextInfo.elementKind != 2044) {
                    // Without a 2044 child the element index is put back to saveCount2 and only
                    // the end may follow.
                    current.elementIndex = current.saveCount2;
                    current.elementState = 0;
                    continue;
                }
                if (nextInfo == ElementInfo.NOELEMENT) {
                    if (context.hasLogger()) {
                        context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                    }
                    if (context.hasScrubContext()) {
                        context.getScrubContext().hasInvalidXML = true;
                    }
                    current.elementState = 0;
                    continue;
                }
                if (nextInfo.elementKind != 2044) {
                    nextInfo = context.invalidElement(nextInfo, 16619, 16620, 16621);
                    continue;
                }
                if (!nextInfo.qualified) {
                    nextInfo = context.invalidElement(nextInfo, 16619, 16620, 16621);
                    continue;
                }
                current.elementState = 0;
                // State 0 is set before the child is set up, so the next call after the child
                // accepts only the end.
                result = context.setupElement(2044, this.transform.extensionList);
                continue;

            default:
                // Any unknown state is treated as state 0 on the next pass.
                context.levels[context.elementLevel].elementState = 0;
                continue;
            }

            // states 1 to 3: the only child, extLst, is optional
            current.elementState = 4;
        }
        return result;
    }

    public boolean resolveRef(XmlCursor ctx, int references,
        StreamState ss)
        throws java.io.IOException
    {
        // Always false; the method only reactivates the stored cursor.
        boolean result = false;

        // Assigns the field to itself; the cursor stored by sendEvent is the one made active.
        context = this.context;
        context.makeActive();

        return result;

    }

}
