/*
 * Reads one child element from the cursor and sets it up with the schema type that matches its
 * kind, choosing among a fixed list of kinds. Types from the wordprocessingml main namespace are
 * fetched through getForeignType the first time they are needed and cached on the shared
 * transform, so later elements and other handlers reuse them. The other kinds use types the
 * transform already holds. The remaining CursorState methods do nothing, report no change and
 * resolve no reference.
 */
package net.solbero.transform.xsd.ms2012.word.wordml;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

@SuppressWarnings("unused")
public final class ChoiceHandler implements CursorState
{
  MS2012WordWordmlTransform transform;
  /**
   * Set on the first call to moveNextChild; every later call returns 0, so an instance reads at
   * most one child.
   */
  boolean done=false;
  
  ChoiceHandler(MS2012WordWordmlTransform transform)
  {
    this.transform=transform;
  }
  
  /**
   * Returns the setupElement index for the child, or 0 on a repeat call or when readElement
   * returns null. A kind outside the listed cases throws a TransformException naming the element
   * and its full path.
   */
  public int moveNextChild(XmlCursor xcur) throws IOException
  {
    if (done)
      return 0;
    done=true;
    int index;
    ElementInfo ei = xcur.readElement(transform, false);
    if (ei==null)
      return 0;
    index=-1;
    switch(ei.elementKind)
    {
      // Lazy lookup: the first kind 2001 element fetches pendingType1 and stores it on the
      // transform, and later elements of that kind skip the lookup.
      case 2001:
        if (transform.pendingType1 == null)
          transform.pendingType1 = xcur.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_Color");
        index=xcur.setupElement(2001, transform.pendingType1);
        break;
      case 2005:
        if (transform.pendingType2 == null)
          transform.pendingType2 = xcur.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_DataBinding");
        index=xcur.setupElement(2005, transform.pendingType2);
        break;
      case 2007:
        index=xcur.setupElement(2007,transform.commentsExType);
        break;
      case 2012:
        index=xcur.setupElement(2012,transform.appearanceType);
        break;
      case 2019:
        index=xcur.setupElement(2019,transform.peopleType);
        break;
      case 2022:
        index=xcur.setupElement(2022,transform.repeatedSectionType);
        break;
      case 2023:
        if (transform.pendingType6 == null)
          transform.pendingType6 = xcur.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_Empty");
        index=xcur.setupElement(2023, transform.pendingType6);
        break;
      // Kinds 2024, 2025, 2028 and 2029 share the pendingType5 cache, so whichever arrives first
      // fills it for all four, and for TextOnOffHandler, which reads the same field.
      case 2024:
        if (transform.pendingType5 == null)
          transform.pendingType5 = xcur.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_OnOff");
        index=xcur.setupElement(2024, transform.pendingType5);
        break;
      case 2025:
        if (transform.pendingType5 == null)
          transform.pendingType5 = xcur.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_OnOff");
        index=xcur.setupElement(2025, transform.pendingType5);
        break;
      case 2026:
        index=xcur.setupElement(2026,transform.guidType);
        break;
      case 2027:
        if (transform.pendingType7 == null)
          transform.pendingType7 = xcur.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_DecimalNumber");
        index=xcur.setupElement(2027, transform.pendingType7);
        break;
      case 2028:
        if (transform.pendingType5 == null)
          transform.pendingType5 = xcur.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_OnOff");
        index=xcur.setupElement(2028, transform.pendingType5);
        break;
      case 2029:
        if (transform.pendingType5 == null)
          transform.pendingType5 = xcur.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_OnOff");
        index=xcur.setupElement(2029, transform.pendingType5);
        break;
      default:
      {
        throw new TransformException("Found unexpected element '" + ei.name() + "' at location '" + xcur.getFullPath() + "'");
      }
    }
    return index;
  }
  public void readData(XmlCursor xcur) throws IOException
  {
  }

  public void setVariables(XmlCursor xcur) throws IOException
  {
  }

  public void sendEvent(XmlCursor xcur) throws IOException
  {
  }

  public void sendEndEvent(XmlCursor xcur) throws IOException
  {
  }

  public boolean resolveRef(XmlCursor xcur, int elementType, StreamState other)
    throws IOException
  {
    return false;
  }

  public void write(TransformLookup streamState,
    NamespaceResolver namespaceResolver, XmlNamespace xns, String localName, ElementInfo containerElement) throws IOException
  {
  }

  public boolean isModified()
  {
    return false;
  }

  public void unbind()
  {
  }
}
