/*
 * Reads at most one child element from the cursor and sets it up with the type object that the
 * transform holds for that element's kind code. All the work happens in moveNextChild. The
 * consumed flag makes every call after the first return 0, so an instance serves a single child.
 * For three of the kinds the type is looked up on the cursor by namespace and name on first use,
 * then cached on the shared transform so later lookups reuse it. Any kind not listed raises a
 * TransformException naming the element and its path. The other CursorState methods do nothing or
 * return false.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ChildDispatchHandler implements CursorState
{
  /**
   * Supplies the per-kind type objects passed to setupElement and stores the lazily fetched
   * foreign types, so every handler built on the same transform sees those cached values.
   */
  MS2009SheetMainTransform transform;

  /**
   * Set on the first call and not cleared anywhere in this class, so an instance dispatches one
   * child for its whole life.
   */
  boolean consumed = false;

  ChildDispatchHandler(MS2009SheetMainTransform transform)
  {
    this.transform = transform;
  }

  public int moveNextChild(XmlCursor reader) throws IOException
  {
    int i;

    if (consumed)
    {
      // only a single child element is read
      return 0;
    }
    // Set before the read, so a later call returns 0 without reading again even if this read finds
    // nothing or throws.
    consumed = true;

    ElementInfo info = reader.readElement(transform, false);
    // A null result means there is no child to dispatch; returning 0 tells the caller there are no
    // more children.
    if (info == null)
    {
      return 0;
    }

    // Each case passes the same kind code to setupElement together with the matching type, and
    // setupElement's result becomes the return value unchanged.
    switch (info.elementKind)
    {
      case 2001:
        i = reader.setupElement(2001, transform.conditionalFormattingsType);
        break;
      case 2002:
        i = reader.setupElement(2002, transform.dataValidationsType);
        break;
      case 2003:
        i = reader.setupElement(2003, transform.sparklineGroupsType);
        break;
      case 2004:
        i = reader.setupElement(2004, transform.slicerRefsType);
        break;
      case 2005:
        i = reader.setupElement(2005, transform.protectedRangesType);
        break;
      case 2006:
        i = reader.setupElement(2006, transform.ignoredErrorsType);
        break;
      case 2068:
        // Lazy cache: the first kind 2068 element fetches the type by its spreadsheetml namespace
        // and name, and every later one reuses the stored value instead of calling getForeignType
        // again.
        if (transform.spareType9 == null)
          transform.spareType9 = reader.getForeignType("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_PivotCaches");
        i = reader.setupElement(2068, transform.spareType9);
        break;
      case 2069:
        i = reader.setupElement(2069, transform.slicerCachesType);
        break;
      case 2070:
        i = reader.setupElement(2070, transform.workbookPrType);
        break;
      case 2075:
        if (transform.spareType22 == null)
          transform.spareType22 = reader.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_Guid");
        i = reader.setupElement(2075, transform.spareType22);
        break;
      case 2077:
        i = reader.setupElement(2077, transform.calculatedMemberType);
        break;
      case 2095:
        i = reader.setupElement(2095, transform.cacheHierarchyType);
        break;
      case 2101:
        i = reader.setupElement(2101, transform.dataFieldType);
        break;
      case 2156:
        i = reader.setupElement(2156, transform.pivotFieldType);
        break;
      case 2158:
        i = reader.setupElement(2158, transform.pivotTableDefinitionType);
        break;
      case 2172:
        i = reader.setupElement(2172, transform.pivotCacheDefinitionType);
        break;
      case 2178:
        i = reader.setupElement(2178, transform.connectionType);
        break;
      case 2182:
        i = reader.setupElement(2182, transform.tableType);
        break;
      case 2232:
        i = reader.setupElement(2232, transform.slicerStylesType);
        break;
      case 2233:
        // Same lazy fetch-and-cache pattern as above, kept in its own transform field.
        if (transform.spareType17 == null)
          transform.spareType17 = reader.getForeignType("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_Dxfs");
        i = reader.setupElement(2233, transform.spareType17);
        break;
      case 2238:
        i = reader.setupElement(2238, transform.oleItemType);
        break;
      case 2239:
        i = reader.setupElement(2239, transform.pivotHierarchyType);
        break;
      case 2240:
        i = reader.setupElement(2240, transform.cacheFieldType);
        break;
      case 2263:
        i = reader.setupElement(2263, transform.iconFilterType);
        break;
      case 2264:
        i = reader.setupElement(2264, transform.filterType);
        break;
      case 2266:
        i = reader.setupElement(2266, transform.customFiltersType);
        break;
      case 2273:
        i = reader.setupElement(2273, transform.sortConditionType);
        break;
      case 2274:
        i = reader.setupElement(2274, transform.sourceConnectionType);
        break;
      case 2275:
        i = reader.setupElement(2275, transform.formControlPrType);
        break;
      case 2323:
        i = reader.setupElement(2323, transform.datastoreItemType);
        break;
      case 2324:
        i = reader.setupElement(2324, transform.slicersType);
        break;
      case 2333:
        i = reader.setupElement(2333, transform.slicerCacheDefinitionType);
        break;
      default:
        // Any kind code missing from the cases above ends up here, and the message carries both
        // the element name and the cursor's full path for locating it.
        throw new TransformException("Found unexpected element '" + info.name() + "' at location '" + reader.getFullPath() + "'");
    }
    return i;
  }

  /**
   * Always false, because the dispatcher holds no content of its own that could change.
   */
  public boolean isModified()
  {
    return false;
  }

  public void unbind()
  {}

  public void readData(XmlCursor reader) throws IOException
  {}

  public void write(TransformLookup reader, NamespaceResolver namespaceResolver, XmlNamespace namespace, String curName,
                    ElementInfo element) throws IOException
  {}

  public void setVariables(XmlCursor reader) throws IOException
  {}

  public void sendEvent(XmlCursor reader) throws IOException
  {}

  public void sendEndEvent(XmlCursor reader) throws IOException
  {}

  /**
   * No reference is ever resolved here, so the caller always gets false.
   */
  public boolean resolveRef(XmlCursor reader, int refId, StreamState state) throws IOException
  {
    return false;
  }

}
