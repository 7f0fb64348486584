/*
 * Routes the first child element read from a cursor to the state object on the transform that
 * handles its kind, and rejects any kind it does not list. moveNextChild does the work only on its
 * first call, setting started so that later calls return 0. setupElement receives the element kind
 * and the chosen state object, and its result is returned as is. The remaining CursorState methods
 * do nothing, isModified reports false, and no events are sent for this level itself.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

public final class SheetChildDispatcher
    implements net.solbero.core.xml.CursorState
{
    /**
     * Nothing in this class resets it, so one instance dispatches at most one element.
     */
    boolean started = false;
    /**
     * Supplies every target state object; these are fields of the transform, so the same objects
     * are reused for each dispatch.
     */
    MsooxSpreadsheetTransform transform;

    SheetChildDispatcher(MsooxSpreadsheetTransform transform)
    {
        this.transform = transform;
    }

    /**
     * readData, setVariables, write, sendEvent and sendEndEvent are empty, so this level writes
     * nothing and raises no element events of its own.
     */
    public void readData(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
    {
    }

    public void setVariables(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
    {
    }

    public boolean resolveRef(
        net.solbero.core.xml.XmlCursor cursor,
        int symbolId,
        net.solbero.core.xml.StreamState streamId
        ) throws java.io.IOException
    {
        // Returns false without activating any cursor.
        return false;
    }

    public int moveNextChild(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
    {
        int tempState;
        // started is set before reading, so even a call that finds no element or throws counts as
        // the one dispatch.
        if (this.started) return 0;
        this.started = true;
        net.solbero.core.xml.ElementInfo element = cursor.readElement(this.transform,false);
        // A null read returns 0 with no element set up.
        if (element == null) return 0;
        // Every listed case overwrites tempState; the default case throws instead of returning -1.
        tempState = -1;
        switch (element.elementKind)
        {
        // Each case passes the same kind to setupElement together with the transform field for
        // that kind; for example, kind 2616 goes to transform.dimension.
        case 2616:
            tempState = cursor.setupElement(2616,this.transform.dimension);
            break;
        case 2875:
            tempState = cursor.setupElement(2875,this.transform.customSheetViews);
            break;
        case 2867:
            tempState = cursor.setupElement(2867,this.transform.dialogSheet);
            break;
        case 2872:
            tempState = cursor.setupElement(2872,this.transform.sheetData);
            break;
        case 2864:
            tempState = cursor.setupElement(2864,this.transform.cursorHandler);
            break;
        case 2889:
            tempState = cursor.setupElement(2889,this.transform.oleObjects);
            break;
        case 2897:
            tempState = cursor.setupElement(2897,this.transform.ignoredErrors);
            break;
        case 2895:
            tempState = cursor.setupElement(2895,this.transform.hyperlinks);
            break;
        case 2002:
            tempState = cursor.setupElement(2002,this.transform.element2002State);
            break;
        case 2181:
            tempState = cursor.setupElement(2181,this.transform.connections);
            break;
        case 2892:
            tempState = cursor.setupElement(2892,this.transform.scenarios);
            break;
        case 2898:
            tempState = cursor.setupElement(2898,this.transform.smartTags);
            break;
        case 2871:
            tempState = cursor.setupElement(2871,this.transform.cols);
            break;
        case 2878:
            tempState = cursor.setupElement(2878,this.transform.pageMargins);
            break;
        case 2891:
            tempState = cursor.setupElement(2891,this.transform.protectedRanges);
            break;
        case 2874:
            tempState = cursor.setupElement(2874,this.transform.dataConsolidate);
            break;
        case 3469:
            tempState = cursor.setupElement(3469,this.transform.workbookType);
            break;
        case 2879:
            tempState = cursor.setupElement(2879,this.transform.pageSetup);
            break;
        case 3223:
            tempState = cursor.setupElement(3223,this.transform.metadata);
            break;
        case 3460:
            tempState = cursor.setupElement(3460,this.transform.volTypesType);
            break;
        case 2884:
            tempState = cursor.setupElement(2884,this.transform.drawing);
            break;
        case 2893:
            tempState = cursor.setupElement(2893,this.transform.mergeCells);
            break;
        case 2876:
            tempState = cursor.setupElement(2876,this.transform.conditionalFormatting);
            break;
        case 3375:
            tempState = cursor.setupElement(3375,this.transform.tableType);
            break;
        case 3280:
            tempState = cursor.setupElement(3280,this.transform.stylesheetType);
            break;
        case 2119:
            tempState = cursor.setupElement(2119,this.transform.calcChain);
            break;
        case 2896:
            tempState = cursor.setupElement(2896,this.transform.cellWatches);
            break;
        case 2866:
            tempState = cursor.setupElement(2866,this.transform.chartsheet);
            break;
        case 2900:
            tempState = cursor.setupElement(2900,this.transform.webPublishItemsType);
            break;
        case 2901:
            tempState = cursor.setupElement(2901,this.transform.element2901State);
            break;
        case 2758:
            tempState = cursor.setupElement(2758,this.transform.phoneticPr);
            break;
        case 2869:
            tempState = cursor.setupElement(2869,this.transform.sheetViewsType);
            break;
        case 2127:
            tempState = cursor.setupElement(2127,this.transform.comments);
            break;
        case 2735:
            tempState = cursor.setupElement(2735,this.transform.sstType);
            break;
        case 3273:
            tempState = cursor.setupElement(3273,this.transform.singleXmlCellsType);
            break;
        case 2761:
            tempState = cursor.setupElement(2761,this.transform.revisions);
            break;
        case 2159:
            tempState = cursor.setupElement(2159,this.transform.mapInfo);
            break;
        case 2890:
            tempState = cursor.setupElement(2890,this.transform.sheetCalcPr);
            break;
        // Kinds 2882 and 2881 both go to transform.pageBreaks, so one state object serves two
        // element kinds.
        case 2882:
            tempState = cursor.setupElement(2882,this.transform.pageBreaks);
            break;
        case 2881:
            tempState = cursor.setupElement(2881,this.transform.pageBreaks);
            break;
        case 2868:
            tempState = cursor.setupElement(2868,this.transform.sheetPr);
            break;
        case 3410:
            tempState = cursor.setupElement(3410,this.transform.externalLink);
            break;
        case 2707:
            tempState = cursor.setupElement(2707,this.transform.headers);
            break;
        case 2873:
            tempState = cursor.setupElement(2873,this.transform.element2873State);
            break;
        case 2705:
            tempState = cursor.setupElement(2705,this.transform.queryTableType);
            break;
        case 2623:
            tempState = cursor.setupElement(2623,this.transform.autoFilter);
            break;
        case 2283:
            tempState = cursor.setupElement(2283,this.transform.pivotTableDefinition);
            break;
        case 2358:
            tempState = cursor.setupElement(2358,this.transform.formula);
            break;
        case 2325:
            tempState = cursor.setupElement(2325,this.transform.worksheet);
            break;
        case 2870:
            tempState = cursor.setupElement(2870,this.transform.sheetFormatPr);
            break;
        case 2003:
            tempState = cursor.setupElement(2003,this.transform.extLst);
            break;
        case 2877:
            tempState = cursor.setupElement(2877,this.transform.printOptions);
            break;
        case 2894:
            tempState = cursor.setupElement(2894,this.transform.dataValidations);
            break;
        case 2880:
            tempState = cursor.setupElement(2880,this.transform.headerFooter);
            break;
        case 2888:
            tempState = cursor.setupElement(2888,this.transform.picture);
            break;
        case 2281:
            tempState = cursor.setupElement(2281,this.transform.pivotCacheDefinition);
            break;
        case 2899:
            tempState = cursor.setupElement(2899,this.transform.controls);
            break;
        case 2282:
            tempState = cursor.setupElement(2282,this.transform.pivotCacheRecords);
            break;
        case 2883:
            tempState = cursor.setupElement(2883,this.transform.customProperties);
            break;
        // Any other kind stops the transform with a TransformException naming the element and its
        // full path.
        default:
            throw new net.solbero.core.TransformException("Found unexpected element '" + element.name() + "' at location '" + cursor.getFullPath() + '\'');
        }
        // The value is whatever setupElement returned for the matched kind.
        return tempState;
    }

    public void write(
        net.solbero.core.xml.TransformLookup state,
        net.solbero.core.xml.NamespaceResolver resolver,
        net.solbero.core.xml.XmlNamespace dataNamespace,
        java.lang.String name,
        net.solbero.core.xml.ElementInfo element
        ) throws java.io.IOException
    {
    }

    public void sendEvent(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
    {
    }

    public void sendEndEvent(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
    {
    }

    /**
     * Always false, so this level never counts as modified.
     */
    public boolean isModified()
    {
        return false;
    }

    /**
     * There are no attribute fields here, so unbind has nothing to write back.
     */
    public void unbind()
    {
    }
}
