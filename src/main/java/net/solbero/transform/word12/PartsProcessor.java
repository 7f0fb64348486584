package net.solbero.transform.word12;

import java.io.IOException;

import net.solbero.api.elements.NoteElementType;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlCursor;
import net.solbero.DocumentWriter;
import net.solbero.transform.msoox.ElementSource;
import net.solbero.transform.xsd.openxml.wordprocessing.ChildElementHandler5;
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
	private final DocumentWriter noteSink;

	/**
	 * The note sink is captured here, so a later change to process.output is not seen.
	 */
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
        // The formatting parts go through the process's own processPart. The relations part and
        // the footnotes, endnotes and comments parts go through this class's processPart, which
        // turns their text into notes.
        process.processPart(relations.findChildPart("http://schemas.openxmlformats.org/officeDocument/2006/relationships/settings"));
        process.processPart(relations.findChildPart("http://schemas.openxmlformats.org/officeDocument/2006/relationships/styles"));
        process.processPart(relations.findChildPart("http://schemas.microsoft.com/office/2007/relationships/stylesWithEffects"));
        process.processPart(relations.findChildPart("http://schemas.openxmlformats.org/officeDocument/2006/relationships/numbering"));
        process.processPart(relations.findChildPart("http://schemas.openxmlformats.org/officeDocument/2006/relationships/webSettings"));
        process.processPart(relations.findChildPart("http://schemas.openxmlformats.org/officeDocument/2006/relationships/fontTable"));
        
        processPart(relations.findChildPart("http://schemas.openxmlformats.org/officeDocument/2006/relationships/footnotes"));
        processPart(relations.findChildPart("http://schemas.openxmlformats.org/officeDocument/2006/relationships/endnotes"));
        processPart(relations.findChildPart("http://schemas.openxmlformats.org/officeDocument/2006/relationships/comments"));
    }

    /**
     * The shared wordProcessingTransform is pointed at this part's stream, and the whole subtree
     * is walked before the stream is closed, so parts are handled strictly one at a time. A null
     * part or a null stream is skipped.
     */
    void processPart(ElementSource includedPart) throws IOException {
		if (includedPart == null) return;
		RandomAccessReader embeddedStream = includedPart.openStream();
		if (embeddedStream != null) {  // null is a valid result if part doesn't exist
			process.wordProcessingTransform.setSource(embeddedStream);
			XmlCursor footnoteCursor = (XmlCursor)process.wordProcessingTransform.getSink();
			process.attachHandlers(footnoteCursor, includedPart, null);
			footnoteCursor.setEventHandler(new NoteEventHandler(process));
			footnoteCursor.touchSubtree(true);
			embeddedStream.close();
		}
	}
	
    /**
     * Turns part content into note output. Each note-level container becomes a GLOSSARYPART note
     * with id 0, content blocks and drawings become frames, and paragraphs become P blocks. Every
     * start has its matching end, so the sink sees balanced nesting. The superclass call runs
     * first in each method.
     */
    class NoteEventHandler extends WordprocessingXmlWriter {

        NoteEventHandler(ParentedTransform transform) {
            super(transform);
        }

        @Override
        public void startWordProcessingHandler2(int nsId, ElementInfo info, WordProcessingHandler2 ba)
                throws IOException {
            super.startWordProcessingHandler2(nsId, info, ba);
            noteSink.startNote(NoteElementType.GLOSSARYPART, 0L);
        }

        @Override
        public void endWordProcessingHandler2(int nsId, ElementInfo info) throws IOException {
            super.endWordProcessingHandler2(nsId, info);
            noteSink.endNote();
        }

        @Override
        public void startElementHandlerD(int nsId, ElementInfo info, ElementHandlerD ba)
                throws IOException {
            super.startElementHandlerD(nsId, info, ba);
            noteSink.startNote(NoteElementType.GLOSSARYPART, 0L);
        }

        @Override
        public void endElementHandlerD(int nsId, ElementInfo info) throws IOException {
            super.endElementHandlerD(nsId, info);
            noteSink.endNote();
        }

        @Override
        public void startNestedElement(int nsId, ElementInfo info, NestedElementHandler ba)
                throws IOException {
            super.startNestedElement(nsId, info, ba);
            noteSink.startNote(NoteElementType.GLOSSARYPART, 0L);
        }

        @Override
        public void endNestedElement(int nsId, ElementInfo info) throws IOException {
            super.endNestedElement(nsId, info);
            noteSink.endNote();
        }

        @Override
        public void startChildElementHandler5(int nsId, ElementInfo info, ChildElementHandler5 ba)
                throws IOException {
            super.startChildElementHandler5(nsId, info, ba);
            noteSink.startNote(NoteElementType.GLOSSARYPART, 0L);
        }

        @Override
        public void endChildElementHandler5(int nsId, ElementInfo info) throws IOException {
            super.endChildElementHandler5(nsId, info);
            noteSink.endNote();
        }

        @Override
        public void startWordProcessingContent(int nsId, ElementInfo info, WordProcessingContent ba)
                throws IOException {
            super.startWordProcessingContent(nsId, info, ba);
            noteSink.startFrame();
        }

        @Override
        public void endWordProcessingContent(int nsId, ElementInfo info) throws IOException {
            super.endWordProcessingContent(nsId, info);
            noteSink.endFrame();
        }

        @Override
        public void startDrawing(int nsId, ElementInfo info, DrawingHandler ba) throws IOException {
            super.startDrawing(nsId, info, ba);
            noteSink.startFrame();
        }

        @Override
        public void endDrawing(int nsId, ElementInfo info) throws IOException {
            super.endDrawing(nsId, info);
            noteSink.endFrame();
        }

        @Override
        public void startOrigOffsetAttributes(int nsId, ElementInfo info, OrigOffsetAttributeHandler pichBorder)
                throws IOException {
            super.startOrigOffsetAttributes(nsId, info, pichBorder);
            pichBorder.readAttributes();
            noteSink.startFrame();
        }

        @Override
        public void endOrigOffsetAttributes(int nsId, ElementInfo info) throws IOException {
            super.endOrigOffsetAttributes(nsId, info);
            noteSink.endFrame();
        }

        @Override
        public void startParagraph(int nsId, ElementInfo info, RsidAttributes ba)
                throws IOException {
            super.startParagraph(nsId, info, ba);
            noteSink.startP();
        }

        @Override
        public void endParagraph(int nsId, ElementInfo info) throws IOException {
            super.endParagraph(nsId, info);
            noteSink.endP();
        }

        @Override
        public void startSpacePreservingText(int nsId, ElementInfo info, SpacePreservingText ba)
                throws IOException {
            super.startSpacePreservingText(nsId, info, ba);
            // Only these two element ids add their text; other elements using this handler add
            // nothing.
            switch(nsId) {
            case 0xAC6:
                ba.readAttributes();
                noteSink.add(ba.content);
                break;
            case 0xAC8:
                ba.readAttributes();
                noteSink.add(ba.content);
                break;
            }
        }

        @Override
        public void startTypeClearElement(int nsId, ElementInfo info, TypeClearElement pichBorder)
                throws IOException {
            super.startTypeClearElement(nsId, info, pichBorder);
            // Emits a line feed (char 10).
            noteSink.add((char)10);
        }

        @Override
        public void startEmptyElement(int nsId, ElementInfo info, EmptyElementHandler ba)
                throws IOException {
            super.startEmptyElement(nsId, info, ba);
            // Id 0x9CA adds a tab (char 9) and 0xACB adds a hyphen; other empty elements add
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
