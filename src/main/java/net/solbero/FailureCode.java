package net.solbero;

/**
 * Why the Outside In host refused a call; carried by OutsideInFailure.
 */
public enum FailureCode {
	/** No filter reads or writes the document or the requested format. */
	NOFILTER,
	/** The document's format is known but not supported for the call. */
	UNSUPPORTEDFORMAT,
	/** The document holds nothing that the requested format can show. */
	NODATATORENDER,
	/** A file that the document refers to could not be opened. */
	SUPFILEOPENFAILED,
	/** The document is password protected. */
	PROTECTEDFILE,
	/** The document is protected by digital rights management. */
	DRMFILE,
	/** The document is empty. */
	EMPTYFILE
}
