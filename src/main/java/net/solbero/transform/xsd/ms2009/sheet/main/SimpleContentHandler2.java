/*
 * Handles one element in the ms_2009_sheet_main namespace whose text is one of a fixed set of
 * keywords, held as an index into MS2009SheetMainTransform.elementNames. mapEnumeration turns text
 * into that index through the transform's keyword lookup, and unmapEnumeration turns the index
 * back into text. writeSimpleContent uses unmapEnumeration when write or unbind rebuilds the
 * element. The element has no child elements, so moveNextChild does no more than read the end tag.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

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

public final class SimpleContentHandler2  implements EnumerationMapper {
	MS2009SheetMainTransform transform;
    /**
     * Keyword index written back by writeSimpleContent. 0 means no text is written.
     */
    public int enumerationIndex;
    /**
     * Cursor stored by sendEvent; unbind uses it as the writer, so it must be set before unbind
     * does any work.
     */
    public XmlCursor reader;
    public boolean pendingUnbind;
    public boolean modified;

	public SimpleContentHandler2(final MS2009SheetMainTransform transform) {
		this.transform = transform;
	}

	public SimpleContentHandler2() {
		this(null);
	}



	@Override
	public void readData(final XmlCursor reader) throws IOException {
    	pendingUnbind = false;
    	// Clears any pending rewrite, then lets the cursor read the element's text content.
    	reader.readSimpleContent();
    }



    @Override
    public  boolean isModified() {
		return this.modified;
    }


    @Override
    public void unbind() throws IOException {
    	// Does nothing unless a rewrite is pending. The flag is cleared before the content is
    	// rewritten.
    	if (!pendingUnbind) { 
    		return;
    	}

    	pendingUnbind = false;

    	final XmlCursor writer = this.reader;
    	final ElementInfo element = writer.levels[writer.elementLevel].element;
    	writer.protectBuffer(element.buf);
    	this.writeSimpleContent (writer, element);
    }

	public void writeSimpleContent(final TransformLookup transform,
							 final ElementInfo element)
			throws IOException {
		element.modified = true;
		final StringBuffer buftmp = element.buf;

		// The text is recorded as an offset and a length into the buffer. Index 0 appends nothing,
		// which gives a length of 0.
		element.simpleContentOffset = element.buf.length();
		this.unmapEnumeration (buftmp, this.enumerationIndex);
		element.simpleContentLength = element.buf.length() - element.simpleContentOffset;

		return;
	}


    @Override
    public void write(final TransformLookup transform,
						 final NamespaceResolver resolver,
						 final XmlNamespace ns,
						 final String elementName,
						 final ElementInfo mainElement) throws IOException {
    	// Rebuilds the element with its name at offset 0 and, outside the identity-compared
    	// default namespace, a prefix appended after it, and then writes the keyword text.
    	mainElement.reset();
    	mainElement.elementOffset = 0;
    	mainElement.buf.append (elementName);
    	mainElement.elementLength = mainElement.buf.length();
    	mainElement.elementNamespace = ns;
    	if (mainElement.elementNamespace == mainElement.defaultNamespace) {
    		mainElement.prefixLength = 0;
    	}
    	else {
    		final String p = mainElement.mapNamespace (mainElement.elementNamespace, resolver);
    		mainElement.prefixOffset = mainElement.buf.length();
    		mainElement.buf.append (p);
    		mainElement.prefixLength = mainElement.buf.length() - mainElement.prefixOffset;
    	}
    	this.writeSimpleContent (transform, mainElement);
    }

    @Override
    public  int mapEnumeration (final StringBuffer buff, final int offset, final int length) throws TransformException {
		// Empty text maps to 0 without any lookup, so an empty value and index 0 round-trip to
		// each other.
		return length == 0 ? 0 : transform.lookupKeyword(buff, offset, length);
	}

	@Override
	public void unmapEnumeration (final StringBuffer buff, final int index) throws TransformException {
		// Index 0 writes nothing; any other index appends elementNames[index] unchanged.
		if (index != 0) {
			buff.append (MS2009SheetMainTransform.elementNames[index]);
		}
	}


    @Override
    public void sendEvent(final XmlCursor reader) throws IOException {
    	this.reader = reader;
		final ParseState state = reader.levels[reader.elementLevel];
		final ElementInfo element = state.element;
		final ElementEventListener el = reader.getEventHandler(XmlNamespace.ms_2009_sheet_main);
		// A registered listener receives the element id, the element and this handler, and the
		// cast requires it to be a SheetMainHandler2. Without a listener, the default handler gets
		// the start tag and then the text, which is sent only when the text is non-empty.
		if (el != null) {
			((SheetMainHandler2) el).handle(state.elementId, element, this);
		}
		else {
			reader.eventHandler.startElement(element);
			if (element.simpleContentLength > 0) {
				reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
			}
		}
	}



    @Override
    public void sendEndEvent(final XmlCursor reader) throws IOException {
		final ParseState state = reader.levels[reader.elementLevel];
		final ElementEventListener el = reader.getEventHandler(XmlNamespace.ms_2009_sheet_main);
		if (el != null) {
			((SheetMainHandler2) el).endSimpleContentHandler2(state.elementId, state.element);
		}
		else {
			reader.eventHandler.endElement(state.element);
		}
	}



    @Override
    public  void setVariables(final XmlCursor reader) {

    }

    @Override
    public boolean resolveRef (final XmlCursor reader, final int max_element_count, final StreamState saveState) {
    	// Returns false without touching the cursor.
    	return false;
    }

    @Override
    public int moveNextChild (final XmlCursor reader) throws IOException {
        // The end tag is read only when the parent start tag was not empty and the cursor is
        // deeper than level 2. The method always returns 0, because no children are accepted.
        if (!reader.levels[reader.elementLevel-1].element.elementEmpty) {
	        if (reader.elementLevel > 2) {
	        	reader.readElementEnd (false);
	        }
        }
        return 0;
    }
}
