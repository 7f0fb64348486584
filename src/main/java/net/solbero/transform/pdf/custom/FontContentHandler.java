package net.solbero.transform.pdf.custom;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.solbero.transform.pdf.IndirectRefParser;
import net.solbero.transform.pdf.PdfTransform;
import net.solbero.transform.pdf.ReferenceParser2;
import net.solbero.transform.pdf.StreamStartOperator;
import net.solbero.transform.pdf.TR_SAXOutput;

import org.xml.sax.SAXException;

/**
 * Event handler that follows the references from the document root down to the fonts and writes
 * each embedded font program (the stream of a FontFile, FontFile2 or FontFile3 entry) to a file
 * of its own, named after the output label and the stream offset. A debugstream element names
 * the file in the XML.
 */
public class FontContentHandler extends TR_SAXOutput {

	private LongList seenIds = new LongList(100);
	private String outputDir;
	private String fileBaseName;
	private PdfXrefTable fontSource;
	/** Key of the entry being parsed, kept until its value ends. */
	private String currentKey = "";
	/** Set while the object an entry named FontFile, FontFile2 or FontFile3 refers to is written. */
	private boolean inFontFile = false;
	private byte[] chunk = new byte[0x8000];

	public FontContentHandler(PdfTransform transform) {
		super(transform);
	}

	/**
	 * Sets the directory the font files go to and the label their names start with.
	 */
	public void setOutputNames(String dir, String label) {
		outputDir = dir;
		fileBaseName = label;
	}

	/**
	 * Sets the cross-reference table the references are resolved through.
	 */
	public void setFontSource(PdfXrefTable source) {
		fontSource = source;
	}

	@Override
	public void startReferenceParser2(int token, ReferenceParser2 entry) throws IOException {
		super.startReferenceParser2(token, entry);
		currentKey = entry.token.toString();
	}

	@Override
	public void startIndirectRefParser(int token, IndirectRefParser ref) throws IOException {
		super.startIndirectRefParser(token, ref);
		if (!seenIds.contains(ref.operandA)) {
			seenIds.add(ref.operandA);
			boolean wasInFontFile = inFontFile;
			inFontFile = currentKey.startsWith("/FontFile");
			ref.applyOperatorTo(1, this);
			inFontFile = wasInFontFile;
		}
	}

	@Override
	public void startStreamStartOperator(int token, StreamStartOperator data) throws IOException {
		data.ensureStreamHooked();
		super.startStreamStartOperator(token, data);
		if (!inFontFile || data.stream == null || outputDir == null)
			return;

		File file = new File(outputDir, fileBaseName + ".font.0x" + Long.toHexString(data.offset) + ".bin");
		try {
			attributes.clear();
			attributes.addAttribute("", "name", "name", "CDATA", file.getAbsolutePath());
			contentHandler.startElement("", "debugstream", "debugstream", attributes);
			contentHandler.endElement("", "debugstream", "debugstream");
		} catch (SAXException e) {
			e.printStackTrace();
		}

		long position = data.stream.getPosition();
		try (FileOutputStream out = new FileOutputStream(file)) {
			data.stream.setPosition(0);
			int count = data.stream.getBytes(chunk);
			while (count > 0) {
				out.write(chunk, 0, count);
				count = data.stream.getBytes(chunk);
			}
		} finally {
			data.stream.setPosition(position);
		}
	}
}
