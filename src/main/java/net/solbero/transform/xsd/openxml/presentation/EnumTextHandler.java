/*
 * Handles a presentation element whose text is a keyword, held as the integer id in enumValue.
 * readData has the cursor read the text. mapEnumeration and unmapEnumeration convert between that
 * text and the id through the transform's keyword tables. sendEvent and sendEndEvent pass the
 * element either to a registered presentation handler, as a fade transition, or to the generic
 * event handler. unbind, and write for newly built elements, append the text for enumValue to the
 * element buffer and record where it lies.
 */
package net.solbero.transform.xsd.openxml.presentation;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

//******************************************************************************
//**	Presentation Enum Text Handler
//******************************************************************************

  public final class EnumTextHandler
    implements EnumerationMapper
  {
    /**
     * The keyword lookup used by mapEnumeration. It is null when built with the no-argument
     * constructor.
     */
    MsooxPresentationTransform transform;

    public EnumTextHandler(MsooxPresentationTransform t)
    {
      this.transform = t;
    }

    public EnumTextHandler()
    {
      this(null);
    }

    public void readData(net.solbero.core.xml.XmlCursor source)
      throws java.io.IOException
    {
      // Resets the pending write for the new element before the cursor reads its text content.
      this.pendingWrite = false;
      source.readSimpleContent();
    }

    public boolean isModified()
    {
      return this.modified;
    }


    public void unbind()
      throws java.io.IOException
    {
      // Returns at once unless a write was requested. The flag is cleared first so the text is
      // appended only once.
      if (!this.pendingWrite)
        return;

      this.pendingWrite = false;

      XmlCursor stream = this.reader;
      ParseState level = stream.levels[stream.elementLevel];
      ElementInfo info = level.element;
      stream.protectBuffer(info.buf);
      writeSimpleContent(stream, info);
    }

    public void writeSimpleContent(net.solbero.core.xml.TransformLookup state, net.solbero.core.xml.ElementInfo parentInfo)
      throws java.io.IOException
    {
      parentInfo.modified = true;
      StringBuffer buf = parentInfo.buf;
      {
        // Offset and length mark the keyword inside the shared buffer. For example, a buffer of
        // length 30 plus a 4-character keyword gives offset 30 and length 4. Value 0 adds nothing
        // and leaves length 0.
        parentInfo.simpleContentOffset = parentInfo.buf.length();
        unmapEnumeration(buf, this.enumValue);
        parentInfo.simpleContentLength = parentInfo.buf.length() -
          parentInfo.simpleContentOffset;
      }
    }



    public void write(net.solbero.core.xml.TransformLookup state, net.solbero.core.xml.NamespaceResolver resolver,
                      XmlNamespace namespace, String elementName, ElementInfo parentInfo)
      throws java.io.IOException
    {
      parentInfo.reset();

      // The element name goes first, at offset 0 of the buffer cleared by reset. Any prefix
      // follows it.
      parentInfo.elementOffset = 0;
      parentInfo.buf.append(elementName);
      parentInfo.elementLength = parentInfo.buf.length();

      parentInfo.elementNamespace = namespace;
      // A reference comparison against the default namespace decides whether a prefix is written.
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


      this.writeSimpleContent(state, parentInfo);
    }




    public int mapEnumeration(StringBuffer from, int fromOffset, int fromLength)
      throws net.solbero.core.TransformException
    {
      // Empty text gives 0, which unmapEnumeration writes back as nothing. Any other text is
      // looked up through the transform.
      if (fromLength == 0)
        return 0;

      return transform.keywordId(from, fromOffset, fromLength);
    }


    public void unmapEnumeration(StringBuffer to, int value)
      throws net.solbero.core.TransformException
    {
      // A non-zero value is used directly as an index into keywordNames.
      if (value != 0)
        to.append(MsooxPresentationTransform.keywordNames[value]);
    }

    /**
     * Keyword id written by writeSimpleContent.
     */
    public int enumValue;
    /**
     * Cursor saved by sendEvent so that unbind can reach the current element later.
     */
    public net.solbero.core.xml.XmlCursor reader;
    /**
     * No method here sets it to true. readData and unbind reset it.
     */
    public boolean pendingWrite;
    public boolean modified;

    public void sendEvent(net.solbero.core.xml.XmlCursor stream)
      throws java.io.IOException
    {
      this.reader = stream;
      ParseState level = stream.levels[stream.elementLevel];
      ElementInfo info = level.element;

      // The registered handler, if any, receives this object. Otherwise the generic handler
      // receives the start and, only for non-empty text, a single text call.
      ElementEventListener handler = stream.getEventHandler(XmlNamespace.openxml_presentation);
      if (handler != null)
      {
        ((PresentationHandler)handler).handleFadeTransitionHandler(level.elementId, info, this);
      }
      else
      {
        stream.eventHandler.startElement(info);
        if (info.simpleContentLength > 0)
        {
          stream.eventHandler.text(info.buf, info.simpleContentOffset,
                                   info.simpleContentLength);
        }
      }
    }


    public void sendEndEvent(net.solbero.core.xml.XmlCursor stream)
      throws java.io.IOException
    {
      ParseState level = stream.levels[stream.elementLevel];

      // The end event follows the same routing as the start event.
      ElementEventListener handler = stream.getEventHandler(XmlNamespace.openxml_presentation);
      if (handler != null)
      {
        ((PresentationHandler)handler).endFadeTransitionHandler(level.elementId, level.element);
      }
      else
      {
        stream.eventHandler.endElement(level.element);
      }
    }

    public void setVariables(net.solbero.core.xml.XmlCursor stream)
    {
    }
    public int moveNextChild(net.solbero.core.xml.XmlCursor stream)
      throws java.io.IOException
    {
      // Reads the element end only for a non-empty parent deeper than level 2. The method always
      // returns 0.
      if (!stream.levels[stream.elementLevel - 1].element.elementEmpty &&
          stream.elementLevel > 2)
        stream.readElementEnd(false);

      return 0;
    }
    public boolean resolveRef(net.solbero.core.xml.XmlCursor stream, int checkOccurrences,
                              net.solbero.core.xml.StreamState state)
    {
      // Always returns false.
      return false;
    }
  }
