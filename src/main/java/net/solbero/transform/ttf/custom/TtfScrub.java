/*
 * Runs a TrueType parse over the parent stream once a scrub or extract context has been supplied,
 * and walks every node with a visitor whose callbacks do nothing. process builds a TtfTransform on
 * this object and casts its sink to a ParseContext. It then installs the visitor, loops on descend
 * and advance until the parse reports event 0, and finally calls the visitor's finish. The two
 * contexts are only stored: apart from getScrubContext, process is the only reader, and it uses
 * them just to check that at least one is set.
 */
package net.solbero.transform.ttf.custom;

import java.io.IOException;

import net.solbero.ScrubFilter;
import net.solbero.DocumentWriter;
import net.solbero.core.ExtractingTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.ProcessingTransform;
import net.solbero.core.ScrubbingTransform;
import net.solbero.core.TransformException;
import net.solbero.transform.ttf.TtfTransform;
import net.solbero.transform.ttf.LookupTable;
import net.solbero.transform.ttf.CmapSubtable;
import net.solbero.transform.ttf.TtfTransformAdapter;
import net.solbero.transform.ttf.Format12Subtable;
import net.solbero.transform.ttf.CmapFormat2Subtable;
import net.solbero.transform.ttf.ParseContext;
import net.solbero.transform.ttf.ByteTable256Header;
import net.solbero.transform.ttf.ShortArrayRecord4;
import net.solbero.transform.ttf.ArrayTable;

public class TtfScrub extends ProcessingTransform implements ExtractingTransform, ScrubbingTransform {
	private final boolean enabled = false;

	private ScrubFilter scrubContext = null;
	private DocumentWriter extractContext = null;
	private TtfTransform ttfTransform = null;

	public TtfScrub(ParentedTransform parentTransform) {
			this.parentTransform = parentTransform;
	}

	@Override
	public void setExtractContext(DocumentWriter extractContext)
			throws IOException {
		this.extractContext = extractContext;
	}

	@Override
	public void setScrubContext(ScrubFilter scrubContext) throws IOException {
		this.scrubContext = scrubContext;
	}

	@Override
	public ScrubFilter getScrubContext() {
		return this.scrubContext;
	}

	@Override
	public void process() throws IOException {
		// Either context on its own is enough; the call is rejected only when both are null.
		if (scrubContext == null && extractContext == null)
			throw new TransformException("The transform's setScrubContext or setExtractContext method must be called before calling process");

		// Each call builds a fresh TtfTransform, replacing the one from any earlier call.
		this.ttfTransform = new TtfTransform(this);
		this.ttfTransform.setSource(parentStream);
		ParseContext sink = (ParseContext)this.ttfTransform.getSink();

		NoOpVisitor visitor = new NoOpVisitor();
		sink.setVisitor(visitor);
		sink.acceptCurrent();
		// The first event comes from advance, and every later one comes from advanceQuiet inside
		// the loop.
		int event = sink.advance();

		// An event of 0 marks the end of the parse
		while (event != 0) {
			// Every event takes the default branch: it descends into the current node with true,
			// then fetches the next event quietly.
			switch (event) {

			default:
				sink.descend(true);
				event = sink.advanceQuiet();
			}
		}

		// Reached only when the loop ends normally; an exception from the parse means finish is
		// never called.
		visitor.finish();
	}

	/**
	 * Visitor whose finish and every overridden visit method have empty bodies, so visiting nodes
	 * triggers no output of its own.
	 */
	class NoOpVisitor extends TtfTransformAdapter {

		public void finish() throws IOException {
		}

		@Override
		public void visit(int id, ByteTable256Header node) throws IOException {
		}

		@Override
		public void visit(int id, CmapFormat2Subtable node) throws IOException {
		}

		@Override
		public void visit(int id, CmapSubtable node) throws IOException {
		}

		@Override
		public void visit(int id, ShortArrayRecord4 node) throws IOException {
		}

		@Override
		public void visit(int id, LookupTable node) throws IOException {
		}

		@Override
		public void visit(int id, ArrayTable node) throws IOException {
		}
		
		@Override
		public void visit(int id, Format12Subtable f) throws IOException {
		}
	}
}
