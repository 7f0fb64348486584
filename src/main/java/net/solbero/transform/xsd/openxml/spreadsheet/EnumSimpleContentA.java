/*
 * Holds one enumeration code for an element whose only content is text, and converts between that
 * code and its text form. mapEnumeration turns a span of text into a code through the spreadsheet
 * transform, and unmapEnumeration appends the text for a code taken from the transform's shared
 * names table. sendEvent binds the cursor and reports the element either to a spreadsheet-specific
 * handler or as a generic start event plus text; sendEndEvent closes it through the same choice of
 * handler. write and unbind rebuild the element's text in its buffer from enumValue, and unbind
 * works on the element at the bound cursor's current level.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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

public final class EnumSimpleContentA implements EnumerationMapper {
            /**
             * Code of the current value; 0 stands for empty content and produces no text when
             * written.
             */
            public int enumValue;
            /**
             * When set, unbind rewrites the bound element from enumValue and then clears it;
             * readData also clears it.
             */
            public boolean pending;
            public boolean modified;
            /**
             * Cursor recorded by sendEvent; unbind later uses it to find the element to rewrite.
             */
            public XmlCursor reader;
            /**
             * Used by mapEnumeration for lookups; the no-argument constructor leaves it null, so
             * only empty spans can be mapped in that case.
             */
            MsooxSpreadsheetTransform context;
            
            public EnumSimpleContentA(MsooxSpreadsheetTransform trans) {
               this.context = trans;
            }

            public EnumSimpleContentA() {
               this(null);
            }

            public void readData(XmlCursor reader) throws IOException {
                pending = false;
                reader.readSimpleContent();
            }
            
            public boolean isModified() {
               return modified;
            }
            
            public void unbind() throws IOException {
                // Clearing the flag before the rewrite makes a second call a no-op.
                if (!pending) {
                    return;
                }
                pending = false;
                
                XmlCursor r = reader;
                ParseState level = r.levels[r.elementLevel];
                ElementInfo amEnd = level.element;
                
                // Called before writeSimpleContent appends to this same buffer.
                r.protectBuffer(amEnd.buf);
                
                writeSimpleContent(r, amEnd);
            }
            
           public void setVariables(XmlCursor reader) {
            }
            
            public void writeSimpleContent(TransformLookup lookup,  ElementInfo mapped) throws IOException {
                // The new text is appended at the end of the buffer rather than written over the
                // old text, and the offset moves to it. Example: a 12-character buffer and a
                // 4-character name give offset 12 and length 4; code 0 gives length 0.
                mapped.modified = true;
                StringBuffer temp = mapped.buf;
                mapped.simpleContentOffset = mapped.buf.length();
                unmapEnumeration(temp, this.enumValue);
                mapped.simpleContentLength = mapped.buf.length() - mapped.simpleContentOffset;
                
            }
            
            
            public void write(TransformLookup lookup,  
                                    NamespaceResolver resolver,
                                    XmlNamespace ns, 
                                    String localEl, 
                                    ElementInfo mapped) throws IOException {
                
                
                mapped.reset();
                // elementLength is the whole buffer length after the append, so it equals the
                // name's length only when reset leaves the buffer empty.
                mapped.elementOffset = 0;
                mapped.buf.append(localEl);
                mapped.elementLength = mapped.buf.length();
                mapped.elementNamespace = ns;
                // Namespaces are compared by identity; a match with the element's default
                // namespace needs no prefix.
                if (mapped.elementNamespace == mapped.defaultNamespace) {
                    mapped.prefixLength = 0;
                }
                else {
                    // The prefix is stored after the local name in the same buffer, e.g. a
                    // 3-character name at 0 puts a 2-character prefix at offset 3 with length 2.
                    String prefix = mapped.mapNamespace(mapped.elementNamespace, resolver);
                    mapped.prefixOffset = mapped.buf.length();
                    mapped.buf.append(prefix);
                    mapped.prefixLength = mapped.buf.length() - mapped.prefixOffset;
                }
                
                
                writeSimpleContent(lookup, mapped);
            }
            
            public int mapEnumeration(StringBuffer temp, int offset, int len) throws TransformException {
                if (len == 0) {
                    // Shortcut for empty enumerations
                    return 0;
                }
                
                // Any non-empty span goes to the transform's lookup, which may throw
                // TransformException.
                return context.lookupCode(temp, offset, len);
            }
            
            public void unmapEnumeration(StringBuffer temp, int value) throws TransformException {
                if (value == 0) {
                    // Shortcut for empty enumerations
                    return;
                }
                
                // The code is used directly as an index into the shared names table, so it must
                // lie within that table's bounds.
                temp.append(MsooxSpreadsheetTransform.names[value]);
                
            }
            
            public void sendEvent(XmlCursor reader) throws IOException {
               // Bound here so that a later unbind reaches the same element.
               this.reader = reader;
               
                ParseState level = reader.levels[reader.elementLevel];
                ElementInfo elInfo = level.element;
                
                final ElementEventListener dispatchHandler = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
                // A registered spreadsheet handler receives the whole element together with this
                // mapper; otherwise the generic handler gets a start event, and a text event only
                // when the content is non-empty.
                if (dispatchHandler != null) {
                    ((SpreadsheetEventHandler) dispatchHandler).handle(level.elementId, elInfo, this);
                }
                else {
                    reader.eventHandler.startElement(elInfo);
                    if (elInfo.simpleContentLength > 0) {
                        reader.eventHandler.text(elInfo.buf, elInfo.simpleContentOffset, elInfo.simpleContentLength);
                    }
                }
            }
            
            public void sendEndEvent(XmlCursor reader) throws IOException {
                
                ParseState level = reader.levels[reader.elementLevel];
                
                final ElementEventListener dispatchHandler = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
                // End events use the same choice of handler as sendEvent.
                if (dispatchHandler != null) {
                    ((SpreadsheetEventHandler) dispatchHandler).endEnumSimpleContentA(level.elementId, level.element);
                }
                else {
                    reader.eventHandler.endElement(level.element);
                }
            }
            
            
            public boolean resolveRef(XmlCursor reader, int extra, StreamState state) {
                // No refs
                return false;
            }
            
            
            public int moveNextChild(XmlCursor reader) throws IOException {
                // Looks at the element one level up; when it is not empty and the cursor is deeper
                // than level 2, an end tag is read. This type has no child elements, so the result
                // is 0 in every case.
                if (!reader.levels[reader.elementLevel - 1].element.elementEmpty) {
                    if (reader.elementLevel > 2) {
                        reader.readElementEnd(false);
                    }
                }
                return 0;
            }
    }
