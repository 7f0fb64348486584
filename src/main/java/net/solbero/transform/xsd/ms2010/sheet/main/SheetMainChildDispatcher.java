/*
 * Chooses the handler type for the single element at this position. On its first call,
 * moveNextChild reads one element, maps its kind to a type held by the transform and passes both
 * to setupElement; later calls return 0 because finished is set. Some kinds use types from the
 * 2006 or 2009 spreadsheet schemas, which are looked up on first use and cached on the transform.
 * Kinds 2030 and 2014 share the cached CT_PivotCaches type. An unlisted kind raises a
 * TransformException, and every other CursorState method does nothing.
 */
package net.solbero.transform.xsd.ms2010.sheet.main;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Implements a CursorState that is responsible for dispatching the parsing of
 * child nodes in an xml input stream to the proper parser for the content.
 */
public final class SheetMainChildDispatcher
    implements CursorState
{
    MS2010SheetMainTransform transform;
    /**
     * Makes the dispatcher handle a single element: once set, every later moveNextChild returns 0.
     */
    boolean finished = false;

    // ctor
    SheetMainChildDispatcher(MS2010SheetMainTransform t)
    {
        this.transform = t;
    }

    public void readData(XmlCursor cursor) throws IOException
    {
    }

    public void setVariables(XmlCursor cursor) throws IOException
    {
    }

    public boolean resolveRef(XmlCursor cursor, int phase, StreamState streamState) throws IOException
    {
        return false;
    }

    public void sendEvent(XmlCursor cursor) throws IOException
    {
    }

    public void sendEndEvent(XmlCursor cursor) throws IOException
    {
    }

    /**
     * Returns the index from setupElement for the recognised element, or 0 when the walk is
     * already finished or no element is read.
     */
    public int moveNextChild(XmlCursor cursor) throws IOException
    {
        int index = -1;

        if (finished)
            return 0;

        // The flag is set before the read, so a null result or a thrown exception still ends this
        // dispatcher's work.
        finished = true;

        ElementInfo element = cursor.readElement(transform, false);

        if (element == null)
            return 0;

        switch (element.elementKind)
        {
        // Foreign types are found only when their cached field is still null, then stored on the
        // transform for later elements.
        case 2048:
            if (transform.extraType8 == null)
                transform.extraType8 = cursor.getForeignType("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_Dxfs");

            index = cursor.setupElement(2048, transform.extraType8);
            break;
        case 2032:
            index = cursor.setupElement(2032, transform.workbookPrType);
            break;
        case 2022:
            index = cursor.setupElement(2022, transform.webExtensionsType);
            break;
        case 2075:
            index = cursor.setupElement(2075, transform.pivotFilterType);
            break;
        case 2124:
            index = cursor.setupElement(2124, transform.surveyType);
            break;
        case 2068:
            index = cursor.setupElement(2068, transform.calculatedMemberType);
            break;
        case 2013:
            if (transform.extraType5 == null)
                transform.extraType5 = cursor.getForeignType("http://schemas.microsoft.com/office/spreadsheetml/2009/9/main", "CT_SlicerCachePivotTables");

            index = cursor.setupElement(2013, transform.extraType5);
            break;
        case 2169:
            index = cursor.setupElement(2169, transform.timelinesType);
            break;
        case 2009:
            index = cursor.setupElement(2009, transform.slicerCacheHideNoDataType);
            break;
        case 2181:
            index = cursor.setupElement(2181, transform.timelineCacheDefinitionType);
            break;
        case 2097:
            index = cursor.setupElement(2097, transform.pivotTableDataType);
            break;
        case 2033:
            index = cursor.setupElement(2033, transform.timelineStylesType);
            break;
        case 2030:
            // Kinds 2030 and 2014 both use extraType6, so whichever appears first fills the cache
            // for the other.
            if (transform.extraType6 == null)
                transform.extraType6 = cursor.getForeignType("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_PivotCaches");

            index = cursor.setupElement(2030, transform.extraType6);
            break;
        case 2028:
            index = cursor.setupElement(2028, transform.timelineRefsType);
            break;
        case 2084:
            index = cursor.setupElement(2084, transform.pivotCacheIdVersionType);
            break;
        case 2082:
            index = cursor.setupElement(2082, transform.timelinePivotCacheDefinitionType);
            break;
        case 2049:
            index = cursor.setupElement(2049, transform.connectionType);
            break;
        case 2120:
            index = cursor.setupElement(2120, transform.pivotCacheDecoupledType);
            break;
        case 2122:
            index = cursor.setupElement(2122, transform.dataFieldType);
            break;
        case 2015:
            index = cursor.setupElement(2015, transform.pivotTableReferencesType);
            break;
        case 2018:
            index = cursor.setupElement(2018, transform.queryTableType);
            break;
        case 2096:
            index = cursor.setupElement(2096, transform.dataModelType);
            break;
        case 2081:
            index = cursor.setupElement(2081, transform.cacheHierarchyType);
            break;
        case 2077:
            index = cursor.setupElement(2077, transform.cachedUniqueNamesType);
            break;
        case 2072:
            index = cursor.setupElement(2072, transform.pivotTableUISettingsType);
            break;
        case 2014:
            if (transform.extraType6 == null)
                transform.extraType6 = cursor.getForeignType("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_PivotCaches");

            index = cursor.setupElement(2014, transform.extraType6);
            break;
        case 2001:
            if (transform.extraType1 == null)
                transform.extraType1 = cursor.getForeignType("http://schemas.microsoft.com/office/spreadsheetml/2009/9/main", "CT_SlicerCaches");

            index = cursor.setupElement(2001, transform.extraType1);
            break;
        case 2002:
            index = cursor.setupElement(2002, transform.tableSlicerCacheType);
            break;
        case 2026:
            index = cursor.setupElement(2026, transform.timelineCacheRefsType);
            break;
        // Any kind not listed stops the transform with the element's name and path in the message.
        default:
            throw new TransformException("Found unexpected element '" + element.name() + "' at location '" + cursor.getFullPath() + "'");
        }

        return index;
    }

    /**
     * Always false, because this dispatcher holds no values of its own to write.
     */
    public boolean isModified()
    {
        return false;
    }

    public void unbind()
    {
    }

    public void write(TransformLookup typeLookup, NamespaceResolver namespaceResolver, XmlNamespace namespace, String elementName, ElementInfo elementInfo) throws IOException
    {
    }
}
