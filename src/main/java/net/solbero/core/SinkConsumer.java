package net.solbero.core;

import java.io.IOException;

/**
 * Interface implemented by consumers that are given
 * a sink to write to
 *
 **/
public interface SinkConsumer {

    /**
     * Hands the consumer the stream it will write its output to.
     */
    public void setSink(WritableStream dest) throws IOException;
}
