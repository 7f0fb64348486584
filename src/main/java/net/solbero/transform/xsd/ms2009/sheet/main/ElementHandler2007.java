/*
 * Parses the children of an element whose content is a run of kind 2007 child elements, and
 * forwards the element's start and end events. moveNextChild runs a state machine on the cursor's
 * current ParseState. States 1 to 3 save elementIndex into saveCount2, reset it and move to state
 * 5. State 4 counts the previous child and falls into state 5, which accepts qualified 2007
 * children. State 0 ends the run once NOELEMENT arrives. sendEvent stores the cursor that unbind
 * and resolveRef later read, so it must run before them. write rebuilds the element's name and
 * prefix in its buffer and clears its attributes.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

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

public final class ElementHandler2007 implements Cloneable, CursorState
{
  /**
   * Passed to readElementWithMC and the source of the type given to setupElement for each accepted
   * child; the no-argument constructor leaves it null.
   */
  final MS2009SheetMainTransform transform;

  /**
   * Captured by sendEvent and used by unbind and resolveRef; clone clears it so a copy never
   * shares the original's cursor.
   */
  public XmlCursor reader;
  /**
   * When true, unbind rewrites the current element's attributes; readData and unbind both clear
   * it.
   */
  public boolean   contentPending;
  public boolean   modified;

  private boolean initialized = false;

  public ElementHandler2007(MS2009SheetMainTransform transform)
  {
    this.transform = transform;
  }

  public ElementHandler2007()
  {
    transform = null;
  }

  /**
   * Only clears the pending flag; no content is read for this element.
   */
  public final void readData(XmlCursor reader) throws IOException
  {
    contentPending = false;
  }

  public boolean isModified()
  {
    return modified;
  }

  public final void unbind() throws IOException
  {
    if (contentPending)
    {
      contentPending = false;

      XmlCursor reader = this.reader;
      ElementInfo original = reader.levels[reader.elementLevel].element;
      ElementInfo element = reader.levels[reader.elementLevel].element;
      // The buffer is protected before resetAttributes marks the element modified and drops its
      // attributes. original and element refer to the same level entry.
      reader.protectBuffer(original.buf);
      resetAttributes(reader, element, original);
    }
  }

  /**
   * Overwrites the ElementInfo: the name goes at offset 0, and a prefix is appended only when the
   * namespace differs from the default. Example: curName "ab" gives elementLength 2, and a
   * 3-character prefix gives prefixOffset 2 and prefixLength 3.
   */
  public final void write(TransformLookup reader, NamespaceResolver namespaceResolver, XmlNamespace namespace,
                          String curName, ElementInfo element) throws IOException
  {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(curName);
    element.elementLength = element.buf.length();

    element.elementNamespace = namespace;
    if (element.elementNamespace == element.defaultNamespace)
      element.prefixLength = 0;
    else
    {
      String s = element.mapNamespace(element.elementNamespace, namespaceResolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(s);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    resetAttributes(reader, namespaceResolver, element);

  }

  /**
   * Marks the element modified and removes every attribute by setting the count to zero.
   */
  public final void resetAttributes(TransformLookup reader, NamespaceResolver namespaceResolver,
                                    ElementInfo element) throws IOException
  {
    element.modified = true;
    Object addAttrs = null;

    element.attributeCount = 0;

  }

  public final Object clone()
  {
    try
    {
      // Shallow copy: the clone shares transform and flag values but gets a null reader, so it
      // needs its own sendEvent before unbind or resolveRef.
      ElementHandler2007 result = (ElementHandler2007) super.clone();
      result.reader = null;
      return result;
    }
    catch (CloneNotSupportedException e)
    {
      // Unreachable in practice, since the class implements Cloneable.
      throw new Error("Can't happen???");
    }
  }

  public void setVariables(XmlCursor reader) throws IOException
  {}

  public final void sendEvent(XmlCursor reader) throws IOException
  {
    this.reader = reader;

    ParseState level = reader.levels[reader.elementLevel];

    ElementEventListener handler = reader.getEventHandler(XmlNamespace.ms_2009_sheet_main);

    // A handler registered for the namespace receives the element id, the element and this
    // instance, and is recorded on the level as namespaceHandler. Without one, the cursor's
    // default event handler gets startElement.
    if (handler != null)
    {
      ((SheetMainHandler2) handler).handle(level.elementId, level.element, this);
      level.namespaceHandler = handler;
    }
    else
      reader.eventHandler.startElement(level.element);

  }

  /**
   * Looks up the handler again rather than reading namespaceHandler, and uses the passed cursor,
   * not the stored one.
   */
  public final void sendEndEvent(XmlCursor reader) throws IOException
  {
    ParseState level = reader.levels[reader.elementLevel];

    ElementEventListener handler = reader.getEventHandler(XmlNamespace.ms_2009_sheet_main);

    if (handler != null)
      ((SheetMainHandler2) handler).handle(level.elementId, level.element);
    else
      reader.eventHandler.endElement(level.element);
  }

  public boolean resolveRef(XmlCursor reader, int refId, StreamState state) throws IOException
  {
    // The argument is replaced by the cursor stored in sendEvent, which is made active; the result
    // is always false.
    reader = this.reader;
    this.reader = reader;
    this.reader.makeActive();
    boolean result = false;
    return result;
  }

  public final int moveNextChild(XmlCursor reader) throws IOException
  {
    ParseState ps = reader.levels[reader.elementLevel];

    // If the level entry below this one marks its element empty, there are no children, so this
    // returns 0 without reading.
    if (reader.levels[reader.elementLevel - 1].element.elementEmpty)
      return 0;

    ElementInfo info = reader.readElementWithMC(transform, false, 12363, 12364, 12365);
    if (info == null)
    {
      return 0;
    }

    ps.inPreorder = false;
    // i stays negative until a child is set up (setupElement's result) or the run ends (0); each
    // state change loops back to re-examine the same info.
    int i = -1;
    while (i < 0)
    {
      switch (ps.elementState)
      {
        case 0: // end state
          // In the end state any real element is handed to invalidElement, which returns the next
          // element to check, so the loop repeats until NOELEMENT yields 0.
          if (info != ElementInfo.NOELEMENT)
          {
            info = reader.invalidElement(info, 12363, 12364, 12365);
          }
          else
          {
            i = 0;
          }
          break;
        case 1:
          // Unlike states 2 and 3, state 1 also sets the recovery state to 2 and its index to 0
          // before entering the run.
          ps.recoveryState = 2;
          ps.recoveryIndex = 0;
          ps.saveCount2 = ps.elementIndex;
          ps.elementIndex = 0;
          ps.elementState = 5;
          break;
        case 2:
        case 3:
          ps.saveCount2 = ps.elementIndex;
          ps.elementIndex = 0;
          ps.elementState = 5;
          break;
        // Counts the child just finished, then falls through on purpose to check the next one.
        case 4: // after a child element
          ps.elementIndex++;
        case 5: // any number of child elements
          // Once at least one child is seen, any other kind ends the run. For example, after two
          // 2007 children elementIndex is 2, so a NOELEMENT restores saveCount2 and state 0
          // returns 0.
          if (ps.elementIndex >= 1 && info.elementKind != 2007)
          {
            ps.elementIndex = ps.saveCount2;
            ps.elementState = 0;
          }
          else if (info == ElementInfo.NOELEMENT)
          {
            if (reader.hasLogger())
            {
              reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            }
            if (reader.hasScrubContext())
            {
              reader.getScrubContext().hasInvalidXML = true;
            }
            ps.elementState = 0;
          }
          else
          {
            switch (info.elementKind)
            {
              case 2007:
                // An unqualified 2007 element is rejected and replaced by whatever invalidElement
                // returns.
                if (info.qualified)
                {
                  ps.elementState = 4;
                  i = reader.setupElement(2007, transform.conditionalFormattingType);
                }
                else
                {
                  info = reader.invalidElement(info, 12363, 12364, 12365);
                }
                break;
              default:
                info = reader.invalidElement(info, 12363, 12364, 12365);
            }
          }
          break;
        default: // reset an unknown state
          // An unknown state is reset to 0, and the loop handles the same info in the end state.
          reader.levels[reader.elementLevel].elementState = 0;
      }
    }
    return i;
  }

}
