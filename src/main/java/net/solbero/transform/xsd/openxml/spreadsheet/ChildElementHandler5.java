package net.solbero.transform.xsd.openxml.spreadsheet;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ChildElementHandler5
    implements Cloneable, CursorState
{
  final MsooxSpreadsheetTransform owner;
  public XmlCursor state;

  private boolean initialized = false;
  public boolean pending;
  public boolean modified;

  public ChildElementHandler5(MsooxSpreadsheetTransform paramMsooxSpreadsheetTransform)
  {
    this.owner = paramMsooxSpreadsheetTransform;
  }

  public ChildElementHandler5()
  {
    this.owner = null;
  }

  @Override
  public final void readData(XmlCursor paramXmlCursor)
      throws IOException
  {
    this.pending = false;
  }

  @Override
  public boolean isModified()
  {
    return this.modified;
  }

  @Override
  public final void unbind()
      throws IOException
  {
    if (!this.pending) {
      return;
    }
    this.pending = false;
    XmlCursor localXmlCursor = this.state;
    ElementInfo localElementInfo1 = localXmlCursor.levels[localXmlCursor.elementLevel].element;
    ElementInfo localElementInfo2 = localXmlCursor.levels[localXmlCursor.elementLevel].element;
    localXmlCursor.protectBuffer(localElementInfo1.buf);
    // Same flow as the header/footer handler: the buffer is protected before attributes are
    // rewritten.
    writeAttributes(localXmlCursor, localElementInfo2, localElementInfo1);
  }

  @Override
  public final void write(TransformLookup paramStreamState, NamespaceResolver paramNamespaceResolver, XmlNamespace paramXmlNamespace, String paramString, ElementInfo paramElementInfo)
      throws IOException
  {
    paramElementInfo.reset();
    paramElementInfo.elementOffset = 0;
    paramElementInfo.buf.append(paramString);
    paramElementInfo.elementLength = paramElementInfo.buf.length();
    paramElementInfo.elementNamespace = paramXmlNamespace;
    if (paramElementInfo.elementNamespace == paramElementInfo.defaultNamespace)
    {
      paramElementInfo.prefixLength = 0;
    }
    else
    {
      String str = paramElementInfo.mapNamespace(paramElementInfo.elementNamespace, paramNamespaceResolver);
      paramElementInfo.prefixOffset = paramElementInfo.buf.length();
      paramElementInfo.buf.append(str);
      paramElementInfo.prefixLength = (paramElementInfo.buf.length() - paramElementInfo.prefixOffset);
    }
    writeAttributes(paramStreamState, paramNamespaceResolver, paramElementInfo);
  }

  public final void writeAttributes(TransformLookup paramStreamState, NamespaceResolver paramNamespaceResolver, ElementInfo paramElementInfo)
      throws IOException
  {
    // This element writes no attributes. The element is still marked modified and the count
    // cleared, so any earlier attributes are dropped.
    paramElementInfo.modified = true;
    Object localObject = null;
    paramElementInfo.attributeCount = 0;
  }

  @Override
  public final Object clone()
  {
    try
    {
      ChildElementHandler5 localChildElementHandler5 = (ChildElementHandler5)super.clone();
      // The copy starts unbound to any cursor.
      localChildElementHandler5.state = null;
      return localChildElementHandler5;
    }
    catch (CloneNotSupportedException localCloneNotSupportedException)
    {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(XmlCursor paramXmlCursor)
      throws IOException
  {
  }

  @Override
  public final void sendEvent(XmlCursor paramXmlCursor)
      throws IOException
  {
    this.state = paramXmlCursor;
    ParseState localParseState = paramXmlCursor.levels[paramXmlCursor.elementLevel];
    ElementEventListener localElementEventListener = paramXmlCursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
    // Without a spreadsheet listener, the generic startElement receives the event.
    if (localElementEventListener != null)
    {
      ((SpreadsheetEventHandler)localElementEventListener).handle(localParseState.elementId, localParseState.element, this);
      localParseState.namespaceHandler = localElementEventListener;
    }
    else
    {
      paramXmlCursor.eventHandler.startElement(localParseState.element);
    }
  }

  @Override
  public final void sendEndEvent(XmlCursor paramXmlCursor)
      throws IOException
  {
    ParseState localParseState = paramXmlCursor.levels[paramXmlCursor.elementLevel];
    ElementEventListener localElementEventListener = paramXmlCursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (localElementEventListener != null) {
      ((SpreadsheetEventHandler)localElementEventListener).endChildElementHandler5(localParseState.elementId, localParseState.element);
    } else {
      paramXmlCursor.eventHandler.endElement(localParseState.element);
    }
  }

  @Override
  public boolean resolveRef(XmlCursor paramXmlCursor, int paramInt, StreamState paramReferenceTarget)
      throws IOException
  {
    this.state = this.state;
    this.state.makeActive(); return false;
  }

  @Override
  public final int moveNextChild(XmlCursor paramXmlCursor)
      throws IOException
  {
    // -1 keeps the state loop running. Any value of 0 or more, from setupElement or the end case,
    // stops it and is returned.
    int i = -1;
    ParseState localParseState = paramXmlCursor.levels[paramXmlCursor.elementLevel];
    if (paramXmlCursor.levels[(paramXmlCursor.elementLevel - 1)].element.elementEmpty) {
      return 0;
    }
    // The three numbers are passed unchanged to every invalidElement call below, so they must stay
    // in step with this call. A null result means there is nothing to read and ends with 0.
    ElementInfo localElementInfo = paramXmlCursor.readElementWithMC(this.owner, false, 17612, 17613, 17614);
    if (localElementInfo == null) {
      return 0;
    }
    // The state machine switches on elementState, and several cases fall through on purpose.
    // States 1 through 3 save elementIndex in saveCount2 and move to state 5. State 4 counts one
    // accepted child, then falls into state 5's checks.
    localParseState.inPreorder = false;
    while (i < 0) {
      switch (localParseState.elementState)
      {
        case 0:
          // In state 0 the end of the parent finishes normally with 0. Any other element is handed
          // to invalidElement, and the loop retries with whatever it returns.
          if (localElementInfo == ElementInfo.NOELEMENT)
          {
            i = 0;
            continue;
          }
          localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 17612, 17613, 17614);
          continue;
        case 1:
          // Falls through into cases 2 and 3 after setting the recovery state.
          localParseState.recoveryState = 2;
          localParseState.recoveryIndex = 0;
        case 2:
        case 3:
          localParseState.saveCount2 = localParseState.elementIndex;
          localParseState.elementIndex = 0;
          localParseState.elementState = 5;
          // Leaves the switch but not the loop, so the same element is checked again in state 5.
          break;
        case 4:
          localParseState.elementIndex += 1;
        case 5:
          // Once at least one child of kind 3573 has been accepted, any other element ends the
          // sequence. The saved index is restored and control returns to state 0. Repeated 3573
          // children stay in state 5.
          if ((localParseState.elementIndex >= 1) && (localElementInfo.elementKind != 3573))
          {
            localParseState.elementIndex = localParseState.saveCount2;
            localParseState.elementState = 0;
            continue;
          }
          // Reaching the end with elementIndex 0 means no required child was seen. A warning is
          // logged, the scrub context is flagged, and state 0 then finishes.
          if (localElementInfo == ElementInfo.NOELEMENT)
          {
            if (paramXmlCursor.hasLogger()) {
              paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
            }
            if (paramXmlCursor.hasScrubContext()) {
              paramXmlCursor.getScrubContext().hasInvalidXML = true;
            }
            localParseState.elementState = 0;
            continue;
          }
          if (localElementInfo.elementKind != 3573)
          {
            localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 17612, 17613, 17614);
            continue;
          }
          // The element kind alone is not enough: an unqualified element of the right kind is also
          // rejected.
          if (!localElementInfo.qualified)
          {
            localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 17612, 17613, 17614);
            continue;
          }
          // State 4 is set before setupElement, so the next call counts this child and continues
          // the sequence.
          localParseState.elementState = 4;
          i = paramXmlCursor.setupElement(3573, this.owner.sheetPart192);
          continue;
        default:
          // Unknown states reset to 0 and the loop runs again.
          paramXmlCursor.levels[paramXmlCursor.elementLevel].elementState = 0;
      }
    }
    return i;
  }
}
