package net.solbero.transform.wmf;

import java.io.IOException;

/**
 * A field or record of a WMF stream, driven by a {@link ParseContext}.
 */
public interface WmfField {

    /**
     * Advances parsing of this node by one step.
     *
     * @return the result code of this step
     * @throws IOException forwarded from the stream
     */
    public int step(ParseContext ctx) throws IOException ;

    /**
     * Reads this node's data from the current frame's stream at its current position.
     */
    public void read(ParseContext ctx) throws IOException ;

	/**
	 * Every class shown here leaves this empty.
	 */
	public void finish(ParseContext ctx) throws IOException ;

   /**
     * Hands the read data on to the context's handler.
     *
     * @throws IOException forwarded from the handler
     */
    public void enter(ParseContext ctx) throws IOException ;

   /**
     * Tells the context's handler that this node ends.
     *
     * @throws IOException forwarded from the handler
     */
    public void exit(ParseContext ctx) throws IOException ;
}
