/*
 * Holds the attributes of one schema element as typed fields, each optional one paired with a
 * has-flag. readAttributes parses them from the element the cursor is on, and writeAttributes
 * appends them back into an ElementInfo buffer. sendEvent must run first, because it stores the
 * cursor in context, which readAttributes, unbind and resolveRef read. The active flag pairs
 * readAttributes with unbind or readData, so each element is parsed once. moveNextChild walks the
 * allowed child elements with a small state machine kept in the cursor's ParseState.
 */
package net.solbero.transform.xsd.ms2010.sheet.main;

public final class FieldProperties
    implements
      Cloneable,
      net.solbero.core.xml.CursorState
{
  /**
   * Supplies the enumeration mappers for type and format and the element types for children; the
   * empty constructor leaves it null, and those branches dereference it.
   */
  final MS2010SheetMainTransform transform;


  public FieldProperties (MS2010SheetMainTransform transform0)
      { transform = transform0; }

  // Empty constructor.
  public FieldProperties ()
      { transform = null; }

  /**
   * Only clears active, so the next readAttributes call parses again instead of returning early.
   */
  public final void readData (net.solbero.core.xml.XmlCursor context)
      throws java.io.IOException
      { active = false; }

  /**
   * Clears every has-flag so attributes absent from the next element are not written back;
   * required falls back to defaultRequired, which is computed on the first call only; binding has
   * no flag and is not touched here.
   */
  public final void reset (net.solbero.core.xml.TransformLookup lookup)
      throws java.io.IOException
  {
    if (initialized == false) initDefault (lookup);
    hasText = false;
    hasType = false;
    hasFormat = false;
    hasHelpText = false;
    required = defaultRequired;
    hasRequired = false;
    hasDefaultValue = false;
    hasDecimalPlaces = false;
    hasRowSource = false;
  }

  /**
   * Parses the constant text with the same boolean binder used for the required attribute, then
   * sets initialized so this runs once per instance.
   */
  private void initDefault (net.solbero.core.xml.TransformLookup lookup)
      throws java.io.IOException
  {
     StringBuffer constSb;

    constSb = new StringBuffer ("false");
    defaultRequired = net.solbero.core.xml.XsdBinding.bindBoolean (
        constSb, 0, constSb.length ());

    initialized = true;
  }

  // This level has changed.
  public boolean isModified () { return modified; }

  // Read the element in some convenient form.
  public final void readAttributes ()
      throws java.io.IOException
  {
    StringBuffer buf;
    int attrOff, attrLen;

    // While active, repeat calls return at once; unbind or readData clears the flag again.
    if (active) return;
    active = true;
    modified = false;
    // Reads the cursor stored by sendEvent, not a parameter, so sendEvent must have run for this
    // element.
    net.solbero.core.xml.XmlCursor context = this.context;
    reset (context);
    net.solbero.core.xml.ElementInfo attrs = context.getElementAttributeIds (transform);
    for (int i = 0; i < attrs.attributeCount; i++)
    {
      net.solbero.core.xml.ElementInfo.AttributeInfo attr = attrs.attributes[i];
      // Attribute values are slices of the element's shared buffer, located by offset and length;
      // substring copies each into its own String.
      buf = attr.element.buf;
      attrOff = attr.valueOffset;
      attrLen = attr.valueLength;
      switch (attr.kind)
      {
      // No has-flag: text that is not a long, such as "12a", stores 0 and binding is still written
      // later.
      case 135:
        try
          { binding = Long.parseLong (buf.substring (attrOff, attrOff + attrLen)); }
        catch (final NumberFormatException e)
          { binding = 0L; }
        break;

      case 53:
        hasText = true;
        text = buf.substring (attrOff, attrOff + attrLen);
        break;

      case 39:
        hasType = true;
        // Stored as an int code; writeAttributes turns it back into text with unmapEnumeration.
        type = transform.questionTypeType.mapEnumeration (buf, attrOff, attrLen);
        break;

      case 136:
        hasFormat = true;
        format = transform.questionFormatType.mapEnumeration (buf, attrOff, attrLen);
        break;

      case 137:
        hasHelpText = true;
        helpText = buf.substring (attrOff, attrOff + attrLen);
        break;

      case 138:
        hasRequired = true;
        // Overrides the default that reset put into required.
        required = net.solbero.core.xml.XsdBinding.bindBoolean (buf, attrOff, attrLen);
        break;

      case 139:
        hasDefaultValue = true;
        defaultValue = buf.substring (attrOff, attrOff + attrLen);
        break;

      case 140:
        hasDecimalPlaces = true;
        // Unlike binding, a value that does not parse, such as "two", clears the flag again, so
        // the attribute is dropped on output instead of written as 0.
        try
          { decimalPlaces = Long.parseLong (buf.substring (attrOff, attrOff + attrLen)); }
        catch (final NumberFormatException e)
          { hasDecimalPlaces = false; }
        break;

      case 141:
        hasRowSource = true;
        rowSource = buf.substring (attrOff, attrOff + attrLen);
        break;

      }
    }
  }

  // Discard this object in some convenient form.
  public final void unbind ()
      throws java.io.IOException
  {
    // A no-op unless readAttributes has run; clearing active lets a later readAttributes parse
    // again.
    if (active == false) return;
    active = false;
    net.solbero.core.xml.XmlCursor context = this.context;
    net.solbero.core.xml.ElementInfo endTag = context.levels[context.elementLevel].element;
    net.solbero.core.xml.ElementInfo s = context.levels[context.elementLevel].element;

    context.protectBuffer (endTag.buf);
    writeAttributes (context, s, endTag);
  }

  /**
   * Rebuilds the element from scratch: the name sits at offset 0 and any prefix is appended after
   * it, e.g. name "abc" with prefix "p" gives elementLength 3, prefixOffset 3, prefixLength 1.
   */
  public final void write (net.solbero.core.xml.TransformLookup lookup,
          net.solbero.core.xml.NamespaceResolver mapping, net.solbero.core.xml.XmlNamespace ns, String rawName,
          net.solbero.core.xml.ElementInfo s)
      throws java.io.IOException
  {
    // Clear the element object without setting a name.
    s.reset ();
    s.elementOffset = 0;
    s.buf.append (rawName);
    s.elementLength = s.buf.length ();
    s.elementNamespace = ns;
    // An element in the default namespace gets no prefix text at all.
    if (s.elementNamespace == s.defaultNamespace)
      s.prefixLength = 0;
    else
    {
      final String prefix = s.mapNamespace (s.elementNamespace, mapping);
      s.prefixOffset = s.buf.length ();
      s.buf.append (prefix);
      s.prefixLength = s.buf.length () - s.prefixOffset;
    }

    // Write the attributes.
    writeAttributes (lookup, mapping, s);
  }

  /**
   * Restarts attributeCount at 0 and reuses the AttributeInfo slots, allocating one only where the
   * slot is null. Each attribute appends its value and then its name to s.buf and records both
   * spans, e.g. buffer length 10 and binding 42 give valueOffset 10, valueLength 2, nameOffset 12,
   * nameLength 7. binding always comes first; the others follow in a fixed order, only when
   * flagged.
   */
  public final void writeAttributes (net.solbero.core.xml.TransformLookup lookup,
          net.solbero.core.xml.NamespaceResolver mapping, net.solbero.core.xml.ElementInfo s)
      throws java.io.IOException
  {
    net.solbero.core.xml.ElementInfo.AttributeInfo attr;
    StringBuffer buf;

    s.modified = true;
    attr = null;
    s.attributeCount = 0;

    // Assign attribute binding.
    if (s.attributes[s.attributeCount] == null)
      s.attributes[s.attributeCount] = s.newAttribute ();
    attr = s.attributes[s.attributeCount];
    ++s.attributeCount;
    // Written attributes carry kind 0, not the kind ids that readAttributes switches on.
    attr.kind = 0;
    buf = s.buf;
    attr.valueOffset = buf.length ();
    buf.append (binding);
    attr.valueLength = buf.length () - attr.valueOffset;
    attr.nameOffset = buf.length ();
    buf.append ("binding");
    attr.nameLength = buf.length () - attr.nameOffset;
    attr.prefixLength = 0;
    // Names are written unprefixed with no namespace.
    attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;

    // Assign hasText if it exists.
    if (hasText)
    {
      // Assign attribute text.
      if (s.attributes[s.attributeCount] == null)
        s.attributes[s.attributeCount] = s.newAttribute ();
      attr = s.attributes[s.attributeCount];
      ++s.attributeCount;
      attr.kind = 0;
      buf = s.buf;
      attr.valueOffset = buf.length ();
      // A null string still writes the attribute, with an empty value of length 0.
      if (text != null)
        buf.append (text);
      attr.valueLength = buf.length () - attr.valueOffset;
      attr.nameOffset = buf.length ();
      buf.append ("text");
      attr.nameLength = buf.length () - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    // Assign hasType if it exists.
    if (hasType)
    {
      // Assign attribute type.
      if (s.attributes[s.attributeCount] == null)
        s.attributes[s.attributeCount] = s.newAttribute ();
      attr = s.attributes[s.attributeCount];
      ++s.attributeCount;
      attr.kind = 0;
      buf = s.buf;
      attr.valueOffset = buf.length ();
      // Appends the text for the stored int code, so valueLength is the length of that text.
      transform.questionTypeType.unmapEnumeration (buf, type);
      attr.valueLength = buf.length () - attr.valueOffset;
      attr.nameOffset = buf.length ();
      buf.append ("type");
      attr.nameLength = buf.length () - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    // Assign hasFormat if it exists.
    if (hasFormat)
    {
      // Assign attribute format.
      if (s.attributes[s.attributeCount] == null)
        s.attributes[s.attributeCount] = s.newAttribute ();
      attr = s.attributes[s.attributeCount];
      ++s.attributeCount;
      attr.kind = 0;
      buf = s.buf;
      attr.valueOffset = buf.length ();
      transform.questionFormatType.unmapEnumeration (buf, format);
      attr.valueLength = buf.length () - attr.valueOffset;
      attr.nameOffset = buf.length ();
      buf.append ("format");
      attr.nameLength = buf.length () - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    // Assign hasHelpText if it exists.
    if (hasHelpText)
    {
      // Assign attribute helpText.
      if (s.attributes[s.attributeCount] == null)
        s.attributes[s.attributeCount] = s.newAttribute ();
      attr = s.attributes[s.attributeCount];
      ++s.attributeCount;
      attr.kind = 0;
      buf = s.buf;
      attr.valueOffset = buf.length ();
      if (helpText != null)
        buf.append (helpText);
      attr.valueLength = buf.length () - attr.valueOffset;
      attr.nameOffset = buf.length ();
      buf.append ("helpText");
      attr.nameLength = buf.length () - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    // Assign hasRequired if it exists.
    if (hasRequired)
    {
      // Assign attribute required.
      if (s.attributes[s.attributeCount] == null)
        s.attributes[s.attributeCount] = s.newAttribute ();
      attr = s.attributes[s.attributeCount];
      ++s.attributeCount;
      attr.kind = 0;
      buf = s.buf;
      attr.valueOffset = buf.length ();
      // StringBuffer.append writes the boolean as "true" or "false".
      buf.append (required);
      attr.valueLength = buf.length () - attr.valueOffset;
      attr.nameOffset = buf.length ();
      buf.append ("required");
      attr.nameLength = buf.length () - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    // Assign hasDefaultValue if it exists.
    if (hasDefaultValue)
    {
      // Assign attribute defaultValue.
      if (s.attributes[s.attributeCount] == null)
        s.attributes[s.attributeCount] = s.newAttribute ();
      attr = s.attributes[s.attributeCount];
      ++s.attributeCount;
      attr.kind = 0;
      buf = s.buf;
      attr.valueOffset = buf.length ();
      if (defaultValue != null)
        buf.append (defaultValue);
      attr.valueLength = buf.length () - attr.valueOffset;
      attr.nameOffset = buf.length ();
      buf.append ("defaultValue");
      attr.nameLength = buf.length () - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    // Assign hasDecimalPlaces if it exists.
    if (hasDecimalPlaces)
    {
      // Assign attribute decimalPlaces.
      if (s.attributes[s.attributeCount] == null)
        s.attributes[s.attributeCount] = s.newAttribute ();
      attr = s.attributes[s.attributeCount];
      ++s.attributeCount;
      attr.kind = 0;
      buf = s.buf;
      attr.valueOffset = buf.length ();
      // The long is appended in decimal, e.g. 2 writes the single character "2".
      buf.append (decimalPlaces);
      attr.valueLength = buf.length () - attr.valueOffset;
      attr.nameOffset = buf.length ();
      buf.append ("decimalPlaces");
      attr.nameLength = buf.length () - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    // Assign hasRowSource if it exists.
    if (hasRowSource)
    {
      // Assign attribute rowSource.
      if (s.attributes[s.attributeCount] == null)
        s.attributes[s.attributeCount] = s.newAttribute ();
      attr = s.attributes[s.attributeCount];
      ++s.attributeCount;
      attr.kind = 0;
      buf = s.buf;
      attr.valueOffset = buf.length ();
      if (rowSource != null)
        buf.append (rowSource);
      attr.valueLength = buf.length () - attr.valueOffset;
      attr.nameOffset = buf.length ();
      buf.append ("rowSource");
      attr.nameLength = buf.length () - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
  }

  // Clone the object in some convenient form.
  public final Object clone ()
  {
    FieldProperties copy;

    try
      { copy = (FieldProperties) super.clone (); }
    catch (final CloneNotSupportedException e)
      { throw new Error ("Can't happen???"); }
    copy.context = null;
    return copy;
  }

  public void setVariables (net.solbero.core.xml.XmlCursor context)
      throws java.io.IOException
  {
  }

  /**
   * Always returns false, after making this object's stored cursor active again.
   */
  public boolean resolveRef (net.solbero.core.xml.XmlCursor context, int elementId,
          net.solbero.core.xml.StreamState state)
      throws java.io.IOException
  {
    // This level has no outgoing references.
    net.solbero.core.xml.XmlCursor current = this.context;
    this.context = current;
    this.context.makeActive ();
    return false;
  }

  public final void sendEvent (net.solbero.core.xml.XmlCursor context)
      throws java.io.IOException
  {
    net.solbero.core.xml.ElementEventListener h;
    net.solbero.core.xml.ParseState v;

    // Stores the cursor for later readAttributes, unbind and resolveRef calls.
    this.context = context;
    v = context.levels[context.elementLevel];
    h = context.getEventHandler (net.solbero.core.xml.XmlNamespace.ms_2010_sheet_main);
    // With a handler registered for this namespace, the element and this object go to
    // WorksheetHandler and the handler is recorded on the level; otherwise the generic listener
    // gets a plain startElement.
    if (h != null)
    {
      ((WorksheetHandler) h).readSelection (v.elementId, v.element, this);
      v.namespaceHandler = (h);
    }
    else
      context.eventHandler.startElement (v.element);
  }

  public final void sendEndEvent (net.solbero.core.xml.XmlCursor context)
      throws java.io.IOException
  {
    net.solbero.core.xml.ElementEventListener h;
    net.solbero.core.xml.ParseState v;

    v = context.levels[context.elementLevel];
    // Mirrors sendEvent, so end events go to the same listener as the start event.
    h = context.getEventHandler (net.solbero.core.xml.XmlNamespace.ms_2010_sheet_main);
    if (h != null)
      ((WorksheetHandler) h).enterSelection (v.elementId, v.element);
    else
      context.eventHandler.endElement (v.element);
  }

  /**
   * Returns 0 when there are no more children, otherwise the kind from setupElement for the next
   * child. The loop runs until kind is set; a break that leaves kind at -1 re-runs the switch on
   * the same s, so a state can hand an element on unconsumed. E.g. in state 1 with a 2003 child,
   * state 2 sees a kind other than 2134 and moves to 4, and the next pass sets up the 2003 child.
   */
  public final int moveNextChild (net.solbero.core.xml.XmlCursor context)
      throws java.io.IOException
  {
    net.solbero.core.xml.ParseState v;
    net.solbero.core.xml.ElementInfo s;
    int kind = -1;

    v = context.levels[context.elementLevel];

    // Empty data indicator.
    if (context.levels[context.elementLevel - 1].element.elementEmpty) return 0;

    // Fetch the element name.
    s = context.readElementWithMC (transform, false, 12198, 12199, 12200);

    // There are no further optional elements.
    if (s == null) return 0;
    // Reached only when readElementWithMC found a child element or NOELEMENT.
    v.inPreorder = false;

    // All branches either advance pointer/state or continue.
    while (kind < 0) switch (v.elementState)
    {
      // Final state: only the end of the element is valid.
    case 0:
      // In state 0, any real element goes to invalidElement, which yields a replacement s, and the
      // loop tries again.
      if (s != net.solbero.core.xml.ElementInfo.NOELEMENT)
      {
        s = context.invalidElement (s, 12198, 12199, 12200);
        break;
      }
      kind = 0;
      break;

    // Records the recovery position, then falls through into the checks of state 2.
    case 1:
      v.recoveryState = 2;
      v.recoveryIndex = 0;
      // New production started.

    case 2:
    case 3:
      // The 2134 child is optional: any other kind moves on to state 4 without consuming s.
      if (s.elementKind != 2134)
      {
        v.elementIndex = v.saveCount2;
        v.elementState = 4;
        break;
      }
      if (s == net.solbero.core.xml.ElementInfo.NOELEMENT)
      {
        if (context.hasLogger ())
          context.getLogger ().logWarning ("The element '" + context.getFullPath () + "' ended invalidly");
        if (context.hasScrubContext ())
          context.getScrubContext ().hasInvalidXML = true;
        v.elementState = 0;
        break;
      }
      if (s.elementKind != 2134)
        s = context.invalidElement (s, 12198, 12199, 12200);
      else
      if (s.qualified == false)
        s = context.invalidElement (s, 12198, 12199, 12200);
      else
      {
        v.elementState = 4;
        // A qualified 2134 child is accepted, and only 2003 may follow it.
        kind = context.setupElement (2134, transform.surveyElementPrType);
      }
      break;

    case 4:
      if (s.elementKind != 2003)
      {
        // The 2003 child is optional too: otherwise only the end of the element is still valid.
        v.elementIndex = v.saveCount2;
        v.elementState = 0;
        break;
      }
      if (s == net.solbero.core.xml.ElementInfo.NOELEMENT)
      {
        if (context.hasLogger ())
          context.getLogger ().logWarning ("The element '" + context.getFullPath () + "' ended invalidly");
        if (context.hasScrubContext ())
          context.getScrubContext ().hasInvalidXML = true;
        v.elementState = 0;
        break;
      }
      if (s.elementKind != 2003)
        s = context.invalidElement (s, 12198, 12199, 12200);
      else
      if (s.qualified == false)
        s = context.invalidElement (s, 12198, 12199, 12200);
      else
      {
        v.elementState = 0;
        // The foreign type is looked up on first use and cached on the transform, which all
        // instances sharing it reuse.
        if (transform.extraType2 == null)
          transform.extraType2 = context.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main",
              "CT_ExtensionList");
        kind = context.setupElement (2003, transform.extraType2);
      }
      break;

    default:
      // An unknown state is reset to 0, and the next pass handles s under the final-state rule.
      context.levels[context.elementLevel].elementState = (0);
    }
    return kind;
  }

  /**
   * Set by sendEvent and cleared by clone.
   */
  public net.solbero.core.xml.XmlCursor context;
  public boolean hasDecimalPlaces;
  public long decimalPlaces;
  /**
   * Cleared on every readAttributes call and reported by isModified.
   */
  public boolean modified;
  public boolean active;
  public boolean hasFormat;
  public int format;
  public boolean hasType;
  public int type;
  public boolean hasDefaultValue;
  public String defaultValue;
  /**
   * Filled once by initDefault and copied into required on each reset.
   */
  public boolean defaultRequired;
  public boolean hasRequired;
  public boolean required;
  public boolean hasHelpText;
  public String helpText;
  public boolean hasRowSource;
  public String rowSource;
  /**
   * Guards initDefault so the default is parsed only once.
   */
  private boolean initialized = false;
  public boolean hasText;
  public String text;
  /**
   * Written on every writeAttributes call, since it has no has-flag.
   */
  public long binding;
}
