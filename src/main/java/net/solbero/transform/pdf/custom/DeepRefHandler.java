package net.solbero.transform.pdf.custom;

import java.io.IOException;

import net.solbero.transform.pdf.IndirectRefParser;
import net.solbero.transform.pdf.PdfTransform;
import net.solbero.transform.pdf.TR_SAXOutput;

/**
 * Event handler that follows every indirect reference it meets, so the referenced object is
 * written in place below the reference. Each object is unwrapped once only, which keeps cycles
 * such as Parent and Kids from looping.
 */
public class DeepRefHandler extends TR_SAXOutput {

	private LongList seenIds = new LongList(100);

	public DeepRefHandler(PdfTransform transform) {
		super(transform);
	}

	@Override
	public void startIndirectRefParser(int token, IndirectRefParser ref) throws IOException {
		super.startIndirectRefParser(token, ref);
		if (!seenIds.contains(ref.operandA)) {
			seenIds.add(ref.operandA);
			ref.applyOperatorTo(1, this);
		}
	}
}
