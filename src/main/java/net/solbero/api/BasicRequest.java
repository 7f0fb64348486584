/*
 * Serves as the base for requests, which are option sets: subclasses put their processing in
 * execute(), and reading the SourceDocument option goes through getFileOptionValueStream. That
 * method picks a RandomAccessReader class from the option value's type code and the writable flag,
 * or throws when the pair can't be served. FailureResponse is the answer for a document that was
 * not processed: it reports false for the status flags and the stored format for SourceFormat, and
 * throws DocumentNotProcessedException for anything else.
 */
package net.solbero.api;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import net.solbero.api.options.AnalyzeOption;
import net.solbero.api.options.BooleanOption;
import net.solbero.api.options.EnumOption;
import net.solbero.api.options.EnumOptionValue;
import net.solbero.api.options.FileFormatOption;
import net.solbero.api.options.FileOption;
import net.solbero.api.options.FileOptionValue;
import net.solbero.api.options.IntegerOption;
import net.solbero.api.options.OptionSet;
import net.solbero.api.options.ScrubOption;
import net.solbero.api.secure.SecureOptions;
import net.solbero.core.BufferedChannelStream;
import net.solbero.core.RandomAccessFileStream;
import net.solbero.core.TransformException;
import net.solbero.core.ChannelStream;
import net.solbero.core.MemoryStream;
import net.solbero.core.FileDataStream;
import net.solbero.core.RandomAccessReader;

/**
	Base class for requests.
*/
public abstract class BasicRequest extends OptionSet
{
	ByteBuffer[] buffers = null;
	
	/**
		Default constructor.
	*/
	protected BasicRequest()
	{}
	
	/**
		Constructor that takes options from copy argument.
		@param copy The OptionSet values to copy
	*/
	protected BasicRequest(OptionSet copy)
	{
		super(copy);
	}
	
	/**
		Constructor that passes the given file to the OptionSet.
		@param outfile The file to load.
	*/
	protected BasicRequest(File outfile)
	{
		super(outfile);
	}
	
	/**
		Implementers define how the request is processed.
	*/
	public abstract void execute() throws IOException;
	
	/**
		Returns an open RandomAccessReader with access to <code>SourceDocument</code>
		@param writable If true, returned RandomAccessReader must support write operations
		@return a RandomAccessReader with access to the given source document.
	*/
	protected RandomAccessReader getSourceDocumentStream(boolean writable) throws IOException
	{
		// If getOption returns null here, the null check in getFileOptionValueStream turns it into
		// an IllegalArgumentException.
		return getFileOptionValueStream(getOption(SharedOptions.SourceDocument), writable);
	}
	
	/**
	 * Each case either assigns stream or throws, so the method never returns null; writable picks
	 * a read-write stream class or rejects a source that cannot be written.
	 */
	protected RandomAccessReader getFileOptionValueStream(FileOptionValue v, boolean writable) throws IOException
	{
		RandomAccessReader stream=null;
		if (v == null)
		{
			// The message names SourceDocument even when this method gets another option's value.
			throw new IllegalArgumentException("The SourceDocument option must be set.");
		}
		else
		{					
			switch (v.getType())
			{
				case 1: // file
					// The file must exist in both modes; writable opens it as a
					// RandomAccessFileStream, read-only as a FileDataStream.
					if (!v.getFile().exists())
					{
						throw new IllegalArgumentException("File provided to SourceDocument must exist.");
					}
					if (writable)
					{
						stream = new RandomAccessFileStream(v.getFile());
					}
					else
					{
						stream = new FileDataStream(v.getFile());
					}
					break;
				case 2: // URL
					throw new IllegalArgumentException("SourceDocument may not currently be an URL");
				case 3: // input stream
					// Only a FileInputStream is accepted, because its channel is what
					// FileDataStream reads, and it can never be used for writing.
					if (!(v.getInputStream() instanceof FileInputStream))
					{
						throw new IllegalArgumentException("SourceDocument currently only supports the " +
							"FileInputStream subclass of InputStream");
					}
					else
					{
						FileInputStream input = (FileInputStream)(v.getInputStream());
						if (writable)
						{
							throw new IllegalArgumentException("SourceDocument may " +
								"not be a FileInputStream when it must be written to");
						}
						stream = new FileDataStream(input.getChannel());
					}
					break;
				case 4: // file channel
					if (writable)
					{
						stream = new RandomAccessFileStream(v.getFileChannel());
					}
					else
					{
						stream = new FileDataStream(v.getFileChannel());
					}
					break;
				case 5: // byte buffer
					// A byte buffer is wrapped in a MemoryStream whatever the writable flag says.
					stream = new MemoryStream(v.getByteBuffer());
					break;
				case 6: // SimpleChannel
					SimpleChannel channel = v.getSimpleChannel();
					if (writable)
					{
						// Both bits must be set, so a channel whose supports() returns
						// READ|DIRECTBYTEBUFFERS (0x5) gives 0x5 & 0x3 = 0x1, which is refused
						// here but accepted for reading below, since 0x5 & 0x1 = 0x1.
						if ((channel.supports() & SimpleChannel.READWRITE) == SimpleChannel.READWRITE)
						{
							stream = new ChannelStream(channel);
						}
						else
						{
							throw new IllegalArgumentException("The SimpleChannel provided through the " +
								"SourceDocument option must support read and write");
						}
					}
					else
					{
						if ((channel.supports() & SimpleChannel.READ) == SimpleChannel.READ)
						{
							stream = new BufferedChannelStream(channel);
						}
						else
						{
							// Unlike the other failures here, a missing read capability raises
							// TransformException.
							throw new TransformException("The SimpleChannel provided through the " +
								"SourceDocument option must support read");
						}
					}
					break;
				case 7: // output stream
					throw new IllegalArgumentException("SourceDocument may not be an OutputStream");
				default:
					throw new IllegalArgumentException("The SourceDocument option is of unknown type");
			}
		}

		return stream;
	}
	
	/**
		Response for a document that was not processed.  The status options
		report false, SourceFormat reports the given format, and all other
		results throw a DocumentNotProcessedException.
	*/
	protected class FailureResponse implements BasicResponse
	{
		/**
		 * Passed in unchanged, and returned as is for SourceFormat.
		 */
		FileFormat format;
		
		protected FailureResponse(FileFormat format)
		{
			this.format = format;
		}
		
		public boolean getResult(BooleanOption o)
		{
			// Options are compared by identity; only these four status flags answer false, while
			// any other boolean, such as WasTimeout or LoggedError, throws.
			if (o == SecureOptions.WasProcessed)
			{
				return false;
			}
			else if (o == SecureOptions.WasIdentified)
			{
				return false;
			}
			else if (o == SecureOptions.WasSupported)
			{
				return false;
			}
			else if (o == SecureOptions.WasException)
			{
				return false;
			}
			throw new DocumentNotProcessedException();
		}

		public long getResult(IntegerOption o)
		{
			throw new DocumentNotProcessedException();
		}
		
		public FileFormat getResult(FileFormatOption o)
		{
			// SourceFormat is the one result available besides the status flags, so a caller can
			// learn the detected format of a document that was not processed.
			if (o == SecureOptions.SourceFormat)
			{
				return format;
			}
			throw new DocumentNotProcessedException();
		}
		
		public EnumOptionValue getResult(EnumOption o)
		{
			throw new DocumentNotProcessedException();
		}
		
		public FileOptionValue getResult(FileOption o)
		{
			throw new DocumentNotProcessedException();
		}
		
		public ScrubOption.Reaction getResult(ScrubOption o)
		{
			throw new DocumentNotProcessedException();
		}
		
		public AnalyzeOption.Reaction getResult(AnalyzeOption o)
		{
			throw new DocumentNotProcessedException();
		}

		/**
		 * Enum results are unavailable both as objects and as ints.
		 */
		public int getResultEnumAsInt(EnumOption o)
		{
			throw new DocumentNotProcessedException();
		}
	}
}
