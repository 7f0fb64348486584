/*
 * Tracks an element whose only modeled children are repeated elements of kind 2446, and whose
 * optional count attribute is held in hasCount and count. sendEvent binds the cursor and passes
 * the element and this state to the spreadsheet event handler when one is registered, otherwise to
 * the cursor's generic handler. sendEndEvent closes the element the same way. moveNextChild steps
 * a small state machine through the children. unbind and write rebuild the count attribute in the
 * element's buffer.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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
 * State for an element with an optional "count" attribute and repeated
 * child elements.
 */
public final class CountAttributeHandler
  implements Cloneable, CursorState
{
  final MsooxSpreadsheetTransform transform;
	private boolean initialized = false;
  /**
   * pending marks that unbind must rewrite the count attribute, and both readData and unbind clear
   * it. hasCount decides whether any count attribute is written at all.
   */
  public boolean hasCount, modified, pending;
  public long count;
  /**
   * The cursor bound by sendEvent and later used by unbind and resolveRef. clone clears it.
   */
  public XmlCursor xmlReader;
	
  public CountAttributeHandler (MsooxSpreadsheetTransform transform)
  { this.transform = transform;
  }
	
  public CountAttributeHandler ()
  { this.transform = null;
  }

  @Override
  public final void readData (XmlCursor xmlReader)
    throws java.io.IOException
  { pending = false;
  }

  @Override
  public boolean isModified ()
  { return modified;
  }

  @Override
  public final void unbind ()
    throws java.io.IOException
  { ParseState level;
    ElementInfo element;
    // Nothing is done unless a value is pending. Clearing the flag first makes a repeated unbind a
    // no-op.
    if (!pending) return;
    pending = false;
    level = xmlReader.levels[xmlReader.elementLevel];
    element = level.element;
    level = xmlReader.levels[xmlReader.elementLevel];
    element = level.element;
    xmlReader.protectBuffer(element.buf);
    writeCountAttribute(xmlReader, level.element, element);
  }

  @Override
  public final void write (TransformLookup transformLookup, NamespaceResolver namespaceResolver, XmlNamespace namespace, String name, ElementInfo element)
    throws java.io.IOException
  {
    // Rebuilds the element from scratch in one buffer. The name goes at offset 0, a prefix follows
    // only when the namespace differs from the default, and each part is recorded as an offset and
    // length.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    if (element.elementNamespace == element.defaultNamespace)
      element.prefixLength = 0;
    else
    { String prefix = element.mapNamespace(element.elementNamespace, namespaceResolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    writeCountAttribute(transformLookup, namespaceResolver, element);
  }
  
  public final void writeCountAttribute (TransformLookup transformLookup, NamespaceResolver namespaceResolver, ElementInfo element)
    throws java.io.IOException
  { // Write an attribute.
    element.modified = true;
    // The attribute list is reset to empty, so with hasCount false the element ends with no
    // attributes. An existing attribute slot is reused rather than reallocated.
    element.attributeCount = 0;
    if (this.hasCount)
    { if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
      element.attributeCount++;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      // The value text is appended before the name. Example: a buffer of length 5 and a count of
      // 12 give valueOffset 5, valueLength 2, nameOffset 7 and nameLength 5.
      attr.valueOffset = buf.length();
      buf.append(this.count);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("count");
      attr.nameLength = buf.length() - attr.nameOffset;
      // The count attribute is written unprefixed and with no namespace.
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
  }
  
  @Override
  public final Object clone ()
  { try {
      // Makes a shallow copy and drops the cursor reference, so the clone is not bound to any
      // reader until its own sendEvent.
      CountAttributeHandler result = (CountAttributeHandler) super.clone();
			result.xmlReader = null;
      return result;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }
  
  @Override
  public void setVariables (XmlCursor xmlReader)
    throws java.io.IOException
  { }

  @Override
  public final void sendEvent (XmlCursor xmlReader)
    throws java.io.IOException
  { ParseState level;
    this.xmlReader = xmlReader;
    level = xmlReader.levels[xmlReader.elementLevel];
    // With a spreadsheet listener, the listener gets the element id, the element and this state,
    // and is recorded as the level's namespaceHandler. Otherwise only a generic startElement is
    // raised.
    ElementEventListener eventHandler = xmlReader.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (eventHandler != null)
    { ((SpreadsheetEventHandler)eventHandler).handle(level.elementId, level.element, this);
      level.namespaceHandler = eventHandler;
    }
    else
      xmlReader.eventHandler.startElement(level.element);
  }
  
  @Override
  public final void sendEndEvent (XmlCursor xmlReader)
    throws java.io.IOException
  { ParseState level;
    level = xmlReader.levels[xmlReader.elementLevel];
    ElementEventListener eventHandler = xmlReader.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (eventHandler != null)
       ((SpreadsheetEventHandler)eventHandler).endCountAttributeHandler(level.elementId, level.element);
    else
      xmlReader.eventHandler.endElement(level.element);
  }

  @Override
  public boolean resolveRef (XmlCursor xmlReader, int tableIndex, StreamState inputState)
    throws java.io.IOException
  { XmlCursor savedReader = this.xmlReader;
    boolean result;
    switch (tableIndex)
    { default:
        result = false;
    }
    this.xmlReader = savedReader;
    this.xmlReader.makeActive();
    return result;
  }
  
  @Override
  public final int moveNextChild (XmlCursor xmlReader)
    throws java.io.IOException
  { ParseState level;
    ElementInfo element;
    int result = -1;
    level = xmlReader.levels[xmlReader.elementLevel];
    // An empty parent has no children to read, so 0 is returned at once.
    if (xmlReader.levels[xmlReader.elementLevel - 1].element.elementEmpty)
      return 0;
    element = xmlReader.readElementWithMC(transform, false, 17612, 17613, 17614);
    if (element == null) return 0;
    level.inPreorder = false; // No preorder slack.
    // Loops until a state sets a non-negative result. invalidElement returns a replacement
    // element, which is rechecked in the same state.
    while (result < 0)
    { switch (level.elementState)
      { case 0:
          if (element != ElementInfo.NOELEMENT)
          { element = xmlReader.invalidElement(element, 17612, 17613, 17614);
            continue;
          }
          result = 0;
          continue;
        case 1:
          // States 1 to 3 leave the switch, which starts counting children under state 5.
          level.recoveryState = 2;
          level.recoveryIndex = 0;
          break;
        case 2:
        case 3:
          break;
        case 4:
          // State 4 means a child was just set up, so the index counts it before the next element
          // is checked.
          level.elementIndex++;
          // fall through
        case 5:
          // Once at least one child has been seen, an element of another kind ends the run.
          // elementIndex is restored from saveCount2 and state 0 handles the element.
          if (level.elementIndex >= 1 && element.elementKind != 2446)
          { level.elementIndex = level.saveCount2;
            level.elementState = 0;
            continue;
          }
          // NOELEMENT at index 0 means no child came at all. That case is logged and flagged as
          // invalid XML.
          if (element == ElementInfo.NOELEMENT)
          { if (xmlReader.hasLogger())
              xmlReader.getLogger().logWarning("The element '" + xmlReader.getFullPath()
                 + "' ended invalidly");
            if (xmlReader.hasScrubContext())
              xmlReader.getScrubContext().hasInvalidXML = true;
            level.elementState = 0;
            continue;
          }
          if (element.elementKind != 2446)
          { element = xmlReader.invalidElement(element, 17612, 17613, 17614);
            continue;
          }
          if (!element.qualified)
          { element = xmlReader.invalidElement(element, 17612, 17613, 17614);
            continue;
          }
          level.elementState = 4;
          // Trace: state 1 sets index 0 and state 5, then a first 2446 child sets state 4 and
          // returns. The next call raises the index to 1 and returns again for another 2446 child.
          // A later call with a different element restores the saved index and moves to state 0.
          result = xmlReader.setupElement(2446, this.transform.calculatedItemType);
          continue;
        default:
          xmlReader.levels[xmlReader.elementLevel].elementState = 0;
          continue;
      }
      // Start counting the repeated child elements.
      level.saveCount2 = level.elementIndex;
      level.elementIndex = 0;
      level.elementState = 5;
    }
    return result;
  }
}
