/*
 * Holds two optional attributes of a presentation element: a numeric id and a relationship id
 * string, both written as "id". parseAttributes reads them lazily, at most once per element, from
 * the attributes the cursor returns. writeAttributes rebuilds them into an element buffer, and
 * write first builds a whole element from a name and namespace. sendEvent stores the cursor and
 * sends the start to a registered presentation handler, as an exclusive time node, or to the
 * generic handler. moveNextChild reads child elements and sets up an accepted one with the
 * transform's extension list.
 */
package net.solbero.transform.xsd.openxml.presentation;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

//******************************************************************************
//**	Presentation
//******************************************************************************

  public final class IdAttributeHandler4
    extends Object
    implements Cloneable, net.solbero.core.xml.CursorState
  {
    /**
     * Supplies the attribute lookup, the child-reading calls and the extension list. It is null
     * with the no-argument constructor.
     */
    final MsooxPresentationTransform transform;

    public IdAttributeHandler4(MsooxPresentationTransform t)
    {
      this.transform = t;
    }
    public IdAttributeHandler4()
    {
      this(null);
    }

    public final void readData(net.solbero.core.xml.XmlCursor source)
      throws java.io.IOException
    {
      // Makes the next parseAttributes call read the new element's attributes again.
      this.attributesParsed = false;
    }

    /**
     * Set once by markInitialized and never cleared, so markInitialized runs once per instance. A
     * clone copies the flag as it stands.
     */
    private boolean initialized = false;

    public final void resetFlags(net.solbero.core.xml.TransformLookup state)
      throws java.io.IOException
    {
      if (!initialized)
        markInitialized(state);

      // Only the presence flags are cleared. idValue and relId keep their old contents but are
      // written only when their flag is set again.
      hasId = false;
      hasRelId = false;
    }

    private final void markInitialized(net.solbero.core.xml.TransformLookup state)
      throws java.io.IOException
    {
      initialized = true;
    }

    public boolean isModified()
    {
      return this.modified;
    }

    public final void parseAttributes()
      throws java.io.IOException
    {
      // Parses at most once per element. readData and unbind clear attributesParsed so the next
      // element can be parsed.
      if (attributesParsed)
        return;

      attributesParsed = true;
      modified = false;
      XmlCursor stream = this.reader;

      resetFlags(stream);
      // The attribute kinds are resolved through the transform. Each value is read from its own
      // element's buffer by offset and length.
      ElementInfo info = stream.getElementAttributeIds(transform);

      int localAttributeCount = info.attributeCount;
      net.solbero.core.xml.ElementInfo.AttributeInfo attrInfo;
      StringBuffer buf;
      int idx;
      int valueLength;

      for (int i = 0; i < localAttributeCount; i++)
      {
        attrInfo = info.attributes[i];
        buf = attrInfo.element.buf;
        idx = attrInfo.valueOffset;
        valueLength = attrInfo.valueLength;

        // common code to parse an attribute value
        switch (attrInfo.kind)
        {
          case 141:
            // The flag is set before parsing and withdrawn if the text is not a valid long. For
            // example, "12" gives idValue 12, while "x1" leaves hasId false and idValue unchanged.
            // Attributes of any other kind are ignored.
            hasId = true;
            try
            {
              idValue = Long.parseLong(buf.substring(idx, idx + valueLength));
            }
            catch (NumberFormatException nfe)
            {
              hasId = false;
            }
            break;
          case 4141:
            hasRelId = true;
            // The relationship id is stored as raw text without checks.
            relId = buf.substring(idx, idx + valueLength);
            break;

        }
      }
    }

    public void unbind()
      throws java.io.IOException
    {
      // Does nothing unless attributes were parsed since the last readData. The source and
      // destination are the same current-level element, so its attributes are rebuilt in place.
      if (!attributesParsed)
        return;

      this.attributesParsed = false;

      XmlCursor stream = this.reader;
      ElementInfo destInfo = stream.levels[stream.elementLevel].element;
      ElementInfo sourceInfo = stream.levels[stream.elementLevel].element;

      stream.protectBuffer(destInfo.buf);
      writeAttributes(stream, sourceInfo, destInfo);
    }

    public final void write(net.solbero.core.xml.TransformLookup state, net.solbero.core.xml.NamespaceResolver resolver,
                            XmlNamespace namespace, String elementName, ElementInfo parentInfo)
      throws java.io.IOException
    {
      parentInfo.reset();

      // The name is written at offset 0 of the buffer cleared by reset. A prefix follows it only
      // when the namespace differs from the default.
      parentInfo.elementOffset = 0;
      parentInfo.buf.append(elementName);
      parentInfo.elementLength = parentInfo.buf.length();

      parentInfo.elementNamespace = namespace;
      if (parentInfo.elementNamespace == parentInfo.defaultNamespace)
      {
        parentInfo.prefixLength = 0;
      }
      else
      {
        String prefix = parentInfo.mapNamespace(parentInfo.elementNamespace, resolver);
        parentInfo.prefixOffset = parentInfo.buf.length();
        parentInfo.buf.append(prefix);
        parentInfo.prefixLength = parentInfo.buf.length() - parentInfo.prefixOffset;
      }
      this.writeAttributes(state, resolver, parentInfo);
    }

    public final void writeAttributes(net.solbero.core.xml.TransformLookup state, net.solbero.core.xml.NamespaceResolver resolver,
                                      ElementInfo info)
      throws java.io.IOException
    {
      info.modified = true;

      ElementInfo.AttributeInfo attributeInfo = null;

{
      // Resetting the count discards the old attributes but reuses their AttributeInfo objects;
      // newAttribute is called only for an empty slot. Each attribute appends its value, then its
      // name, to the same buffer. For example, with a buffer of length 20 and idValue 7, the value
      // sits at 20 with length 1 and "id" at 21 with length 2.
      info.attributeCount = 0;

      if (hasId)
      {
        if (info.attributes[info.attributeCount] == null)
          info.attributes[info.attributeCount] = info.newAttribute();
        attributeInfo = info.attributes[info.attributeCount];
        info.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buf = info.buf;
        attributeInfo.valueOffset = buf.length();
        buf.append(idValue);
        attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;

        attributeInfo.nameOffset = buf.length();
        buf.append("id");
        attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;

        // The plain id has no prefix and an unknown namespace.
        attributeInfo.prefixLength = 0;

        attributeInfo.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasRelId)
      {
        if (info.attributes[info.attributeCount] == null)
          info.attributes[info.attributeCount] = info.newAttribute();
        attributeInfo = info.attributes[info.attributeCount];
        info.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buf = info.buf;
        attributeInfo.valueOffset = buf.length();
        // A null relId gives an empty value rather than the text "null" that StringBuffer would
        // append.
        if (relId != null)
          buf.append(relId);
        attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;

        attributeInfo.nameOffset = buf.length();
        buf.append("id");
        attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;

        // Same local name as the plain id, but qualified by openxml_office_relref. Its prefix from
        // mapNamespace is appended after the name.
        attributeInfo.namespace = XmlNamespace.openxml_office_relref;
        String prefix = info.mapNamespace(attributeInfo.namespace, resolver);
        attributeInfo.prefixOffset = info.buf.length();
        info.buf.append(prefix);
        attributeInfo.prefixLength = info.buf.length() - attributeInfo.prefixOffset;
      }
    }
    }

    /**
     * Parsed numeric id; valid only while hasId is true.
     */
    public long idValue;
    public boolean hasId;
    public boolean modified;
    public boolean attributesParsed;

    /**
     * Parsed relationship id text; valid only while hasRelId is true.
     */
    public String relId;
    public boolean hasRelId;

    public final Object clone()
    {
      try
      {
        // A shallow copy that drops the bound cursor. The copy must go through sendEvent before
        // unbind or resolveRef can use reader.
        IdAttributeHandler4 obj = (IdAttributeHandler4)super.clone();
        obj.reader = null;
        return obj;
      }
      catch (CloneNotSupportedException exc)
      {
        // Unreachable, because the class implements Cloneable.
        throw new Error("Can't happen???");
      }
    }

    public void setVariables(net.solbero.core.xml.XmlCursor stream)
      throws java.io.IOException
    {
    }

    public net.solbero.core.xml.XmlCursor reader;

    public final void sendEvent(net.solbero.core.xml.XmlCursor stream)
      throws java.io.IOException
    {
      this.reader = stream;
      ParseState level = stream.levels[stream.elementLevel];
      ElementInfo info = level.element;

      ElementEventListener handler = stream.getEventHandler(XmlNamespace.openxml_presentation);
      if (handler != null)
      {
        ((PresentationHandler)handler).handleExclusiveTimeNodeHandler(level.elementId, info, this);
        // Only the registered-handler path records the handler on the level.
        level.namespaceHandler = handler;
      }
      else
      {
        stream.eventHandler.startElement(info);
      }
    }

    public final void sendEndEvent(net.solbero.core.xml.XmlCursor stream)
      throws java.io.IOException
    {
      ParseState level = stream.levels[stream.elementLevel];

      ElementEventListener handler = stream.getEventHandler(XmlNamespace.openxml_presentation);
      if (handler != null)
      {
        ((PresentationHandler)handler).endExclusiveTimeNodeHandler(level.elementId, level.element);
      }
      else
      {
        stream.eventHandler.endElement(level.element);
      }
    }

    public boolean resolveRef(net.solbero.core.xml.XmlCursor stream, int checkOccurrences,
                              net.solbero.core.xml.StreamState state)
      throws java.io.IOException
    {
      // reactivates the cursor this handler was last bound to
      this.reader.makeActive();
      // Always returns false after reactivating the cursor.
      return false;
    }

    public final int moveNextChild(net.solbero.core.xml.XmlCursor stream)
      throws java.io.IOException
    {
      ParseState level = stream.levels[stream.elementLevel];

      // An empty parent has no children, so 0 is returned without reading.
      if (stream.levels[stream.elementLevel - 1].element.elementEmpty)
        return 0;

      ElementInfo info = stream.readElementWithMC(transform, false, 16619, 16620, 16621);
      // A null read means there is nothing to process, so the method returns 0.
      if (info == null)
        return 0;
      level.inPreorder = false;

      int currentIndex = -1;
      // Loops until an index is chosen. In state 0, NOELEMENT gives 0 and any other element goes
      // to invalidElement and is retried. State 1 also sets recovery state 2 at index 0. States 1
      // to 3 go on to the checks, and any other state is reset to 0. For example, in state 2 a
      // qualified element of the accepted kind resets the state and returns setupElement's index.
      while (currentIndex < 0)
      {
        switch (level.elementState)
        {
          case 0:
            if (info == ElementInfo.NOELEMENT)
            {
              currentIndex = 0;
            }
            else
            {
              info = stream.invalidElement(info, 16619, 16620, 16621);
            }
            continue;
          case 1:
            level.recoveryState = 2;
            level.recoveryIndex = 0;
            break;
          case 2:
          case 3:
            break;
          default:
            stream.levels[stream.elementLevel].elementState = 0;
            continue;
        }
        if (info.elementKind != 2044)
        {
          // A different kind rewinds elementIndex to saveCount2 and drops back to state 0, where
          // the element is then passed to invalidElement.
          level.elementIndex = level.saveCount2;
          level.elementState = 0;
          continue;
        }
        if (info == ElementInfo.NOELEMENT)
        {
          // An unexpected end logs a warning if a logger exists and marks the scrub context as
          // having invalid XML. State 0 then returns 0 on the next pass.
          if (stream.hasLogger())
            stream.getLogger().logWarning("The element '"+stream.getFullPath()+"' ended invalidly");
          if (stream.hasScrubContext())
            stream.getScrubContext().hasInvalidXML = true;
          level.elementState = 0;
          continue;
        }
        if (info.elementKind != 2044)
        {
          info = stream.invalidElement(info, 16619, 16620, 16621);
          continue;
        }
        // An element of the right kind must also be qualified.
        if (!info.qualified)
        {
          info = stream.invalidElement(info, 16619, 16620, 16621);
          continue;
        }
        level.elementState = 0;
        currentIndex = stream.setupElement(2044, transform.extensionList);
      }
      return currentIndex;
    }
  }
