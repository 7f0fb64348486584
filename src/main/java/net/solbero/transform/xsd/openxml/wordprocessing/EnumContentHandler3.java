/*
 * Binds an element whose simple content is an enumeration value, held in enumIndex as an index
 * into MsooxWordProcessingTransform.keywordNames. sendEvent saves the cursor and sends the element
 * either to a handler registered for the wordprocessing namespace or to the generic start and text
 * events. write rebuilds the name, prefix and content in the element buffer, and unbind rebuilds
 * only the content. mapEnumeration turns text into an index and unmapEnumeration turns an index
 * back into text. In both directions, 0 stands for no value.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class EnumContentHandler3 implements EnumerationMapper {
	MsooxWordProcessingTransform transform;
	public XmlCursor reader;
	/**
	 * Index written by writeSimpleContent; 0 produces empty content.
	 */
	public int enumIndex;
	/**
	 * unbind rewrites content only while this is true; readData clears it, so content that was
	 * just read is left as it is.
	 */
	public boolean pendingContent;
	public boolean modified;
	
	public EnumContentHandler3() {
		this(null);
	}
	
	public EnumContentHandler3(MsooxWordProcessingTransform transform) {
		this.transform = transform;
	}
	
    @Override
	public void readData(final XmlCursor reader) throws IOException {
		pendingContent = false;
		reader.readSimpleContent();
	}
	
    @Override
	public boolean isModified() {
		return modified;
	}
    
    @Override
	public void unbind() throws IOException {
    	if (!pendingContent) {
    		return;
    	}
    	pendingContent = false;
    	// Uses the cursor saved by the last sendEvent, so sendEvent must run before unbind; the
    	// element is the one at the cursor's current level.
    	XmlCursor reader = this.reader;
    	ElementInfo parent = reader.levels[reader.elementLevel].element;
    	ElementInfo element = parent;
    	reader.protectBuffer(element.buf);
		writeSimpleContent(reader, element);
    }
	
			/**
			 * Puts the element name and, if the namespace is not the
			 * default one, its prefix into the buffer, then writes the
			 * simple content.
			 */
			@Override
			public void write(
			            TransformLookup state,
			            NamespaceResolver parentResolver,
			            XmlNamespace namespace,
			            String name,
			            ElementInfo element) throws IOException {
				// Request a symbol and the associated buffer
				element.reset();
				
				// The name starts at offset 0 of the reset buffer, so elementLength is the buffer
				// length after the append; name "val" gives offset 0 and length 3.
				element.elementOffset = 0;
				element.buf.append(name);
				element.elementLength = element.buf.length();
				element.elementNamespace = namespace;
				// This is an identity comparison; an element in the default namespace gets no
				// prefix, which prefixLength 0 records.
				if (element.elementNamespace == element.defaultNamespace) {
					element.prefixLength = 0;
				} else {
					String prefix = element.mapNamespace(element.elementNamespace, parentResolver);
					// The prefix goes right after the name: with name "val" and prefix "w",
					// prefixOffset is 3 and prefixLength is 1.
					element.prefixOffset = element.buf.length();
					element.buf.append(prefix);
					element.prefixLength = element.buf.length() - element.prefixOffset;
				}
			    writeSimpleContent(state, element);
			}
	
			/**
			 * {@inheritDoc}
			 */
		    @Override
		    public int mapEnumeration(StringBuffer buf, int offset, int len) throws TransformException {
		        // Empty text maps to 0, the same index unmapEnumeration treats as no value, and
		        // the transform is not consulted.
		        if (len == 0) {
		            return 0;
		        }
		        return transform.lookupEnumeration(buf, offset, len);
		    }
		
			/**
			 * {@inheritDoc}
			 */
		    @Override
		    public void unmapEnumeration(StringBuffer buf, int value) throws TransformException {
		    	// Index 0 appends nothing; any other index must lie inside keywordNames.
		    	if (value != 0) {
		    		buf.append(MsooxWordProcessingTransform.keywordNames[value]);
		    	}
		    }
	
			/**
			 * Appends the enumeration value as the element's simple content
			 * and records where it lies in the buffer.
			 */
			public void writeSimpleContent(
					TransformLookup state,
					ElementInfo element) throws IOException {
				element.modified = true;
				StringBuffer buf = element.buf;
				// Content starts where the buffer currently ends, after name and prefix, and its
				// length is whatever unmapping appended, so it is 0 when enumIndex is 0.
				element.simpleContentOffset = element.buf.length();
				unmapEnumeration(buf, enumIndex);
				element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
			}
	
			@Override
			public void sendEvent(XmlCursor reader) throws IOException {
				this.reader = reader;
				ParseState readState = reader.levels[reader.elementLevel];
				ElementInfo element = readState.element;
				
				// A registered wordprocessing handler takes the whole start event; otherwise the
				// generic listener gets the start and, only for non-empty content, one text event
				// over that buffer slice.
				ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
				if (eventHandler != null) {
					((WordprocessingHandler) eventHandler).handle(
							readState.elementId,
							element,
							this);
				} else {
					reader.eventHandler.startElement(element);
					if (element.simpleContentLength > 0) {
						reader.eventHandler.text(
								element.buf,
								element.simpleContentOffset,
								element.simpleContentLength);
					}
				}
			}
	
			@Override
			public void sendEndEvent(XmlCursor reader) throws IOException {
				ParseState readState = reader.levels[reader.elementLevel];
				// The end event goes to the same kind of receiver that sendEvent chose.
				ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
				if (eventHandler != null) {
					((WordprocessingHandler) eventHandler).afterEnumContentHandler3(
							readState.elementId,
							readState.element);
				} else {
					reader.eventHandler.endElement(readState.element);
				}
			}
	
    @Override
	public void setVariables(XmlCursor reader) {
		// noOp
	}
	
	        @Override
	        public int moveNextChild(XmlCursor reader) throws IOException {
	            // The element end is read only when the parent is not empty and the depth is above
	            // 2; either way the result is 0.
	            ParseState parentState = reader.levels[reader.elementLevel - 1];
	            if (!(parentState.element).elementEmpty &&
	                    reader.elementLevel > 2) {
	                reader.readElementEnd(false);
	            }
	            return 0;
	        }
	
	
	@Override
	public boolean resolveRef(final XmlCursor reader, int featureEnum, StreamState target) {
		// Always false, so no reference is resolved by this handler.
		return false;
	}
}
