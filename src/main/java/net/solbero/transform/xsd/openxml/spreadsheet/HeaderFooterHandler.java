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

public final class HeaderFooterHandler
    implements Cloneable, CursorState
{
  /**
   * May be null when built with the no-argument constructor.
   */
  final MsooxSpreadsheetTransform owner;
  public XmlCursor state;

  private boolean initialized = false;
  public boolean pending;
  public boolean modified;

  public String idValue;
  public boolean hasId;
  public long leftOddHeader;
  public boolean hasLeftOddHeader;
  public long leftEvenHeader;
  public boolean hasLeftEvenHeader;
  public long leftFirstHeader;
  public boolean hasLeftFirstHeader;
  public long centerOddHeader;
  public boolean hasCenterOddHeader;
  public long centerEvenHeader;
  public boolean hasCenterEvenHeader;
  public long centerFirstHeader;
  public boolean hasCenterFirstHeader;
  public long rightOddHeader;
  public boolean hasRightOddHeader;
  public long rightEvenHeader;
  public boolean hasRightEvenHeader;
  public long rightFirstHeader;
  public boolean hasRightFirstHeader;
  public long leftOddFooter;
  public boolean hasLeftOddFooter;
  public long leftEvenFooter;
  public boolean hasLeftEvenFooter;
  public long leftFirstFooter;
  public boolean hasLeftFirstFooter;
  public long centerOddFooter;
  public boolean hasCenterOddFooter;
  public long centerEvenFooter;
  public boolean hasCenterEvenFooter;
  public long centerFirstFooter;
  public boolean hasCenterFirstFooter;
  public long rightOddFooter;
  public boolean hasRightOddFooter;
  public long rightEvenFooter;
  public boolean hasRightEvenFooter;
  public long rightFirstFooter;
  public boolean hasRightFirstFooter;

  public HeaderFooterHandler(MsooxSpreadsheetTransform paramMsooxSpreadsheetTransform)
  {
    this.owner = paramMsooxSpreadsheetTransform;
  }

  public HeaderFooterHandler()
  {
    this.owner = null;
  }

  /**
   * Nothing is parsed into the fields here. Reading only clears pending, so a later unbind does
   * not rewrite attributes.
   */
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
    // Cleared before writing, so a second unbind without a new pending mark does nothing.
    this.pending = false;
    XmlCursor localXmlCursor = this.state;
    ElementInfo localElementInfo1 = localXmlCursor.levels[localXmlCursor.elementLevel].element;
    ElementInfo localElementInfo2 = localXmlCursor.levels[localXmlCursor.elementLevel].element;
    // The buffer is protected before writeAttributes appends to it. Appending to an unprotected
    // buffer would alter text the cursor still holds.
    localXmlCursor.protectBuffer(localElementInfo1.buf);
    // The cursor is passed as the stream state, and the same element object serves as both
    // resolver and target.
    writeAttributes(localXmlCursor, localElementInfo2, localElementInfo1);
  }

  @Override
  public final void write(TransformLookup paramStreamState, NamespaceResolver paramNamespaceResolver, XmlNamespace paramXmlNamespace, String paramString, ElementInfo paramElementInfo)
    throws IOException
  {
    // The element text is rebuilt from empty. The name sits at offset 0, so elementLength equals
    // the buffer length right after it is appended.
    paramElementInfo.reset();
    paramElementInfo.elementOffset = 0;
    paramElementInfo.buf.append(paramString);
    paramElementInfo.elementLength = paramElementInfo.buf.length();
    paramElementInfo.elementNamespace = paramXmlNamespace;
    // A prefix is only written when the element's namespace differs from the default namespace.
    // Otherwise prefixLength 0 marks it unprefixed.
    if (paramElementInfo.elementNamespace == paramElementInfo.defaultNamespace)
    {
      paramElementInfo.prefixLength = 0;
    }
    else
    {
      String str = paramElementInfo.mapNamespace(paramElementInfo.elementNamespace, paramNamespaceResolver);
      // The prefix is stored after the name in the same buffer, so prefixOffset is always past the
      // name. Example: a name of length 6 and prefix "x" give prefixOffset 6 and prefixLength 1.
      paramElementInfo.prefixOffset = paramElementInfo.buf.length();
      paramElementInfo.buf.append(str);
      paramElementInfo.prefixLength = (paramElementInfo.buf.length() - paramElementInfo.prefixOffset);
    }
    writeAttributes(paramStreamState, paramNamespaceResolver, paramElementInfo);
  }

  /**
   * Rebuilds the attribute list from scratch: attributeCount goes back to 0 and every present
   * field is appended again to buf. Attributes come out in a fixed order: id first, then header
   * slots left/center/right × odd/even/first, then the same for footers. Each one is written only
   * when its has-flag is set. A long field whose flag is false is never emitted, even if it is
   * non-zero. The attributes array must have room for up to 19 entries (id plus 18 slots).
   */
  public final void writeAttributes(TransformLookup paramStreamState, NamespaceResolver paramNamespaceResolver, ElementInfo paramElementInfo)
    throws IOException
  {
    paramElementInfo.modified = true;
    Object localObject = null;
    paramElementInfo.attributeCount = 0;
    int i;
    ElementInfo.AttributeInfo localAttributeInfo1;
    if (this.hasId)
    {
      // Attribute slots are reused across calls and allocated only the first time an index is
      // reached. Old contents of a reused slot are overwritten field by field below.
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      }
      localAttributeInfo1 = paramElementInfo.attributes[paramElementInfo.attributeCount];
      paramElementInfo.attributeCount += 1;
      localAttributeInfo1.kind = 0;
      // The value goes into buf before the name, so valueOffset precedes nameOffset. All offsets
      // are positions in the shared buf, so nothing else may be appended between reading length()
      // and storing the offset.
      i = paramElementInfo.buf.length();
      // A null idValue still emits the id attribute, with an empty value: valueOffset equals the
      // current length and valueLength is 0.
      if (this.idValue != null) {
        paramElementInfo.buf.append(this.idValue);
      }
      localAttributeInfo1.valueOffset = i;
      localAttributeInfo1.valueLength = (paramElementInfo.buf.length() - localAttributeInfo1.valueOffset);
      i = paramElementInfo.buf.length();
      paramElementInfo.buf.append("id");
      localAttributeInfo1.nameOffset = i;
      localAttributeInfo1.nameLength = (paramElementInfo.buf.length() - localAttributeInfo1.nameOffset);
      // Only id is namespaced. Its prefix is resolved through mapNamespace and stored after the
      // name. The header and footer attributes below take no prefix.
      localAttributeInfo1.namespace = XmlNamespace.openxml_office_relref;
      String str1 = paramElementInfo.mapNamespace(localAttributeInfo1.namespace, paramNamespaceResolver);
      localAttributeInfo1.prefixOffset = paramElementInfo.buf.length();
      paramElementInfo.buf.append(str1);
      localAttributeInfo1.prefixLength = (paramElementInfo.buf.length() - localAttributeInfo1.prefixOffset);
    }
    if (this.hasLeftOddHeader)
    {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      }
      localAttributeInfo1 = paramElementInfo.attributes[paramElementInfo.attributeCount];
      paramElementInfo.attributeCount += 1;
      localAttributeInfo1.kind = 0;
      i = paramElementInfo.buf.length();
      // The long is appended as decimal text, so the length depends on the number. Example: with
      // buf length 10, a value of 250 gives valueOffset 10 and valueLength 3, then "lho" gives
      // nameOffset 13 and nameLength 3. A value of -5 would give valueLength 2.
      paramElementInfo.buf.append(this.leftOddHeader);
      localAttributeInfo1.valueOffset = i;
      localAttributeInfo1.valueLength = (paramElementInfo.buf.length() - localAttributeInfo1.valueOffset);
      i = paramElementInfo.buf.length();
      paramElementInfo.buf.append("lho");
      localAttributeInfo1.nameOffset = i;
      localAttributeInfo1.nameLength = (paramElementInfo.buf.length() - localAttributeInfo1.nameOffset);
      // Unprefixed attribute: prefixLength 0 and unknownNamespace. Every block below follows this
      // same pattern.
      localAttributeInfo1.prefixLength = 0;
      localAttributeInfo1.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasLeftEvenHeader)
    {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      }
      localAttributeInfo1 = paramElementInfo.attributes[paramElementInfo.attributeCount];
      paramElementInfo.attributeCount += 1;
      localAttributeInfo1.kind = 0;
      i = paramElementInfo.buf.length();
      paramElementInfo.buf.append(this.leftEvenHeader);
      localAttributeInfo1.valueOffset = i;
      localAttributeInfo1.valueLength = (paramElementInfo.buf.length() - localAttributeInfo1.valueOffset);
      i = paramElementInfo.buf.length();
      paramElementInfo.buf.append("lhe");
      localAttributeInfo1.nameOffset = i;
      localAttributeInfo1.nameLength = (paramElementInfo.buf.length() - localAttributeInfo1.nameOffset);
      localAttributeInfo1.prefixLength = 0;
      localAttributeInfo1.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasLeftFirstHeader)
    {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      }
      localAttributeInfo1 = paramElementInfo.attributes[paramElementInfo.attributeCount];
      paramElementInfo.attributeCount += 1;
      localAttributeInfo1.kind = 0;
      i = paramElementInfo.buf.length();
      paramElementInfo.buf.append(this.leftFirstHeader);
      localAttributeInfo1.valueOffset = i;
      localAttributeInfo1.valueLength = (paramElementInfo.buf.length() - localAttributeInfo1.valueOffset);
      i = paramElementInfo.buf.length();
      paramElementInfo.buf.append("lhf");
      localAttributeInfo1.nameOffset = i;
      localAttributeInfo1.nameLength = (paramElementInfo.buf.length() - localAttributeInfo1.nameOffset);
      localAttributeInfo1.prefixLength = 0;
      localAttributeInfo1.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasCenterOddHeader)
    {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      }
      localAttributeInfo1 = paramElementInfo.attributes[paramElementInfo.attributeCount];
      paramElementInfo.attributeCount += 1;
      localAttributeInfo1.kind = 0;
      i = paramElementInfo.buf.length();
      paramElementInfo.buf.append(this.centerOddHeader);
      localAttributeInfo1.valueOffset = i;
      localAttributeInfo1.valueLength = (paramElementInfo.buf.length() - localAttributeInfo1.valueOffset);
      i = paramElementInfo.buf.length();
      paramElementInfo.buf.append("cho");
      localAttributeInfo1.nameOffset = i;
      localAttributeInfo1.nameLength = (paramElementInfo.buf.length() - localAttributeInfo1.nameOffset);
      localAttributeInfo1.prefixLength = 0;
      localAttributeInfo1.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasCenterEvenHeader)
    {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      }
      localAttributeInfo1 = paramElementInfo.attributes[paramElementInfo.attributeCount];
      paramElementInfo.attributeCount += 1;
      localAttributeInfo1.kind = 0;
      i = paramElementInfo.buf.length();
      paramElementInfo.buf.append(this.centerEvenHeader);
      localAttributeInfo1.valueOffset = i;
      localAttributeInfo1.valueLength = (paramElementInfo.buf.length() - localAttributeInfo1.valueOffset);
      i = paramElementInfo.buf.length();
      paramElementInfo.buf.append("che");
      localAttributeInfo1.nameOffset = i;
      localAttributeInfo1.nameLength = (paramElementInfo.buf.length() - localAttributeInfo1.nameOffset);
      localAttributeInfo1.prefixLength = 0;
      localAttributeInfo1.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasCenterFirstHeader)
    {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      }
      localAttributeInfo1 = paramElementInfo.attributes[paramElementInfo.attributeCount];
      paramElementInfo.attributeCount += 1;
      localAttributeInfo1.kind = 0;
      i = paramElementInfo.buf.length();
      paramElementInfo.buf.append(this.centerFirstHeader);
      localAttributeInfo1.valueOffset = i;
      localAttributeInfo1.valueLength = (paramElementInfo.buf.length() - localAttributeInfo1.valueOffset);
      i = paramElementInfo.buf.length();
      paramElementInfo.buf.append("chf");
      localAttributeInfo1.nameOffset = i;
      localAttributeInfo1.nameLength = (paramElementInfo.buf.length() - localAttributeInfo1.nameOffset);
      localAttributeInfo1.prefixLength = 0;
      localAttributeInfo1.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasRightOddHeader)
    {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      }
      localAttributeInfo1 = paramElementInfo.attributes[paramElementInfo.attributeCount];
      paramElementInfo.attributeCount += 1;
      localAttributeInfo1.kind = 0;
      i = paramElementInfo.buf.length();
      paramElementInfo.buf.append(this.rightOddHeader);
      localAttributeInfo1.valueOffset = i;
      localAttributeInfo1.valueLength = (paramElementInfo.buf.length() - localAttributeInfo1.valueOffset);
      i = paramElementInfo.buf.length();
      paramElementInfo.buf.append("rho");
      localAttributeInfo1.nameOffset = i;
      localAttributeInfo1.nameLength = (paramElementInfo.buf.length() - localAttributeInfo1.nameOffset);
      localAttributeInfo1.prefixLength = 0;
      localAttributeInfo1.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasRightEvenHeader)
    {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      }
      localAttributeInfo1 = paramElementInfo.attributes[paramElementInfo.attributeCount];
      paramElementInfo.attributeCount += 1;
      localAttributeInfo1.kind = 0;
      i = paramElementInfo.buf.length();
      paramElementInfo.buf.append(this.rightEvenHeader);
      localAttributeInfo1.valueOffset = i;
      localAttributeInfo1.valueLength = (paramElementInfo.buf.length() - localAttributeInfo1.valueOffset);
      i = paramElementInfo.buf.length();
      paramElementInfo.buf.append("rhe");
      localAttributeInfo1.nameOffset = i;
      localAttributeInfo1.nameLength = (paramElementInfo.buf.length() - localAttributeInfo1.nameOffset);
      localAttributeInfo1.prefixLength = 0;
      localAttributeInfo1.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasRightFirstHeader)
    {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      }
      localAttributeInfo1 = paramElementInfo.attributes[paramElementInfo.attributeCount];
      paramElementInfo.attributeCount += 1;
      localAttributeInfo1.kind = 0;
      i = paramElementInfo.buf.length();
      paramElementInfo.buf.append(this.rightFirstHeader);
      localAttributeInfo1.valueOffset = i;
      localAttributeInfo1.valueLength = (paramElementInfo.buf.length() - localAttributeInfo1.valueOffset);
      i = paramElementInfo.buf.length();
      paramElementInfo.buf.append("rhf");
      localAttributeInfo1.nameOffset = i;
      localAttributeInfo1.nameLength = (paramElementInfo.buf.length() - localAttributeInfo1.nameOffset);
      localAttributeInfo1.prefixLength = 0;
      localAttributeInfo1.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasLeftOddFooter)
    {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      }
      localAttributeInfo1 = paramElementInfo.attributes[paramElementInfo.attributeCount];
      paramElementInfo.attributeCount += 1;
      localAttributeInfo1.kind = 0;
      i = paramElementInfo.buf.length();
      paramElementInfo.buf.append(this.leftOddFooter);
      localAttributeInfo1.valueOffset = i;
      localAttributeInfo1.valueLength = (paramElementInfo.buf.length() - localAttributeInfo1.valueOffset);
      i = paramElementInfo.buf.length();
      paramElementInfo.buf.append("lfo");
      localAttributeInfo1.nameOffset = i;
      localAttributeInfo1.nameLength = (paramElementInfo.buf.length() - localAttributeInfo1.nameOffset);
      localAttributeInfo1.prefixLength = 0;
      localAttributeInfo1.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasLeftEvenFooter)
    {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      }
      localAttributeInfo1 = paramElementInfo.attributes[paramElementInfo.attributeCount];
      paramElementInfo.attributeCount += 1;
      localAttributeInfo1.kind = 0;
      i = paramElementInfo.buf.length();
      paramElementInfo.buf.append(this.leftEvenFooter);
      localAttributeInfo1.valueOffset = i;
      localAttributeInfo1.valueLength = (paramElementInfo.buf.length() - localAttributeInfo1.valueOffset);
      i = paramElementInfo.buf.length();
      paramElementInfo.buf.append("lfe");
      localAttributeInfo1.nameOffset = i;
      localAttributeInfo1.nameLength = (paramElementInfo.buf.length() - localAttributeInfo1.nameOffset);
      localAttributeInfo1.prefixLength = 0;
      localAttributeInfo1.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasLeftFirstFooter)
    {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      }
      localAttributeInfo1 = paramElementInfo.attributes[paramElementInfo.attributeCount];
      paramElementInfo.attributeCount += 1;
      localAttributeInfo1.kind = 0;
      i = paramElementInfo.buf.length();
      paramElementInfo.buf.append(this.leftFirstFooter);
      localAttributeInfo1.valueOffset = i;
      localAttributeInfo1.valueLength = (paramElementInfo.buf.length() - localAttributeInfo1.valueOffset);
      i = paramElementInfo.buf.length();
      paramElementInfo.buf.append("lff");
      localAttributeInfo1.nameOffset = i;
      localAttributeInfo1.nameLength = (paramElementInfo.buf.length() - localAttributeInfo1.nameOffset);
      localAttributeInfo1.prefixLength = 0;
      localAttributeInfo1.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasCenterOddFooter)
    {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      }
      localAttributeInfo1 = paramElementInfo.attributes[paramElementInfo.attributeCount];
      paramElementInfo.attributeCount += 1;
      localAttributeInfo1.kind = 0;
      i = paramElementInfo.buf.length();
      paramElementInfo.buf.append(this.centerOddFooter);
      localAttributeInfo1.valueOffset = i;
      localAttributeInfo1.valueLength = (paramElementInfo.buf.length() - localAttributeInfo1.valueOffset);
      i = paramElementInfo.buf.length();
      paramElementInfo.buf.append("cfo");
      localAttributeInfo1.nameOffset = i;
      localAttributeInfo1.nameLength = (paramElementInfo.buf.length() - localAttributeInfo1.nameOffset);
      localAttributeInfo1.prefixLength = 0;
      localAttributeInfo1.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasCenterEvenFooter)
    {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      }
      localAttributeInfo1 = paramElementInfo.attributes[paramElementInfo.attributeCount];
      paramElementInfo.attributeCount += 1;
      localAttributeInfo1.kind = 0;
      i = paramElementInfo.buf.length();
      paramElementInfo.buf.append(this.centerEvenFooter);
      localAttributeInfo1.valueOffset = i;
      localAttributeInfo1.valueLength = (paramElementInfo.buf.length() - localAttributeInfo1.valueOffset);
      i = paramElementInfo.buf.length();
      paramElementInfo.buf.append("cfe");
      localAttributeInfo1.nameOffset = i;
      localAttributeInfo1.nameLength = (paramElementInfo.buf.length() - localAttributeInfo1.nameOffset);
      localAttributeInfo1.prefixLength = 0;
      localAttributeInfo1.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasCenterFirstFooter)
    {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      }
      localAttributeInfo1 = paramElementInfo.attributes[paramElementInfo.attributeCount];
      paramElementInfo.attributeCount += 1;
      localAttributeInfo1.kind = 0;
      i = paramElementInfo.buf.length();
      paramElementInfo.buf.append(this.centerFirstFooter);
      localAttributeInfo1.valueOffset = i;
      localAttributeInfo1.valueLength = (paramElementInfo.buf.length() - localAttributeInfo1.valueOffset);
      i = paramElementInfo.buf.length();
      paramElementInfo.buf.append("cff");
      localAttributeInfo1.nameOffset = i;
      localAttributeInfo1.nameLength = (paramElementInfo.buf.length() - localAttributeInfo1.nameOffset);
      localAttributeInfo1.prefixLength = 0;
      localAttributeInfo1.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasRightOddFooter)
    {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      }
      localAttributeInfo1 = paramElementInfo.attributes[paramElementInfo.attributeCount];
      paramElementInfo.attributeCount += 1;
      localAttributeInfo1.kind = 0;
      i = paramElementInfo.buf.length();
      paramElementInfo.buf.append(this.rightOddFooter);
      localAttributeInfo1.valueOffset = i;
      localAttributeInfo1.valueLength = (paramElementInfo.buf.length() - localAttributeInfo1.valueOffset);
      i = paramElementInfo.buf.length();
      paramElementInfo.buf.append("rfo");
      localAttributeInfo1.nameOffset = i;
      localAttributeInfo1.nameLength = (paramElementInfo.buf.length() - localAttributeInfo1.nameOffset);
      localAttributeInfo1.prefixLength = 0;
      localAttributeInfo1.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasRightEvenFooter)
    {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      }
      localAttributeInfo1 = paramElementInfo.attributes[paramElementInfo.attributeCount];
      paramElementInfo.attributeCount += 1;
      localAttributeInfo1.kind = 0;
      i = paramElementInfo.buf.length();
      paramElementInfo.buf.append(this.rightEvenFooter);
      localAttributeInfo1.valueOffset = i;
      localAttributeInfo1.valueLength = (paramElementInfo.buf.length() - localAttributeInfo1.valueOffset);
      i = paramElementInfo.buf.length();
      paramElementInfo.buf.append("rfe");
      localAttributeInfo1.nameOffset = i;
      localAttributeInfo1.nameLength = (paramElementInfo.buf.length() - localAttributeInfo1.nameOffset);
      localAttributeInfo1.prefixLength = 0;
      localAttributeInfo1.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasRightFirstFooter)
    {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      }
      localAttributeInfo1 = paramElementInfo.attributes[paramElementInfo.attributeCount];
      paramElementInfo.attributeCount += 1;
      localAttributeInfo1.kind = 0;
      i = paramElementInfo.buf.length();
      paramElementInfo.buf.append(this.rightFirstFooter);
      localAttributeInfo1.valueOffset = i;
      localAttributeInfo1.valueLength = (paramElementInfo.buf.length() - localAttributeInfo1.valueOffset);
      i = paramElementInfo.buf.length();
      paramElementInfo.buf.append("rff");
      localAttributeInfo1.nameOffset = i;
      localAttributeInfo1.nameLength = (paramElementInfo.buf.length() - localAttributeInfo1.nameOffset);
      localAttributeInfo1.prefixLength = 0;
      localAttributeInfo1.namespace = XmlNamespace.unknownNamespace;
    }
  }

  /**
   * Shallow copy of all header and footer values and flags. The cursor reference is dropped so the
   * copy is not bound to the original's cursor until sendEvent sets one.
   */
  @Override
  public final Object clone()
  {
    try
    {
      HeaderFooterHandler localHeaderFooterHandler = (HeaderFooterHandler)super.clone();
      localHeaderFooterHandler.state = null;
      return localHeaderFooterHandler;
    }
    catch (CloneNotSupportedException localCloneNotSupportedException)
    {
      // The class implements Cloneable, so super.clone() does not throw here. Reaching this branch
      // would be an internal error, not a recoverable condition.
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
    // The cursor is kept so that unbind and resolveRef can reach the current element later.
    this.state = paramXmlCursor;
    ParseState localParseState = paramXmlCursor.levels[paramXmlCursor.elementLevel];
    ElementEventListener localElementEventListener = paramXmlCursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
    // When a spreadsheet-namespace listener is registered, it receives the typed start call with
    // this handler. It is also recorded as the level's namespaceHandler. Without a listener, the
    // generic startElement is used instead.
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
    // Mirrors sendEvent: the typed end call goes to the spreadsheet listener, otherwise the
    // generic endElement.
    if (localElementEventListener != null) {
      ((SpreadsheetEventHandler)localElementEventListener).endHeaderFooterHandler(localParseState.elementId, localParseState.element);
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
    // Works as an if: the body always returns 0. No child is read when the parent element is empty
    // or the cursor is at level 2 or shallower. Otherwise readElementEnd(false) skips the rest of
    // this element, so its children are never visited individually.
    while ((paramXmlCursor.levels[(paramXmlCursor.elementLevel - 1)].element.elementEmpty) || (paramXmlCursor.elementLevel <= 2)) {
      return 0;
    }
    paramXmlCursor.readElementEnd(false);
    return 0;
  }
}
