/*
 * Collects written bytes in the inherited page buffers. On flush it feeds each dirty buffer
 * through a best-compression Deflater into the output stream, updating a CRC32 and an uncompressed
 * byte count over the same data. The compressed length is the output's position change since
 * construction. Reading yields nothing, and close finishes the deflate stream before telling the
 * owning ZipStorage that the current stream is closed.
 */
package net.solbero.transform.zip.custom;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import net.solbero.core.AbstractBufferedStream;
import net.solbero.core.SinkOutputStream;
import net.solbero.core.WritableStream;

public class DeflateBufferStream extends AbstractBufferedStream {
  WritableStream output;
  long startPosition;
  long position;
  long bytesWritten;
  java.util.zip.DeflaterOutputStream deflater;
  ZipStorage owner;
  CRC32 checksum;
  
  public DeflateBufferStream(ZipStorage owner, WritableStream stream, boolean nowrap) throws IOException {
    this.owner = owner;
    
    output = stream;
    startPosition = stream.getPosition();
    position = startPosition;
    bytesWritten = 0;
    // With nowrap set, Deflater emits raw deflate data without the zlib header and trailer.
    deflater = new DeflaterOutputStream(new SinkOutputStream(stream), new Deflater(Deflater.BEST_COMPRESSION, nowrap));
    stream.setPosition(startPosition);
    checksum = new CRC32();
    for (int i = 0; i < buffers.length; i++) buffers[i] = ByteBuffer.allocate(bufferSize);
    super.setBigByteOrder(false);
  }
  
  protected int readBuffer(ByteBuffer target, long position) throws IOException { return 0; }
  
  protected void writeBuffer(ByteBuffer source, long position) throws IOException {
    // The checksum and the deflater both see exactly the limit bytes, the uncompressed data,
    // before the buffer is marked consumed.
    checksum.update(source.array(), source.arrayOffset(), source.limit());
    deflater.write(source.array(), source.arrayOffset(), source.limit());
    source.position(source.limit());
    bytesWritten += (long)source.limit();
    
    // Recorded after each write so that getCompressedSize reflects what the deflater has pushed to
    // the output so far.
    this.position = output.getPosition();
  }
  
  /**
   * Sorts buffer indices by their block numbers using a Lomuto partition, with the first entry as
   * pivot. For blocks {3,1,2}, order {0,1,2} becomes {1,2,0}.
   */
  private void quickSort(int[] order, int start, int end) {
    int i;
    if (start < end) {
      long point = blocks[order[start]];
      int pivot = order[start];
      order[start] = order[end];
      order[end] = pivot;
      
      int store = start;
      for (i = start;  i < end; i++) {
        if (blocks[order[i]] < point) {
          int temp = order[i];
          order[i] = order[store];
          order[store] = temp;
          store++;
        }
      }
      
      int temp = order[store];
      order[store] = order[end];
      order[end] = temp;
      
      quickSort(order, start, store - 1);
      quickSort(order, store + 1, end);
    }
    
    return;
  }
  
  public void flush() throws IOException {
    pendingPosition = getPosition();
    buffer = zeroBuffer;
    int[] writeOrder = new int[bufferCount];
    for (int i = 0; i < bufferCount; i++) writeOrder[i] = i;
    // The deflate output is one sequential stream and writeBuffer ignores its position argument,
    // so dirty buffers must be fed in ascending block order for the data to come out in file
    // order.
    quickSort(writeOrder, 0, bufferCount - 1);
    for (int i = 0; i < bufferCount; i++) {
      if (isBufferDirty[writeOrder[i]]) {
        buffers[writeOrder[i]].rewind();
        writeBuffer(buffers[writeOrder[i]], blocks[writeOrder[i]] * bufferSize);
        isBufferDirty[writeOrder[i]] = false;
      }
    }
 
    return;
  }
  
  public void close() throws IOException {
    super.close();
    deflater.flush();
    deflater.close();
    deflater = null;
    // Taken after the deflater is closed, so the trailing deflate output counts in the compressed
    // size.
    position = output.getPosition();
    owner.closeCurrentStream();
    
    return;
  }
  
  public long getSize() throws IOException { return bytesWritten; }
  public long getCompressedSize() { return position - startPosition; }
  public long getChecksum() { return checksum.getValue(); }
}
