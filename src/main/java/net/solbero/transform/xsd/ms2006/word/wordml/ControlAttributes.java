/*
 * Keeps the attribute values of one element: four binary values written as hex text, and an
 * integer mask written as an on/off enumeration value. It also walks that element's expected child
 * elements. sendEvent saves the cursor in context and reports the element start to the namespace
 * handler. unbind later uses that saved cursor to rebuild the current element's attributes, but
 * only while pending is set, which readData clears. write and writeAttributes append all text to
 * the ElementInfo's buf and store only offsets and lengths in each AttributeInfo. moveNextChild
 * drives the per-level elementState machine, reading one child at a time and handing it to
 * cursor.setupElement with a type taken from the shared transform.
 */
package net.solbero.transform.xsd.ms2006.word.wordml;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;
import java.nio.ByteBuffer;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.HexCodec;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ControlAttributes
implements Cloneable, CursorState
{

    /**
     * The transform supplies cached type objects: spareType4 for the mask in writeAttributes, and
     * fciType, macroWllType, acdKeymapType and spareType3 for the children in moveNextChild.
     */
    public ControlAttributes(MS2006WordWordmlTransform transform)
    {
        this.transform  = transform;
    }

    /**
     * Leaves transform null, so an instance built this way reaches a null dereference in
     * writeAttributes when hasMask is set, and also in moveNextChild when a child is accepted.
     */
    public ControlAttributes()
    {
        transform  = null;
    }

    public  final void readData(XmlCursor _cursor) throws IOException
    {
        // No attribute text is parsed here; the only effect is to clear pending, so a later unbind
        // does nothing until pending is set again.
        pending = false;
    }

    public boolean isModified()
    {
        return modified;
    }

    public final void unbind() throws IOException
    {
        // pending is cleared before the rewrite, so a second unbind call returns at once instead
        // of appending the attributes a second time.
        if (!pending)
            return;
        pending = false;
        // context is the cursor saved by sendEvent, so unbind needs sendEvent to have run on this
        // instance (a fresh clone has context set to null).
        XmlCursor cursor = context;
        ElementInfo element = cursor.levels[cursor.elementLevel].element;
        // The current level's ElementInfo serves both as the element being rewritten and as its
        // namespace resolver.
        ElementInfo resolver = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(element.buf);
        writeAttributes(cursor, resolver, element);
    }

    /**
     * The buffer layout is: element name at offset 0, then an optional prefix, then the attributes
     * appended by writeAttributes. For example, elementName "ctl" gives elementLength 3; if the
     * namespace is not the default and mapNamespace returned "w", then prefixOffset would be 3 and
     * prefixLength 1.
     */
    public final void write(TransformLookup streamstate, NamespaceResolver resolver, XmlNamespace namespaceNamespace, String elementName, ElementInfo element)
    throws IOException
    {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespaceNamespace;
        // Namespaces are compared by reference, so the default namespace yields no prefix text at
        // all.
        if (element.elementNamespace == element.defaultNamespace)
        {
            element.prefixLength = 0;
        } else
        {
            String s = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(s);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeAttributes(streamstate, resolver, element);
    }

    /**
     * Starts again from attributeCount 0 and re-adds each attribute whose has-flag is set, always
     * in the order chmPrimary, chmSecondary, kcmPrimary, kcmSecondary, mask. Each value is
     * appended before its name. For example, if buf holds 4 chars and the hex text of
     * chmPrimaryValue adds n chars, then valueOffset is 4, valueLength is n, nameOffset is 4+n and
     * nameLength is 10. Up to five slots of element.attributes are used.
     */
    public final void writeAttributes(TransformLookup stream, NamespaceResolver ns, ElementInfo element)
    throws IOException
    {
        element.modified = true;
        Object _tmp = null;
        element.attributeCount = 0;
        if (hasChmPrimary)
        {
            // AttributeInfo slots are created only when first needed and are kept for reuse on
            // later writes, so rewriting an element does not allocate again.
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            ElementInfo.AttributeInfo chmPrimaryaw = element.attributes[element.attributeCount];
            element.attributeCount++;
            chmPrimaryaw.kind = 0;
            StringBuffer chmPrimarysb = element.buf;
            chmPrimaryaw.valueOffset = chmPrimarysb.length();
            // A set flag with a null value still produces the attribute, with valueLength 0,
            // meaning an empty value.
            if (chmPrimaryValue != null)
                HexCodec.encode(chmPrimaryValue, chmPrimarysb);
            chmPrimaryaw.valueLength = chmPrimarysb.length() - chmPrimaryaw.valueOffset;
            chmPrimaryaw.nameOffset = chmPrimarysb.length();
            chmPrimarysb.append("chmPrimary");
            chmPrimaryaw.nameLength = chmPrimarysb.length() - chmPrimaryaw.nameOffset;
            // No prefix and unknownNamespace: the attribute is written unqualified.
            chmPrimaryaw.prefixLength = 0;
            chmPrimaryaw.namespace = XmlNamespace.unknownNamespace;
        }
        // The same slot-and-offset steps as chmPrimary, for the other hex attributes in turn; each
        // one starts at the position where the previous attribute's name ended.
        if (hasChmSecondary)
        {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            ElementInfo.AttributeInfo chmSecondaryaw = element.attributes[element.attributeCount];
            element.attributeCount++;
            chmSecondaryaw.kind = 0;
            StringBuffer chmSecondarysb = element.buf;
            chmSecondaryaw.valueOffset = chmSecondarysb.length();
            if (chmSecondaryValue != null)
                HexCodec.encode(chmSecondaryValue, chmSecondarysb);
            chmSecondaryaw.valueLength = chmSecondarysb.length() - chmSecondaryaw.valueOffset;
            chmSecondaryaw.nameOffset = chmSecondarysb.length();
            chmSecondarysb.append("chmSecondary");
            chmSecondaryaw.nameLength = chmSecondarysb.length() - chmSecondaryaw.nameOffset;
            chmSecondaryaw.prefixLength = 0;
            chmSecondaryaw.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasKcmPrimary)
        {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            ElementInfo.AttributeInfo kcmPrimaryaw = element.attributes[element.attributeCount];
            element.attributeCount++;
            kcmPrimaryaw.kind = 0;
            StringBuffer kcmPrimarysb = element.buf;
            kcmPrimaryaw.valueOffset = kcmPrimarysb.length();
            if (kcmPrimaryValue != null)
                HexCodec.encode(kcmPrimaryValue, kcmPrimarysb);
            kcmPrimaryaw.valueLength = kcmPrimarysb.length() - kcmPrimaryaw.valueOffset;
            kcmPrimaryaw.nameOffset = kcmPrimarysb.length();
            kcmPrimarysb.append("kcmPrimary");
            kcmPrimaryaw.nameLength = kcmPrimarysb.length() - kcmPrimaryaw.nameOffset;
            kcmPrimaryaw.prefixLength = 0;
            kcmPrimaryaw.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasKcmSecondary)
        {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            ElementInfo.AttributeInfo kcmSecondaryaw = element.attributes[element.attributeCount];
            element.attributeCount++;
            kcmSecondaryaw.kind = 0;
            StringBuffer kcmSecondarysb = element.buf;
            kcmSecondaryaw.valueOffset = kcmSecondarysb.length();
            if (kcmSecondaryValue != null)
                HexCodec.encode(kcmSecondaryValue, kcmSecondarysb);
            kcmSecondaryaw.valueLength = kcmSecondarysb.length() - kcmSecondaryaw.valueOffset;
            kcmSecondaryaw.nameOffset = kcmSecondarysb.length();
            kcmSecondarysb.append("kcmSecondary");
            kcmSecondaryaw.nameLength = kcmSecondarysb.length() - kcmSecondaryaw.nameOffset;
            kcmSecondaryaw.prefixLength = 0;
            kcmSecondaryaw.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasMask)
        {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            ElementInfo.AttributeInfo maskaw = element.attributes[element.attributeCount];
            element.attributeCount++;
            maskaw.kind = 0;
            StringBuffer masksb = element.buf;
            maskaw.valueOffset = masksb.length();
            // The shared ST_OnOff type is looked up through stream only once and then cached on
            // the transform. It is cast to EnumerationMapper, which turns the integer maskValue
            // back into its enumeration text inside masksb.
            if (transform.spareType4 == null)
                transform.spareType4 = stream.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
            ((EnumerationMapper) (transform.spareType4)).unmapEnumeration(masksb, maskValue);
            maskaw.valueLength = masksb.length() - maskaw.valueOffset;
            maskaw.nameOffset = masksb.length();
            masksb.append("mask");
            maskaw.nameLength = masksb.length() - maskaw.nameOffset;
            maskaw.prefixLength = 0;
            maskaw.namespace = XmlNamespace.unknownNamespace;
        }
    }

    /**
     * super.clone copies the fields shallowly, so a copy shares the same ByteBuffer value objects
     * and the same transform. context is reset so that the copy needs its own sendEvent before
     * unbind.
     */
    public final Object clone() {
        try
        {
            ControlAttributes cpy = (ControlAttributes)super.clone();
            cpy.context = null;
            return ((Object) (cpy));
        }
        catch(CloneNotSupportedException cns)
        {
            // This line is not reached, because the class implements Cloneable and super.clone
            // then does not throw.
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(net.solbero.core.xml.XmlCursor _cursor)
    throws IOException
    {
    }

    /**
     * Saves the cursor for unbind and resolveRef. When a handler is registered for this namespace,
     * its a overload that takes a ControlAttributes gets this instance, and the handler is stored
     * on the level as namespaceHandler. Otherwise the cursor's generic eventHandler gets a plain
     * startElement.
     */
    public final void sendEvent(XmlCursor cursor)
    throws IOException
    {
        context = cursor;
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementEventListener eventhandler = cursor.getEventHandler(XmlNamespace.ms_2006_word_wordml);
        if (eventhandler != null)
        {
            WordmlEventHandler handler = (WordmlEventHandler)eventhandler;
            (handler).a(
                state.elementId, state.element, this
            );
            state.namespaceHandler = eventhandler;
        }
        else
            cursor.eventHandler.startElement(state.element);
    }

    /**
     * Mirrors sendEvent: the namespace handler's m method, or else the generic endElement,
     * receives the same elementId and element.
     */
    public final void sendEndEvent(XmlCursor cursor)
    throws IOException
    {
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementEventListener eventhandler = cursor.getEventHandler(XmlNamespace.ms_2006_word_wordml);
        if (eventhandler != null)
        {
            WordmlEventHandler handler = (WordmlEventHandler)eventhandler;
            (handler).m(
                state.elementId, state.element
            );
        }
        else
            cursor.eventHandler.endElement(state.element);
    }

    /**
     * Returns false whatever soughtId is. Its only effect is makeActive on the cursor saved by
     * sendEvent, which must therefore be non-null.
     */
    public boolean resolveRef(XmlCursor cursor, int soughtId, StreamState ss)
    throws IOException
    {
        XmlCursor current = context;
        boolean foundit = false;
        context = current;
        context.makeActive();
        return foundit;
    }

    /**
     * Returns 0 when there are no more children. Otherwise it returns the value from setupElement
     * for the one accepted child. elementState 1 marks the first child; elementStateFor sends
     * states 1 and 2 to one of the states 3 to 7, each of which accepts only its own qualified
     * element kind. Trace: state 1 with kind 2038 sets recoveryState 2 and state 3. State 3 sees
     * kind 2038, qualified, sets state 0 and calls setupElement(2038, fciType). Its result is at
     * least 0, so the loop ends.
     */
    public  final  int moveNextChild(XmlCursor cursor)
    throws IOException
    {
        int nextState = -1;
        ParseState state = cursor.levels[cursor.elementLevel];
        // If the element one level up is empty (self-closing), there are no children to read, so
        // no element is pulled from the stream.
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
            return 0;
        ElementInfo nextElement = cursor.readElementWithMC(transform, false, 4054, 4055, 4056);
        // A null result from readElementWithMC also ends the walk with 0, before any state
        // changes.
        if (nextElement ==  null)
            return 0;
        state.inPreorder = false;
        // Run the child-element state machine until a child is set up or the parent ends
label0:
        do
        {
            // The loop runs until a state sets nextState. A plain break inside the switch only
            // goes round again, with a new state or a replacement element.
            if (nextState >= 0)
                break;
            switch (state.elementState)
            {
            case 0:
                // In state 0 only the parent's end (NOELEMENT) is expected. Any other element goes
                // to invalidElement, and the loop goes round with the element it returns.
                if (nextElement != ElementInfo.NOELEMENT)
                {
                    nextElement = cursor.invalidElement(nextElement, 4054, 4055, 4056);
                    break;
                }
                // The label break leaves the loop at once and returns 0, which signals that this
                // element has no more children.
                nextState = 0;
                break label0;

            case 1:
                state.recoveryState = 2;
                state.recoveryIndex = 0;
                state.elementState = elementStateFor(cursor, nextElement);
                break;

            case 2:
                state.elementState = elementStateFor(cursor, nextElement);
                break;

            case 3:
                // If the parent ends where this child is required, a warning is logged and
                // hasInvalidXML is set on the scrub context when one exists. The state then falls
                // to 0, so the next pass returns 0.
                if (nextElement == ElementInfo.NOELEMENT)
                {
                    if (cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    state.elementState = 0;
                    break;
                }
                // A wrong kind, or the right kind without qualification, goes to invalidElement,
                // and the state stays the same so its result is checked again.
                if (nextElement.elementKind != 2038)
                {
                    nextElement = cursor.invalidElement(nextElement, 4054, 4055, 4056);
                    break;
                }
                if (!nextElement.qualified)
                {
                    nextElement = cursor.invalidElement(nextElement, 4054, 4055, 4056);
                    break;
                }
                state.elementState = 0;
                nextState = cursor.setupElement(2038, transform.fciType);
                break;

            case 4:
                if (nextElement == ElementInfo.NOELEMENT)
                {
                    if (cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    state.elementState = 0;
                    break;
                }
                if (nextElement.elementKind != 2039)
                {
                    nextElement = cursor.invalidElement(nextElement, 4054, 4055, 4056);
                    break;
                }
                if (!nextElement.qualified)
                {
                    nextElement = cursor.invalidElement(nextElement, 4054, 4055, 4056);
                    break;
                }
                state.elementState = 0;
                nextState = cursor.setupElement(2039, transform.macroWllType);
                break;

            case 5:
                if (nextElement == ElementInfo.NOELEMENT)
                {
                    if (cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    state.elementState = 0;
                    break;
                }
                if (nextElement.elementKind != 2034)
                {
                    nextElement = cursor.invalidElement(nextElement, 4054, 4055, 4056);
                    break;
                }
                if (!nextElement.qualified)
                {
                    nextElement = cursor.invalidElement(nextElement, 4054, 4055, 4056);
                    break;
                }
                state.elementState = 0;
                nextState = cursor.setupElement(2034, transform.acdKeymapType);
                break;

            case 6:
                if (nextElement == ElementInfo.NOELEMENT)
                {
                    if (cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    state.elementState = 0;
                    break;
                }
                if (nextElement.elementKind != 2040)
                {
                    nextElement = cursor.invalidElement(nextElement, 4054, 4055, 4056);
                    break;
                }
                if (!nextElement.qualified)
                {
                    nextElement = cursor.invalidElement(nextElement, 4054, 4055, 4056);
                    break;
                }
                state.elementState = 0;
                nextState = cursor.setupElement(2040, transform.macroWllType);
                break;

            case 7:
                if (nextElement == ElementInfo.NOELEMENT)
                {
                    if (cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    state.elementState = 0;
                    break;
                }
                if (nextElement.elementKind != 2041)
                {
                    nextElement = cursor.invalidElement(nextElement, 4054, 4055, 4056);
                    break;
                }
                if (!nextElement.qualified)
                {
                    nextElement = cursor.invalidElement(nextElement, 4054, 4055, 4056);
                    break;
                }
                state.elementState = 0;
                // The foreign CT_LongHexNumber type is fetched from the cursor on first use and
                // cached on the shared transform.
                if (transform.spareType3 == null)
                    transform.spareType3 = cursor.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_LongHexNumber");
                nextState = cursor.setupElement(2041, transform.spareType3);
                break;

            default:
                // An unexpected state is forced to 0, so the next pass either ends the walk or
                // rejects the element.
                cursor.levels[cursor.elementLevel].elementState = 0;
                break;
            }
        } while (true);
        return nextState;
    }

    /**
     * Maps an element kind to the state that expects it. Any kind not listed gives 0, and state 0
     * then treats the element as invalid.
     */
    private int elementStateFor(XmlCursor cursor, ElementInfo element)
    throws IOException
    {
        switch (element.elementKind)
        {
            default:
                return 0;

            case 2034:
                return 5;

            case 2038:
                return 3;

            case 2039:
                return 4;

            case 2040:
                return 6;

            case 2041:
                return 7;
        }
    }

    /**
     * Each value is paired with a has-flag. writeAttributes emits an attribute only when its flag
     * is true, whether or not the value is null.
     */
    public ByteBuffer chmPrimaryValue;
    public boolean hasChmPrimary;
    public ByteBuffer chmSecondaryValue;
    public boolean hasChmSecondary;
    public ByteBuffer kcmPrimaryValue;
    public boolean hasKcmPrimary;
    public ByteBuffer kcmSecondaryValue;
    public boolean hasKcmSecondary;
    public int maskValue;
    public boolean hasMask;
    final MS2006WordWordmlTransform transform;
    public XmlCursor context;
    /**
     * Checked and cleared by unbind, and cleared by readData; nothing in this class sets it to
     * true.
     */
    public boolean pending;
    public boolean modified;
    private boolean active = false;

}
