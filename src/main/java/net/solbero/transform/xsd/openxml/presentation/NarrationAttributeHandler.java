/*
 * Holds one optional boolean attribute of a presentation element, written out as isNarration.
 * sendEvent stores the cursor and sends the start to a registered presentation handler, as a media
 * node audio element, or to the generic handler. moveNextChild reads the child elements and sets
 * up a qualified child of one accepted kind using the transform's common media node data. unbind
 * and write rebuild the attribute into an element buffer from the hasNarration and narration
 * fields.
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

  public final class NarrationAttributeHandler
    extends Object
    implements Cloneable, net.solbero.core.xml.CursorState
  {
    /**
     * Supplies the calls and data used by moveNextChild. It is null with the no-argument
     * constructor.
     */
    final MsooxPresentationTransform transform;

    public NarrationAttributeHandler(MsooxPresentationTransform t)
    {
      this.transform = t;
    }
    public NarrationAttributeHandler()
    {
      this(null);
    }

    public final void readData(net.solbero.core.xml.XmlCursor source)
      throws java.io.IOException
    {
      // Clears attributesParsed so that unbind does nothing for the new element until it is set
      // again.
      this.attributesParsed = false;
    }

    private boolean initialized = false;

    public boolean isModified()
    {
      return this.modified;
    }

    public void unbind()
      throws java.io.IOException
    {
      // Rewrites only when attributesParsed is set, and clears it first so the attribute is
      // appended once. Source and destination are the same current-level element.
      if (!attributesParsed)
        return;

      this.attributesParsed = false;

      XmlCursor stream = this.reader;
      ElementInfo destInfo = stream.levels[stream.elementLevel].element;
      ElementInfo sourceInfo = stream.levels[stream.elementLevel].element;

      stream.protectBuffer(destInfo.buf);
      writeNarrationAttribute(stream, sourceInfo, destInfo);
    }

    public final void write(net.solbero.core.xml.TransformLookup state, net.solbero.core.xml.NamespaceResolver resolver,
                            XmlNamespace namespace, String elementName, ElementInfo parentInfo)
      throws java.io.IOException
    {
      parentInfo.reset();

      // The element name is written at offset 0 of the buffer cleared by reset. A prefix is added
      // only outside the default namespace.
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
      this.writeNarrationAttribute(state, resolver, parentInfo);
    }

    public final void writeNarrationAttribute(net.solbero.core.xml.TransformLookup state, net.solbero.core.xml.NamespaceResolver resolver,
                                              ElementInfo info)
      throws java.io.IOException
    {
      info.modified = true;

      ElementInfo.AttributeInfo attributeInfo = null;

{
      // Resetting the count drops old attributes, and the slot object is reused when present. The
      // value is appended before the name. For example, with a buffer of length 10 and narration
      // true, "true" sits at 10 with length 4 and "isNarration" at 14 with length 11.
      info.attributeCount = 0;
      if (hasNarration)
      {
        if (info.attributes[info.attributeCount] == null)
          info.attributes[info.attributeCount] = info.newAttribute();
        attributeInfo = info.attributes[info.attributeCount];
        info.attributeCount++;
        attributeInfo.kind = 0;
        StringBuffer buf = info.buf;
        attributeInfo.valueOffset = buf.length();
        // StringBuffer.append(boolean) writes "true" or "false".
        buf.append(narration);
        attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;

        attributeInfo.nameOffset = buf.length();
        buf.append("isNarration");
        attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;

        // No prefix or namespace for this attribute.
        attributeInfo.prefixLength = 0;

        attributeInfo.namespace = XmlNamespace.unknownNamespace;
      }
    }
    }

    /**
     * Value written out as isNarration, used only while hasNarration is true.
     */
    public boolean narration;
    public boolean hasNarration;
    public boolean modified;
    public boolean attributesParsed;

    public final Object clone()
    {
      try
      {
        // A shallow copy with the cursor dropped, so the copy needs sendEvent before unbind or
        // resolveRef uses reader.
        NarrationAttributeHandler obj = (NarrationAttributeHandler)super.clone();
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
        ((PresentationHandler)handler).handleMediaNodeAudioHandler(level.elementId, info, this);
        // The handler is recorded on the level only when a registered handler takes the event.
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
        ((PresentationHandler)handler).endMediaNodeAudioHandler(level.elementId, level.element);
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
      // Always returns false after reactivating the stored cursor.
      return false;
    }

    public final int moveNextChild(net.solbero.core.xml.XmlCursor stream)
      throws java.io.IOException
    {
      ParseState level = stream.levels[stream.elementLevel];

      // An empty parent ends child reading at once with 0.
      if (stream.levels[stream.elementLevel - 1].element.elementEmpty)
        return 0;

      ElementInfo info = stream.readElementWithMC(transform, false, 16619, 16620, 16621);
      if (info == null)
        return 0;
      level.inPreorder = false;

      int currentIndex = -1;
      while (currentIndex < 0)
      {
        // In state 0, NOELEMENT yields 0 and any other element goes through invalidElement. State
        // 1 also sets recovery state 2 at index 0. States 1 to 3 go on to the checks below, and
        // any other state resets to 0.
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
        if (info == ElementInfo.NOELEMENT)
        {
          // An unexpected end is logged when a logger exists and flagged as invalid XML. Falling
          // back to state 0 then returns 0.
          if (stream.hasLogger())
            stream.getLogger().logWarning("The element '"+stream.getFullPath()+"' ended invalidly");
          if (stream.hasScrubContext())
            stream.getScrubContext().hasInvalidXML = true;
          level.elementState = 0;
          continue;
        }
        // A wrong kind or an unqualified element goes to invalidElement and is checked again in
        // the same state. Only a qualified element of the accepted kind resets the state and
        // returns setupElement's index.
        if (info.elementKind != 2235)
        {
          info = stream.invalidElement(info, 16619, 16620, 16621);
          continue;
        }
        if (!info.qualified)
        {
          info = stream.invalidElement(info, 16619, 16620, 16621);
          continue;
        }
        level.elementState = 0;
        currentIndex = stream.setupElement(2235, transform.commonMediaNodeData);
      }
      return currentIndex;
    }
  }
