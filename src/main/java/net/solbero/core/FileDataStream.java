package net.solbero.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * This class implements the fetching of bytes from a
 * file channel using the block buffers of its superclass.
 *
 **/
public class FileDataStream extends AbstractDataStream {

    /**
     * The file is null when the stream was built from a channel, and toString relies on that.
     */
    File           file;

    private FileInputStream fileStream;
    FileChannel    channel;

    long           bytesRead      = 0;

    // -------------------------------------------------------------------------
    //  Create a stream with no file, channel or buffers set.
    // -------------------------------------------------------------------------
    FileDataStream() {
        // Do nothing, for subclasses that set up their own streams
    }

    // -------------------------------------------------------------------------
    //  Answer a freshly minted, and initialized stream for the specified
    //  file.
    //
    //  @param file            - the file to read
    // -------------------------------------------------------------------------
    public FileDataStream(File file) throws IOException {
        this.file  = file;
        fileStream = new FileInputStream(file);
        channel    = fileStream.getChannel();

        for (int i = 0; i < buffers.length; i++) {
            buffers[i] = ByteBuffer.allocate(bufferSize);
        }
        // The stream starts as little endian; this call also applies that order to the buffers
        // just allocated.
        setBigByteOrder(false);
    }

    // -------------------------------------------------------------------------
    //  Answer a freshly minted, and initialized FileDataStream for the
    //  specified file channel.
    //
    //  @param channel - a FileChannel which is expected to be opened already
    // -------------------------------------------------------------------------
    public FileDataStream(FileChannel channel) throws IOException {
        this.file     = null;
        // A null fileStream marks the channel as belonging to the caller, so close leaves it open.
        this.fileStream = null;
        this.channel  = channel;

        for (int i = 0; i < buffers.length; i++) {
            buffers[i] = ByteBuffer.allocate(bufferSize);
        }
        setBigByteOrder(false);
    }

    // Only a stream opened from a File is closed here
    @Override
    public void close() throws IOException {
        if (fileStream != null) {
            // The channel is closed before the input stream that created it.
            channel.close();
            fileStream.close();
        }
    }
    // -------------------------------------------------------------------------
    //  readBuffer
    // -------------------------------------------------------------------------
    /**
     * This must be called with an empty buffer and a location to seek to.
     * It will change the file-pointer location and read the number of bytes
     * requested.
     *
     * @param buffer - an empty buffer to fill
     *
     * @param position - the position to start the read from
     *
     * @return the number of bytes read from the file or -1 if past then end.
     *
     * @throws IOException - if the file can not be accessed
     *
     **/
    @Override
    final protected int readBuffer(ByteBuffer    buffer,
                                   long          position) throws IOException {

        // The channel is positioned explicitly, because blocks are read in whatever order the
        // cache asks for them.
        channel.position(position);
        // This adds the bytes requested, not the bytes actually read, so a short final block is
        // counted at full size.
        bytesRead += buffer.remaining();
        // A single read call is made, so the count may be less than the space requested, and it is
        // -1 at end of file.
        // An interrupt that arrives during the read closes the channel; it is reported as the
        // interruption it is.
        try {
            return channel.read(buffer);
        } catch (java.nio.channels.ClosedByInterruptException e) {
            throw new TransformInterruptedException("The transform was interrupted", e);
        }
    }

    // -------------------------------------------------------------------------
    //  size
    // -------------------------------------------------------------------------
    /**
     * This will return the size of the underlying file channel.
     *
     * @return the size of the file in bytes
     * @throws IOException if the channel can not be accessed
     **/
    @Override
    public final long getSize() throws IOException {
        return channel.size();
    }

    // -------------------------------------------------------------------------
    //  toString
    // -------------------------------------------------------------------------
    /**
     * Return the name of the file, or the channel description if the
     * stream was created from a channel.
     *
     * @return the name of the file used in this stream
     *
     **/
    @Override
    final public String toString() {
        if (file != null) {
            return file.getName();
        } else {
            return channel.toString();
        }
    }
}
