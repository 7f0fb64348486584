/*
 * Holds the attribute values of one sheet-level element and writes them back as attributes into an
 * element's buffer; readData does not read any values and only clears pending. sendEvent binds the
 * cursor and hands the element to a spreadsheet-specific handler, which it also stores on the
 * level, or else sends a generic start event; sendEndEvent closes the element through the matching
 * handler. write rebuilds the element's name and prefix and then calls writeAttributes, while
 * unbind, when pending is set, rewrites only the attributes of the element at the bound cursor's
 * current level. Each optional value has a paired has-flag that decides whether its attribute is
 * written at all, and string values are written in every case, as an empty value when null.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class SheetInfoContent implements Cloneable, CursorState {
            public SheetInfoContent(MsooxSpreadsheetTransform transform) {
               this.transform = transform;
            }
            public SheetInfoContent() {
               this.transform = null;
            }
            
            /**
             * When set, unbind rewrites the bound element's attributes and then clears it;
             * readData also clears it.
             */
            public boolean pending;
            public boolean modified;
            private boolean initialized = false;
            /**
             * Always written, appended as decimal digits.
             */
            public long sheetId;
            /**
             * cell, guid and author are written in every case; a null value gives an attribute
             * with an empty value.
             */
            public String cell;
            public String guid;
            /**
             * Enumeration code that the transform's actionMapper turns into text; written only
             * when hasAction is set.
             */
            public int action;
            /**
             * A false has-flag leaves the attribute out entirely rather than writing a default
             * value.
             */
            public boolean hasAction;
            public boolean alwaysShow;
            public boolean hasAlwaysShow;
            /**
             * Written under the attribute name old.
             */
            public boolean oldValue;
            public boolean hasOldValue;
            public boolean hiddenRow;
            public boolean hasHiddenRow;
            public boolean hiddenColumn;
            public boolean hasHiddenColumn;
            public String author;
            public long oldLength;
            public boolean hasOldLength;
            public long newLength;
            public boolean hasNewLength;
            /**
             * Supplies actionMapper; null after the no-argument constructor, so hasAction must
             * stay false in that case.
             */
            final MsooxSpreadsheetTransform transform;
            /**
             * Cursor recorded by sendEvent and used by unbind and resolveRef; clone clears it.
             */
            public XmlCursor reader;
            
            public final void readData(XmlCursor reader) throws IOException {
                pending = false;
            }
            
            public boolean isModified() {
               return modified;
            }
            
            /**
             * Writes the held attribute values back into the current element of the bound cursor.
             */
            public final void unbind() throws IOException {
               if (!pending) {
                  return;
               }
               pending = false;

               XmlCursor r = reader;
               ParseState level = r.levels[r.elementLevel];
               final ElementInfo amEnd = level.element;
               // orig and amEnd are the same element, and that element is also passed as the
               // namespace resolver argument of writeAttributes.
               final ElementInfo orig = r.levels[r.elementLevel].element;
               
               // Called before writeAttributes appends to the same buffer.
               r.protectBuffer(amEnd.buf);
               
               writeAttributes(r, orig, amEnd);
            }
                        
            public final void write(TransformLookup lookup, 
                                    NamespaceResolver resolver,
                                    XmlNamespace ns, 
                                    String localEl, 
                                    ElementInfo mapped) throws IOException {
                
                mapped.reset();
                mapped.elementOffset = 0;
                mapped.buf.append(localEl);
                // This is the full buffer length after the append, so it equals the name's length
                // only when reset leaves the buffer empty.
                mapped.elementLength = mapped.buf.length();
                mapped.elementNamespace = ns;
                // Namespaces are compared by identity; the default namespace needs no prefix.
                if (mapped.elementNamespace == mapped.defaultNamespace) {
                    mapped.prefixLength = 0;
                }
                else {
                    // The prefix is stored after the local name, so its offset equals the name's
                    // length.
                    String prefix = mapped.mapNamespace(mapped.elementNamespace, resolver);
                    mapped.prefixOffset = mapped.buf.length();
                    mapped.buf.append(prefix);
                    mapped.prefixLength = mapped.buf.length() - mapped.prefixOffset;
                }
                
                // Attribute text is appended after the name and prefix in the same buffer.
                writeAttributes(lookup, resolver, mapped);
            }
            
            public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, final ElementInfo mapped) throws IOException {
                StringBuffer temp;
                AttributeInfo attr;
                mapped.modified = true;
                XmlNamespace attrNs = null;
                // The count restarts at 0, so earlier attributes are replaced slot by slot; their
                // old text stays in the buffer and is no longer referenced.
                mapped.attributeCount = 0;
                
                // Slots are reused, and a new one is created only when a slot is null; the array
                // itself is not grown, so it needs room for up to 11 entries: four that are always
                // written (sheetId, cell, guid, author) and seven optional ones.
                if (mapped.attributes[mapped.attributeCount] == null) {
                    mapped.attributes[mapped.attributeCount] = mapped.newAttribute();
                }
                attr = mapped.attributes[mapped.attributeCount];
                mapped.attributeCount += 1;
                
                attr.kind = 0;
                temp = mapped.buf;
                // Each attribute appends its value first and its name right after it. Example:
                // with an empty buffer, sheetId 7 gives a value at 0 with length 1 and the name at
                // 1 with length 7.
                attr.valueOffset = temp.length();
                temp.append(this.sheetId);
                attr.valueLength = temp.length() - attr.valueOffset;
                attr.nameOffset = temp.length();
                temp.append("sheetId");
                attr.nameLength = temp.length() - attr.nameOffset;
                attr.prefixLength = 0;
                // Every attribute written here is unprefixed and carries the unknown namespace.
                attr.namespace = XmlNamespace.unknownNamespace;
                
                if (mapped.attributes[mapped.attributeCount] == null) {
                    mapped.attributes[mapped.attributeCount] = mapped.newAttribute();
                }
                attr = mapped.attributes[mapped.attributeCount];
                mapped.attributeCount += 1;
                
                attr.kind = 0;
                temp = mapped.buf;
                attr.valueOffset = temp.length();
                if (this.cell != null) {
                        temp.append(this.cell);
                }
                attr.valueLength = temp.length() - attr.valueOffset;
                attr.nameOffset = temp.length();
                temp.append("cell");
                attr.nameLength = temp.length() - attr.nameOffset;
                attr.prefixLength = 0;
                attr.namespace = XmlNamespace.unknownNamespace;
                
                if (mapped.attributes[mapped.attributeCount] == null) {
                    mapped.attributes[mapped.attributeCount] = mapped.newAttribute();
                }
                attr = mapped.attributes[mapped.attributeCount];
                mapped.attributeCount += 1;
                
                attr.kind = 0;
                temp = mapped.buf;
                attr.valueOffset = temp.length();
                if (this.guid != null) {
                        temp.append(this.guid);
                }
                attr.valueLength = temp.length() - attr.valueOffset;
                attr.nameOffset = temp.length();
                temp.append("guid");
                attr.nameLength = temp.length() - attr.nameOffset;
                attr.prefixLength = 0;
                attr.namespace = XmlNamespace.unknownNamespace;
                
                // Optional attributes take the next free slot only when their flag is set, so slot
                // positions shift with the flags: with hasAction false, alwaysShow lands in slot
                // 3.
                if (this.hasAction) {
                    if (mapped.attributes[mapped.attributeCount] == null) {
                        mapped.attributes[mapped.attributeCount] = mapped.newAttribute();
                    }
                    attr = mapped.attributes[mapped.attributeCount];
                    mapped.attributeCount += 1;
                    
                    attr.kind = 0;
                    temp = mapped.buf;
                    attr.valueOffset = temp.length();
                    // The action code is turned into text by the transform's actionMapper, which
                    // appends it to this buffer.
                    transform.actionMapper.unmapEnumeration(temp, this.action);
                    attr.valueLength = temp.length() - attr.valueOffset;
                    attr.nameOffset = temp.length();
                    temp.append("action");
                    attr.nameLength = temp.length() - attr.nameOffset;
                    attr.prefixLength = 0;
                    attr.namespace = XmlNamespace.unknownNamespace;
                }
                
                if (this.hasAlwaysShow) {
                    if (mapped.attributes[mapped.attributeCount] == null) {
                        mapped.attributes[mapped.attributeCount] = mapped.newAttribute();
                    }
                    attr = mapped.attributes[mapped.attributeCount];
                    mapped.attributeCount += 1;
                    
                    attr.kind = 0;
                    temp = mapped.buf;
                    attr.valueOffset = temp.length();
                    // StringBuffer appends a boolean as true or false.
                    temp.append(this.alwaysShow);
                    attr.valueLength = temp.length() - attr.valueOffset;
                    attr.nameOffset = temp.length();
                    temp.append("alwaysShow");
                    attr.nameLength = temp.length() - attr.nameOffset;
                    attr.prefixLength = 0;
                    attr.namespace = XmlNamespace.unknownNamespace;
                }
                
                if (this.hasOldValue) {
                    if (mapped.attributes[mapped.attributeCount] == null) {
                        mapped.attributes[mapped.attributeCount] = mapped.newAttribute();
                    }
                    attr = mapped.attributes[mapped.attributeCount];
                    mapped.attributeCount += 1;
                    
                    attr.kind = 0;
                    temp = mapped.buf;
                    attr.valueOffset = temp.length();
                    // The field oldValue is written under the shorter name old.
                    temp.append(this.oldValue);
                    attr.valueLength = temp.length() - attr.valueOffset;
                    attr.nameOffset = temp.length();
                    temp.append("old");
                    attr.nameLength = temp.length() - attr.nameOffset;
                    attr.prefixLength = 0;
                    attr.namespace = XmlNamespace.unknownNamespace;
                }
                
                if (this.hasHiddenRow) {
                    if (mapped.attributes[mapped.attributeCount] == null) {
                        mapped.attributes[mapped.attributeCount] = mapped.newAttribute();
                    }
                    attr = mapped.attributes[mapped.attributeCount];
                    mapped.attributeCount += 1;
                    
                    attr.kind = 0;
                    temp = mapped.buf;
                    attr.valueOffset = temp.length();
                    temp.append(this.hiddenRow);
                    attr.valueLength = temp.length() - attr.valueOffset;
                    attr.nameOffset = temp.length();
                    temp.append("hiddenRow");
                    attr.nameLength = temp.length() - attr.nameOffset;
                    attr.prefixLength = 0;
                    attr.namespace = XmlNamespace.unknownNamespace;
                }
                
                if (this.hasHiddenColumn) {
                    if (mapped.attributes[mapped.attributeCount] == null) {
                        mapped.attributes[mapped.attributeCount] = mapped.newAttribute();
                    }
                    attr = mapped.attributes[mapped.attributeCount];
                    mapped.attributeCount += 1;
                    
                    attr.kind = 0;
                    temp = mapped.buf;
                    attr.valueOffset = temp.length();
                    temp.append(this.hiddenColumn);
                    attr.valueLength = temp.length() - attr.valueOffset;
                    attr.nameOffset = temp.length();
                    temp.append("hiddenColumn");
                    attr.nameLength = temp.length() - attr.nameOffset;
                    attr.prefixLength = 0;
                    attr.namespace = XmlNamespace.unknownNamespace;
                }
                
                if (mapped.attributes[mapped.attributeCount] == null) {
                    mapped.attributes[mapped.attributeCount] = mapped.newAttribute();
                }
                attr = mapped.attributes[mapped.attributeCount];
                mapped.attributeCount += 1;
                
                attr.kind = 0;
                temp = mapped.buf;
                attr.valueOffset = temp.length();
                // Written even when author is null, which leaves the value empty.
                if (this.author != null) {
                        temp.append(this.author);
                }
                attr.valueLength = temp.length() - attr.valueOffset;
                attr.nameOffset = temp.length();
                temp.append("author");
                attr.nameLength = temp.length() - attr.nameOffset;
                attr.prefixLength = 0;
                attr.namespace = XmlNamespace.unknownNamespace;
                
                if (this.hasOldLength) {
                    if (mapped.attributes[mapped.attributeCount] == null) {
                        mapped.attributes[mapped.attributeCount] = mapped.newAttribute();
                    }
                    attr = mapped.attributes[mapped.attributeCount];
                    mapped.attributeCount += 1;
                    
                    attr.kind = 0;
                    temp = mapped.buf;
                    attr.valueOffset = temp.length();
                    // Long values are appended in decimal; the same applies to newLength.
                    temp.append(this.oldLength);
                    attr.valueLength = temp.length() - attr.valueOffset;
                    attr.nameOffset = temp.length();
                    temp.append("oldLength");
                    attr.nameLength = temp.length() - attr.nameOffset;
                    attr.prefixLength = 0;
                    attr.namespace = XmlNamespace.unknownNamespace;
                }
                
                if (this.hasNewLength) {
                    if (mapped.attributes[mapped.attributeCount] == null) {
                        mapped.attributes[mapped.attributeCount] = mapped.newAttribute();
                    }
                    attr = mapped.attributes[mapped.attributeCount];
                    mapped.attributeCount += 1;
                    
                    attr.kind = 0;
                    temp = mapped.buf;
                    attr.valueOffset = temp.length();
                    temp.append(this.newLength);
                    attr.valueLength = temp.length() - attr.valueOffset;
                    attr.nameOffset = temp.length();
                    temp.append("newLength");
                    attr.nameLength = temp.length() - attr.nameOffset;
                    attr.prefixLength = 0;
                    attr.namespace = XmlNamespace.unknownNamespace;
                }
            }
            
            public final Object clone() {
                try {
                    // A shallow copy: field values are copied as they are, and the copy uses the
                    // same transform.
                    SheetInfoContent result = (SheetInfoContent)super.clone();

                    // the copy is not bound to a cursor
                    result.reader = null;

                    return result;
                } catch (CloneNotSupportedException e) {
                    // Cannot occur, since the class implements Cloneable.
                    throw new Error("Can't happen???");
                }
            }

            public void setVariables(XmlCursor reader) throws IOException {
            }
            public final void sendEvent(XmlCursor reader) throws IOException {
               // Bound so that unbind and resolveRef later use this same cursor.
               this.reader = reader;
               
                ParseState level = reader.levels[reader.elementLevel];
                
                final ElementEventListener dispatchHandler = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
                if (dispatchHandler != null) {
                    ((SpreadsheetEventHandler) dispatchHandler).handle(level.elementId, level.element, this);
                    // The dispatching handler is stored on the level; in neither branch is a text
                    // event sent.
                    level.namespaceHandler = dispatchHandler;
                }
                else {
                    reader.eventHandler.startElement(level.element);
                    
                }
            }
            
            public final void sendEndEvent(XmlCursor reader) throws IOException {
                
                ParseState level = reader.levels[reader.elementLevel];
                
                final ElementEventListener dispatchHandler = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
                // Chooses the handler the same way as sendEvent.
                if (dispatchHandler != null) {
                    ((SpreadsheetEventHandler) dispatchHandler).endSheetInfoContent(level.elementId, level.element);
                }
                else {
                    reader.eventHandler.endElement(level.element);
                }
            }
            
            
            public boolean resolveRef(XmlCursor reader, int extra, StreamState state) throws IOException {
                // nothing to resolve; only re-activates the bound cursor
                XmlCursor current = this.reader;
                // The result is false in every case, and the cursor argument is not used, so
                // sendEvent must have bound a cursor first.
                boolean available = false;
                this.reader = current;
                this.reader.makeActive();
                return available;
            }
            
            public final int moveNextChild(XmlCursor reader) throws IOException {
                // When the element one level up is not empty and the cursor is deeper than level
                // 2, an end tag is read; the result is 0 in every case.
                if (!reader.levels[reader.elementLevel - 1].element.elementEmpty) {
                    if (reader.elementLevel > 2) {
                        reader.readElementEnd(false);
                    }
                }
                return 0;
            }
    }
