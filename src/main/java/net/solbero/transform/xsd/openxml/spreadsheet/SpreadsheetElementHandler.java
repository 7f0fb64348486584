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

/**
 * Handler for the content of a spreadsheet worksheet element. It checks the children against a
 * fixed order and hands each accepted child to its own handler in the transform. A clone keeps the
 * transform but drops the cursor binding.
 */
public final class SpreadsheetElementHandler
    implements Cloneable, CursorState
{

    @Override
    public final void readData(XmlCursor cursor)
        throws IOException
    {
        pendingUnbind = false;
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    @Override
    public final void unbind()
        throws IOException
    {
        if(!pendingUnbind)
            return;
        pendingUnbind = false;
        XmlCursor xmlcursor = context;
        ElementInfo elementinfo = xmlcursor.levels[xmlcursor.elementLevel].element;
        ElementInfo elementinfo1 = xmlcursor.levels[xmlcursor.elementLevel].element;
        // The element buffer is protected before prepareElement runs, so the cursor keeps the
        // buffer's text while the element is rebuilt.
        xmlcursor.protectBuffer(elementinfo.buf);
        prepareElement(xmlcursor, elementinfo1, elementinfo);
    }

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element)
        throws IOException
    {
        // The reset must come first. The offsets below assume the buffer starts empty.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // No prefix is written when the element is in the default namespace. A zero prefixLength
        // marks the name as unprefixed.
        if(element.elementNamespace == element.defaultNamespace)
        {
            element.prefixLength = 0;
        } else
        {
            String s = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(s);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        prepareElement(lookup, resolver, element);
    }

    public final void prepareElement(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element)
        throws IOException
    {
        element.modified = true;
        Object obj = null;
        element.attributeCount = 0;
    }

    @Override
    public final Object clone()
    {
        try
        {
            SpreadsheetElementHandler copy = (SpreadsheetElementHandler)super.clone();
            copy.context = null;
            return copy;
        }
        catch(CloneNotSupportedException clonenotsupportedexception)
        {
            // This handler implements Cloneable, so super.clone() cannot throw here.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor cursor)
        throws IOException
    {
    }

    @Override
    public final void sendEvent(XmlCursor cursor)
        throws IOException
    {
        context = cursor;
        ParseState parsestate;
        parsestate = cursor.levels[cursor.elementLevel];
        // When a spreadsheet listener is registered, it gets the typed start event. It is also
        // recorded as the level's namespace handler. Otherwise the cursor's generic handler gets
        // the plain start event.
        ElementEventListener elementeventlistener = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if(elementeventlistener != null)
        {
            ((SpreadsheetEventHandler)elementeventlistener).handle(parsestate.elementId, parsestate.element, this);
            parsestate.namespaceHandler = elementeventlistener;
        } else
        {
            cursor.eventHandler.startElement(parsestate.element);
        }
        return;
    }

    @Override
    public final void sendEndEvent(XmlCursor cursor)
        throws IOException
    {
        ParseState parsestate = cursor.levels[cursor.elementLevel];
        ElementEventListener elementeventlistener = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if(elementeventlistener != null)
            ((SpreadsheetEventHandler)elementeventlistener).endSpreadsheetElementHandler(parsestate.elementId, parsestate.element);
        else
            cursor.eventHandler.endElement(parsestate.element);
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int i, StreamState streamstate)
        throws IOException
    {
        XmlCursor xmlcursor = context;
        boolean flag = false;
        this.context = xmlcursor;
        this.context.makeActive();
        return flag;
    }

    // Reads the next child element and advances the content-model state machine.
    @Override
    public final int moveNextChild(XmlCursor cursor)
        throws IOException
    {
        int i = -1;
        ParseState parsestate = cursor.levels[cursor.elementLevel];
        // When the parent element is empty, it has no children to read, and 0 is returned before
        // anything is consumed.
        if(cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
            return 0;
        // A null read means no child was obtained, and that is reported the same way as the end of
        // the content.
        ElementInfo elementinfo = cursor.readElementWithMC(transform, false, 17612, 17613, 17614);
        if(elementinfo == null)
            return 0;
        // The same element is tried against one state after another. An optional child that is
        // absent only moves the state forward. It does not read a new element.
        for(parsestate.inPreorder = false; i < 0;)
            switch(parsestate.elementState)
            {
            case 0:
                // At state 0 no more children are allowed. Anything other than the end of the
                // content is passed to invalidElement, and the loop then retries with the element
                // it returns.
                if(elementinfo == ElementInfo.NOELEMENT)
                    i = 0;
                else
                    elementinfo = cursor.invalidElement(elementinfo, 17612, 17613, 17614);
                break;

            // State 1 sets the recovery fields and then falls through to the sheetPr check.
            case 1:
                parsestate.recoveryState = 2;
                parsestate.recoveryIndex = 0;

            case 2:
            case 3:
                // From here on, every optional child follows the same pattern. If the kind does
                // not match, the child is skipped and elementIndex is restored from saveCount2. If
                // it matches, it must also be qualified, or it goes through invalidElement.
                if(elementinfo.elementKind != 2868)
                {
                    parsestate.elementIndex = parsestate.saveCount2;
                    parsestate.elementState = 4;
                } else
                {
                    // This end-of-content test is reached only when the kind has already matched.
                    // It logs a warning and marks the scrub context as holding invalid XML. It
                    // then drops to state 0 so the next pass can finish the content.
                    if(elementinfo == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning((new StringBuilder("The element '")).append(cursor.getFullPath()).append("' ended invalidly").toString());
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        parsestate.elementState = 0;
                        continue;
                    }
                    // After invalidElement, elementinfo may be a different element. The kind and
                    // the qualification are checked again before it is accepted.
                    if(elementinfo.elementKind != 2868)
                        elementinfo = cursor.invalidElement(elementinfo, 17612, 17613, 17614);
                    else
                    if(!elementinfo.qualified)
                        elementinfo = cursor.invalidElement(elementinfo, 17612, 17613, 17614);
                    else
                    {
                        parsestate.elementState = 4;
                        // The state is moved forward before setupElement is called. The next call
                        // then resumes after this child, whatever the child handler does.
                        i = cursor.setupElement(2868, transform.sheetPrType);
                    }
                }
                break;

            case 4:
                if(elementinfo.elementKind != 2616)
                {
                    parsestate.elementIndex = parsestate.saveCount2;
                    parsestate.elementState = 5;
                } else
                {
                    if(elementinfo == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning((new StringBuilder("The element '")).append(cursor.getFullPath()).append("' ended invalidly").toString());
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        parsestate.elementState = 0;
                        continue;
                    }
                    if(elementinfo.elementKind != 2616)
                        elementinfo = cursor.invalidElement(elementinfo, 17612, 17613, 17614);
                    else
                    if(!elementinfo.qualified)
                        elementinfo = cursor.invalidElement(elementinfo, 17612, 17613, 17614);
                    else
                    {
                        parsestate.elementState = 5;
                        i = cursor.setupElement(2616, transform.sheetDimensionType);
                    }
                }
                break;

            case 5:
                if(elementinfo.elementKind != 2869)
                {
                    parsestate.elementIndex = parsestate.saveCount2;
                    parsestate.elementState = 6;
                } else
                {
                    if(elementinfo == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning((new StringBuilder("The element '")).append(cursor.getFullPath()).append("' ended invalidly").toString());
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        parsestate.elementState = 0;
                        continue;
                    }
                    if(elementinfo.elementKind != 2869)
                        elementinfo = cursor.invalidElement(elementinfo, 17612, 17613, 17614);
                    else
                    if(!elementinfo.qualified)
                        elementinfo = cursor.invalidElement(elementinfo, 17612, 17613, 17614);
                    else
                    {
                        parsestate.elementState = 6;
                        i = cursor.setupElement(2869, transform.sheetViewsType);
                    }
                }
                break;

            case 6:
                if(elementinfo.elementKind != 2870)
                {
                    parsestate.elementIndex = parsestate.saveCount2;
                    parsestate.elementState = 7;
                } else
                {
                    if(elementinfo == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning((new StringBuilder("The element '")).append(cursor.getFullPath()).append("' ended invalidly").toString());
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        parsestate.elementState = 0;
                        continue;
                    }
                    if(elementinfo.elementKind != 2870)
                        elementinfo = cursor.invalidElement(elementinfo, 17612, 17613, 17614);
                    else
                    if(!elementinfo.qualified)
                        elementinfo = cursor.invalidElement(elementinfo, 17612, 17613, 17614);
                    else
                    {
                        parsestate.elementState = 7;
                        i = cursor.setupElement(2870, transform.sheetFormatPrType);
                    }
                }
                break;

            // Entering the repeating cols group: the outer elementIndex is saved in saveCount2,
            // and the count restarts at 0 for the repeated children.
            case 7:
                parsestate.saveCount2 = parsestate.elementIndex;
                parsestate.elementIndex = 0;
                parsestate.elementState = 9;
                break;

            // Returning after an accepted cols child counts it, then falls through to check for
            // another one.
            case 8:
                parsestate.elementIndex++;

            case 9:
                if(elementinfo.elementKind != 2871)
                {
                    parsestate.elementIndex = parsestate.saveCount2;
                    parsestate.elementState = 10;
                } else
                {
                    if(elementinfo == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning((new StringBuilder("The element '")).append(cursor.getFullPath()).append("' ended invalidly").toString());
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        parsestate.elementState = 0;
                        continue;
                    }
                    if(elementinfo.elementKind != 2871)
                        elementinfo = cursor.invalidElement(elementinfo, 17612, 17613, 17614);
                    else
                    if(!elementinfo.qualified)
                        elementinfo = cursor.invalidElement(elementinfo, 17612, 17613, 17614);
                    else
                    {
                        // The state goes back to 8, not forward, so any number of cols children
                        // can follow one another.
                        parsestate.elementState = 8;
                        i = cursor.setupElement(2871, transform.colsType);
                    }
                }
                break;

            // sheetData is the one child that is required. There is no branch that skips it. An
            // element of any other kind goes to invalidElement, and the end of the content here is
            // logged as invalid.
            case 10:
                if(elementinfo == ElementInfo.NOELEMENT)
                {
                    if(cursor.hasLogger())
                        cursor.getLogger().logWarning((new StringBuilder("The element '")).append(cursor.getFullPath()).append("' ended invalidly").toString());
                    if(cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    parsestate.elementState = 0;
                    continue;
                }
                if(elementinfo.elementKind != 2872)
                    elementinfo = cursor.invalidElement(elementinfo, 17612, 17613, 17614);
                else
                if(!elementinfo.qualified)
                    elementinfo = cursor.invalidElement(elementinfo, 17612, 17613, 17614);
                else
                {
                    parsestate.elementState = 11;
                    i = cursor.setupElement(2872, transform.sheetDataType);
                }
                break;

            case 11:
                if(elementinfo.elementKind != 2873)
                {
                    parsestate.elementIndex = parsestate.saveCount2;
                    parsestate.elementState = 12;
                } else
                {
                    if(elementinfo == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning((new StringBuilder("The element '")).append(cursor.getFullPath()).append("' ended invalidly").toString());
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        parsestate.elementState = 0;
                        continue;
                    }
                    if(elementinfo.elementKind != 2873)
                        elementinfo = cursor.invalidElement(elementinfo, 17612, 17613, 17614);
                    else
                    if(!elementinfo.qualified)
                        elementinfo = cursor.invalidElement(elementinfo, 17612, 17613, 17614);
                    else
                    {
                        parsestate.elementState = 12;
                        i = cursor.setupElement(2873, transform.sheetProtectionType);
                    }
                }
                break;

            case 12:
                if(elementinfo.elementKind != 2623)
                {
                    parsestate.elementIndex = parsestate.saveCount2;
                    parsestate.elementState = 13;
                } else
                {
                    if(elementinfo == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning((new StringBuilder("The element '")).append(cursor.getFullPath()).append("' ended invalidly").toString());
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        parsestate.elementState = 0;
                        continue;
                    }
                    if(elementinfo.elementKind != 2623)
                        elementinfo = cursor.invalidElement(elementinfo, 17612, 17613, 17614);
                    else
                    if(!elementinfo.qualified)
                        elementinfo = cursor.invalidElement(elementinfo, 17612, 17613, 17614);
                    else
                    {
                        parsestate.elementState = 13;
                        i = cursor.setupElement(2623, transform.autoFilterType);
                    }
                }
                break;

            case 13:
                if(elementinfo.elementKind != 2002)
                {
                    parsestate.elementIndex = parsestate.saveCount2;
                    parsestate.elementState = 14;
                } else
                {
                    if(elementinfo == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning((new StringBuilder("The element '")).append(cursor.getFullPath()).append("' ended invalidly").toString());
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        parsestate.elementState = 0;
                        continue;
                    }
                    if(elementinfo.elementKind != 2002)
                        elementinfo = cursor.invalidElement(elementinfo, 17612, 17613, 17614);
                    else
                    if(!elementinfo.qualified)
                        elementinfo = cursor.invalidElement(elementinfo, 17612, 17613, 17614);
                    else
                    {
                        parsestate.elementState = 14;
                        i = cursor.setupElement(2002, transform.sortStateType);
                    }
                }
                break;

            case 14:
                if(elementinfo.elementKind != 2874)
                {
                    parsestate.elementIndex = parsestate.saveCount2;
                    parsestate.elementState = 15;
                } else
                {
                    if(elementinfo == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning((new StringBuilder("The element '")).append(cursor.getFullPath()).append("' ended invalidly").toString());
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        parsestate.elementState = 0;
                        continue;
                    }
                    if(elementinfo.elementKind != 2874)
                        elementinfo = cursor.invalidElement(elementinfo, 17612, 17613, 17614);
                    else
                    if(!elementinfo.qualified)
                        elementinfo = cursor.invalidElement(elementinfo, 17612, 17613, 17614);
                    else
                    {
                        parsestate.elementState = 15;
                        i = cursor.setupElement(2874, transform.dataConsolidateType);
                    }
                }
                break;

            case 15:
                if(elementinfo.elementKind != 2875)
                {
                    parsestate.elementIndex = parsestate.saveCount2;
                    parsestate.elementState = 16;
                } else
                {
                    if(elementinfo == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning((new StringBuilder("The element '")).append(cursor.getFullPath()).append("' ended invalidly").toString());
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        parsestate.elementState = 0;
                        continue;
                    }
                    if(elementinfo.elementKind != 2875)
                        elementinfo = cursor.invalidElement(elementinfo, 17612, 17613, 17614);
                    else
                    if(!elementinfo.qualified)
                        elementinfo = cursor.invalidElement(elementinfo, 17612, 17613, 17614);
                    else
                    {
                        parsestate.elementState = 16;
                        i = cursor.setupElement(2875, transform.customSheetViewsType);
                    }
                }
                break;

            case 16:
                if(elementinfo.elementKind != 2758)
                {
                    parsestate.elementIndex = parsestate.saveCount2;
                    parsestate.elementState = 17;
                } else
                {
                    if(elementinfo == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning((new StringBuilder("The element '")).append(cursor.getFullPath()).append("' ended invalidly").toString());
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        parsestate.elementState = 0;
                        continue;
                    }
                    if(elementinfo.elementKind != 2758)
                        elementinfo = cursor.invalidElement(elementinfo, 17612, 17613, 17614);
                    else
                    if(!elementinfo.qualified)
                        elementinfo = cursor.invalidElement(elementinfo, 17612, 17613, 17614);
                    else
                    {
                        parsestate.elementState = 17;
                        i = cursor.setupElement(2758, transform.phoneticPr);
                    }
                }
                break;

            // Entering the repeating conditionalFormatting group: the index is saved and reset,
            // the same way as for cols.
            case 17:
                parsestate.saveCount2 = parsestate.elementIndex;
                parsestate.elementIndex = 0;
                parsestate.elementState = 19;
                break;

            // Counts the conditionalFormatting child just accepted, then falls through to look for
            // another.
            case 18:
                parsestate.elementIndex++;

            case 19:
                if(elementinfo.elementKind != 2876)
                {
                    parsestate.elementIndex = parsestate.saveCount2;
                    parsestate.elementState = 20;
                } else
                {
                    if(elementinfo == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning((new StringBuilder("The element '")).append(cursor.getFullPath()).append("' ended invalidly").toString());
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        parsestate.elementState = 0;
                        continue;
                    }
                    if(elementinfo.elementKind != 2876)
                        elementinfo = cursor.invalidElement(elementinfo, 17612, 17613, 17614);
                    else
                    if(!elementinfo.qualified)
                        elementinfo = cursor.invalidElement(elementinfo, 17612, 17613, 17614);
                    else
                    {
                        // The state goes back to 18 so conditionalFormatting can repeat.
                        parsestate.elementState = 18;
                        i = cursor.setupElement(2876, transform.conditionalFormattingType);
                    }
                }
                break;

            case 20:
                if(elementinfo.elementKind != 2877)
                {
                    parsestate.elementIndex = parsestate.saveCount2;
                    parsestate.elementState = 21;
                } else
                {
                    if(elementinfo == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning((new StringBuilder("The element '")).append(cursor.getFullPath()).append("' ended invalidly").toString());
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        parsestate.elementState = 0;
                        continue;
                    }
                    if(elementinfo.elementKind != 2877)
                        elementinfo = cursor.invalidElement(elementinfo, 17612, 17613, 17614);
                    else
                    if(!elementinfo.qualified)
                        elementinfo = cursor.invalidElement(elementinfo, 17612, 17613, 17614);
                    else
                    {
                        parsestate.elementState = 21;
                        i = cursor.setupElement(2877, transform.printOptionsType);
                    }
                }
                break;

            case 21:
                if(elementinfo.elementKind != 2878)
                {
                    parsestate.elementIndex = parsestate.saveCount2;
                    parsestate.elementState = 22;
                } else
                {
                    if(elementinfo == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning((new StringBuilder("The element '")).append(cursor.getFullPath()).append("' ended invalidly").toString());
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        parsestate.elementState = 0;
                        continue;
                    }
                    if(elementinfo.elementKind != 2878)
                        elementinfo = cursor.invalidElement(elementinfo, 17612, 17613, 17614);
                    else
                    if(!elementinfo.qualified)
                        elementinfo = cursor.invalidElement(elementinfo, 17612, 17613, 17614);
                    else
                    {
                        parsestate.elementState = 22;
                        i = cursor.setupElement(2878, transform.pageMarginsType);
                    }
                }
                break;

            case 22:
                if(elementinfo.elementKind != 2879)
                {
                    parsestate.elementIndex = parsestate.saveCount2;
                    parsestate.elementState = 23;
                } else
                {
                    if(elementinfo == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning((new StringBuilder("The element '")).append(cursor.getFullPath()).append("' ended invalidly").toString());
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        parsestate.elementState = 0;
                        continue;
                    }
                    if(elementinfo.elementKind != 2879)
                        elementinfo = cursor.invalidElement(elementinfo, 17612, 17613, 17614);
                    else
                    if(!elementinfo.qualified)
                        elementinfo = cursor.invalidElement(elementinfo, 17612, 17613, 17614);
                    else
                    {
                        parsestate.elementState = 23;
                        i = cursor.setupElement(2879, transform.pageSetupType);
                    }
                }
                break;

            case 23:
                if(elementinfo.elementKind != 2880)
                {
                    parsestate.elementIndex = parsestate.saveCount2;
                    parsestate.elementState = 24;
                } else
                {
                    if(elementinfo == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning((new StringBuilder("The element '")).append(cursor.getFullPath()).append("' ended invalidly").toString());
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        parsestate.elementState = 0;
                        continue;
                    }
                    if(elementinfo.elementKind != 2880)
                        elementinfo = cursor.invalidElement(elementinfo, 17612, 17613, 17614);
                    else
                    if(!elementinfo.qualified)
                        elementinfo = cursor.invalidElement(elementinfo, 17612, 17613, 17614);
                    else
                    {
                        parsestate.elementState = 24;
                        i = cursor.setupElement(2880, transform.headerFooter);
                    }
                }
                break;

            case 24:
                if(elementinfo.elementKind != 2881)
                {
                    parsestate.elementIndex = parsestate.saveCount2;
                    parsestate.elementState = 25;
                } else
                {
                    if(elementinfo == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning((new StringBuilder("The element '")).append(cursor.getFullPath()).append("' ended invalidly").toString());
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        parsestate.elementState = 0;
                        continue;
                    }
                    if(elementinfo.elementKind != 2881)
                        elementinfo = cursor.invalidElement(elementinfo, 17612, 17613, 17614);
                    else
                    if(!elementinfo.qualified)
                        elementinfo = cursor.invalidElement(elementinfo, 17612, 17613, 17614);
                    else
                    {
                        parsestate.elementState = 25;
                        i = cursor.setupElement(2881, transform.pageBreakType);
                    }
                }
                break;

            case 25:
                if(elementinfo.elementKind != 2882)
                {
                    parsestate.elementIndex = parsestate.saveCount2;
                    parsestate.elementState = 26;
                } else
                {
                    if(elementinfo == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning((new StringBuilder("The element '")).append(cursor.getFullPath()).append("' ended invalidly").toString());
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        parsestate.elementState = 0;
                        continue;
                    }
                    if(elementinfo.elementKind != 2882)
                        elementinfo = cursor.invalidElement(elementinfo, 17612, 17613, 17614);
                    else
                    if(!elementinfo.qualified)
                        elementinfo = cursor.invalidElement(elementinfo, 17612, 17613, 17614);
                    else
                    {
                        parsestate.elementState = 26;
                        // This child has a different kind from the one in state 25, but it is
                        // handled by the same pageBreaks handler.
                        i = cursor.setupElement(2882, transform.pageBreakType);
                    }
                }
                break;

            case 26:
                if(elementinfo.elementKind != 2883)
                {
                    parsestate.elementIndex = parsestate.saveCount2;
                    parsestate.elementState = 27;
                } else
                {
                    if(elementinfo == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning((new StringBuilder("The element '")).append(cursor.getFullPath()).append("' ended invalidly").toString());
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        parsestate.elementState = 0;
                        continue;
                    }
                    if(elementinfo.elementKind != 2883)
                        elementinfo = cursor.invalidElement(elementinfo, 17612, 17613, 17614);
                    else
                    if(!elementinfo.qualified)
                        elementinfo = cursor.invalidElement(elementinfo, 17612, 17613, 17614);
                    else
                    {
                        parsestate.elementState = 27;
                        i = cursor.setupElement(2883, transform.customPropertiesType);
                    }
                }
                break;

            case 27:
                if(elementinfo.elementKind != 2884)
                {
                    parsestate.elementIndex = parsestate.saveCount2;
                    parsestate.elementState = 28;
                } else
                {
                    if(elementinfo == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning((new StringBuilder("The element '")).append(cursor.getFullPath()).append("' ended invalidly").toString());
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        parsestate.elementState = 0;
                        continue;
                    }
                    if(elementinfo.elementKind != 2884)
                        elementinfo = cursor.invalidElement(elementinfo, 17612, 17613, 17614);
                    else
                    if(!elementinfo.qualified)
                        elementinfo = cursor.invalidElement(elementinfo, 17612, 17613, 17614);
                    else
                    {
                        parsestate.elementState = 28;
                        i = cursor.setupElement(2884, transform.drawingType);
                    }
                }
                break;

            case 28:
                if(elementinfo.elementKind != 2885)
                {
                    parsestate.elementIndex = parsestate.saveCount2;
                    parsestate.elementState = 29;
                } else
                {
                    if(elementinfo == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning((new StringBuilder("The element '")).append(cursor.getFullPath()).append("' ended invalidly").toString());
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        parsestate.elementState = 0;
                        continue;
                    }
                    if(elementinfo.elementKind != 2885)
                        elementinfo = cursor.invalidElement(elementinfo, 17612, 17613, 17614);
                    else
                    if(!elementinfo.qualified)
                        elementinfo = cursor.invalidElement(elementinfo, 17612, 17613, 17614);
                    else
                    {
                        parsestate.elementState = 29;
                        i = cursor.setupElement(2885, transform.sheetPart51);
                    }
                }
                break;

            case 29:
                if(elementinfo.elementKind != 2886)
                {
                    parsestate.elementIndex = parsestate.saveCount2;
                    parsestate.elementState = 30;
                } else
                {
                    if(elementinfo == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning((new StringBuilder("The element '")).append(cursor.getFullPath()).append("' ended invalidly").toString());
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        parsestate.elementState = 0;
                        continue;
                    }
                    if(elementinfo.elementKind != 2886)
                        elementinfo = cursor.invalidElement(elementinfo, 17612, 17613, 17614);
                    else
                    if(!elementinfo.qualified)
                        elementinfo = cursor.invalidElement(elementinfo, 17612, 17613, 17614);
                    else
                    {
                        parsestate.elementState = 30;
                        // This child has a different kind from the one in state 28, but it shares
                        // the sheetPart51 handler.
                        i = cursor.setupElement(2886, transform.sheetPart51);
                    }
                }
                break;

            case 30:
                if(elementinfo.elementKind != 2887)
                {
                    parsestate.elementIndex = parsestate.saveCount2;
                    parsestate.elementState = 31;
                } else
                {
                    if(elementinfo == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning((new StringBuilder("The element '")).append(cursor.getFullPath()).append("' ended invalidly").toString());
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        parsestate.elementState = 0;
                        continue;
                    }
                    if(elementinfo.elementKind != 2887)
                        elementinfo = cursor.invalidElement(elementinfo, 17612, 17613, 17614);
                    else
                    if(!elementinfo.qualified)
                        elementinfo = cursor.invalidElement(elementinfo, 17612, 17613, 17614);
                    else
                    {
                        parsestate.elementState = 31;
                        i = cursor.setupElement(2887, transform.sheetPart52);
                    }
                }
                break;

            case 31:
                if(elementinfo.elementKind != 2888)
                {
                    parsestate.elementIndex = parsestate.saveCount2;
                    parsestate.elementState = 32;
                } else
                {
                    if(elementinfo == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning((new StringBuilder("The element '")).append(cursor.getFullPath()).append("' ended invalidly").toString());
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        parsestate.elementState = 0;
                        continue;
                    }
                    if(elementinfo.elementKind != 2888)
                        elementinfo = cursor.invalidElement(elementinfo, 17612, 17613, 17614);
                    else
                    if(!elementinfo.qualified)
                        elementinfo = cursor.invalidElement(elementinfo, 17612, 17613, 17614);
                    else
                    {
                        parsestate.elementState = 32;
                        i = cursor.setupElement(2888, transform.sheetBackgroundPictureType);
                    }
                }
                break;

            case 32:
                if(elementinfo.elementKind != 2889)
                {
                    parsestate.elementIndex = parsestate.saveCount2;
                    parsestate.elementState = 33;
                } else
                {
                    if(elementinfo == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning((new StringBuilder("The element '")).append(cursor.getFullPath()).append("' ended invalidly").toString());
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        parsestate.elementState = 0;
                        continue;
                    }
                    if(elementinfo.elementKind != 2889)
                        elementinfo = cursor.invalidElement(elementinfo, 17612, 17613, 17614);
                    else
                    if(!elementinfo.qualified)
                        elementinfo = cursor.invalidElement(elementinfo, 17612, 17613, 17614);
                    else
                    {
                        parsestate.elementState = 33;
                        i = cursor.setupElement(2889, transform.oleObjectsType);
                    }
                }
                break;

            // extLst is the last child allowed. Whether it is accepted or skipped, the state
            // becomes 0, and only the end of the content can follow it.
            case 33:
                if(elementinfo.elementKind != 2003)
                {
                    parsestate.elementIndex = parsestate.saveCount2;
                    parsestate.elementState = 0;
                } else
                {
                    if(elementinfo == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning((new StringBuilder("The element '")).append(cursor.getFullPath()).append("' ended invalidly").toString());
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        parsestate.elementState = 0;
                        continue;
                    }
                    if(elementinfo.elementKind != 2003)
                        elementinfo = cursor.invalidElement(elementinfo, 17612, 17613, 17614);
                    else
                    if(!elementinfo.qualified)
                        elementinfo = cursor.invalidElement(elementinfo, 17612, 17613, 17614);
                    else
                    {
                        parsestate.elementState = 0;
                        i = cursor.setupElement(2003, transform.extensionListType);
                    }
                }
                break;

            default:
                // An unknown state is reset to 0, and the loop then treats the current element as
                // coming after the last allowed child.
                cursor.levels[cursor.elementLevel].elementState = 0;
                break;
            }

        // A return of 0 means no more children. Any other value comes from setupElement for the
        // child that was accepted.
        return i;
    }

    public SpreadsheetElementHandler(MsooxSpreadsheetTransform transform)
    {
        disabled = false;
        this.transform = transform;
    }

    /**
     * Without a transform, moveNextChild cannot accept any child, because it reads the child
     * handlers from the transform.
     */
    public SpreadsheetElementHandler()
    {
        disabled = false;
        transform = null;
    }

    final MsooxSpreadsheetTransform transform;
    public XmlCursor context;
    public boolean pendingUnbind;
    public boolean modified;
    private boolean disabled;
}
