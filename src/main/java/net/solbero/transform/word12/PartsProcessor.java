/*
 * Loads the document parts other than the main body and sends the text-bearing ones to the
 * process's output as notes, frames, paragraphs and characters. processAllParts reads the
 * relations source itself first. It then hands the settings, styles, numbering, web settings and
 * font table parts to the process's own processPart. Footnotes, endnotes and comments go through
 * this class's processPart. That method parses a part with the shared wordprocessing transform and
 * installs NoteEventHandler, which forwards each event to its superclass and then makes the
 * matching start or end call on the output.
 */
package net.solbero.transform.word12;

import java.io.IOException;

import net.solbero.api.elements.NoteElementType;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlCursor;
import net.solbero.DocumentWriter;
import net.solbero.transform.msoox.ElementSource;
import net.solbero.transform.xsd.openxml.wordprocessing.SingleChildElementHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.DrawingHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.ElementHandlerD;
import net.solbero.transform.xsd.openxml.wordprocessing.EmptyElementHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.NestedElementHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.OrigOffsetAttributeHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.RsidAttributes;
import net.solbero.transform.xsd.openxml.wordprocessing.SpacePreservingText;
import net.solbero.transform.xsd.openxml.wordprocessing.TypeClearElement;
import net.solbero.transform.xsd.openxml.wordprocessing.WordProcessingContent;
import net.solbero.transform.xsd.openxml.wordprocessing.WordProcessingHandler2;
import net.solbero.transform.xsd.openxml.wordprocessing.WordprocessingXmlWriter;

/**
 * Methods for loading non-main document parts.
 */
public class PartsProcessor {
	private final ElementSource relations;
	private final Word12Process process;
	/**
	 * Read from process.output once, at construction, so a later reassignment of that field is not
	 * seen here.
	 */
	private final DocumentWriter noteSink;

	PartsProcessor(ElementSource relations, Word12Process process) {
		this.relations = relations;
		this.process = process;
		this.noteSink = process.output;
	}

	/**
	 * Process all non-main text parts.
	 * 
	 */
    void processAllParts() throws IOException {
        // process embedded parts which can contain main-document-like text
    	processPart(relations);
        // These parts are handled by Word12Process itself, not by the note-emitting path in this
        // class.
        process.processPart(relations.findChildPart("http://schemas.openxmlformats.org/officeDocument/2006/relationships/settings"));
        process.processPart(relations.findChildPart("http://schemas.openxmlformats.org/officeDocument/2006/relationships/styles"));
        process.processPart(relations.findChildPart("http://schemas.microsoft.com/office/2007/relationships/stylesWithEffects"));
        process.processPart(relations.findChildPart("http://schemas.openxmlformats.org/officeDocument/2006/relationships/numbering"));
        process.processPart(relations.findChildPart("http://schemas.openxmlformats.org/officeDocument/2006/relationships/webSettings"));
        process.processPart(relations.findChildPart("http://schemas.openxmlformats.org/officeDocument/2006/relationships/fontTable"));
        
        // Only these three parts and the relations source are read with NoteEventHandler. Each one
        // is emitted as GLOSSARYPART notes with id 0, whichever part it is.
        processPart(relations.findChildPart("http://schemas.openxmlformats.org/officeDocument/2006/relationships/footnotes"));
        processPart(relations.findChildPart("http://schemas.openxmlformats.org/officeDocument/2006/relationships/endnotes"));
        processPart(relations.findChildPart("http://schemas.openxmlformats.org/officeDocument/2006/relationships/comments"));
    }

    /**
     * Does nothing for a null part or for one whose stream is null. Otherwise it walks the whole
     * part once and then closes its stream.
     */
    void processPart(ElementSource includedPart) throws IOException {
		if (includedPart == null) return;
		RandomAccessReader embeddedStream = includedPart.openStream();
		if (embeddedStream != null) {  // null is a valid result if part doesn't exist
			// The shared transform is pointed at this part first. The cursor is taken from getSink
			// only afterwards, so it reads this part's stream.
			process.wordProcessingTransform.setSource(embeddedStream);
			XmlCursor footnoteCursor = (XmlCursor)process.wordProcessingTransform.getSink();
			// Handlers are attached and the event handler is set before the walk starts, because
			// touchSubtree is what fires every callback below.
			process.attachHandlers(footnoteCursor, includedPart, null);
			footnoteCursor.setEventHandler(new NoteEventHandler(process));
			footnoteCursor.touchSubtree(true);
			embeddedStream.close();
		}
	}
	
    /**
     * Each handle method calls its superclass first and then opens an output structure, and the
     * matching after method calls its superclass and then closes it. Starts and ends therefore
     * stay balanced and nested in element order, as long as the cursor pairs every handle with its
     * after call.
     */
    class NoteEventHandler extends WordprocessingXmlWriter {

        NoteEventHandler(ParentedTransform transform) {
            super(transform);
        }

        @Override
        public void handle(int nsId, ElementInfo info, WordProcessingHandler2 ba)
                throws IOException {
            super.handle(nsId, info, ba);
            // The same GLOSSARYPART start is used for all four note-level handler types, each
            // closed by endNote in its after method.
            noteSink.startNote(NoteElementType.GLOSSARYPART, 0L);
        }

        @Override
        public void afterWordProcessingHandler2(int nsId, ElementInfo info) throws IOException {
            super.afterWordProcessingHandler2(nsId, info);
            noteSink.endNote();
        }

        @Override
        public void handle(int nsId, ElementInfo info, ElementHandlerD ba)
                throws IOException {
            super.handle(nsId, info, ba);
            noteSink.startNote(NoteElementType.GLOSSARYPART, 0L);
        }

        @Override
        public void afterElementHandlerD(int nsId, ElementInfo info) throws IOException {
            super.afterElementHandlerD(nsId, info);
            noteSink.endNote();
        }

        @Override
        public void handle(int nsId, ElementInfo info, NestedElementHandler ba)
                throws IOException {
            super.handle(nsId, info, ba);
            noteSink.startNote(NoteElementType.GLOSSARYPART, 0L);
        }

        @Override
        public void afterNestedElementHandler(int nsId, ElementInfo info) throws IOException {
            super.afterNestedElementHandler(nsId, info);
            noteSink.endNote();
        }

        @Override
        public void handle(int nsId, ElementInfo info, SingleChildElementHandler ba)
                throws IOException {
            super.handle(nsId, info, ba);
            noteSink.startNote(NoteElementType.GLOSSARYPART, 0L);
        }

        @Override
        public void afterSingleChildElementHandler(int nsId, ElementInfo info) throws IOException {
            super.afterSingleChildElementHandler(nsId, info);
            noteSink.endNote();
        }

        @Override
        public void handle(int nsId, ElementInfo info, WordProcessingContent ba)
                throws IOException {
            super.handle(nsId, info, ba);
            // Three handler types open a frame: WordProcessingContent, DrawingHandler and
            // OrigOffsetAttributeHandler.
            noteSink.startFrame();
        }

        @Override
        public void afterWordProcessingContent(int nsId, ElementInfo info) throws IOException {
            super.afterWordProcessingContent(nsId, info);
            noteSink.endFrame();
        }

        @Override
        public void handle(int nsId, ElementInfo info, DrawingHandler ba) throws IOException {
            super.handle(nsId, info, ba);
            noteSink.startFrame();
        }

        @Override
        public void afterDrawingHandler(int nsId, ElementInfo info) throws IOException {
            super.afterDrawingHandler(nsId, info);
            noteSink.endFrame();
        }

        @Override
        public void handle(int nsId, ElementInfo info, OrigOffsetAttributeHandler pichBorder)
                throws IOException {
            super.handle(nsId, info, pichBorder);
            // The attributes are parsed after the superclass has handled the element. The parsed
            // values are not read in this method.
            pichBorder.parseAttributes();
            noteSink.startFrame();
        }

        @Override
        public void afterOrigOffsetAttributeHandler(int nsId, ElementInfo info) throws IOException {
            super.afterOrigOffsetAttributeHandler(nsId, info);
            noteSink.endFrame();
        }

        @Override
        public void handle(int nsId, ElementInfo info, RsidAttributes ba)
                throws IOException {
            super.handle(nsId, info, ba);
            // Each of these elements maps to one output paragraph.
            noteSink.startP();
        }

        @Override
        public void afterRsidAttributes(int nsId, ElementInfo info) throws IOException {
            super.afterRsidAttributes(nsId, info);
            noteSink.endP();
        }

        @Override
        public void handle(int nsId, ElementInfo info, SpacePreservingText ba)
                throws IOException {
            super.handle(nsId, info, ba);
            // Text is added only for these two namespace ids, and text with any other id is
            // ignored. bind is called before content is read.
            switch(nsId) {
            case 0xAC6:
                ba.bind();
                noteSink.add(ba.content);
                break;
            case 0xAC8:
                ba.bind();
                noteSink.add(ba.content);
                break;
            }
        }

        @Override
        public void handle(int nsId, ElementInfo info, TypeClearElement pichBorder)
                throws IOException {
            super.handle(nsId, info, pichBorder);
            // Adds a line feed, character 10.
            noteSink.add((char)10);
        }

        @Override
        public void handle(int nsId, ElementInfo info, EmptyElementHandler ba)
                throws IOException {
            super.handle(nsId, info, ba);
            // One id adds a tab, character 9, and another adds a hyphen. Any other id adds
            // nothing.
            switch(nsId) {
            case 0x9CA:
                noteSink.add((char)9);
                break;
            case 0xACB:
                noteSink.add('-');
                break;
            }
        }
        
    }
}
