/*
 * Reads and re-emits an element whose content is only child elements and which carries no
 * attributes. The reader drives it: sendEvent binds the handler to the reader and reports the
 * start, moveNextChild is called again and again to step through children by a state machine kept
 * in the level's ParseState, and sendEndEvent reports the end. write rebuilds the element's name,
 * prefix and empty attribute list in its ElementInfo buffer, and unbind does the same for the
 * bound reader's current element when an unbind is pending. Events go to the namespace's
 * CustomUiHandler3 when one is registered, else to the reader's generic event handler.
 */
package net.solbero.transform.xsd.ms2009.customui;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlCursor;

/**
 *    Handler for an element with element-only content.
 */

public final class CustomUiChildHandler implements Cloneable, CursorState {
  /**
   * Supplies the type objects passed to setupElement for each accepted child; the no-argument
   * constructor leaves it null, and moveNextChild dereferences it when it accepts a child.
   */
  final MS2009CustomUiTransform transform;
  /**
   * Never set true by this class itself; readData and unbind clear it, and unbind does nothing
   * while it is false.
   */
  public boolean unbindPending;
  public boolean modified;
  private boolean initialized = false;

  public CustomUiChildHandler(final MS2009CustomUiTransform transform) {
    this.transform = transform;
  }
  
  public CustomUiChildHandler() {
    this.transform = null;
  }

  /**  The reader this handler is bound to. */
  public XmlCursor xmlReader;

  @Override
  public final void readData(final XmlCursor xmlReader) throws IOException {
    unbindPending = false;
  }
  
  @Override
  public boolean isModified() {
    return modified;
  }

  /**
   * Rebuilds the bound reader's current element with no attributes, protecting its buffer first;
   * it reads this.xmlReader, so sendEvent must have bound a reader before an unbind is pending.
   */
  @Override
  public final void unbind() throws IOException {
    if (!unbindPending) return;
    unbindPending = false;
    final XmlCursor xmlReader = this.xmlReader;
    final ElementInfo eleInfo = xmlReader.levels[xmlReader.elementLevel].element;
    final ElementInfo tmpEleInfo = xmlReader.levels[xmlReader.elementLevel].element;
    xmlReader.protectBuffer(eleInfo.buf);
    resetAttributes(xmlReader, tmpEleInfo, eleInfo);
  }
  /**
   * Lays out ele.buf as the local name at offset 0 followed by any prefix: for localName "button"
   * and prefix "cu", elementLength is 6, prefixOffset 6 and prefixLength 2.
   */
  @Override
  public final void write(final TransformLookup lookup, final NamespaceResolver resolver,
    final XmlNamespace ens, final String localName, final ElementInfo ele)
    throws IOException
  {
    ele.reset();
    ele.elementOffset = 0;
    ele.buf.append(localName);
    ele.elementLength = ele.buf.length();
    ele.elementNamespace = ens;
    // The prefix is left empty only when ens is the very object held as the default namespace,
    // since this compares references.
    if (ele.elementNamespace == ele.defaultNamespace) {
      ele.prefixLength = 0;
    } else {
      final String pxname = ele.mapNamespace(ele.elementNamespace, resolver);
      ele.prefixOffset = ele.buf.length();
      ele.buf.append(pxname);
      ele.prefixLength = ele.buf.length() - ele.prefixOffset;
    }
    resetAttributes(lookup,resolver,ele);
  }
  public final void resetAttributes(final TransformLookup lookup, final NamespaceResolver resolver, final ElementInfo ele)
    throws IOException
  {
    // Marks the element modified and drops every attribute by zeroing the count.
    ele.modified = true;
    // no attributes
    ele.attributeCount = 0;
  }

  /**
   * The copy starts unbound, because xmlReader is cleared, so it needs its own sendEvent before
   * unbind or resolveRef; transform is shared and the flags are copied.
   */
  @Override
  public final Object clone() {
    try {
      final CustomUiChildHandler copy = (CustomUiChildHandler) super.clone();
      copy.xmlReader = null;
      return copy;
    } catch (final CloneNotSupportedException x) {
      // can't happen...
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(final XmlCursor xmlReader) throws IOException {
  }

  @Override
  public final void sendEvent(final XmlCursor xmlReader) throws IOException {
    // Binding comes first so that unbind and resolveRef later act on this reader.
    this.xmlReader = xmlReader;
    final ParseState level = xmlReader.levels[xmlReader.elementLevel];
    final ElementEventListener handler =
      xmlReader.getEventHandler(XmlNamespace.ms_2009_customui);
    // A registered listener must be a CustomUiHandler3 because of the cast, and it is kept on the
    // level as its namespaceHandler.
    if (handler != null) {
      ((CustomUiHandler3)handler).start(level.elementId,
        level.element, this);
      level.namespaceHandler = handler;
    } else {
      xmlReader.eventHandler.startElement(level.element);
    }
  }
  @Override
  public final void sendEndEvent(final XmlCursor xmlReader) throws IOException {
    final ParseState level = xmlReader.levels[xmlReader.elementLevel];
    final ElementEventListener handler =
      xmlReader.getEventHandler(XmlNamespace.ms_2009_customui);
    if (handler != null) {
      ((CustomUiHandler3)handler).endCustomUiChildHandler(level.elementId, level.element);
    } else {
      xmlReader.eventHandler.endElement(level.element);
    }
  }

  /**
   * Always returns false after reactivating the reader bound by sendEvent, which must have run
   * first.
   */
  @Override
  public boolean resolveRef(final XmlCursor xmlReader, final int state, final StreamState mccax)
    throws IOException
  {
    // reactivates the reader this handler is already bound to
    final XmlCursor boundReader = this.xmlReader;
    final boolean resolved = false;
    this.xmlReader = boundReader;
    this.xmlReader.makeActive();
    return resolved;
  }

  @SuppressWarnings("fallthrough")
  @Override
  public final int moveNextChild(final XmlCursor xmlReader)
    throws IOException
  {
    // read next child element
    int result = -1;
    final ParseState level = xmlReader.levels[xmlReader.elementLevel];
    // Needs elementLevel of at least 1, since the parent's level is read.
    final ElementInfo LPElement = xmlReader.levels[xmlReader.elementLevel-1].element;
    // An empty parent has no children, so 0 comes back before anything is read.
    if (LPElement.elementEmpty) {
      return 0;
    }
    // A null read also ends the children with 0; otherwise ele is the next child or
    // ElementInfo.NOELEMENT, which the states treat as the end.
    ElementInfo ele = xmlReader.readElementWithMC(transform, false,4159,4160,4161);
    if (ele == null) {
      return 0;
    }
    level.inPreorder = false;
    MODELLOOP:
    while (result < 0) {
      switch (level.elementState) {
      // State 0 accepts only NOELEMENT and returns 0; any other element goes to invalidElement and
      // its replacement is checked here again.
      case 0:
         // nothing more is expected but the end of the parent
         if (ele != ElementInfo.NOELEMENT) {
            ele = xmlReader.invalidElement(ele,4159,4160,4161);
            continue MODELLOOP;
         }
         result = 0;
         continue MODELLOOP;
      // States 1 to 3 leave the switch for the reset below, which saves elementIndex in
      // saveCount2, zeroes it and moves on to state 5.
      case 1:
         level.recoveryState = 2;
         level.recoveryIndex = 0;
         break;
      case 2:
      case 3:
         break;
      // State 4 follows an accepted child and counts it before falling through to state 5.
      case 4:
         level.elementIndex++;
      case 5:
         // After 1000 accepted children the count is restored from saveCount2 and state 0 then
         // admits only the end.
         if (level.elementIndex == 1000) {
          level.elementIndex = level.saveCount2;
          level.elementState = 0;
          continue MODELLOOP;
         }
         // Example: a child of kind 2083 maps to state 7, which checks that it is qualified, sets
         // state 4 and returns setupElement(2083, transform.buttonType); the next call raises
         // elementIndex to 1 and dispatches the following child the same way.
         level.elementState = nextStateFor(xmlReader,ele);
         continue MODELLOOP;
      case 6:
         // Reaching the end where a child was expected is logged and flagged as invalid XML, but
         // still ends through state 0 with a result of 0.
         if (ele == ElementInfo.NOELEMENT) {
            if (xmlReader.hasLogger()) {
              xmlReader.getLogger().logWarning("The element '"+xmlReader.getFullPath()+"' ended invalidly");
            }
            if (xmlReader.hasScrubContext()) {
              xmlReader.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue MODELLOOP;
         }
         // A kind mismatch or an unqualified element goes to invalidElement, and this state is
         // retried with the element it returns.
         if (ele.elementKind != 2093 || !ele.qualified) {
            ele = xmlReader.invalidElement(ele,4159,4160,4161);
            continue MODELLOOP;
         }
         level.elementState = 4;
         result = xmlReader.setupElement(2093,transform.controlType);
         continue MODELLOOP;
      case 7:
         if (ele == ElementInfo.NOELEMENT) {
            if (xmlReader.hasLogger()) {
              xmlReader.getLogger().logWarning("The element '"+xmlReader.getFullPath()+"' ended invalidly");
            }
            if (xmlReader.hasScrubContext()) {
              xmlReader.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue MODELLOOP;
         }
         if (ele.elementKind != 2083 || !ele.qualified) {
            ele = xmlReader.invalidElement(ele,4159,4160,4161);
            continue MODELLOOP;
         }
         level.elementState = 4;
         result = xmlReader.setupElement(2083,transform.buttonType);
         continue MODELLOOP;
      case 8:
         if (ele == ElementInfo.NOELEMENT) {
            if (xmlReader.hasLogger()) {
              xmlReader.getLogger().logWarning("The element '"+xmlReader.getFullPath()+"' ended invalidly");
            }
            if (xmlReader.hasScrubContext()) {
              xmlReader.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue MODELLOOP;
         }
         if (ele.elementKind != 2109 || !ele.qualified) {
            ele = xmlReader.invalidElement(ele,4159,4160,4161);
            continue MODELLOOP;
         }
         level.elementState = 4;
         result = xmlReader.setupElement(2109,transform.separatorType);
         continue MODELLOOP;
      default:
         xmlReader.levels[xmlReader.elementLevel].elementState = 0;
         continue MODELLOOP;
      }
      level.saveCount2 = level.elementIndex;
      level.elementIndex = 0;
      level.elementState = 5;
    } // while MODELLOOP
    return result;
  }
  /** Maps a child element kind to the state that reads it. */
  private int nextStateFor(final TransformLookup xmlReader, final ElementInfo ele)
    throws IOException
  {
    // Any kind other than 2083, 2093 or 2109 gives 0, so state 0 sends that element to
    // invalidElement.
    switch (ele.elementKind) {
    case 2083           : return 7;
    case 2093           : return 6;
    case 2109           : return 8;
    }
    return 0;
  }
}
