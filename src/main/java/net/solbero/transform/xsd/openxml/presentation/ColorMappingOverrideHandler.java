/*
 * Parses and rebuilds one presentation element whose children must come in a fixed order: a
 * required kind-2526 child, then an optional kind-2511 color mapping override, then an optional
 * kind-2044 extension list. It can carry two optional boolean attributes, showMasterSp and
 * showMasterPhAnim. moveNextChild walks the children with a small state machine kept in the
 * cursor's per-level ParseState, so parsing can pick up where it left off on each call. sendEvent
 * stores the cursor in xmlContext before unbind and resolveRef use it. write and unbind rebuild
 * the element name and attributes in the ElementInfo buffer.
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

public final class ColorMappingOverrideHandler implements Cloneable, CursorState
{
    /**
     * Supplies the child handlers (commonSlideData, extensionListModify) and caches
     * colorMappingOverrideType; moveNextChild dereferences it, so only an instance built with the
     * one-argument constructor can parse children.
     */
    final MsooxPresentationTransform transform;

    /**
     * needsUnbind gates unbind and is cleared by readData and unbind; modified is only read here,
     * by isModified.
     */
    public boolean needsUnbind, modified;

    private boolean unusedFlag;

    // Attributes
    // showMasterSp: boolean
    // hasShowMasterSp: boolean
    public boolean showMasterSp, hasShowMasterSp;
    // showMasterPhAnim: boolean
    // hasShowMasterPhAnim: boolean
    public boolean showMasterPhAnim, hasShowMasterPhAnim;

    // reference to the active context
    public XmlCursor xmlContext;

    public ColorMappingOverrideHandler(final MsooxPresentationTransform t)
    {
        this.unusedFlag = false;
        this.transform = t;
    }

    /**
     * Leaves transform null, which moveNextChild and the lazy type lookup dereference.
     */
    public ColorMappingOverrideHandler()
    {
        this.unusedFlag = false;
        this.transform = null;
    }

    @Override
	public final void readData(final XmlCursor cursor) throws IOException
    {
        // Clearing the flag here means a following unbind returns at once unless needsUnbind is
        // set again afterwards.
        this.needsUnbind = false;
    }

    @Override
	public boolean isModified()
    {
        return this.modified;
    }

    @Override
	public final void unbind() throws IOException
    {
        // Runs at most once per set of needsUnbind, because the flag is cleared before any work.
        if (!this.needsUnbind)
        {
            return;
        }
        this.needsUnbind = false;
        final XmlCursor cursor = xmlContext;

        // parent, src and dest all refer to the element at the cursor's current level, so the
        // attributes are rewritten in place.
        final ElementInfo parent = cursor.levels[cursor.elementLevel].element;
        final ElementInfo src = cursor.levels[cursor.elementLevel].element;
        final ElementInfo dest = src;

        // The level's buffer is protected before the attribute writer appends to it.
        cursor.protectBuffer(parent.buf);

        this.writeMasterAttributes(cursor, src, dest);

    }

    @Override
	public final void write(final TransformLookup table, final NamespaceResolver resolver, final XmlNamespace namespace, final String localName, final ElementInfo element) throws IOException
    {

        // Start element
        String namespacePrefix = null;

        // reset comes first so offsets computed below start from an empty buffer.
        element.reset();
        element.elementOffset =  0;
        element.buf.append(localName);
        // The local name sits at offset 0, so its length is simply the buffer length at this
        // point.
        element.elementLength =  element.buf.length();
        element.elementNamespace =  namespace;
        // Namespaces are compared by identity; only a non-default namespace gets a prefix.
        if (element.elementNamespace ==  element.defaultNamespace)
        {
            element.prefixLength =  0;
        }
        else
        {
            namespacePrefix =  element.mapNamespace(element.elementNamespace, resolver
                    );
            // The prefix is appended after the name, e.g. a 5-character name and prefix "p" give
            // prefixOffset 5 and prefixLength 1.
            element.prefixOffset =  element.buf.length(); element.buf.append(namespacePrefix);
            element.prefixLength =  element.buf.length() - element.prefixOffset;

        }

        this.writeMasterAttributes(table, resolver, element);

    }

    public final void writeMasterAttributes(final TransformLookup table, final NamespaceResolver resolver, final ElementInfo element) throws IOException
    {

        // Resetting attributeCount to 0 discards earlier attributes, so 0, 1 or 2 are emitted
        // depending on the has-flags; the attributes array needs room for two slots.
        element.modified =  true;
        AttributeInfo attr = null;
        element.attributeCount =  0;

        if (this.hasShowMasterSp)
        {

            // Attribute slots are reused when present and allocated only on first use.
            if (element.attributes[element.attributeCount] ==  null)
            {
                element.attributes[element.attributeCount] =  element.newAttribute();
            }
            attr =   element.attributes[element.attributeCount];
            element.attributeCount++;

            attr.kind =  0;

            // Value text is appended before the name; e.g. with buffer length 10 and a 4-character
            // value, valueOffset 10, valueLength 4, nameOffset 14 and nameLength 12.
            attr.valueOffset =  element.buf.length();
            element.buf.append(this.showMasterSp); attr.valueLength =  element.buf.length() - attr.valueOffset;

            attr.nameOffset =  element.buf.length(); element.buf.append("showMasterSp");
            attr.nameLength =  element.buf.length() - attr.nameOffset;

            attr.prefixLength =  0;
            // Both attributes are unprefixed and carry no namespace.
            attr.namespace =  XmlNamespace.unknownNamespace;

        }

        // Takes the next free slot, index 1 if showMasterSp was written, otherwise index 0.
        if (this.hasShowMasterPhAnim)
        {

            if (element.attributes[element.attributeCount] ==  null)
            {
                element.attributes[element.attributeCount] =  element.newAttribute();
            }
            attr =   element.attributes[element.attributeCount];
            element.attributeCount++;

            attr.kind =  0;

            attr.valueOffset =  element.buf.length();
            element.buf.append(this.showMasterPhAnim); attr.valueLength =  element.buf.length() - attr.valueOffset;

            attr.nameOffset =  element.buf.length(); element.buf.append("showMasterPhAnim");
            attr.nameLength =  element.buf.length() - attr.nameOffset;

            attr.prefixLength =  0;
            attr.namespace =  XmlNamespace.unknownNamespace;

        }

    }

    @Override
	public final Object clone()
    {
        try
        {
            // The shallow copy shares transform and the attribute values.
            final ColorMappingOverrideHandler copy = (ColorMappingOverrideHandler) super.clone();

            // The copy starts with no cursor, so it needs its own sendEvent before unbind or
            // resolveRef.
            copy.xmlContext =  null;
            return copy;
        }
        catch (final CloneNotSupportedException ex)
        {
            // Unreachable in practice, since the class implements Cloneable.
            throw new Error("Can't happen???");
        }

    }

    /**
     * No variables to set for this element.
     */
    @Override
	public void setVariables(final XmlCursor cursor) throws IOException
    {
    }


    @Override
	public final void sendEvent(final XmlCursor pResolver) throws IOException
    {
        // Storing the cursor here is what lets later unbind and resolveRef calls reach the current
        // level.
        this.xmlContext =  pResolver;
        final ParseState state =   this.xmlContext.levels[this.xmlContext.elementLevel];

        // A listener registered for the presentation namespace gets a typed callback with this
        // handler; otherwise the cursor's generic event handler gets a plain start-element event.
        ElementEventListener handler =   this.xmlContext.getEventHandler(XmlNamespace.openxml_presentation);
        if (handler != null)
        {
            ((PresentationHandler) handler).handleNotesSlideHandler(state.elementId, state.element, this);
            // Recording the listener on the level state ties this element's level to the namespace
            // listener.
            state.namespaceHandler = handler;
        }
        else
        {
            this.xmlContext.eventHandler.startElement(state.element);
        }


    }

    @Override
	public final void sendEndEvent(final XmlCursor pResolver) throws IOException
    {
        // Mirrors sendEvent, so the end event goes to the same kind of receiver as the start
        // event.
        final ParseState state =   pResolver.levels[pResolver.elementLevel];

        ElementEventListener handler =   pResolver.getEventHandler(XmlNamespace.openxml_presentation);
        if (handler != null)
        {
            ((PresentationHandler) handler).endNotesSlideHandler(state.elementId, state.element);
        }
        else
        {
            pResolver.eventHandler.endElement(state.element);
        }


    }

    @Override
	public boolean resolveRef(final XmlCursor cursor, final int flags, final StreamState state) throws IOException
    {
        // Reactivates the stored cursor and always returns false, so no save is requested.
        final XmlCursor context = this.xmlContext;
        boolean saveNeeded =   false;

        this.xmlContext =  context;
        this.xmlContext.makeActive();
        return saveNeeded;
    }


    @Override
	public final int moveNextChild(final XmlCursor cursor) throws IOException
    {
        int type =  -1;
        final ParseState state =  cursor.levels[cursor.elementLevel];

        // An empty parent element has no children to read, so parsing ends with 0 right away.
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
        {
            return 0;
        }
        // A null read also ends with 0; otherwise info holds the next child or the NOELEMENT end
        // marker.
        ElementInfo info = cursor.readElementWithMC(this.transform, false, 16619, 16620, 16621);
        if (info == null)
        {
            return 0;
        }

        state.inPreorder =  false;
        // Loops until a branch assigns a non-negative type: 0 at the end of the children or the
        // result of setupElement for an accepted child.
        while (type < 0)
        {
            switch (state.elementState)
            {
                // Final state: only the end of the children is valid here; any other element is
                // passed to invalidElement and the loop checks the replacement.
                case 0:
                    if (info != ElementInfo.NOELEMENT)
                    {
                        info = cursor.invalidElement(info, 16619, 16620, 16621);
                        continue;
                    }

                    type = 0;
                    continue;
                // Initial state: records recovery data and leaves the switch to check for the
                // required first child.
                case 1:
                    state.recoveryState =  2;
                    state.recoveryIndex =  0;
                    break;

                case 2:
                case 3:
                    break;

                // After the required child: a kind-2511 child falls through to state 5, anything
                // else skips to the extension list check in state 6.
                case 4:
                    if (!matchesColorMappingOverride(cursor, info
                            ))
                    {
                        state.elementIndex = state.saveCount2;
                        state.elementState =  6;
                        continue;
                    }
                    // a color mapping override follows: handle it as state 5

                case 5:
                    // Example sequence 2526, 2044: the 2526 child moves the state to 4; the next
                    // call sees 2044 in state 4, goes to 6 and sets up the extension list; the
                    // call after that finds the end in state 0 and returns 0.
                    if (info.elementKind != 2511)
                    {
                        state.elementIndex = state.saveCount3;
                        state.elementState =  6;
                        continue;
                    }

                    if (info ==  ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger())
                        {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext())
                        {
                            cursor.getScrubContext().hasInvalidXML =  true;
                        }
                        state.elementState =  0;
                        continue;
                    }
                    if (info.elementKind != 2511)
                    {
                        info = cursor.invalidElement(info, 16619, 16620, 16621);
                        continue;
                    }
                    if (!info.qualified)
                    {
                        info = cursor.invalidElement(info, 16619, 16620, 16621);
                        continue;
                    }

                    state.elementState =  6;
                    // The override type is looked up once through the cursor and cached on the
                    // shared transform.
                    if (this.transform.colorMappingOverrideType ==  null)
                    {
                        transform.colorMappingOverrideType = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_ColorMappingOverride")
                                ;
                    }
                    type = cursor.setupElement(2511, transform.colorMappingOverrideType
                            );
                    continue;

                // The optional extension list; any other kind goes to state 0, which then expects
                // the end.
                case 6:
                    if (info.elementKind != 2044)
                    {
                        state.elementIndex = state.saveCount2;
                        state.elementState =  0;
                        continue;
                    }

                    if (info ==  ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger())
                        {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext())
                        {
                            cursor.getScrubContext().hasInvalidXML =  true;
                        }
                        state.elementState =  0;
                        continue;
                    }
                    if (info.elementKind != 2044)
                    {
                        info = cursor.invalidElement(info, 16619, 16620, 16621);
                        continue;
                    }
                    if (!info.qualified)
                    {
                        info = cursor.invalidElement(info, 16619, 16620, 16621);
                        continue;
                    }

                    state.elementState =  0;
                    type = cursor.setupElement(2044, transform.extensionListModify
                            );
                    continue;

                // Unknown states restart at 0, which accepts only the end of the children.
                default:
                    cursor.levels[cursor.elementLevel].elementState =  0;
                    continue;
            }

            // the required first child
            if (info ==  ElementInfo.NOELEMENT)
            {
                // A missing required child is logged as a warning and flagged as invalid XML, then
                // parsing falls back to state 0.
                if (cursor.hasLogger())
                {
                    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                }
                if (cursor.hasScrubContext())
                {
                    cursor.getScrubContext().hasInvalidXML =  true;
                }
                state.elementState =  0;
                continue;
            }
            if (info.elementKind != 2526)
            {
                info = cursor.invalidElement(info, 16619, 16620, 16621);
                continue;
            }
            if (!info.qualified)
            {
                info = cursor.invalidElement(info, 16619, 16620, 16621);
                continue;
            }

            // State 4 is the next step, so the next call looks for the optional override.
            state.elementState =  4;
            type = cursor.setupElement(2526, transform.commonSlideData
                    );
        }
        return type;
    }
    /**
     * Accepts only kind 2511, the same kind state 5 then checks again.
     */
    private boolean matchesColorMappingOverride(final XmlCursor cursor, final ElementInfo info) throws IOException
    {
        switch (info.elementKind)
        {
            case 2511:
                return true;

            default:
                return false;
        }
    }

}
