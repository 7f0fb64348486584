/*
 * Queues alternate-content chunks and, on writeChunks, turns each one into an embedded package
 * part, a relationship from the current part, and an altChunk element written at the cursor
 * position. Each part is filled from the chunk's file, and its content type and extension come
 * from the chunk type. The handler objects used to write the XML are taken from the
 * word-processing transform on the first chunk and reused after that. The queue is cleared after
 * writing.
 */
package net.solbero.transform.word12;

import java.io.IOException;
import java.util.ArrayList;

import net.solbero.api.extract.LocatorInsertAltChunk;
import net.solbero.core.FileDataStream;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;
import net.solbero.transform.msoox.PartHandler;
import net.solbero.transform.msoox.Relationship;
import net.solbero.transform.xsd.openxml.wordprocessing.MsooxWordProcessingTransform;
import net.solbero.transform.xsd.openxml.wordprocessing.OnOffValueHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.OptionalElementHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.RelIdAttribute;

public class AltChunkWriter {

	/**
	 * Incremented before each use, so the first chunk gets index 200001. It persists across
	 * writeChunks calls, so part names and relationship numbers keep rising within this writer.
	 */
	int chunkCounter = 200000;
	
	private MsooxWordProcessingTransform transform;
	private boolean initialized = false;
	private ArrayList<LocatorInsertAltChunk> chunks = new ArrayList<LocatorInsertAltChunk>();
	
	void addChunk(LocatorInsertAltChunk chunk) {
		this.chunks.add(chunk);
	}
	
	void writeChunks(Word12Process process, XmlCursor cursor, XmlWriter writer) throws IOException {

		for (LocatorInsertAltChunk chunk : this.chunks) {

			// add part.
			// add part -> relationship
			// append element with rel-id
			
			String contentType = null;
			String extension = null;

			// Each listed type sets both the MIME content type of the part and the extension of
			// its name.
			switch (chunk.getType()) {
				case DOCX : contentType = "application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml"; extension = "docx"; break;
				case TEXT : contentType = "text/plain"; extension = "txt"; break;
				case HTML : contentType = "text/html"; extension = "html"; break;
				case XHTML : contentType = "application/xhtml+xml"; extension = "xhtml"; break;
				case MHTML : contentType = "message/rfc822"; extension = "mht"; break;
				case RTF : contentType = "application/rtf"; extension = "rtf"; break;
			}
			
			// new part

			this.chunkCounter += 1;
			
			// The %d takes the counter, so a DOCX chunk becomes part altchunk200001.docx under
			// /word/altchunk/.
			PartHandler part = process.embeddedParts.createIndexedPart("/word/altchunk/altchunk%d." + extension, 
					chunkCounter, contentType, false);

			WritableStream stream = part.getStream();
			RandomAccessReader source = new FileDataStream(chunk.getChunk());
			
			// Copies the whole chunk file from its start. The part is finished before the source
			// is closed.
			source.setPosition(0);
			source.copyTo(stream);
			
			part.finish();
			
			source.close();
			
			String partName = part.getName();			
			// Drops the first six characters of the part name. A name following the pattern above,
			// /word/altchunk/altchunk200001.docx, gives the target altchunk/altchunk200001.docx.
			Relationship relationship = process.currentRelations.getPart().createRelationship(
					"http://schemas.openxmlformats.org/officeDocument/2006/relationships/aFChunk",
					chunkCounter, partName.substring(6, partName.length())	/* chop leading */, false);
			
			// then the pointing xml
			
			if (!this.initialized) {
				this.initialized = true;
				// Looked up once, on the first chunk ever written, because the handlers below come
				// from this transform.
				this.transform = (MsooxWordProcessingTransform) cursor.getTransform(XmlNamespace.openxml_wordprocessing);
			}
							
			RelIdAttribute relIdAttribute = (RelIdAttribute) this.transform.valueResolver;
			// The shared attribute handler is set up again for each chunk, so the element gets the
			// id of this chunk's new relationship.
			relIdAttribute.initialize(cursor);
			
			relIdAttribute.hasRelId = true;
			relIdAttribute.relId = relationship.id;
			
			writer.startElement(relIdAttribute, XmlNamespace.openxml_wordprocessing, "altChunk");			
			
			OptionalElementHandler altChunkPrHandler = (OptionalElementHandler) this.transform.altChunkPrHandler;
			altChunkPrHandler.ensureInitialized(cursor);		
			writer.startElement(altChunkPrHandler, XmlNamespace.openxml_wordprocessing, "altChunkPr");
			
			OnOffValueHandler matchSrcHandler = (OnOffValueHandler) this.transform.matchSrcHandler;
			matchSrcHandler.ensureInitialized(cursor);
			matchSrcHandler.hasOnOff = true;
			// keepFormatting chooses between the two on/off values written to matchSrc.
			matchSrcHandler.value = chunk.keepFormatting() ? 20 : 21;
			
			writer.startElement(matchSrcHandler, XmlNamespace.openxml_wordprocessing, "matchSrc"); 	// no children
				writer.endElement(XmlNamespace.openxml_wordprocessing, "matchSrc");
			// Elements close in reverse order of opening: matchSrc, altChunkPr, then altChunk.
			writer.endElement(XmlNamespace.openxml_wordprocessing, "altChunkPr");
			
			writer.endElement(XmlNamespace.openxml_wordprocessing, "altChunk");
		}
		
		// Cleared so that a later call does not write these chunks again.
		this.chunks.clear();
	}
	
}
