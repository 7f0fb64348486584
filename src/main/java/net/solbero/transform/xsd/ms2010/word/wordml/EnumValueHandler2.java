/*
 * Keeps one enumerated simple value as an index and converts it between text and keyword.
 * `mapEnumeration` turns a text span into an index through the transform's lookup, and
 * `unmapEnumeration` appends the keyword for an index from `keywordNames`. `sendEvent` stores the
 * cursor in `parseContext`, which `unbind` later reads, so `unbind` depends on an earlier
 * `sendEvent`. Start and end events go to a registered `WordmlEventHandler` if there is one,
 * otherwise to the cursor's plain event handler.
 */
package net.solbero.transform.xsd.ms2010.word.wordml;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class EnumValueHandler2 implements EnumerationMapper {
   
   /**
    * Supplies the enumeration lookup. The no-argument constructor leaves it null, so
    * `mapEnumeration` then works only for an empty span.
    */
   MS2010WordWordmlTransform transform;
  
   public EnumValueHandler2() { this(null); }
   
   public EnumValueHandler2(MS2010WordWordmlTransform t) {
      super();
      transform = t;
   }
   
   /**
    * Index into `keywordNames`. Index 0 writes no text.
    */
   public int enumerationIndex;
   /**
    * Gate for `unbind`. `readData` clears it, and nothing else in this class sets it.
    */
   public boolean hasPendingValue;
   
   public void readData(XmlCursor _xmlc) throws IOException {
      hasPendingValue = false;
      
      _xmlc.readSimpleContent();
   }
   
   public void unbind() throws IOException
   {
      // If there's no read data, there nothing to unbind
      if (!hasPendingValue) return;
      hasPendingValue = false;
      
      // Uses the cursor saved by `sendEvent`, and rewrites the element at the cursor's current
      // level.
      XmlCursor _xmlc = parseContext;
      ElementInfo _ei = _xmlc.levels[_xmlc.elementLevel].element;
      _xmlc.protectBuffer(_ei.buf);
      writeValue(_xmlc, _ei);
   }
   /**
    * Marks the element as modified and appends the current
    * enumeration value to its buffer as the simple content.
    */
   public void writeValue(TransformLookup t, ElementInfo ei) throws IOException
   {
         ei.modified = true;
         StringBuffer _buf = ei.buf;
         // The content span is measured around the append. With 12 characters already buffered and
         // a 6-character keyword, the offset is 12 and the length 6. Index 0 gives length 0.
         ei.simpleContentOffset = ei.buf.length();

         unmapEnumeration(_buf, enumerationIndex);
         ei.simpleContentLength = ei.buf.length() - ei.simpleContentOffset;
   }
   
   public void write(TransformLookup t, NamespaceResolver resolver,
                     XmlNamespace _ns, String _name, ElementInfo ei)
      throws IOException
   {
      // `elementOffset` is fixed at 0 and `elementLength` is the buffer length after the name, so
      // both describe the name only if `reset` leaves the buffer empty.
      ei.reset();
      
       ei.elementOffset = 0;
       ei.buf.append(_name);
       ei.elementLength = ei.buf.length();
       ei.elementNamespace = _ns;
      
       // The default namespace needs no prefix. Any other namespace gets a prefix from the
       // resolver, stored after the name in the same buffer.
       if (ei.elementNamespace == ei.defaultNamespace)
          ei.prefixLength = 0;
       else
       {
          String _prefix;
          _prefix = ei.mapNamespace( ei.elementNamespace,
                                     resolver);
          ei.prefixOffset = ei.buf.length();
          ei.buf.append(_prefix);
          ei.prefixLength = ei.buf.length() - ei.prefixOffset;
       }

      writeValue(t, ei);
   }
   
   // Implementation of EnumerationMapper ...
   public int mapEnumeration(StringBuffer acc, int start, int stop)
      throws TransformException
   {
      // An empty span maps to index 0 without consulting the transform.
      if (stop == 0)
         return (0);
      return transform.lookupEnumeration(acc, start, stop);
   }

   // Implementation of EnumerationMapper ...
   public void unmapEnumeration(StringBuffer acc, int index)
      throws TransformException
   {
      if (index != 0)
         acc.append(MS2010WordWordmlTransform.keywordNames[index]);
   }

   public XmlCursor parseContext;
   
   public void sendEvent(XmlCursor _xmlc) throws IOException {
      parseContext = _xmlc;
      // The element being started is the one at the cursor's current level.
      ParseState _topState = _xmlc.levels[_xmlc.elementLevel];
      ElementInfo _ei = _topState.element;

      ElementEventListener handler =
         _xmlc.getEventHandler(XmlNamespace.ms_2010_word_wordml);
      if (handler != null) {
         WordmlEventHandler h = (WordmlEventHandler) handler;
         h.startChild(_topState.elementId, _ei, this);
      } else {
         // no namespace handler: pass the element and its text straight on
         _xmlc.eventHandler.startElement(_ei);
         // Text is forwarded only when there is simple content. An index-0 value has length 0, so
         // no text event is sent for it.
         if (_ei.simpleContentLength > 0) {
            _xmlc.eventHandler.text( _ei.buf,
                                      _ei.simpleContentOffset,
                                      _ei.simpleContentLength);
         }
      }
   }
   
   public void sendEndEvent(XmlCursor _xmlc) throws IOException {
      ParseState _topState = _xmlc.levels[_xmlc.elementLevel];
      ElementInfo _ei = _topState.element;
      
         ElementEventListener handler =
            _xmlc.getEventHandler(XmlNamespace.ms_2010_word_wordml);
         if (handler != null) {
            WordmlEventHandler h = (WordmlEventHandler) handler;
            h.endEnumValueHandler2(_topState.elementId, _ei);
         } else {
            _xmlc.eventHandler.endElement(_ei);
         }
   }

   public boolean resolveRef(XmlCursor _xmlc, int _index, StreamState _stream) {
      // no reference to resolve
      return false;
   }

   public void setVariables(XmlCursor xmlc) {
   }

   public int moveNextChild(XmlCursor co) throws IOException {
      // unspool the current simple value
      ElementInfo _ei = co.levels[co.elementLevel - 1].element;
      if (!_ei.elementEmpty && co.elementLevel > 2)
         co.readElementEnd(false);
      return 0;
   }

   public boolean isModified() {
      return modified;
   }
   public boolean modified;

}
