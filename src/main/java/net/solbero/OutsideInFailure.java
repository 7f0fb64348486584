package net.solbero;

import net.solbero.core.TransformException;

/**
 * A call that the Outside In host refused, with the host's failure code.
 */
public class OutsideInFailure extends TransformException {
	private final FailureCode failureCode;
	/**
	 * Kept so that handleFailure can end the host that refused the call.
	 */
	private final OutsideInProcess process;

	public OutsideInFailure(OutsideInProcess process, FailureCode failureCode, String call) {
		super("Outside In failed " + call + ": " + failureCode);
		this.process = process;
		this.failureCode = failureCode;
	}

	public FailureCode getFailureCode() {
		return failureCode;
	}

	/**
	 * Ends the host process unless the failure leaves it fit for the next document: a missing
	 * filter, an unsupported format, nothing to render or a missing referenced file concern only
	 * the document.
	 */
	public void handleFailure() {
		// The four codes spared here concern only the document; every other code, including any
		// added to FailureCode later, ends the host.
		if (failureCode != FailureCode.NOFILTER && failureCode != FailureCode.UNSUPPORTEDFORMAT
				&& failureCode != FailureCode.NODATATORENDER && failureCode != FailureCode.SUPFILEOPENFAILED) {
			process.endProcess();
		}
	}
}
