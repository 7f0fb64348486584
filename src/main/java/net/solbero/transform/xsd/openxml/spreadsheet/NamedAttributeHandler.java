/*
 * Binds an element carrying the attributes name, uniqueName and caption, plus uniqueParent and id
 * when their flags are set, all held in public fields, and parses its children. write rebuilds the
 * element's name and prefix, then writeAttributes appends each attribute's value and name into the
 * element buffer and records them as offset and length pairs. sendEvent saves the cursor and hands
 * the element either to the spreadsheet-namespace listener, which it also stores on the parse
 * state, or to the default handler. moveNextChild reads the next child and runs a state machine on
 * the level's elementState that accepts one qualified element of kind 2420 before the end. clone
 * returns a copy that holds no cursor.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class NamedAttributeHandler
    implements
        Cloneable,
        CursorState
{

    private boolean ready = false;
    /**
     * Cleared by readData and unbind; while it is set, unbind rebuilds the attributes from the
     * fields.
     */
    public boolean dirty;

    public boolean modified;

    public XmlCursor reader;

    /**
     * A null value still produces a name attribute, with an empty value; the same holds for
     * uniqueNameValue and captionValue.
     */
    public String nameValue;

    public String uniqueNameValue;

    public String captionValue;

    public String uniqueParentValue;

    /**
     * Gates the uniqueParent attribute; uniqueParentValue is ignored while this is false.
     */
    public boolean hasUniqueParent;

    /**
     * Written as decimal text only when hasId is set; for example, 42 becomes "42" with a value
     * length of 2.
     */
    public int idValue;

    public boolean hasId;

    /**
     * Passed to readElementWithMC and supplies groupMembers to setupElement in moveNextChild; the
     * no-argument constructor leaves it null.
     */
    final MsooxSpreadsheetTransform transform;

    public NamedAttributeHandler(final MsooxSpreadsheetTransform transformLoader)
    {
        transform = transformLoader;
    }

    public NamedAttributeHandler()
    {
        this(null);
    }

    @Override
	public final void readData(final XmlCursor cursor) throws IOException
    {
        dirty = false;
    }

    @Override
	public final boolean isModified()
    {
        return modified;
    }

    @Override
	public final void unbind() throws IOException
    {
        // Nothing is rewritten unless dirty is set; the element is taken from the cursor saved by
        // sendEvent, so sendEvent must have run.
        if (!dirty)
        {
            return;
        }

        dirty = false;

        final XmlCursor r = reader;
        final ElementInfo ei = r.levels[r.elementLevel].element;
        final ElementInfo ai = r.levels[r.elementLevel].element;

        r.protectBuffer(ei.buf);
        writeAttributes(r, ai, ei);
    }

    // Resets the element, then writes its name and, if needed, its
    // namespace prefix.
    @Override
	public final void write(final TransformLookup loaderLookup, 
            final NamespaceResolver la, final XmlNamespace pns,
            final String prefix, final ElementInfo ei) throws IOException
    {
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(prefix);
        ei.elementLength = ei.buf.length();

        ei.elementNamespace = pns;
        if (ei.elementNamespace == ei.defaultNamespace)
        {
            ei.prefixLength = 0;
        }
        else
        {
            final String ns = ei.mapNamespace(ei.elementNamespace, la);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(ns);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }
        writeAttributes(loaderLookup, la, ei);
    }

    public final void writeAttributes(final TransformLookup loaderLookup, 
            final NamespaceResolver la, final ElementInfo ei)
            throws IOException
    {
        ElementInfo.AttributeInfo ai;
        ei.modified = true;

        // Start writing attributes

        // Write attribute 'name'
        ei.attributeCount = 0;
        // Attribute slots are reused: the count restarts at 0 and a new AttributeInfo is made only
        // for an empty slot, so repeated writes do not allocate again.
        if (ei.attributes[ei.attributeCount] == null)
        {
            ei.attributes[ei.attributeCount] = ei.newAttribute();
        }
        ai = ei.attributes[ei.attributeCount];
        ei.attributeCount++;

        ai.kind = 0;
        final StringBuffer buf = ei.buf;

        // Each value is appended before its name. With 20 characters in the buffer and nameValue
        // "Sales", valueOffset is 20, valueLength 5, nameOffset 25 and nameLength 4, leaving 29
        // characters.
        ai.valueOffset = buf.length();
        if (nameValue != null)
        {
            buf.append(nameValue);
        }
        ai.valueLength = buf.length() - ai.valueOffset;
        ai.nameOffset = buf.length();
        buf.append("name");
        ai.nameLength = buf.length() - ai.nameOffset;
        // Attributes are written with no prefix and the unknown namespace.
        ai.prefixLength = 0;
        ai.namespace = XmlNamespace.unknownNamespace;

        // Write attribute 'uniqueName'
        if (ei.attributes[ei.attributeCount] == null)
        {
            ei.attributes[ei.attributeCount] = ei.newAttribute();
        }
        ai = ei.attributes[ei.attributeCount];
        ei.attributeCount++;

        ai.kind = 0;

        ai.valueOffset = buf.length();
        if (uniqueNameValue != null)
        {
            buf.append(uniqueNameValue);
        }
        ai.valueLength = buf.length() - ai.valueOffset;
        ai.nameOffset = buf.length();
        buf.append("uniqueName");
        ai.nameLength = buf.length() - ai.nameOffset;
        ai.prefixLength = 0;
        ai.namespace = XmlNamespace.unknownNamespace;

        // Write attribute 'caption'
        if (ei.attributes[ei.attributeCount] == null)
        {
            ei.attributes[ei.attributeCount] = ei.newAttribute();
        }
        ai = ei.attributes[ei.attributeCount];
        ei.attributeCount++;

        ai.kind = 0;

        ai.valueOffset = buf.length();
        if (captionValue != null)
        {
            buf.append(captionValue);
        }
        ai.valueLength = buf.length() - ai.valueOffset;
        ai.nameOffset = buf.length();
        buf.append("caption");
        ai.nameLength = buf.length() - ai.nameOffset;
        ai.prefixLength = 0;
        ai.namespace = XmlNamespace.unknownNamespace;
        // The optional attributes follow the three fixed ones, so attributeCount ends at 3, 4 or
        // 5, and id comes last when both are present.
        if (hasUniqueParent)
        {
            // Write attribute 'uniqueParent'
            if (ei.attributes[ei.attributeCount] == null)
            {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;

            ai.kind = 0;

            ai.valueOffset = buf.length();
            if (uniqueParentValue != null)
            {
                buf.append(uniqueParentValue);
            }
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("uniqueParent");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasId)
        {
            // Write attribute 'id'
            if (ei.attributes[ei.attributeCount] == null)
            {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;

            ai.kind = 0;

            ai.valueOffset = buf.length();
            // StringBuffer.append(int) writes the decimal form, including a leading minus sign for
            // negative ids.
            buf.append(idValue);
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("id");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
    }

    @Override
	public final Object clone()
    {
        try
        {
            final NamedAttributeHandler clone = (NamedAttributeHandler) super
                    .clone();
            // The copy is shallow, so the String fields are shared; the cursor is cleared, so the
            // copy needs its own sendEvent before unbind can use it.
            clone.reader = null;
            return (clone);
        }
        catch (final CloneNotSupportedException cnse)
        {
            // Reached only if super.clone refuses, which Cloneable on this class rules out.
            throw new Error("Can't happen???");
        }
    }

    @Override
	public void setVariables(final XmlCursor r) throws IOException
    {
    }

    @Override
	public final void sendEvent(final XmlCursor r) throws IOException
    {
        reader = r;
        final ParseState rs = r.levels[r.elementLevel];
        final ElementInfo ei = rs.element;
        final ElementEventListener neh = r
                .getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (neh != null)
        {
            ((SpreadsheetEventHandler) neh).handle(rs.elementId, rs.element, this);
            rs.namespaceHandler = neh;
        }
        else
        {
            r.eventHandler.startElement(ei);
        }
    }

    @Override
	public final void sendEndEvent(final XmlCursor r) throws IOException
    {
        final ParseState rs = r.levels[r.elementLevel];
        final ElementEventListener neh = r
                .getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (neh != null)
        {
            ((SpreadsheetEventHandler) neh).endNamedAttributeHandler(rs.elementId, rs.element);
        }
        else
        {
            r.eventHandler.endElement(rs.element);
        }
    }

    @Override
	public final int moveNextChild(final XmlCursor r) throws IOException
    {
        final ParseState prs = r.levels[r.elementLevel];

        // An empty parent element has no children to read, so 0 is returned at once.
        if (r.levels[r.elementLevel - 1].element.elementEmpty)
        {
            return (0);
        }

        // The same three codes are passed to every invalidElement call below; a null result ends
        // the children with 0.
        ElementInfo mi = r.readElementWithMC(transform, false, 17612, 17613,
                17614);
        if (mi == null)
        {
            return (0);
        }
        else
        {
            prs.inPreorder = false;
            int memberIndex = -1;
            // Only element kind 2420 is accepted as a child.
            while (memberIndex < 0)
            {
                // Loops until a member index is found. State 1 sets recovery state 2 and index 0
                // and falls through into the state 2 and 3 checks. There, an accepted child sets
                // state 0 and returns setupElement's index, and a wrong child is replaced through
                // invalidElement before retrying. For example, starting in state 1 with a
                // qualified kind-2420 child, the method returns setupElement's result and leaves
                // state 0.
                switch (prs.elementState)
                {
                case 1:
                    prs.recoveryState = 2;
                    prs.recoveryIndex = 0;

                case 2:
                case 3:
                    // Reaching the end before the required child logs a warning and flags the
                    // scrub context; state 0 then accepts the end on the next pass and returns 0.
                    if (mi == ElementInfo.NOELEMENT)
                    {
                        if (r.hasLogger())
                        {
                            r.getLogger().logWarning(
                                    "The element '" + r.getFullPath()
                                            + "' ended invalidly");
                        }
                        if (r.hasScrubContext())
                        {
                            r.getScrubContext().hasInvalidXML = true;
                        }
                        prs.elementState = 0;
                        continue;
                    }
                    else if (mi.elementKind != 2420)
                    {
                        // Children of any other kind, and unqualified kind-2420 children, are
                        // handed to invalidElement, which yields the next candidate.
                        mi = r.invalidElement(mi, 17612, 17613, 17614);
                        continue;
                    }
                    else if (mi.qualified == false)
                    {
                        mi = r.invalidElement(mi, 17612, 17613, 17614);
                        continue;
                    }
                    prs.elementState = 0;
                    memberIndex = r.setupElement(2420,
                            transform.groupMembers);
                    break;

                // In state 0 only the end is accepted, so any element after the first accepted
                // child goes to invalidElement.
                case 0:
                    if (mi == ElementInfo.NOELEMENT)
                    {
                        memberIndex = 0;
                    }
                    else
                    {
                        mi = r.invalidElement(mi, 17612, 17613, 17614);
                        continue;
                    }
                    break;

                // An unknown state is reset to 0, which then accepts only the end.
                default:
                    r.levels[r.elementLevel].elementState = 0;
                    continue;
                }
            }
            return (memberIndex);
        }
    }

    @Override
	public boolean resolveRef(final XmlCursor cursor,
            final int resolveState, final StreamState target) throws IOException
    {
        boolean finished = false;
        reader = reader;
        // Activates the cursor saved by sendEvent and returns false; reader must be non-null here.
        reader.makeActive();
        return (finished);
    }
}
