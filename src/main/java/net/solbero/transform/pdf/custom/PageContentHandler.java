/*
 * Listens to start and end callbacks from the PDF parser and decides, per nested element, whether
 * indirect references inside it are followed back into this handler. A capturing flag is saved on
 * a fixed stack at each element start and restored at the matching end, while particular tokens
 * switch it on and set context flags for images, XObjects, text, shadings and paths. Followed
 * references are recorded so none is entered twice, and after two stream data handlers no more are
 * followed. An image's alternative state pushes a slot onto the output cursor and restarts the
 * transform, so setOutput must come first.
 */
package net.solbero.transform.pdf.custom;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.transform.pdf.AlternativeState;
import net.solbero.transform.pdf.ArrayParser3;
import net.solbero.transform.pdf.HandlerSlot;
import net.solbero.transform.pdf.IndirectRefParser;
import net.solbero.transform.pdf.OperandSwitchOperator;
import net.solbero.transform.pdf.PageStreamHandler;
import net.solbero.transform.pdf.PdfArrayParser;
import net.solbero.transform.pdf.PdfCursor;
import net.solbero.transform.pdf.PdfTransform;
import net.solbero.transform.pdf.ReferenceParser2;
import net.solbero.transform.pdf.StreamDataHandler;
import net.solbero.transform.pdf.StreamHandler2;
import net.solbero.transform.pdf.StreamStartOperator;
import net.solbero.transform.pdf.TR_SAXOutput;
import net.solbero.transform.pdf.ValueParser2;
import net.solbero.transform.pdf.ValueStateParser;
import net.solbero.transform.pdf.ValueTypeParser;

import org.xml.sax.ContentHandler;

public class PageContentHandler  extends TR_SAXOutput {
	
	PdfTransform transform;
	
	private boolean capturing = false;
	private boolean inPath = false;
	private boolean inXObject = false;
	
	/**
	 * Saved capturing values, one per open element that pushed; a push beyond 100 open entries
	 * raises a TransformException.
	 */
	private boolean stateStack[] = new boolean[100];
	private int stackTop = 0;
	private LongList seenIds = new LongList(100);
	private boolean inText = false;
	private PdfXrefTable resolver;
	private PdfCursor output;
	private boolean inImage;
	/**
	 * One slot reused for every image push in startAlternativeState; its fields are overwritten
	 * each time.
	 */
	private HandlerSlot streamInfo = new HandlerSlot();
	/**
	 * Stream of the latest stream start operator, read when an image alternative state begins.
	 */
	private RandomAccessReader currentSource;
	boolean inShading;
	private boolean finished;
	private int opCount;
	/**
	 * Two stream data handler starts are counted before the next end sets finished.
	 */
	private int opLimit = 2;
	

	public void setOutput(PdfCursor output) {
		this.output = output;
	}

	public void setResolver(PdfXrefTable resolver) {
		this.resolver = resolver;
	}

	public PageContentHandler(PdfTransform transform) {
		super(transform);
		this.transform = transform;
		capturing = false;
		this.inPath = false;
		stackTop = 0;
	}

	@Override
	public void setSink(ContentHandler contentSink) {
		this.contentHandler = contentSink;
	}

	@Override
	public void startIndirectRefParser(int token, IndirectRefParser ref) throws IOException {
		super.startIndirectRefParser(token, ref);
		// This push must be matched by the pop in endIndirectRefParser even when nothing is
		// captured; otherwise the saved states go out of step.
		pushState();
		if (!capturing) {
			switch (token) {
			case 43:
			case 75:
			case 225:
			case 399:
				capturing = true;
			}			
		}
		// Outside a path the flag is cleared before following, so elements reached through this
		// reference capture only if their own token turns capturing on; inside a path (token 82 or
		// a page stream handler) capture carries into the reference.
		if (capturing && !finished) {

			if (!inPath)
				capturing = false;
			// Unwrapping indirects can introduce infinite loops, so guard against this.
			if (!seenIds.contains(ref.operandA)) {
				seenIds.add(ref.operandA);
				ref.applyOperatorTo(1, this);
			}
		}
	}
	
	@Override
	public void startStreamStartOperator(int token, StreamStartOperator data) throws IOException {
		super.startStreamStartOperator(token, data);
		data.ensureStreamHooked();
		// Kept for startAlternativeState, which points the image slot at this stream.
		currentSource = data.stream;
	}
	@Override
	public void endStreamStartOperator(int token) throws IOException {
		super.endStreamStartOperator(token);
	}
	@Override
	public void startAlternativeState(int token, AlternativeState data) throws IOException {
		super.startAlternativeState(token, data);
		
		if (inImage) {
			streamInfo.value = currentSource;
			streamInfo.offset = 0;
			streamInfo.handler = transform.nodeList[1];
			streamInfo.level = 38;
			// Depth is read before the push, so restart receives the depth from before the slot
			// was added.
			int placeHolder = transform.getDepth();
			// Push, descend and moveToParent run before restart, which resumes at the alternative
			// state's start token and offset.
			output.pushElement(streamInfo);
			output.descend(true);
			output.moveToParent();
			transform.restart(data.startToken, data.startOffset, placeHolder);
		}
	}


	@Override
	public void endAlternativeState(int token) throws IOException {
		super.endAlternativeState(token);
	}
	@Override
	public void startStreamHandler2(int token, StreamHandler2 handler) throws IOException {
		super.startStreamHandler2(token, handler);
		if (handler.dataStream != null) {
			long position = handler.streamNode.getPosition();
			handler.streamNode.setPosition(position);
		}
	}
	@Override
	public void endIndirectRefParser(int token) throws IOException {
		super.endIndirectRefParser(token);
		popState();
	}
	@Override
	public void startValueTypeParser(int token, ValueTypeParser xo) throws IOException {
		super.startValueTypeParser(token, xo);
		pushState();
		// Flags are set only when not already capturing, so an image or XObject nested under an
		// active capture leaves inImage and inXObject unchanged.
		if (!capturing) {
			switch (token) {
			case 140:
				inImage = true;
				capturing = true;
				break;
			case 101:
				inXObject = true;
				capturing = true;
				break;
			case 172:
				capturing = true;
				break;
			}			
		}
	}

	@Override
	public void endValueTypeParser(int token) throws IOException {
		super.endValueTypeParser(token);
		switch (token) {
		case 140:
			inImage = false;
			break;
		case 101:
			inXObject = false;
			break;
		}			
		popState();
	}

	@Override
	public void startOperandSwitchOperator(int token, OperandSwitchOperator text) throws IOException {
		super.startOperandSwitchOperator(token, text);
		pushState();
		if (!capturing) {
			switch (token) {
			case 72:
			case 89:
				capturing = true;
				inText = true;
				break;
			}			
		}
	}

	@Override
	public void endOperandSwitchOperator(int token) throws IOException {
		inText = false;
		super.endOperandSwitchOperator(token);
		popState();
	}

	@Override
	public void startArrayParser3(int token, ArrayParser3 array) throws IOException {
		super.startArrayParser3(token, array);
		// Only the first ArrayParser3 after a text operator (token 72 or 89) turns capturing on;
		// there is no push here, so the flag stays on until the enclosing element's pop restores
		// it.
		if (inText) {
			capturing = true;
			inText = false;
		}
		
	}

	@Override
	public void startValueStateParser(int token, ValueStateParser shading) throws IOException {
		super.startValueStateParser(token, shading);
		pushState();
		// Unlike the other starts, token 118 turns capturing on even when it is already on; the
		// push above lets the end restore the prior value.
		switch (token) {
		case 118:
			inShading = true;
			capturing = true;
			break;
		}
	}

	@Override
	public void endValueStateParser(int token) throws IOException {
		inShading = false;
		super.endValueStateParser(token);
		popState();
	}
	@Override
	public void startPdfArrayParser(int token, PdfArrayParser array) throws IOException {
		super.startPdfArrayParser(token, array);
		// Same one-shot pattern as startArrayParser3: the first PdfArrayParser after a token-118
		// shading captures, with no push of its own.
		if (inShading) {
			capturing = true;
			inShading = false;
		}
	}

	@Override
	public void startValueParser2(int token, ValueParser2 stream) throws IOException {
		super.startValueParser2(token, stream);
		pushState();
		if (!capturing) {
			switch (token) {
			case 82:
				inPath = true;
				capturing = true;
				break;
			}			
		}
	}

	@Override
	public void endValueParser2(int token) throws IOException {
		super.endValueParser2(token);
		switch (token) {
		case 82:
			inPath = false;
		}			
		popState();
	}

	@Override
	public void startPageStreamHandler(int token, PageStreamHandler path) throws IOException {
		super.startPageStreamHandler(token, path);
		// Page stream handlers always capture and mark a path, so references under them keep
		// capturing in startIndirectRefParser.
		pushState();
		inPath = true;
		capturing = true;
	}
	

	@Override
	public void endPageStreamHandler(int token) throws IOException {
		super.endPageStreamHandler(token);
		inPath = false;
		popState();
	}
	
	@Override
	public void startStreamDataHandler(int token, StreamDataHandler handler) throws IOException {
		super.startStreamDataHandler(token, handler);
		// Capped at opLimit; with opLimit 2 the first start gives 1 and the second 2, after which
		// any end sets finished.
		if (opCount < opLimit)
			opCount++;
	}

	@Override
	public void endStreamDataHandler(int key) throws IOException {
		super.endStreamDataHandler(key);
		if (opCount >= opLimit)
			finished = true;
	}

	@Override
	public void startReferenceParser2(int token, ReferenceParser2 ref) throws IOException {
		super.startReferenceParser2(token, ref);
		pushState();
		switch (token) {
		case 605:
			// Token 605 captures only inside an XObject, that is, under a token-101 value type
			// parser started while not capturing.
			if (inXObject)
				capturing = true;
			break;
		}
	}


	@Override
	public void endReferenceParser2(int token) throws IOException {
		super.endReferenceParser2(token);
		popState();
	}


	/**
	 * Every start that pushes has an end that pops; an unmatched pop throws, as does nesting past
	 * 100 entries.
	 */
	private void pushState() throws TransformException {
		if (stackTop >= stateStack.length) {
			throw new TransformException("Reference Depth exceeded");
		}
		stateStack[stackTop++] = capturing;
	}

	private void popState() throws TransformException {
		if (stackTop <= 0) {
			throw new TransformException("Reference Depth out of sync");
		}
		stackTop--;
		capturing = stateStack[stackTop];
	}


}
