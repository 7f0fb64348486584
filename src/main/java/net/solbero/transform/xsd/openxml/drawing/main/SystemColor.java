/*
 * Moves attribute values between a cursor's element buffer and plain fields, and steps through the
 * element's children one call at a time. sendEvent stores the cursor in context; bind reads the
 * attributes from it into value, lastColor and hasLastColor, and unbind or write turns those
 * fields back into attribute text in the element's buffer. moveNextChild keeps its place in the
 * elementState of the cursor's ParseState and accepts any of 28 child kinds, in any order and any
 * number, handing each to a handler held by the parent transform. The bound flag pairs bind with
 * unbind, and readData clears it so the next bind reads the attributes afresh.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;
import java.nio.ByteBuffer;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.HexCodec;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Handler for a drawing element with a required enumerated 'val' attribute,
 * an optional hexBinary 'lastClr' attribute and a sequence of child elements.
 */
public final class SystemColor implements Cloneable, CursorState
{
    /**
     * Set by sendEvent; bind, unbind and resolveRef all read the element through it, so sendEvent
     * has to run first. clone sets the copy's cursor to null.
     */
    public XmlCursor   context;
    /**
     * Only bind assigns it, always to false, and isModified reports it. writeAttributes marks the
     * ElementInfo as modified, not this flag.
     */
    public boolean     modified;
    /**
     * True from bind until unbind or readData. It stops a second bind from reading over fields
     * already in use, and stops unbind from writing fields that were never read.
     */
    public boolean     bound;

    // The transform that owns this handler
    final DrawingMainTransform parent;

    // State variables for this fragment
    private boolean initialized = false;

    // Attribute values
    public int value;
    /**
     * Holds the bytes bind decodes from a lastClr attribute. It stays null until such an attribute
     * is read or a value is assigned; if hasLastColor is set while this is null, writeAttributes
     * writes lastClr with an empty value.
     */
    public ByteBuffer lastColor;

    // Whether the lastClr attribute is present
    public boolean hasLastColor;

    /**
     * Use this constructor for real work: bind, writeAttributes and moveNextChild all reach the
     * enumeration map and child handlers through parent.
     */
    public SystemColor(DrawingMainTransform parent){
        this.parent = parent;
    }

    /**
     * Leaves parent null, so bind, writeAttributes and moveNextChild need an instance made with
     * the other constructor.
     */
    public SystemColor(){
        parent = null;

    }

    /**
     * Runs the one-time setup only on the first call, but clears hasLastColor on every call. A new
     * bind therefore starts with lastClr absent, whatever the previous element had.
     */
    public final void initialize(final TransformLookup lookup) throws IOException
    {
        if(!initialized)
            markInitialized(lookup);
        // bind relies on this reset so that hasLastColor ends true only when the current element
        // really carries a lastClr attribute.
        hasLastColor    = false;
    }

    private void markInitialized(final TransformLookup lookup) throws IOException
    {
        // Once set, later calls to initialize skip this method and only do the reset.
        initialized = true;
    }

    public final void bind() throws IOException
    {
        // A repeated bind without unbind or readData returns here, so changes made to the fields
        // after the first bind are kept.
        if(bound)
            return;

        // Set before the attributes are read, so a nested call to bind during the loop would
        // return at once.
        bound = true;
        modified = false;
        // The cursor recorded by sendEvent; it also serves as the TransformLookup passed to
        // initialize.
        final XmlCursor xmlin = context;

        // Must come before the loop: it clears hasLastColor, which the loop sets again only on a
        // lastClr entry.
        initialize(xmlin);
        // Asks the cursor for the current element's attributes, identified through the parent
        // transform. Each entry gives a kind and the offset and length of its value text inside
        // the element's buffer.
        final ElementInfo ei = xmlin.getElementAttributeIds(parent);
        int index = 0;
        // With zero attributes the loop body never runs, and value keeps whatever it held before.
        while(index < ei.attributeCount)
        {
            // Post-increment reads the slot at index and then advances, so the loop stops after
            // exactly attributeCount entries.
            final ElementInfo.AttributeInfo ai = ei.attributes[index ++];
            final StringBuffer buf = ai.element.buf;
            final int valOff = ai.valueOffset;
            final int valLen = ai.valueLength;

            // Entries of any other kind are passed over and change no field.
            switch(ai.kind)
            {
                case 64:
                   // The value text is turned into an int by the parent's enumeration map. A
                   // repeated entry of this kind overwrites the earlier result.
                   value = parent.systemColorValEnum.mapEnumeration(buf, valOff, valLen);
                   break;
                case 132:
                   // Reaching this case marks the attribute as present, which makes
                   // writeAttributes emit it again later.
                   if(!hasLastColor){
                     hasLastColor           = true;
                   }
                   // The hex text becomes bytes; if the element held the attribute twice, the
                   // later one replaces the earlier.
                   lastColor                = HexCodec.decode(buf, valOff, valLen);
                   break;


            }
        }
    }

    /**
     * Only clears bound, so the next bind reads the attributes from the cursor again instead of
     * keeping the old field values.
     */
    public final void readData(final XmlCursor xmlin) throws IOException
    {
        bound = false;
    }

    /**
     * Reports the flag that bind clears; no method here sets it to true.
     */
    public boolean isModified()
    {
        return modified;
    }

    /**
     * Writes the fields back as the current element's attributes, but only after a bind that has
     * not yet been undone.
     */
    public final void unbind() throws IOException
    {
        if(!bound)
            return;
        // Cleared before writing, so a second unbind in a row returns at the check above.
        bound = false;

        // Uses the cursor saved by sendEvent, not one passed in, so context must still point at
        // the right cursor.
        final XmlCursor xmlout = context;
        // Both names are taken from the same level and refer to the same element object.
        final ElementInfo ei = xmlout.levels[xmlout.elementLevel].element;
        final ElementInfo el = xmlout.levels[xmlout.elementLevel].element;

        // Called on the element's buffer before writeAttributes appends new attribute text to it.
        xmlout.protectBuffer(ei.buf);

        // The cursor acts as the lookup and the element as the namespace resolver. The new
        // attribute text goes after whatever ei.buf already holds.
        writeAttributes(xmlout, el, ei);
    }

    /**
     * Builds an element from scratch: the name goes at the start of the buffer, then a prefix if
     * one is needed, then the attributes.
     */
    public final void write(final TransformLookup lookup, final NamespaceResolver r,
       final XmlNamespace defns, final String name, final ElementInfo ei) throws IOException
    {
        // The name is written at offset 0, and elementLength is taken from the buffer's whole
        // length. Both hold only if reset leaves the buffer empty.
        ei.reset();
        ei.elementOffset         = 0;
        // For a six-character name, elementOffset is 0 and elementLength becomes 6.
        ei.buf.append(name);
        ei.elementLength         = ei.buf.length();
        ei.elementNamespace      = defns;

        // An element in its default namespace is written with no prefix text at all.
        if(ei.elementNamespace == ei.defaultNamespace) {
            ei.prefixLength      = 0;
        } else {
            // The prefix is stored right after the name. With a six-character name and the prefix
            // "a", prefixOffset is 6 and prefixLength is 1.
            final String prefix   = ei.mapNamespace(ei.elementNamespace, r);
            ei.prefixOffset       = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength       = ei.buf.length() - ei.prefixOffset;
        }
        // The attributes follow the name and prefix in the same buffer.
        writeAttributes(lookup, r, ei);
    }

    /**
     * Replaces the element's attribute list with val and, when hasLastColor is set, lastClr. For
     * each attribute the value text is appended first and its name second, both at the end of
     * ei.buf.
     */
    public final void writeAttributes(final TransformLookup lookup, final NamespaceResolver r, final ElementInfo ei) throws IOException
    {
        // This marks the ElementInfo as changed; this object's own modified flag is not touched.
        ei.modified                  = true;

        // Starting the count at zero reuses the existing attribute slots. Old entries past the new
        // count are simply no longer counted.
        ei.attributeCount            = 0;
        // Slot objects are made on first use and then reused. The array needs room for two slots
        // whenever lastClr is written.
        if(ei.attributes[ei.attributeCount] == null) {
            ei.attributes[ei.attributeCount] = ei.newAttribute();
        }
        // Post-increment takes slot 0 and leaves the count at 1.
        final ElementInfo.AttributeInfo ai = ei.attributes[ei.attributeCount ++];
        // Attributes written here get kind 0, not the 64 and 132 that bind matches when reading.
        ai.kind                      = 0;

        final StringBuffer avs = ei.buf;
        // The offset is taken before appending, so the length is the growth of the buffer.
        // Example: with 10 characters already in the buffer and 6 characters of enum text,
        // valueOffset is 10, valueLength 6, nameOffset 16 and nameLength 3.
        ai.valueOffset              = ei.buf.length();
        // Uses the same enumeration map that bind used for reading, turning the int back into
        // text.
        parent.systemColorValEnum.unmapEnumeration(avs, value);

        ai.valueLength              = ei.buf.length() - ai.valueOffset;
        ai.nameOffset               = ei.buf.length();
        ei.buf.append("val");
        ai.nameLength               = ei.buf.length() - ai.nameOffset;
        // No prefix and the unknown namespace, so val is written unqualified.
        ai.prefixLength             = 0;
        ai.namespace                = XmlNamespace.unknownNamespace;

        // Whether lastClr is written depends only on hasLastColor, not on whether lastColor is
        // null.
        if(hasLastColor){
            if(ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            // Post-increment takes slot 1 and leaves the count at 2.
            final ElementInfo.AttributeInfo ai3 = ei.attributes[ei.attributeCount ++];

            ai3.kind            = 0;
            final StringBuffer avs3 = ei.buf;
            // Same layout as val: the value text starts where the buffer ended.
            ai3.valueOffset      = ei.buf.length();
            // A null lastColor appends nothing, so the attribute is written with valueLength 0.
            if (lastColor != null){
                HexCodec.encode(lastColor, avs3);
            }
            ai3.valueLength      = ei.buf.length() - ai3.valueOffset;
            // The name follows its value text; "lastClr" gives nameLength 7.
            ai3.nameOffset       = ei.buf.length();
            ei.buf.append("lastClr");
            ai3.nameLength       = ei.buf.length() - ai3.nameOffset;
            ai3.prefixLength     = 0;
            // Like val, lastClr is written unqualified with no prefix.
            ai3.namespace        = XmlNamespace.unknownNamespace;
        }

    }

    /**
     * Does nothing for this element; the cursor argument is ignored.
     */
    public void setVariables(final XmlCursor xmlin) throws IOException
    {
    }

    /**
     * The copy gets every field value of the original. Object.clone is shallow, so both objects
     * share the same lastColor ByteBuffer and the same parent.
     */
    public final Object clone()
    {
        try
        {
            final SystemColor o = (SystemColor)super.clone();
            // The copy is detached from any cursor; it needs its own sendEvent before bind, unbind
            // or resolveRef can use it.
            o.context = null;
            return o;
        }
        catch(CloneNotSupportedException e)
        {
            // The class implements Cloneable, so super.clone does not throw. The catch is still
            // needed because the checked exception has to be handled.
            throw new Error("Can't happen???");
        }
    }

    /**
     * Starts the element: saves the cursor for later calls, then reports the element either to a
     * handler for the drawing namespace or to the generic listener.
     */
    public final void sendEvent(final XmlCursor xmlin) throws IOException
    {
        // Stored first, so that a handler called below can already bind this object through the
        // saved cursor.
        context = xmlin;
        // The current level's parse state supplies the element id and the element passed to the
        // handler.
        final ParseState state = xmlin.levels[xmlin.elementLevel];
        final ElementEventListener namespaceHandler = xmlin.getEventHandler(XmlNamespace.openxml_drawing_main);
        // A handler registered for the drawing namespace takes priority over the cursor's generic
        // event handler.
        if(namespaceHandler != null){
            ((DrawingMainHandler)namespaceHandler).handle(state.elementId, state.element, this);
            // Only this path records the handler on the level's state; the generic path leaves
            // that field as it was.
            state.namespaceHandler = namespaceHandler;
        } else {
            // With no namespace handler, the element goes to the cursor's generic listener as a
            // plain start event.
            xmlin.eventHandler.startElement(state.element);
        }
    }

    /**
     * End counterpart of sendEvent. It reads the same level's state but neither reads nor changes
     * context.
     */
    public final void sendEndEvent(final XmlCursor xmlin) throws IOException
    {
        // Read from the same level as in sendEvent, so it expects the cursor to be back at that
        // element's level.
        final ParseState state = xmlin.levels[xmlin.elementLevel];
        final ElementEventListener namespaceHandler = xmlin.getEventHandler(XmlNamespace.openxml_drawing_main);
        // Same choice as in sendEvent: the namespace handler if one is registered, else the
        // generic listener.
        if(namespaceHandler != null){
            ((DrawingMainHandler)namespaceHandler).enterSystemColor(state.elementId, state.element);
        } else {
            xmlin.eventHandler.endElement(state.element);
        }
    }

    /**
     * Returns false for every id and stream, after making the stored cursor active.
     */
    public boolean resolveRef(final XmlCursor xmlin,
        final int id, final StreamState streamData) throws IOException
    {
        final boolean ok = false;
        final XmlCursor tmpContext = context;
        context = tmpContext;
        // Needs context to have been set by sendEvent; it is the saved cursor, not xmlin, that is
        // made active.
        context.makeActive();
        return ok;
    }

    /**
     * Advances to the next child element. Returns the index from setupElement for an accepted
     * child, or 0 when the children have run out or the element cannot have any.
     */
    public final int moveNextChild(final XmlCursor xmlin) throws IOException
    {
        int index = -1;

        // State of the current level; the elementState kept here carries the position from one
        // call to the next.
        ParseState state = xmlin.levels[xmlin.elementLevel];
        // If the parent element is empty, then nothing to do
        if(xmlin.levels[xmlin.elementLevel-1].element.elementEmpty) {
            return 0;
        }

        // The parent transform and three ids go to readElementWithMC; the same three ids go to
        // every invalidElement call below. A null result ends the walk with 0.
        ElementInfo element=xmlin.readElementWithMC(parent,false,
        9275,
        9276,
        9277);
        if (element==null){
            return 0;
        }

        // Cleared once a child element has been read at this level.
        state.inPreorder = false;

        // Every continue runs the switch again with the updated state or the replacement element.
        // Only states 0 and 6 to 33 set index, which ends the loop.
        while(index < 0)
        {
            switch(state.elementState){
                // State 0 means no more children are allowed. Any element still arriving is handed
                // to invalidElement, which returns the element to look at next, until NOELEMENT
                // comes and 0 is returned.
                case 0:
                    if (element != ElementInfo.NOELEMENT)
                    {
                        element =(xmlin.invalidElement(element,
                        9275,
                        9276,
                        9277));
                        continue;
                    }
                    index = 0;
                    continue;
                // States 1 to 3 leave the switch and go to the block after it. State 1 first
                // records recovery state 2 with index 0.
                case 1:
                    state.recoveryState = 2;
                    state.recoveryIndex = 0;
                    // Fall through
                case 2:
                    // Fall through
                case 3:
                    break;
                // State 4 means the previous call set up a child. That child is counted, then the
                // state for the newly read element is chosen.
                case 4:
                    state.elementIndex++;
                    // Just finished reading an element
                    // Fall through
                case 5:
                    // Any of kinds 2071 to 2098 picks one of states 6 to 33; any other kind gives
                    // 0 and is rejected. Example: kind 2075 gives state 10, which hands the
                    // element to the grayscaleTransform handler.
                    state.elementState = nextState(xmlin, element);
                    continue;
                // States 6 to 33 share one pattern. NOELEMENT here means the element ended where a
                // child was expected: a warning is logged, the scrub context is flagged, and state
                // 0 then returns 0.
                case 6:
                    if (element ==ElementInfo.NOELEMENT){
                        if (xmlin.hasLogger())
                            xmlin.getLogger().logWarning("The element '"+xmlin.getFullPath()+"' ended invalidly");
                        if (xmlin.hasScrubContext())
                            xmlin.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }
                    ElementInfo ei36 =  element ;
                    // The state was chosen from this element's kind, so a mismatch can only come
                    // from a replacement returned by invalidElement. That replacement is rejected
                    // in turn.
                    if (ei36.elementKind!=2071){
                        element =(xmlin.invalidElement(element,
                        9275,
                        9276,
                        9277));
                        continue;
                    }
                    // The right kind is still not enough; an element that is not qualified is also
                    // passed to invalidElement.
                    if (!ei36.qualified){
                        element =(xmlin.invalidElement(element,
                        9275,
                        9276,
                        9277));
                        continue;
                    }
                    // Set before setup, so the next call counts this child and then chooses a
                    // state for whatever comes after it.
                    state.elementState = 4;
                    // setupElement gets the child's kind and a parent handler. A non-negative
                    // result ends the loop and becomes the return value.
                    index=xmlin.setupElement(2071,
                    parent.positiveFixedPercentage);
                    continue;
                case 7:
                    if (element ==ElementInfo.NOELEMENT){
                        if (xmlin.hasLogger())
                            xmlin.getLogger().logWarning("The element '"+xmlin.getFullPath()+"' ended invalidly");
                        if (xmlin.hasScrubContext())
                            xmlin.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }
                    ElementInfo ei37 =  element ;
                    if (ei37.elementKind!=2072){
                        element =(xmlin.invalidElement(element,
                        9275,
                        9276,
                        9277));
                        continue;
                    }
                    if (!ei37.qualified){
                        element =(xmlin.invalidElement(element,
                        9275,
                        9276,
                        9277));
                        continue;
                    }
                    state.elementState = 4;
                    // Kinds 2071, 2072 and 2076 all share the parent's positiveFixedPercentage
                    // handler.
                    index=xmlin.setupElement(2072,
                    parent.positiveFixedPercentage);
                    continue;
                case 8:
                    if (element ==ElementInfo.NOELEMENT){
                        if (xmlin.hasLogger())
                            xmlin.getLogger().logWarning("The element '"+xmlin.getFullPath()+"' ended invalidly");
                        if (xmlin.hasScrubContext())
                            xmlin.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }
                    ElementInfo ei38 =  element ;
                    if (ei38.elementKind!=2073){
                        element =(xmlin.invalidElement(element,
                        9275,
                        9276,
                        9277));
                        continue;
                    }
                    if (!ei38.qualified){
                        element =(xmlin.invalidElement(element,
                        9275,
                        9276,
                        9277));
                        continue;
                    }
                    state.elementState = 4;
                    // Kind 2073 is the only kind handled by complementTransform.
                    index=xmlin.setupElement(2073,
                    parent.complementTransform);
                    continue;
                case 9:
                    if (element ==ElementInfo.NOELEMENT){
                        if (xmlin.hasLogger())
                            xmlin.getLogger().logWarning("The element '"+xmlin.getFullPath()+"' ended invalidly");
                        if (xmlin.hasScrubContext())
                            xmlin.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }
                    ElementInfo ei39 =  element ;
                    if (ei39.elementKind!=2074){
                        element =(xmlin.invalidElement(element,
                        9275,
                        9276,
                        9277));
                        continue;
                    }
                    if (!ei39.qualified){
                        element =(xmlin.invalidElement(element,
                        9275,
                        9276,
                        9277));
                        continue;
                    }
                    state.elementState = 4;
                    // Kind 2074 is the only kind handled by inverseTransform.
                    index=xmlin.setupElement(2074,
                    parent.inverseTransform);
                    continue;
                case 10:
                    if (element ==ElementInfo.NOELEMENT){
                        if (xmlin.hasLogger())
                            xmlin.getLogger().logWarning("The element '"+xmlin.getFullPath()+"' ended invalidly");
                        if (xmlin.hasScrubContext())
                            xmlin.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }
                    ElementInfo ei40 =  element ;
                    if (ei40.elementKind!=2075){
                        element =(xmlin.invalidElement(element,
                        9275,
                        9276,
                        9277));
                        continue;
                    }
                    if (!ei40.qualified){
                        element =(xmlin.invalidElement(element,
                        9275,
                        9276,
                        9277));
                        continue;
                    }
                    state.elementState = 4;
                    // Kind 2075 is the only kind handled by grayscaleTransform.
                    index=xmlin.setupElement(2075,
                    parent.grayscaleTransform);
                    continue;
                case 11:
                    if (element ==ElementInfo.NOELEMENT){
                        if (xmlin.hasLogger())
                            xmlin.getLogger().logWarning("The element '"+xmlin.getFullPath()+"' ended invalidly");
                        if (xmlin.hasScrubContext())
                            xmlin.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }
                    ElementInfo ei41 =  element ;
                    if (ei41.elementKind!=2076){
                        element =(xmlin.invalidElement(element,
                        9275,
                        9276,
                        9277));
                        continue;
                    }
                    if (!ei41.qualified){
                        element =(xmlin.invalidElement(element,
                        9275,
                        9276,
                        9277));
                        continue;
                    }
                    state.elementState = 4;
                    index=xmlin.setupElement(2076,
                    parent.positiveFixedPercentage);
                    continue;
                case 12:
                    if (element ==ElementInfo.NOELEMENT){
                        if (xmlin.hasLogger())
                            xmlin.getLogger().logWarning("The element '"+xmlin.getFullPath()+"' ended invalidly");
                        if (xmlin.hasScrubContext())
                            xmlin.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }
                    ElementInfo ei42 =  element ;
                    if (ei42.elementKind!=2077){
                        element =(xmlin.invalidElement(element,
                        9275,
                        9276,
                        9277));
                        continue;
                    }
                    if (!ei42.qualified){
                        element =(xmlin.invalidElement(element,
                        9275,
                        9276,
                        9277));
                        continue;
                    }
                    state.elementState = 4;
                    // Kind 2077 is the only kind handled by fixedPercentage.
                    index=xmlin.setupElement(2077,
                    parent.fixedPercentage);
                    continue;
                case 13:
                    if (element ==ElementInfo.NOELEMENT){
                        if (xmlin.hasLogger())
                            xmlin.getLogger().logWarning("The element '"+xmlin.getFullPath()+"' ended invalidly");
                        if (xmlin.hasScrubContext())
                            xmlin.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }
                    ElementInfo ei43 =  element ;
                    if (ei43.elementKind!=2078){
                        element =(xmlin.invalidElement(element,
                        9275,
                        9276,
                        9277));
                        continue;
                    }
                    if (!ei43.qualified){
                        element =(xmlin.invalidElement(element,
                        9275,
                        9276,
                        9277));
                        continue;
                    }
                    state.elementState = 4;
                    // Kinds 2078 and 2081 share the positivePercentage handler.
                    index=xmlin.setupElement(2078,
                    parent.positivePercentage);
                    continue;
                case 14:
                    if (element ==ElementInfo.NOELEMENT){
                        if (xmlin.hasLogger())
                            xmlin.getLogger().logWarning("The element '"+xmlin.getFullPath()+"' ended invalidly");
                        if (xmlin.hasScrubContext())
                            xmlin.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }
                    ElementInfo ei44 =  element ;
                    if (ei44.elementKind!=2079){
                        element =(xmlin.invalidElement(element,
                        9275,
                        9276,
                        9277));
                        continue;
                    }
                    if (!ei44.qualified){
                        element =(xmlin.invalidElement(element,
                        9275,
                        9276,
                        9277));
                        continue;
                    }
                    state.elementState = 4;
                    // Kind 2079 is the only kind handled by positiveFixedAngle.
                    index=xmlin.setupElement(2079,
                    parent.positiveFixedAngle);
                    continue;
                case 15:
                    if (element ==ElementInfo.NOELEMENT){
                        if (xmlin.hasLogger())
                            xmlin.getLogger().logWarning("The element '"+xmlin.getFullPath()+"' ended invalidly");
                        if (xmlin.hasScrubContext())
                            xmlin.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }
                    ElementInfo ei45 =  element ;
                    if (ei45.elementKind!=2080){
                        element =(xmlin.invalidElement(element,
                        9275,
                        9276,
                        9277));
                        continue;
                    }
                    if (!ei45.qualified){
                        element =(xmlin.invalidElement(element,
                        9275,
                        9276,
                        9277));
                        continue;
                    }
                    state.elementState = 4;
                    // Kind 2080 is the only kind handled by the angle handler.
                    index=xmlin.setupElement(2080,
                    parent.angle);
                    continue;
                case 16:
                    if (element ==ElementInfo.NOELEMENT){
                        if (xmlin.hasLogger())
                            xmlin.getLogger().logWarning("The element '"+xmlin.getFullPath()+"' ended invalidly");
                        if (xmlin.hasScrubContext())
                            xmlin.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }
                    ElementInfo ei46 =  element ;
                    if (ei46.elementKind!=2081){
                        element =(xmlin.invalidElement(element,
                        9275,
                        9276,
                        9277));
                        continue;
                    }
                    if (!ei46.qualified){
                        element =(xmlin.invalidElement(element,
                        9275,
                        9276,
                        9277));
                        continue;
                    }
                    state.elementState = 4;
                    index=xmlin.setupElement(2081,
                    parent.positivePercentage);
                    continue;
                case 17:
                    if (element ==ElementInfo.NOELEMENT){
                        if (xmlin.hasLogger())
                            xmlin.getLogger().logWarning("The element '"+xmlin.getFullPath()+"' ended invalidly");
                        if (xmlin.hasScrubContext())
                            xmlin.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }
                    ElementInfo ei47 =  element ;
                    if (ei47.elementKind!=2082){
                        element =(xmlin.invalidElement(element,
                        9275,
                        9276,
                        9277));
                        continue;
                    }
                    if (!ei47.qualified){
                        element =(xmlin.invalidElement(element,
                        9275,
                        9276,
                        9277));
                        continue;
                    }
                    state.elementState = 4;
                    // Kinds 2082 to 2096 all share the parent's percentage handler; only the kind
                    // passed to setupElement differs among states 17 to 31.
                    index=xmlin.setupElement(2082,
                    parent.percentage);
                    continue;
                case 18:
                    if (element ==ElementInfo.NOELEMENT){
                        if (xmlin.hasLogger())
                            xmlin.getLogger().logWarning("The element '"+xmlin.getFullPath()+"' ended invalidly");
                        if (xmlin.hasScrubContext())
                            xmlin.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }
                    ElementInfo ei48 =  element ;
                    if (ei48.elementKind!=2083){
                        element =(xmlin.invalidElement(element,
                        9275,
                        9276,
                        9277));
                        continue;
                    }
                    if (!ei48.qualified){
                        element =(xmlin.invalidElement(element,
                        9275,
                        9276,
                        9277));
                        continue;
                    }
                    state.elementState = 4;
                    index=xmlin.setupElement(2083,
                    parent.percentage);
                    continue;
                case 19:
                    if (element ==ElementInfo.NOELEMENT){
                        if (xmlin.hasLogger())
                            xmlin.getLogger().logWarning("The element '"+xmlin.getFullPath()+"' ended invalidly");
                        if (xmlin.hasScrubContext())
                            xmlin.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }
                    ElementInfo ei49 =  element ;
                    if (ei49.elementKind!=2084){
                        element =(xmlin.invalidElement(element,
                        9275,
                        9276,
                        9277));
                        continue;
                    }
                    if (!ei49.qualified){
                        element =(xmlin.invalidElement(element,
                        9275,
                        9276,
                        9277));
                        continue;
                    }
                    state.elementState = 4;
                    index=xmlin.setupElement(2084,
                    parent.percentage);
                    continue;
                case 20:
                    if (element ==ElementInfo.NOELEMENT){
                        if (xmlin.hasLogger())
                            xmlin.getLogger().logWarning("The element '"+xmlin.getFullPath()+"' ended invalidly");
                        if (xmlin.hasScrubContext())
                            xmlin.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }
                    ElementInfo ei50 =  element ;
                    if (ei50.elementKind!=2085){
                        element =(xmlin.invalidElement(element,
                        9275,
                        9276,
                        9277));
                        continue;
                    }
                    if (!ei50.qualified){
                        element =(xmlin.invalidElement(element,
                        9275,
                        9276,
                        9277));
                        continue;
                    }
                    state.elementState = 4;
                    index=xmlin.setupElement(2085,
                    parent.percentage);
                    continue;
                case 21:
                    if (element ==ElementInfo.NOELEMENT){
                        if (xmlin.hasLogger())
                            xmlin.getLogger().logWarning("The element '"+xmlin.getFullPath()+"' ended invalidly");
                        if (xmlin.hasScrubContext())
                            xmlin.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }
                    ElementInfo ei51 =  element ;
                    if (ei51.elementKind!=2086){
                        element =(xmlin.invalidElement(element,
                        9275,
                        9276,
                        9277));
                        continue;
                    }
                    if (!ei51.qualified){
                        element =(xmlin.invalidElement(element,
                        9275,
                        9276,
                        9277));
                        continue;
                    }
                    state.elementState = 4;
                    index=xmlin.setupElement(2086,
                    parent.percentage);
                    continue;
                case 22:
                    if (element ==ElementInfo.NOELEMENT){
                        if (xmlin.hasLogger())
                            xmlin.getLogger().logWarning("The element '"+xmlin.getFullPath()+"' ended invalidly");
                        if (xmlin.hasScrubContext())
                            xmlin.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }
                    ElementInfo ei52 =  element ;
                    if (ei52.elementKind!=2087){
                        element =(xmlin.invalidElement(element,
                        9275,
                        9276,
                        9277));
                        continue;
                    }
                    if (!ei52.qualified){
                        element =(xmlin.invalidElement(element,
                        9275,
                        9276,
                        9277));
                        continue;
                    }
                    state.elementState = 4;
                    index=xmlin.setupElement(2087,
                    parent.percentage);
                    continue;
                case 23:
                    if (element ==ElementInfo.NOELEMENT){
                        if (xmlin.hasLogger())
                            xmlin.getLogger().logWarning("The element '"+xmlin.getFullPath()+"' ended invalidly");
                        if (xmlin.hasScrubContext())
                            xmlin.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }
                    ElementInfo ei53 =  element ;
                    if (ei53.elementKind!=2088){
                        element =(xmlin.invalidElement(element,
                        9275,
                        9276,
                        9277));
                        continue;
                    }
                    if (!ei53.qualified){
                        element =(xmlin.invalidElement(element,
                        9275,
                        9276,
                        9277));
                        continue;
                    }
                    state.elementState = 4;
                    index=xmlin.setupElement(2088,
                    parent.percentage);
                    continue;
                case 24:
                    if (element ==ElementInfo.NOELEMENT){
                        if (xmlin.hasLogger())
                            xmlin.getLogger().logWarning("The element '"+xmlin.getFullPath()+"' ended invalidly");
                        if (xmlin.hasScrubContext())
                            xmlin.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }
                    ElementInfo ei54 =  element ;
                    if (ei54.elementKind!=2089){
                        element =(xmlin.invalidElement(element,
                        9275,
                        9276,
                        9277));
                        continue;
                    }
                    if (!ei54.qualified){
                        element =(xmlin.invalidElement(element,
                        9275,
                        9276,
                        9277));
                        continue;
                    }
                    state.elementState = 4;
                    index=xmlin.setupElement(2089,
                    parent.percentage);
                    continue;
                case 25:
                    if (element ==ElementInfo.NOELEMENT){
                        if (xmlin.hasLogger())
                            xmlin.getLogger().logWarning("The element '"+xmlin.getFullPath()+"' ended invalidly");
                        if (xmlin.hasScrubContext())
                            xmlin.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }
                    ElementInfo ei55 =  element ;
                    if (ei55.elementKind!=2090){
                        element =(xmlin.invalidElement(element,
                        9275,
                        9276,
                        9277));
                        continue;
                    }
                    if (!ei55.qualified){
                        element =(xmlin.invalidElement(element,
                        9275,
                        9276,
                        9277));
                        continue;
                    }
                    state.elementState = 4;
                    index=xmlin.setupElement(2090,
                    parent.percentage);
                    continue;
                case 26:
                    if (element ==ElementInfo.NOELEMENT){
                        if (xmlin.hasLogger())
                            xmlin.getLogger().logWarning("The element '"+xmlin.getFullPath()+"' ended invalidly");
                        if (xmlin.hasScrubContext())
                            xmlin.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }
                    ElementInfo ei56 =  element ;
                    if (ei56.elementKind!=2091){
                        element =(xmlin.invalidElement(element,
                        9275,
                        9276,
                        9277));
                        continue;
                    }
                    if (!ei56.qualified){
                        element =(xmlin.invalidElement(element,
                        9275,
                        9276,
                        9277));
                        continue;
                    }
                    state.elementState = 4;
                    index=xmlin.setupElement(2091,
                    parent.percentage);
                    continue;
                case 27:
                    if (element ==ElementInfo.NOELEMENT){
                        if (xmlin.hasLogger())
                            xmlin.getLogger().logWarning("The element '"+xmlin.getFullPath()+"' ended invalidly");
                        if (xmlin.hasScrubContext())
                            xmlin.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }
                    ElementInfo ei57 =  element ;
                    if (ei57.elementKind!=2092){
                        element =(xmlin.invalidElement(element,
                        9275,
                        9276,
                        9277));
                        continue;
                    }
                    if (!ei57.qualified){
                        element =(xmlin.invalidElement(element,
                        9275,
                        9276,
                        9277));
                        continue;
                    }
                    state.elementState = 4;
                    index=xmlin.setupElement(2092,
                    parent.percentage);
                    continue;
                case 28:
                    if (element ==ElementInfo.NOELEMENT){
                        if (xmlin.hasLogger())
                            xmlin.getLogger().logWarning("The element '"+xmlin.getFullPath()+"' ended invalidly");
                        if (xmlin.hasScrubContext())
                            xmlin.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }
                    ElementInfo ei58 =  element ;
                    if (ei58.elementKind!=2093){
                        element =(xmlin.invalidElement(element,
                        9275,
                        9276,
                        9277));
                        continue;
                    }
                    if (!ei58.qualified){
                        element =(xmlin.invalidElement(element,
                        9275,
                        9276,
                        9277));
                        continue;
                    }
                    state.elementState = 4;
                    index=xmlin.setupElement(2093,
                    parent.percentage);
                    continue;
                case 29:
                    if (element ==ElementInfo.NOELEMENT){
                        if (xmlin.hasLogger())
                            xmlin.getLogger().logWarning("The element '"+xmlin.getFullPath()+"' ended invalidly");
                        if (xmlin.hasScrubContext())
                            xmlin.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }
                    ElementInfo ei59 =  element ;
                    if (ei59.elementKind!=2094){
                        element =(xmlin.invalidElement(element,
                        9275,
                        9276,
                        9277));
                        continue;
                    }
                    if (!ei59.qualified){
                        element =(xmlin.invalidElement(element,
                        9275,
                        9276,
                        9277));
                        continue;
                    }
                    state.elementState = 4;
                    index=xmlin.setupElement(2094,
                    parent.percentage);
                    continue;
                case 30:
                    if (element ==ElementInfo.NOELEMENT){
                        if (xmlin.hasLogger())
                            xmlin.getLogger().logWarning("The element '"+xmlin.getFullPath()+"' ended invalidly");
                        if (xmlin.hasScrubContext())
                            xmlin.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }
                    ElementInfo ei60 =  element ;
                    if (ei60.elementKind!=2095){
                        element =(xmlin.invalidElement(element,
                        9275,
                        9276,
                        9277));
                        continue;
                    }
                    if (!ei60.qualified){
                        element =(xmlin.invalidElement(element,
                        9275,
                        9276,
                        9277));
                        continue;
                    }
                    state.elementState = 4;
                    index=xmlin.setupElement(2095,
                    parent.percentage);
                    continue;
                case 31:
                    if (element ==ElementInfo.NOELEMENT){
                        if (xmlin.hasLogger())
                            xmlin.getLogger().logWarning("The element '"+xmlin.getFullPath()+"' ended invalidly");
                        if (xmlin.hasScrubContext())
                            xmlin.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }
                    ElementInfo ei61 =  element ;
                    if (ei61.elementKind!=2096){
                        element =(xmlin.invalidElement(element,
                        9275,
                        9276,
                        9277));
                        continue;
                    }
                    if (!ei61.qualified){
                        element =(xmlin.invalidElement(element,
                        9275,
                        9276,
                        9277));
                        continue;
                    }
                    state.elementState = 4;
                    index=xmlin.setupElement(2096,
                    parent.percentage);
                    continue;
                case 32:
                    if (element ==ElementInfo.NOELEMENT){
                        if (xmlin.hasLogger())
                            xmlin.getLogger().logWarning("The element '"+xmlin.getFullPath()+"' ended invalidly");
                        if (xmlin.hasScrubContext())
                            xmlin.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }
                    ElementInfo ei62 =  element ;
                    if (ei62.elementKind!=2097){
                        element =(xmlin.invalidElement(element,
                        9275,
                        9276,
                        9277));
                        continue;
                    }
                    if (!ei62.qualified){
                        element =(xmlin.invalidElement(element,
                        9275,
                        9276,
                        9277));
                        continue;
                    }
                    state.elementState = 4;
                    // Kind 2097 is the only kind handled by gammaTransform.
                    index=xmlin.setupElement(2097,
                    parent.gammaTransform);
                    continue;
                case 33:
                    if (element ==ElementInfo.NOELEMENT){
                        if (xmlin.hasLogger())
                            xmlin.getLogger().logWarning("The element '"+xmlin.getFullPath()+"' ended invalidly");
                        if (xmlin.hasScrubContext())
                            xmlin.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }
                    ElementInfo ei63 =  element ;
                    if (ei63.elementKind!=2098){
                        element =(xmlin.invalidElement(element,
                        9275,
                        9276,
                        9277));
                        continue;
                    }
                    if (!ei63.qualified){
                        element =(xmlin.invalidElement(element,
                        9275,
                        9276,
                        9277));
                        continue;
                    }
                    state.elementState = 4;
                    // Kind 2098, the last in the range, is the only kind handled by
                    // inverseGammaTransform.
                    index=xmlin.setupElement(2098,
                    parent.inverseGammaTransform);
                    continue;
                // An unknown state is set back to 0 through the same level object as state. The
                // next pass then rejects any remaining elements and returns 0.
                default:
                    // The element state is not recognized, reset it
                    xmlin.levels[xmlin.elementLevel].elementState = 0;
                    continue;
            }
            // Reached only from the recovery states 1 to 3
            state.saveCount2 = state.elementIndex;
            state.elementIndex = 0;
            state.elementState = 5;
        }
        // This is either the setupElement result of an accepted child or the 0 set in state 0.
        return index;
    }

    // Maps the kind of a child element to its parser state
    private int nextState(XmlCursor xmlin, ElementInfo e)
        throws IOException
    {
        // Each kind from 2071 to 2098 maps to its kind minus 2065, giving states 6 to 33. For
        // example, 2071 gives 6 and 2098 gives 33.
        switch(e.elementKind){
            case 2071: return 6;
            case 2072: return 7;
            case 2073: return 8;
            case 2074: return 9;
            case 2075: return 10;
            case 2076: return 11;
            case 2077: return 12;
            case 2078: return 13;
            case 2079: return 14;
            case 2080: return 15;
            case 2081: return 16;
            case 2082: return 17;
            case 2083: return 18;
            case 2084: return 19;
            case 2085: return 20;
            case 2086: return 21;
            case 2087: return 22;
            case 2088: return 23;
            case 2089: return 24;
            case 2090: return 25;
            case 2091: return 26;
            case 2092: return 27;
            case 2093: return 28;
            case 2094: return 29;
            case 2095: return 30;
            case 2096: return 31;
            case 2097: return 32;
            case 2098: return 33;
        }
        // Any kind outside 2071 to 2098 gives state 0, so moveNextChild rejects it and every
        // element after it.
        return 0;
    }
}
