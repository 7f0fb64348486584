/*
 * Handles one chart element while an XML cursor streams through a document. sendEvent binds the
 * cursor to context and reports the element start, either to a chart-namespace listener or to the
 * cursor's generic handler. moveNextChild then checks each child against a fixed order of element
 * kinds, using a state number kept in the cursor's ParseState, and sendEndEvent reports the end.
 * write and prepareElement rebuild the element's name, and its prefix when one is needed, into an
 * ElementInfo buffer with no attributes. unbind and resolveRef act on the cursor stored by
 * sendEvent, so they need sendEvent to have run first on the same instance.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import java.io.IOException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Holds per-element flags and the bound cursor. clone makes copies that share the same transform.
 */
public final class ChartElementHandler5 implements Cloneable, net.solbero.core.xml.CursorState
{

    /**
     * moveNextChild reads every schema type it hands to setupElement from transform, so only
     * instances built with this constructor can walk children.
     */
    public ChartElementHandler5(DrawingChartTransform defaultTransform)
    {
        this.transform = defaultTransform;
    }

    /**
     * Leaves transform null, which moveNextChild dereferences on every path that reaches a child
     * element.
     */
    public ChartElementHandler5()
    {
        transform = null;
    }

    @Override
    public void setVariables(XmlCursor context)
        throws IOException
    {
    }

    private boolean flag;

    {
        flag = false;
    }

    /**
     * Reads nothing from the cursor; it only clears pending, so a later unbind does nothing.
     */
    @Override
    public final void readData(XmlCursor _parser)
        throws IOException
    {
        pending = false;
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    /**
     * Rewrites the current element through prepareElement, but only while pending is set; pending
     * is public and is set outside this class.
     */
    @Override
    public final void unbind()
        throws IOException
    {
        if(!pending)
            return;
        // Cleared before the rewrite, so a second call returns at once instead of rewriting again.
        pending = false;
        // Uses the cursor saved by sendEvent, not one passed in, so sendEvent must have bound this
        // instance first.
        XmlCursor _parser = context;
        ElementInfo element = _parser.levels[_parser.elementLevel].element;
        ElementInfo _element = _parser.levels[_parser.elementLevel].element;
        // The element's buffer is protected on the cursor before prepareElement changes the
        // element.
        _parser.protectBuffer(element.buf);
        prepareElement(_parser, _element, element);
    }

    /**
     * Builds the element from scratch: reset, then the local name at offset 0, then a prefix only
     * when needed, then the attribute step.
     */
    @Override
    public final void write(TransformLookup attrh, NamespaceResolver linter, XmlNamespace namespace, String local, ElementInfo writerelement)
        throws IOException
    {
        writerelement.reset();
        writerelement.elementOffset = 0;
        StringBuffer sb = writerelement.buf;
        sb.append(local);
        writerelement.elementLength = writerelement.buf.length();
        writerelement.elementNamespace = namespace;
        // An element in the writer's default namespace needs no prefix, so prefixLength 0 marks
        // that case.
        if(writerelement.elementNamespace == writerelement.defaultNamespace)
            writerelement.prefixLength = 0;
        else
        {
            String prefix = writerelement.mapNamespace(writerelement.elementNamespace, linter);
            // The prefix is appended after the local name, so the buffer holds the name first.
            // With local "ser" and a mapped prefix "p", elementLength is 3, prefixOffset is 3 and
            // prefixLength is 1.
            writerelement.prefixOffset = writerelement.buf.length();
            sb.append(prefix);
            writerelement.prefixLength = writerelement.buf.length() - writerelement.prefixOffset;
        }
        prepareElement(attrh, linter, writerelement);
    }

    /**
     * Flags the element as changed and leaves it with zero attributes; this element type writes
     * none.
     */
    public final void prepareElement(TransformLookup attrh, NamespaceResolver linter, ElementInfo writerelement)
        throws IOException
    {
        writerelement.modified = true;
        Object obj = null;
        writerelement.attributeCount = 0;
    }

    /**
     * Shallow copy through Object.clone. Fields such as transform are shared with the source and
     * are not duplicated.
     */
    @Override
    public final Object clone()
    {
        ChartElementHandler5 dest;
        try
        {
            // The class implements Cloneable, so super.clone cannot throw here and the catch only
            // satisfies the compiler.
            dest = (ChartElementHandler5)super.clone();
        }
        catch(CloneNotSupportedException e)
        {
            throw new Error("Can't happen???");
        }
        // The copy starts unbound; it must receive its own sendEvent before unbind or resolveRef
        // can use context.
        dest.context = null;
        return dest;
    }

    @Override
    public final void sendEvent(XmlCursor _parser)
        throws IOException
    {
        // The cursor kept here is the one that unbind and resolveRef use later.
        context = _parser;
        ParseState _elementState = _parser.levels[_parser.elementLevel];
        // A listener registered for the chart namespace takes precedence. When none is registered,
        // the start goes to the cursor's generic eventHandler instead.
        ElementEventListener handler = _parser.getEventHandler(XmlNamespace.openxml_drawing_chart);
        if(handler != null)
        {
            ((ChartEventHandler)handler).handle(_elementState.elementId, _elementState.element, this);
            // The chosen listener is recorded on this level's parse state next to the element it
            // received.
            _elementState.namespaceHandler = handler;
        } else
        {
            _parser.eventHandler.startElement(_elementState.element);
        }
    }

    /**
     * Makes the same choice as sendEvent by looking the listener up again, so start and end events
     * reach the same kind of receiver as long as the registration has not changed in between.
     */
    @Override
    public final void sendEndEvent(XmlCursor _parser)
        throws IOException
    {
        ParseState _elementState = _parser.levels[_parser.elementLevel];
        ElementEventListener handler = _parser.getEventHandler(XmlNamespace.openxml_drawing_chart);
        if(handler != null)
            ((ChartEventHandler)handler).endChartElementHandler5(_elementState.elementId, _elementState.element);
        else
            _parser.eventHandler.endElement(_elementState.element);
    }

    /**
     * Ignores all three arguments. It reactivates the cursor bound by sendEvent and always returns
     * false, and it throws NullPointerException if context was never set, as on a fresh clone.
     */
    @Override
    public boolean resolveRef(XmlCursor cursor, int id, StreamState streamState)
        throws IOException
    {
        XmlCursor _parser = context;
        boolean flag = false;
        context = _parser;
        context.makeActive();
        return flag;
    }

    /**
     * Returns as soon as num is non-negative: 0 for no more children, or the value from
     * setupElement for an accepted child. Each call resumes from parseState.elementState, left
     * there by the previous call, so the accepted order is: kind 2006, kind 2106, optional 2036,
     * 2039 and 2048, any number of 2127, optional 2128, any number of 2129, at most two 2130, then
     * optional 2131, 2001 and 2010.
     */
    @Override
    public final int moveNextChild(XmlCursor _parser)
        throws IOException
    {
        // -1 means no decision yet and keeps the loop running.
        int num = -1;
        ParseState parseState = _parser.levels[_parser.elementLevel];
        // The parent's ElementInfo sits one level up, so this needs elementLevel of at least 1.
        ParseState previousState = _parser.levels[_parser.elementLevel - 1];
        ElementInfo element = previousState.element;
        // A self-closed parent has no children to read, so the end is reported without touching
        // the stream.
        if(element.elementEmpty)
        {
            num = 0;
            return num;
        }
        // Reads the next child. The same three numbers are passed to every invalidElement call
        // below, and a null result ends the walk with 0.
        ElementInfo _element = _parser.readElementWithMC(transform, false, 8327, 8328, 8329);
        if(_element == null)
            return 0;
        parseState.inPreorder = false;
        // Each state expects the next child of the sequence; loops until a child is set up or the end is reached
        do
        {
            if(num >= 0)
                break;
            switch(parseState.elementState)
            {
            // Terminal state: an end marker finishes the element, and any other element is passed
            // to invalidElement and the loop runs again in state 0.
            case 0: // '\0'
                if(_element == ElementInfo.NOELEMENT)
                    num = 0;
                else
                    _element = _parser.invalidElement(_element, 8327, 8328, 8329);
                break;

            // Entered once, at the start of the sequence, to set the recovery fields before the
            // required first child is checked.
            case 1: // '\001'
                parseState.recoveryState = 2;
                parseState.recoveryIndex = 0;
                //fall through

            case 2: // '\002'
            case 3: // '\003'
            case 4: // '\004'
                // The sequence ends before the required child arrives: a warning is logged if a
                // logger exists, the scrub context is marked as invalid, and state 0 then returns
                // 0 on the next pass.
                if(_element == ElementInfo.NOELEMENT)
                {
                    if(_parser.hasLogger())
                        _parser.getLogger().logWarning("The element '" + _parser.getFullPath() + "' ended invalidly");
                    if(_parser.hasScrubContext())
                        _parser.getScrubContext().hasInvalidXML = true;
                    parseState.elementState = 0;
                    break;
                }
                // Kind alone is not enough; the child must also be namespace-qualified, or it goes
                // to invalidElement and the same state tries the replacement.
                if(_element.elementKind != 2006)
                {
                    _element = _parser.invalidElement(_element, 8327, 8328, 8329);
                    break;
                }
                if(!_element.qualified)
                {
                    _element = _parser.invalidElement(_element, 8327, 8328, 8329);
                    break;
                }
                // The state is advanced before setupElement so that the next call expects the
                // following child.
                parseState.elementState = 5;
                num = _parser.setupElement(2006, transform.unsignedIntType);
                break;

            // Second required child, checked like state 2, with kind 2106 and the same error
            // handling.
            case 5: // '\005'
                if(_element == ElementInfo.NOELEMENT)
                {
                    if(_parser.hasLogger())
                        _parser.getLogger().logWarning("The element '" + _parser.getFullPath() + "' ended invalidly");
                    if(_parser.hasScrubContext())
                        _parser.getScrubContext().hasInvalidXML = true;
                    parseState.elementState = 0;
                    break;
                }
                if(_element.elementKind != 2106)
                {
                    _element = _parser.invalidElement(_element, 8327, 8328, 8329);
                    break;
                }
                if(!_element.qualified)
                {
                    _element = _parser.invalidElement(_element, 8327, 8328, 8329);
                    break;
                }
                parseState.elementState = 6;
                num = _parser.setupElement(2106, transform.unsignedIntType);
                break;

            // Optional child: any other kind moves to state 7 without consuming the element, so
            // the same element is tested against the next state.
            case 6: // '\006'
                if(_element.elementKind != 2036)
                {
                    parseState.elementIndex = parseState.saveCount3;
                    parseState.elementState = 7;
                    break;
                }
                if(_element == ElementInfo.NOELEMENT)
                {
                    if(_parser.hasLogger())
                        _parser.getLogger().logWarning("The element '" + _parser.getFullPath() + "' ended invalidly");
                    if(_parser.hasScrubContext())
                        _parser.getScrubContext().hasInvalidXML = true;
                    parseState.elementState = 0;
                    break;
                }
                if(_element.elementKind != 2036)
                {
                    _element = _parser.invalidElement(_element, 8327, 8328, 8329);
                    break;
                }
                if(!_element.qualified)
                {
                    _element = _parser.invalidElement(_element, 8327, 8328, 8329);
                    break;
                }
                // After kind 2036 is accepted, the next call starts from the optional kind 2039.
                parseState.elementState = 7;
                num = _parser.setupElement(2036, transform.serTxType);
                break;

            case 7: // '\007'
                // Optional kind 2039, checked like state 6; any other kind moves to state 8 with
                // the element unconsumed.
                if(_element.elementKind != 2039)
                {
                    parseState.elementIndex = parseState.saveCount3;
                    parseState.elementState = 8;
                    break;
                }
                if(_element == ElementInfo.NOELEMENT)
                {
                    if(_parser.hasLogger())
                        _parser.getLogger().logWarning("The element '" + _parser.getFullPath() + "' ended invalidly");
                    if(_parser.hasScrubContext())
                        _parser.getScrubContext().hasInvalidXML = true;
                    parseState.elementState = 0;
                    break;
                }
                if(_element.elementKind != 2039)
                {
                    _element = _parser.invalidElement(_element, 8327, 8328, 8329);
                    break;
                }
                if(!_element.qualified)
                {
                    _element = _parser.invalidElement(_element, 8327, 8328, 8329);
                    break;
                }
                parseState.elementState = 8;
                // The foreign CT_ShapeProperties type from the DrawingML main namespace is looked
                // up once and cached on the shared transform, so later elements reuse it.
                if(transform.pendingTypeH == null)
                    transform.pendingTypeH = _parser.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_ShapeProperties");
                num = _parser.setupElement(2039, transform.pendingTypeH);
                break;

            // Optional kind 2048; any other kind moves on to the repeating group that starts at
            // state 9.
            case 8: // '\b'
                if(_element.elementKind != 2048)
                {
                    parseState.elementIndex = parseState.saveCount2;
                    parseState.elementState = 9;
                    break;
                }
                if(_element == ElementInfo.NOELEMENT)
                {
                    if(_parser.hasLogger())
                        _parser.getLogger().logWarning("The element '" + _parser.getFullPath() + "' ended invalidly");
                    if(_parser.hasScrubContext())
                        _parser.getScrubContext().hasInvalidXML = true;
                    parseState.elementState = 0;
                    break;
                }
                if(_element.elementKind != 2048)
                {
                    _element = _parser.invalidElement(_element, 8327, 8328, 8329);
                    break;
                }
                if(!_element.qualified)
                {
                    _element = _parser.invalidElement(_element, 8327, 8328, 8329);
                    break;
                }
                parseState.elementState = 9;
                num = _parser.setupElement(2048, transform.pictureOptionsType);
                break;

            // Saves elementIndex in saveCount2 and starts counting at 0 for the repeating kind
            // 2127; every exit from states 10 and 11 restores the saved value.
            case 9: // '\t'
                parseState.saveCount2 = parseState.elementIndex;
                parseState.elementIndex = 0;
                parseState.elementState = 11;
                break;

            // Reached on the call after a 2127 is accepted: the count goes up and the same kind is
            // tried again, so any number of them may follow in a row.
            case 10: // '\n'
                parseState.elementIndex++;
                //fall through

            case 11: // '\013'
                if(_element.elementKind != 2127)
                {
                    // The first element of another kind ends the run, restores the saved index and
                    // falls through to the optional 2128 test.
                    parseState.elementIndex = parseState.saveCount2;
                    parseState.elementState = 12;
                    break;
                }
                if(_element == ElementInfo.NOELEMENT)
                {
                    if(_parser.hasLogger())
                        _parser.getLogger().logWarning("The element '" + _parser.getFullPath() + "' ended invalidly");
                    if(_parser.hasScrubContext())
                        _parser.getScrubContext().hasInvalidXML = true;
                    parseState.elementState = 0;
                    break;
                }
                if(_element.elementKind != 2127)
                {
                    _element = _parser.invalidElement(_element, 8327, 8328, 8329);
                    break;
                }
                if(!_element.qualified)
                {
                    _element = _parser.invalidElement(_element, 8327, 8328, 8329);
                    break;
                }
                // State 10, not 11, makes the next call count this child before looking for
                // another.
                parseState.elementState = 10;
                num = _parser.setupElement(2127, transform.dPtType);
                break;

            // Optional kind 2128; any other kind moves to state 13 with the element unconsumed.
            case 12: // '\f'
                if(_element.elementKind != 2128)
                {
                    parseState.elementIndex = parseState.saveCount2;
                    parseState.elementState = 13;
                    break;
                }
                if(_element == ElementInfo.NOELEMENT)
                {
                    if(_parser.hasLogger())
                        _parser.getLogger().logWarning("The element '" + _parser.getFullPath() + "' ended invalidly");
                    if(_parser.hasScrubContext())
                        _parser.getScrubContext().hasInvalidXML = true;
                    parseState.elementState = 0;
                    break;
                }
                if(_element.elementKind != 2128)
                {
                    _element = _parser.invalidElement(_element, 8327, 8328, 8329);
                    break;
                }
                if(!_element.qualified)
                {
                    _element = _parser.invalidElement(_element, 8327, 8328, 8329);
                    break;
                }
                parseState.elementState = 13;
                num = _parser.setupElement(2128, transform.dLblsType);
                break;

            // Same save-and-count setup as state 9, this time for repeated kind 2129.
            case 13: // '\r'
                parseState.saveCount2 = parseState.elementIndex;
                parseState.elementIndex = 0;
                parseState.elementState = 15;
                break;

            // After each accepted 2129 the count goes up and the kind is tried again; there is no
            // upper limit.
            case 14: // '\016'
                parseState.elementIndex++;
                //fall through

            case 15: // '\017'
                if(_element.elementKind != 2129)
                {
                    parseState.elementIndex = parseState.saveCount2;
                    parseState.elementState = 16;
                    break;
                }
                if(_element == ElementInfo.NOELEMENT)
                {
                    if(_parser.hasLogger())
                        _parser.getLogger().logWarning("The element '" + _parser.getFullPath() + "' ended invalidly");
                    if(_parser.hasScrubContext())
                        _parser.getScrubContext().hasInvalidXML = true;
                    parseState.elementState = 0;
                    break;
                }
                if(_element.elementKind != 2129)
                {
                    _element = _parser.invalidElement(_element, 8327, 8328, 8329);
                    break;
                }
                if(!_element.qualified)
                {
                    _element = _parser.invalidElement(_element, 8327, 8328, 8329);
                    break;
                }
                parseState.elementState = 14;
                num = _parser.setupElement(2129, transform.trendlineType);
                break;

            // Same save-and-count setup again, this time for kind 2130.
            case 16: // '\020'
                parseState.saveCount2 = parseState.elementIndex;
                parseState.elementIndex = 0;
                parseState.elementState = 18;
                break;

            case 17: // '\021'
                parseState.elementIndex++;
                //fall through

            case 18: // '\022'
                // Caps kind 2130 at two. The first match happens at index 0 and sets state 17. The
                // next call raises the index to 1 and accepts a second match. The call after that
                // raises it to 2 and leaves, so a third 2130 gets checked against state 19
                // instead.
                if(parseState.elementIndex == 2)
                {
                    parseState.elementIndex = parseState.saveCount2;
                    parseState.elementState = 19;
                    break;
                }
                if(_element.elementKind != 2130)
                {
                    parseState.elementIndex = parseState.saveCount2;
                    parseState.elementState = 19;
                    break;
                }
                if(_element == ElementInfo.NOELEMENT)
                {
                    if(_parser.hasLogger())
                        _parser.getLogger().logWarning("The element '" + _parser.getFullPath() + "' ended invalidly");
                    if(_parser.hasScrubContext())
                        _parser.getScrubContext().hasInvalidXML = true;
                    parseState.elementState = 0;
                    break;
                }
                if(_element.elementKind != 2130)
                {
                    _element = _parser.invalidElement(_element, 8327, 8328, 8329);
                    break;
                }
                if(!_element.qualified)
                {
                    _element = _parser.invalidElement(_element, 8327, 8328, 8329);
                    break;
                }
                parseState.elementState = 17;
                num = _parser.setupElement(2130, transform.errBarsType);
                break;

            // Optional kind 2131; any other kind moves to state 20 with the element unconsumed.
            case 19: // '\023'
                if(_element.elementKind != 2131)
                {
                    parseState.elementIndex = parseState.saveCount2;
                    parseState.elementState = 20;
                    break;
                }
                if(_element == ElementInfo.NOELEMENT)
                {
                    if(_parser.hasLogger())
                        _parser.getLogger().logWarning("The element '" + _parser.getFullPath() + "' ended invalidly");
                    if(_parser.hasScrubContext())
                        _parser.getScrubContext().hasInvalidXML = true;
                    parseState.elementState = 0;
                    break;
                }
                if(_element.elementKind != 2131)
                {
                    _element = _parser.invalidElement(_element, 8327, 8328, 8329);
                    break;
                }
                if(!_element.qualified)
                {
                    _element = _parser.invalidElement(_element, 8327, 8328, 8329);
                    break;
                }
                parseState.elementState = 20;
                num = _parser.setupElement(2131, transform.axDataSourceType);
                break;

            // Optional kind 2001; any other kind moves to state 21 with the element unconsumed.
            case 20: // '\024'
                if(_element.elementKind != 2001)
                {
                    parseState.elementIndex = parseState.saveCount2;
                    parseState.elementState = 21;
                    break;
                }
                if(_element == ElementInfo.NOELEMENT)
                {
                    if(_parser.hasLogger())
                        _parser.getLogger().logWarning("The element '" + _parser.getFullPath() + "' ended invalidly");
                    if(_parser.hasScrubContext())
                        _parser.getScrubContext().hasInvalidXML = true;
                    parseState.elementState = 0;
                    break;
                }
                if(_element.elementKind != 2001)
                {
                    _element = _parser.invalidElement(_element, 8327, 8328, 8329);
                    break;
                }
                if(!_element.qualified)
                {
                    _element = _parser.invalidElement(_element, 8327, 8328, 8329);
                    break;
                }
                parseState.elementState = 21;
                num = _parser.setupElement(2001, transform.numDataSourceType);
                break;

            // The last optional child. Whether it matches or not, control goes back to state 0,
            // where only the end of the element is accepted.
            case 21: // '\025'
                if(_element.elementKind != 2010)
                {
                    parseState.elementIndex = parseState.saveCount2;
                    parseState.elementState = 0;
                    break;
                }
                if(_element == ElementInfo.NOELEMENT)
                {
                    if(_parser.hasLogger())
                        _parser.getLogger().logWarning("The element '" + _parser.getFullPath() + "' ended invalidly");
                    if(_parser.hasScrubContext())
                        _parser.getScrubContext().hasInvalidXML = true;
                    parseState.elementState = 0;
                    break;
                }
                if(_element.elementKind != 2010)
                {
                    _element = _parser.invalidElement(_element, 8327, 8328, 8329);
                    break;
                }
                if(!_element.qualified)
                {
                    _element = _parser.invalidElement(_element, 8327, 8328, 8329);
                    break;
                }
                parseState.elementState = 0;
                num = _parser.setupElement(2010, transform.extensionListType);
                break;

            // An unknown state is reset to 0, so the walk can only end or pass further children to
            // invalidElement.
            default:
                _parser.levels[_parser.elementLevel].elementState = 0;
                break;
            }
        } while(true);
        // Always non-negative here, because the loop exits only when num is non-negative.
        return num;
    }

    /**
     * Set outside this class to request a rewrite in unbind; readData and unbind clear it.
     */
    public boolean pending;
    public boolean modified;
    /**
     * Supplies the schema types and the cached foreign type for moveNextChild.
     */
    final DrawingChartTransform transform;
    /**
     * The cursor from the last sendEvent; clone resets it to null.
     */
    public XmlCursor context;
}
