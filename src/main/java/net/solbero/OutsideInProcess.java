package net.solbero;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.solbero.api.FileFormat;
import net.solbero.api.OutsideInStatus;
import net.solbero.api.oi.OutsideInArchiveEntry;
import net.solbero.api.oi.OutsideInArchiveHandler;
import net.solbero.api.oi.OutsideInContent;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.RequestMonitor;
import net.solbero.core.TransformException;

/**
 * Drives the Outside In host, a separate program, over its standard input and output. The host
 * is found through the system property solbero.oi.executable or else the environment variable
 * SOLBERO_OI. Each call writes a command name and its arguments (ints, strings in modified UTF-8,
 * byte arrays after their length) and reads "OK" and the results, or "ERR" and a FailureCode.
 */
public class OutsideInProcess implements RequestMonitor.ProcessOwner {
	/** Name and value pairs added to the environment of every host started from now on. */
	private static String[] environment = new String[0];

	private final Process process;
	private final DataOutputStream toHost;
	private final DataInputStream fromHost;
	/**
	 * Null until setOutputStream is called; openOutput checks it before an export.
	 */
	private OutputStream output;

	public static synchronized void setEnvironment(String[] nameValuePairs) {
		// Cloned, so later changes to the caller's array reach no host. Pairs are read two at a
		// time, and a trailing odd name is ignored.
		environment = nameValuePairs.clone();
	}

	/**
	 * Tells whether the host executable is configured and can be run.
	 */
	public static OutsideInStatus loadStatus() {
		// The system property wins; the environment variable is used only when the property is
		// unset.
		String setting = System.getProperty("solbero.oi.executable", System.getenv("SOLBERO_OI"));
		final File executable = setting == null ? null : new File(setting);
		final String problem;
		if (executable == null)
			problem = "The Outside In executable is not configured: set solbero.oi.executable or SOLBERO_OI";
		else if (!executable.isFile())
			problem = "The Outside In executable " + executable + " does not exist";
		else if (!executable.canExecute())
			problem = "The Outside In executable " + executable + " is not executable";
		else
			problem = null;
		return new OutsideInStatus() {
			public boolean isAvailable() {
				return problem == null;
			}

			public File getExecutable() {
				return executable;
			}

			public String getProblem() {
				return problem;
			}
		};
	}

	/**
	 * Starts a host.
	 */
	public OutsideInProcess() throws IOException {
		OutsideInStatus status = loadStatus();
		if (!status.isAvailable()) {
			throw new TransformException(status.getProblem());
		}
		ProcessBuilder builder = new ProcessBuilder(status.getExecutable().getAbsolutePath());
		// Same lock as setEnvironment, so the array cannot be replaced while it is being read.
		synchronized (OutsideInProcess.class) {
			for (int i = 0; i + 1 < environment.length; i += 2) {
				builder.environment().put(environment[i], environment[i + 1]);
			}
		}
		// The host's error output goes to this JVM's own stderr, so no unread pipe can fill and
		// stall the host.
		builder.redirectError(ProcessBuilder.Redirect.INHERIT);
		process = builder.start();
		toHost = new DataOutputStream(new BufferedOutputStream(process.getOutputStream()));
		fromHost = new DataInputStream(new BufferedInputStream(process.getInputStream()));
	}

	/** Reads the results of one call. */
	private interface Reply<T> {
		T read(DataInputStream in) throws IOException;
	}

	/**
	 * Synchronized so that one command and its reply never interleave with another thread's on the
	 * same streams.
	 */
	private synchronized <T> T call(String command, Reply<T> reply, Object... args) throws IOException {
		try {
			toHost.writeUTF(command);
			for (Object arg : args) {
				if (arg instanceof Integer) {
					toHost.writeInt((Integer) arg);
				}
				else if (arg instanceof String) {
					toHost.writeUTF((String) arg);
				}
				else {
					// Any argument that is not an Integer or a String must be a byte[], or this
					// cast throws ClassCastException.
					byte[] bytes = (byte[]) arg;
					toHost.writeInt(bytes.length);
					toHost.write(bytes);
				}
			}
			// Both streams are buffered; without this flush the host never sees the command, and
			// both sides wait.
			toHost.flush();
			if (fromHost.readUTF().equals("ERR")) {
				throw new OutsideInFailure(this, FailureCode.valueOf(fromHost.readUTF()), command);
			}
			return reply.read(fromHost);
		}
		catch (OutsideInFailure failure) {
			throw failure;
		}
		catch (IOException e) {
			// The host is gone or broke the protocol; give a dying host a moment so that isAlive
			// tells the caller.
			awaitEnd();
			throw new TransformException("The Outside In host failed during " + command, e);
		}
	}

	private static final Reply<Void> NOTHING = in -> null;
	private static final Reply<Integer> INT = in -> in.readInt();
	private static final Reply<OutsideInHandle> HANDLE = in -> new OutsideInHandle(in.readInt());

	public OutsideInHandle openDocument(RandomAccessReader source) throws IOException {
		// The whole document is sent as one byte array. Reading starts from position 0 whatever
		// the reader read before.
		byte[] bytes = new byte[(int) source.getSize()];
		source.setPosition(0);
		source.getBytes(bytes);
		return call("OPEN", HANDLE, bytes);
	}

	public int getFileId(OutsideInHandle doc) throws IOException {
		return call("FILEID", INT, doc.id);
	}

	public void setIntOption(OutsideInHandle doc, int id, int value) throws IOException {
		call("INTOPTION", NOTHING, doc.id, id, value);
	}

	public void setShortOption(OutsideInHandle doc, int id, short value) throws IOException {
		// Widened to int, so the host sees the same command as setIntOption.
		call("INTOPTION", NOTHING, doc.id, id, (int) value);
	}

	public void setStringOption(OutsideInHandle doc, int id, String value) throws IOException {
		call("STRINGOPTION", NOTHING, doc.id, id, value);
	}

	public void setOutputStream(OutputStream output) {
		this.output = output;
	}

	public void listArchiveEntries(OutsideInHandle doc, OutsideInArchiveHandler handler) throws IOException {
		// The whole reply is read before any handler runs, so a handler's own calls cannot land in
		// the middle of this reply.
		List<OutsideInArchiveEntry> entries = call("LIST", in -> {
			List<OutsideInArchiveEntry> list = new ArrayList<OutsideInArchiveEntry>();
			// A count of zero or less gives an empty list.
			for (int count = in.readInt(); count > 0; count--) {
				list.add(readEntry(in));
			}
			return list;
		}, doc.id);
		for (OutsideInArchiveEntry entry : entries) {
			handler.handleEntry(entry);
		}
	}

	/**
	 * Tells the handler which entry it is, then writes the entry's bytes to the output stream.
	 */
	public void extractArchiveEntry(OutsideInHandle doc, int index, OutsideInArchiveHandler handler) throws IOException {
		Object[] entryAndBytes = call("EXTRACT", in -> new Object[] { readEntry(in), readBytes(in) }, doc.id, index);
		// The handler runs before the entry's bytes reach the output stream.
		handler.handleEntry((OutsideInArchiveEntry) entryAndBytes[0]);
		output.write((byte[]) entryAndBytes[1]);
	}

	public OutsideInHandle openContent(OutsideInHandle doc) throws IOException {
		return call("OPENCONTENT", HANDLE, doc.id);
	}

	public OutsideInContent getFirstContent(OutsideInHandle content) throws IOException {
		return call("FIRSTCONTENT", OutsideInProcess::readContent, content.id);
	}

	public OutsideInContent getNextContent(OutsideInHandle content) throws IOException {
		return call("NEXTCONTENT", OutsideInProcess::readContent, content.id);
	}

	public void closeContent(OutsideInHandle content) throws IOException {
		call("CLOSE", NOTHING, content.id);
	}

	public OutsideInHandle openExport(OutsideInHandle doc, FileFormat format, ProgressCallback callback) throws IOException {
		return call("OPENEXPORT", HANDLE, doc.id, format.getId());
	}

	/**
	 * Checks that the export has somewhere to go; setOutputStream comes first.
	 */
	public void openOutput(OutsideInHandle export) throws IOException {
		if (output == null) {
			throw new TransformException("No output stream is set for the export");
		}
	}

	/**
	 * Runs the export and writes what the host returns to the output stream.
	 */
	public void startExport(OutsideInHandle export) throws IOException {
		// The whole export result is held in memory before it is written.
		output.write(call("EXPORT", OutsideInProcess::readBytes, export.id));
	}

	public void closeDocument(OutsideInHandle doc) throws IOException {
		call("CLOSE", NOTHING, doc.id);
	}

	public boolean isAlive() {
		return process.isAlive();
	}

	/**
	 * Kills the host and waits for it to end, so that isAlive is false afterwards.
	 */
	public void endProcess() {
		// Waits at most two seconds for the host to end.
		process.destroyForcibly();
		awaitEnd();
	}

	private void awaitEnd() {
		try {
			process.waitFor(2, TimeUnit.SECONDS);
		}
		catch (InterruptedException e) {
			// Restores the interrupt flag so that callers still see the interruption.
			Thread.currentThread().interrupt();
		}
	}

	private static byte[] readBytes(DataInputStream in) throws IOException {
		byte[] bytes = new byte[in.readInt()];
		// Blocks until all the bytes have arrived, or throws EOFException if the host closes
		// first.
		in.readFully(bytes);
		return bytes;
	}

	private static OutsideInArchiveEntry readEntry(DataInputStream in) throws IOException {
		final String path = in.readUTF();
		final boolean folder = in.readBoolean();
		final int size = in.readInt();
		// Read as milliseconds since the epoch.
		final Date dateTime = new Date(in.readLong());
		final int index = in.readInt();
		return new OutsideInArchiveEntry() {
			public String getPath() {
				return path;
			}

			public boolean isFolder() {
				return folder;
			}

			public int getSize() {
				return size;
			}

			public Date getDateTime() {
				return dateTime;
			}

			public int getIndex() {
				return index;
			}
		};
	}

	private static OutsideInContent readContent(DataInputStream in) throws IOException {
		// The order here (type, subtype, data1 to data4, buffer, last flag) must match the host's
		// reply.
		final int[] values = new int[6];
		for (int i = 0; i < values.length; i++) {
			values[i] = in.readInt();
		}
		final ByteBuffer data = ByteBuffer.wrap(readBytes(in));
		final boolean last = in.readBoolean();
		return new OutsideInContent() {
			public int getType() {
				return values[0];
			}

			public int getSubType() {
				return values[1];
			}

			public int getData1() {
				return values[2];
			}

			public int getData2() {
				return values[3];
			}

			public int getData3() {
				return values[4];
			}

			public int getData4() {
				return values[5];
			}

			public int getDataBufSize() {
				// The reported buffer size is the length of the bytes that the host sent.
				return data.capacity();
			}

			public ByteBuffer getData() {
				return data;
			}

			public boolean isLast() {
				return last;
			}
		};
	}
}
