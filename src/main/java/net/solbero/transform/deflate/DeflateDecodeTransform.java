/*
 * Presents the inflated content of a parent stream as a seekable stream and, when the inherited
 * dirty flag is set, recompresses the inherited fullStream back into the parent on close. Reading
 * goes through sequentialRead, which pulls compressed bytes from the parent in chunks of up to 512
 * bytes at a tracked offset and feeds them to an Inflater. That Inflater is created lazily and
 * discarded by sequentialReset at the end of the data, on a format error or when decoding stalls.
 * After recompressing, close zero-fills the rest of the parent's length. The noWrap flag, set by
 * options or by the setter, should be chosen before the first read, since the Inflater captures it
 * when it is created.
 */
package net.solbero.transform.deflate;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.zip.CRC32;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;

import net.solbero.api.options.BooleanOption;
import net.solbero.api.options.Option;
import net.solbero.api.options.OptionContainer;
import net.solbero.api.options.OptionSet;
import net.solbero.core.BufferedSeekableStream;
import net.solbero.core.ParameterizedTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.SinkOutputStream;
import net.solbero.core.StreamConsumingTransform;
import net.solbero.core.StreamProducingTransform;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Decodes a Deflate stream.
 */
public class DeflateDecodeTransform extends BufferedSeekableStream implements ParameterizedTransform, StreamConsumingTransform,
		StreamProducingTransform {
	private ParentedTransform parentTransform;

	private RandomAccessReader parentStream;

	/**
	 * Starts at the option's default; it is read when the Inflater is created and again when
	 * recompressing in close, so a change after the first sequentialRead affects only close until
	 * the next reset.
	 */
	private boolean noWrap = DeflateOptions.noWrapOption.getDefault();

	/**
	 * Null until the first sequentialRead, and null again after each sequentialReset.
	 */
	private Inflater inflater = null;

	// used for the sequential stream only
	private byte[] inputBuffer = new byte[512];

	/**
	 * Offset in the parent stream of the next compressed byte to fetch; readShortSlow seeks here
	 * on every refill, so other reads of the parent between calls do not disturb decoding.
	 */
	private long inputOffset = 0;

	/**
	 * Inflated bytes already credited to callers' buffers; compared with the Inflater's own count
	 * when a format error interrupts output.
	 */
	private long outputCount = 0;

	@Override
	public void setParameters(OptionSet params) throws IOException {
		noWrap = params.getOption(DeflateOptions.noWrapOption);
	}
	
	public void setNoWrap(boolean noWrap) {
		this.noWrap = noWrap;
	}

	public DeflateDecodeTransform(ParentedTransform parentTransform) throws IOException {
		this.parentTransform = parentTransform;
	}

	@Override
	public void setSource(RandomAccessReader s) throws IOException {
		parentStream = s;
		// Switches the inherited reader to non-big byte order for values read from the inflated
		// data.
		super.setBigByteOrder(false);
	}

	@Override
	public RandomAccessReader getParentStream() {
		return parentStream;
	}

	@Override
	public RandomAccessReader getSink() throws IOException {
		return this;
	}

	@Override
	public void close() throws IOException {
		// recompress the modified data into the parent stream
		if (dirty) {
			// Cleared before recompressing, so a later close does not try again even if this
			// attempt throws.
			dirty = false;

			if (fullStream == null)
				throw new TransformException("Stream is dirty but fullStream field is null, should not be possible");

			if (!(parentStream instanceof WritableStream))
				throw new TransformException("parentStream is not writable");

			DeflaterOutputStream out = null;
			try {
				SinkOutputStream s = new SinkOutputStream((WritableStream) parentStream);
				// The Deflater here follows the noWrap setting used for decoding.
				out = new DeflaterOutputStream(s, new Deflater(Deflater.BEST_COMPRESSION, noWrap));
				byte[] buf = new byte[2048];
				// Rewinds the decoded content so that the whole stream is recompressed, not just
				// what follows the last access.
				fullStream.setPosition(0);
				int read = fullStream.getBytes(buf);
				while (read > 0) {
					out.write(buf, 0, read);
					read = fullStream.getBytes(buf);
				}
				// Closing the deflater stream finishes the compressed data so that s.written()
				// below counts all of it; out is then nulled so the finally block does not close
				// it a second time.
				out.close();
				out = null;

				// pad the rest of the parent stream with zeros
				long additionalSize = parentStream.getSize() - s.written();
				while (additionalSize-- > 0) {
					s.write(0);
				}
			} catch (IOException e) {
				// Any IOException raised while writing or padding is reported with this message.
				throw new TransformException("Compressed data exceeded the size of the target stream", e);
			} finally {
				if (out != null) {
					out.close();
				}
			}
		}
		super.close();
	}

	/**
	 * Deflates all of in, starting from its position 0, into out at out's current position, and
	 * computes the CRC-32 of the uncompressed bytes into crc, which is reset first; it returns the
	 * uncompressed byte count, kept in an int.
	 */
	public static int deflateWithCrc(RandomAccessReader in, WritableStream out, boolean noWrap, CRC32 crc)
			throws IOException {
		try {
			int result = 0;
			long inStartPos = out.getPosition();
			SinkOutputStream s = new SinkOutputStream(out);
			DeflaterOutputStream deflate = new DeflaterOutputStream(s, new Deflater(Deflater.BEST_COMPRESSION, noWrap));
			// Restores out's position to the one captured before the sink was built, so the
			// compressed output starts where the caller placed it.
			out.setPosition(inStartPos);
			// Write the data to be compressed to the deflate output stream
			byte[] buf = new byte[2048];
			in.setPosition(0);
			crc.reset();
			int read = in.getBytes(buf);

			while (read > 0) {
				result += read;
				crc.update(buf, 0, read);
				deflate.write(buf, 0, read);
				read = in.getBytes(buf);
			}
			// finish writes the remaining compressed data without closing the deflater stream or
			// the sink.
			deflate.finish();
			return result;
		} catch (IOException e) {
			throw new TransformException("Exception while compressing source stream");
		}
	}

	@Override
	public ParentedTransform getParentTransform() {
		return parentTransform;
	}
	
	//------ sequential only stream implementation
	
	@Override
	public boolean sequentialRead(ByteBuffer buf) throws IOException {
		// Created lazily, so the noWrap value in effect at the first read is the one used.
		if (inflater == null) {
			inflater = new Inflater(noWrap);
		}
		// Only array-backed buffers are supported; any other buffer reports no data.
		if (!buf.hasArray())
			return false;
		byte[] array = buf.array();
			
		for (;;) {
			try {
				// Inflates straight into the backing array, starting at index buf.position() and
				// using at most the buffer's remaining space.
				int result = inflater.inflate(array, buf.position(), buf.remaining());
				if (result != 0) {
					buf.position(buf.position() + result);
					outputCount += result;
					return true;
				}

				// Zero output at the end of the data, or at a request for a preset dictionary,
				// ends the sequence; the Inflater is released and the next call starts again from
				// offset 0.
				if (inflater.finished() || inflater.needsDictionary()) {
					sequentialReset();
					return false;
				}
				// Zero output while input is still pending means no progress is possible, so
				// decoding stops the same way.
				if (!inflater.needsInput()) {
					sequentialReset();
					return false;
				}
				// The parent is read only here, when the Inflater needs input; an empty read
				// returns false but keeps the Inflater and both offsets.
				if (!readShortSlow()) {
					return false;
				}
			} catch (DataFormatException e) {
				// Bytes the Inflater reports as written beyond outputCount are added to the buffer
				// position before the error ends decoding; for example, outputCount 4096 with 4100
				// written moves the position by 4.
				long written = inflater.getBytesWritten();
				if (written > outputCount) {
					buf.position(buf.position() + (int) (written - outputCount));
					outputCount = written;
				}
				sequentialReset();
				return false;
			}
		}		
	}
	
	private boolean readShortSlow() throws IOException {
		parentStream.setPosition(inputOffset);
		int cnt = parentStream.getBytes(inputBuffer);
		// A result of -1 is treated as truncated compressed input, unlike 0, which just reports
		// that no more input is available.
		if (cnt == -1){
			throw new EOFException("Unexpected end of ZLIB input stream");
		}
		if (cnt == 0) {
			return false;
		}
		inputOffset += cnt;	
		// inputBuffer is refilled only after the Inflater asks for input, so the previous chunk
		// has been consumed before it is overwritten.
		inflater.setInput(inputBuffer, 0, cnt);
		return true;
	}
	
	@Override
	public void sequentialReset() throws IOException {
		// end releases the Inflater's native resources; the field is nulled so that the next read
		// builds a new one.
		if (inflater != null)
			inflater.end();
		inputOffset = 0;
		outputCount = 0;
		inflater = null;
	}

	@Override
	public String toString() {
		return parentStream.toString();
	}

	/**
	 * Declares the single NoWrap boolean option; its default is what the transform's noWrap field
	 * starts with before any parameters are applied.
	 */
	public static final class DeflateOptions extends OptionContainer {
		public static final BooleanOption noWrapOption = createBooleanOption("NoWrap", 0, "NoWrap", "NoWrap", "NoWrap", true, true, false);
		
		private static final Option[] allOptions = { noWrapOption };
		
		private DeflateOptions() {
			super("Deflate decode parameters");
		}

		@Override
		public Option[] getAllOptions() {
			return allOptions;
		}

		@Override
		public Option mapOptionId(String id) {
			// No option can be looked up by id: both overloads return null for any input.
			return null;
		}

		@Override
		public Option mapOptionId(int id) {
			return null;
		}

		@Override
		public OptionContainer[] getAllContainers() {
			return null;
		}
	}
}
