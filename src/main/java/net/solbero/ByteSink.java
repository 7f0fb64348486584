/*
 * Accepts byte buffers through write, which may throw IOException, and is released through close.
 */
package net.solbero;

import java.io.IOException;
import java.nio.ByteBuffer;

public interface ByteSink {
    public void write(ByteBuffer buffer) throws IOException;
    public void close();
}
