/*
 * Handles elements whose text is one of the bibliography source kinds, converting between that
 * text and an integer id. readData clears contentPending and reads the simple content. sendEvent
 * stores the cursor and reports the element either to a bibliography listener through beginBook or
 * to the generic handler, and sendEndEvent chooses its target the same way. When writing, the
 * stored kind is turned back into its name through the transform's static table and appended to
 * the element's buffer. The fields kind, reader and contentPending link these calls, so unbind
 * depends on a reader stored by an earlier sendEvent.
 */
package net.solbero.transform.xsd.openxml.office.bibliography;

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

public final class SourceTypeHandler implements 
                               EnumerationMapper {

    /**
     * The id that writeSimpleContent writes out. 0 writes no text; any other value indexes
     * enumNames, so it must lie within that array.
     */
    public int kind;
    OfficeBibliographyTransform transform;
    public XmlCursor reader;
    /**
     * When true, unbind writes kind into the current element. readData and unbind both clear it,
     * so each setting leads to at most one write.
     */
    public boolean contentPending;
    public boolean modified;

    public SourceTypeHandler(
                OfficeBibliographyTransform transform) {
       this.transform=transform;
    } 

    /**
     * Leaves transform null. unmapEnumeration still works through the static table, but
     * mapEnumeration reads transform.
     */
    public SourceTypeHandler() {
       this(null);
    }

    @Override
    public void readData(XmlCursor reader) throws IOException {
            contentPending=false;
            reader.readSimpleContent();
         }// readData

    @Override
    public boolean isModified() {
         return modified;
    }//isModified
    @Override
    public void unbind() throws IOException {
            // Works on the reader saved by sendEvent and on the element at that cursor's current
            // level. protectBuffer is called on the element's buffer before new text is appended
            // to it.
            if (!contentPending) return;
            contentPending=false;
            XmlCursor reader=this.reader;
            ElementInfo info=
                   reader.levels[reader.elementLevel].element;
            reader.protectBuffer(info.buf);
            writeSimpleContent(reader,info);
         } //unbind

         public void writeSimpleContent(
            TransformLookup state,
           ElementInfo info)
            throws IOException {
            // Marks the element modified and appends the name after whatever the buffer already
            // holds, recording its start and length. Example: with a buffer of length 10 and kind
            // 2, "Book" is appended, giving offset 10 and length 4. With kind 0 nothing is
            // appended, so the length is 0.
            info.modified=true;
            StringBuffer buf=info.buf;
            info.simpleContentOffset=info.buf.length();
            unmapEnumeration(buf,kind);
            info.simpleContentLength=
                       info.buf.length()-info.simpleContentOffset;
        } //writeSimpleContent

     @Override
     public void write(TransformLookup state,
                       NamespaceResolver mapper,
                       XmlNamespace namespace,
                       String elementName,
                       ElementInfo info) throws IOException 
                {
                // After reset, the element name is recorded at offset 0, and its length is read
                // from the buffer length. A prefix is appended only when the namespace differs
                // from the default; otherwise prefixLength is 0. The simple content then follows,
                // with each offset taken from the buffer length at that step.
                info.reset();
                // Plain - just write the bytes
                info.elementOffset=0;
                info.buf.append(elementName);
                info.elementLength=info.buf.length();
                info.elementNamespace=namespace;
                if (info.elementNamespace==
                        info.defaultNamespace) { 
                   info.prefixLength=0;
                }
                else {
                    String prefix=info.mapNamespace(
                                   info.elementNamespace,
                                   mapper);
                   info.prefixOffset=info.buf.length();
                   info.buf.append(prefix);
                   info.prefixLength=
                          info.buf.length()-info.prefixOffset;
                }
                writeSimpleContent(state,info);
    }

@Override
public int mapEnumeration(
               StringBuffer buf,
               int offset, int length) 
               throws TransformException
       {
          // Empty text gives 0 without a lookup. Otherwise the transform's table decides: "Book"
          // gives 2, and an unlisted value also gives 0.
          if (length==0) return 0;
          return transform.lookupKind(buf,offset,length);
        } //mapEnumeration

@Override
public void unmapEnumeration(
               StringBuffer buf, 
               int kind) 
               throws TransformException {
          // Inverse of mapEnumeration through enumNames: kind 2 appends "Book", and kind 0 appends
          // nothing.
          if (kind==0) return ;
          buf.append(OfficeBibliographyTransform.enumNames[kind]);

         } //unmapEnumeration

   @Override
   public void sendEvent(XmlCursor reader) 
               throws IOException {
       // Stores the cursor for a later unbind. A listener registered for the bibliography
       // namespace must be a BibliographyDefaultHandler, because it is cast to that type. Without
       // such a listener, text is sent only when the element has simple content.
       this.reader=reader;
       ParseState levelInfo=
             reader.levels[reader.elementLevel];
       ElementInfo elementInfo=
             levelInfo.element;
       ElementEventListener handler=
              reader.getEventHandler(
                   XmlNamespace.openxml_office_bibliography);
              if (handler!=null) {
                     ((BibliographyDefaultHandler)handler)
                        .beginBook(
                         levelInfo.elementId,
                         elementInfo,
                         this);
              } else {
                    reader.eventHandler.startElement(
                                                elementInfo);
                    if (elementInfo.simpleContentLength>0)
                    reader.eventHandler.text(
                         elementInfo.buf,
                         elementInfo.simpleContentOffset,
                         elementInfo.simpleContentLength);
               }
        } //sendEvent

    @Override
    public void sendEndEvent(XmlCursor reader)
        throws IOException {
         ParseState levelInfo=
              reader.levels[reader.elementLevel];
         ElementEventListener handler=
              reader.getEventHandler(
                   XmlNamespace.openxml_office_bibliography);
         if (handler!=null) {
                ((BibliographyDefaultHandler)handler)
                   .endBook(
                        levelInfo.elementId,
                        levelInfo.element);
         } else {
            reader.eventHandler.endElement(
                      levelInfo.element);
         }
        } //sendEndEvent

    @Override
    public void setVariables(XmlCursor reader) {
    } //setVariables 

    @Override
    public int moveNextChild(XmlCursor reader)
                   throws IOException
        {
         // Reads the parent level, so elementLevel must be at least 1. The element end is consumed
         // only when the parent is not empty and the cursor is deeper than level 2. The method
         // returns 0 whether or not an end was read.
         if (!reader.levels[reader.elementLevel-1]
               .element.elementEmpty) {
         if (reader.elementLevel>2) {
              reader.readElementEnd(false);
         }
        }
    return 0;
    } //moveNextChild

    @Override
    public boolean resolveRef(XmlCursor reader,int offset,
                              StreamState stream) {
       // Returns false for every offset and stream, so no reference is ever resolved here.
       return false;
    } //resolveRef

}// SourceTypeHandler
