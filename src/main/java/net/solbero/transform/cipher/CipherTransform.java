/*
 * Decrypts bytes from a parent reader with a javax.crypto Cipher configured from an OptionSet and
 * delivers the plaintext through sequentialRead. The setters record the key, the transformation
 * parts, IV use, skip length, buffer size, an output cap and a filter, and all of them except
 * setKey mark the parameters dirty. The next sequentialRead then runs readUnsignedShortSlow, which
 * builds and initializes the cipher, reads the IV and applies the skip. Each refill reads one
 * buffer of ciphertext, may re-initialize the cipher at chunks the StreamFilter accepts, decrypts
 * the data into the same buffer, caps the running total at the actual length and passes the bytes
 * through the filter. An empty read calls doFinal and ends the stream.
 */
package net.solbero.transform.cipher;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import net.solbero.api.options.ObjectOption;
import net.solbero.api.options.Option;
import net.solbero.api.options.OptionContainer;
import net.solbero.api.options.OptionSet;
import net.solbero.core.BufferedSeekableStream;
import net.solbero.core.ParameterizedTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamConsumingTransform;
import net.solbero.core.StreamProducingTransform;

/**
 * Transform that decrypts data with a given cipher.
 **/
public class CipherTransform extends BufferedSeekableStream implements ParameterizedTransform, StreamConsumingTransform, StreamProducingTransform {
    private ParentedTransform parentTransform;

    /**
     * Hook applied on each refill: accept gets the chunk index counted from 0 since setup and
     * decides whether the cipher is re-initialized before that chunk; transform moves the
     * decrypted bytes into the output buffer.
     */
    public interface StreamFilter {
        /**
         * Resets the filter so it can be re-applied to the input. This is
         * called by the stream decoder.
         **/
        void reset();

        /**
         * Transform a chunk of the input. Used only by sequential reads
         *
         * @param inBuf     The input array containing the plain text
         * @param inOff     The offset in the input array from where to start
         * @param returnBuf The buffer where the transformed data is placed
         * @param returnOff The offset in the buffer for the result.
         * @param length    The number of bytes to decode
         * @return bytesProcessed The number of bytes placed in the returnBuff
         */
        int transform(byte[] inBuf, int inOff, byte[] returnBuf, int returnOff, int length);

        /**
         * Determine if the filter should be applied to the current block.
         *
         * @param blockNumber - Value from 0 - #. the block number of the data
         *                    to be processed (Where 0 = the first block of data
         *                    to be processed)
         * @return True if the processor should transform the given block.
         */
        boolean accept(int blockNumber);
    }

    /**
     * Option descriptors read by setParameters; EMPTY_BYTES, ZERO_INT and ZERO_LONG supply the
     * value class of each option.
     */
    public static final class CipherOptions extends OptionContainer {
        public static final byte[] EMPTY_BYTES = new byte[0];
        public static final Integer ZERO_INT = 0;
        public static final Long ZERO_LONG = 0L;

        /**
         * Default filter: it never asks for re-initialization and copies bytes unchanged.
         */
        public static final StreamFilter PASS_THROUGH_FILTER = new StreamFilter() {
            @Override
            public void reset() {
                // do nothing
            }

            @Override
            public int transform(byte[] inBuf, int inOff, byte[] returnBuf, int returnOff, int length) {
                System.arraycopy(inBuf, inOff, returnBuf, returnOff, length);
                return length;
            }

            @Override
            public boolean accept(int blockNumber) {
                return false;
            }
        };

        public static final ObjectOption KEY_OPTION = createObjectOption("Crypto Key", 0, "CryptoKey", "Crypto Key",
                "Crypto Key", true, true, EMPTY_BYTES.getClass());
        public static final ObjectOption ALGORITHM_OPTION = createObjectOption("Crypto Algorithm", 0, "CryptoAlgorithm",
                "Crypto Algorithm", "Crypto Algorithm", true, true, "".getClass());
        public static final ObjectOption MODE_OPTION = createObjectOption("Crypto Mode", 0, "CryptoMode",
                "Crypto Mode", "Crypto Mode", true, true, "".getClass());
        public static final ObjectOption PADDING_OPTION = createObjectOption("Crypto Padding", 0, "CryptoPadding",
                "Crypto Padding", "Crypto Padding", true, true, "".getClass());
        public static final ObjectOption IV_LENGTH_OPTION = createObjectOption("Crypto IV Length", 0, "CryptoIVLength",
                "Crypto IV Length", "Crypto IV Length", true, true, ZERO_INT.getClass());
        public static final ObjectOption SKIP_LENGTH_OPTION = createObjectOption("Crypto Skip Length", 0,
                "CryptoSkipLength", "Crypto Skip Length", "Crypto Skip Length", true, true, ZERO_INT.getClass());
        public static final ObjectOption FILTER_OPTION = createObjectOption("Extended Filter", 0,
                "ExtendedFilter", "Extended Filter", "Extended Filter", true, true, PASS_THROUGH_FILTER.getClass());

        public static final ObjectOption READ_BUFFER_OPTION = createObjectOption("ReadBufferLength", 0, "ReadBufferLength",
                "ReadBufferLength", "ReadBufferLength", true, true, ZERO_INT.getClass());

        public static final ObjectOption ACTUAL_LENGTH_OPTION = createObjectOption("ActualDecryptedStreamLength", 0,
                "ActualDecryptedStreamLength", "ActualDecryptedStreamLength", "ActualDecryptedStreamLength", true,
                true, ZERO_LONG.getClass());
        /**
         * Returned by getAllOptions, in the same order in which setParameters reads them.
         */
        private final static Option[] ALL_OPTIONS = {KEY_OPTION, ALGORITHM_OPTION, MODE_OPTION, PADDING_OPTION,
                IV_LENGTH_OPTION,
                SKIP_LENGTH_OPTION, FILTER_OPTION, READ_BUFFER_OPTION, ACTUAL_LENGTH_OPTION};

        private CipherOptions() {
            super("Cipher parameters");
        }

        @Override
        public Option[] getAllOptions() {
            return ALL_OPTIONS;
        }

        /**
         * Callers receive null here, not an empty array.
         */
        @Override
        public OptionContainer[] getAllContainers() {
            // no child containers
            return null;
        }

        /**
         * Lookup by id is not supported; both overloads return null.
         */
        @Override
        public Option mapOptionId(String key) {
            return null;
        }

        @Override
        public Option mapOptionId(int key) {
            return null;
        }

    }

    /**
     * Starts true so that the first sequentialRead performs setup.
     */
    boolean paramsDirty = true;
    byte[] key;
    String algorithm;
    String mode;
    String padding;
    /**
     * Only whether this is positive is used: a positive value makes setup read a 16-byte IV.
     */
    int ivLength;
    int skipLength;
    int readBufferLength;
    long actualLength;
    Cipher cipher;
    StreamFilter filter = CipherOptions.PASS_THROUGH_FILTER;
    /**
     * Source offset of the next ciphertext byte; setup moves it past the IV and skip bytes, and
     * each chunk read advances it.
     */
    private long streamPosition;
    /**
     * Plaintext bytes counted since setup, compared against actualLength to cut off trailing
     * output.
     */
    private long outputCount;
    private boolean finished = false;
    /**
     * Index of the next chunk for filter.accept; it is incremented only when a chunk with data was
     * read.
     */
    private int blockCounter = 0;
    /**
     * Ciphertext is read into this array, then the decrypted and filtered bytes are written back
     * over it; position to limit marks what is still to be handed out.
     */
    ByteBuffer buffer;
    private RandomAccessReader stream;

    public CipherTransform(ParentedTransform parent) throws IOException {
        parentTransform = parent;
    }

    @Override
    public void setParameters(OptionSet options) {
        this.setKey((byte[]) options.getOption(CipherOptions.KEY_OPTION));
        this.setAlgorithm((String) options.getOption(CipherOptions.ALGORITHM_OPTION));
        this.setMode((String) options.getOption(CipherOptions.MODE_OPTION));
        this.setPadding((String) options.getOption(CipherOptions.PADDING_OPTION));
        this.setIvLength((Integer) options.getOption(CipherOptions.IV_LENGTH_OPTION));
        this.setSkipLength((Integer) options.getOption(CipherOptions.SKIP_LENGTH_OPTION));
        this.setFilter((StreamFilter) options.getOption(CipherOptions.FILTER_OPTION));
        this.setReadBufferLength((Integer) options.getOption(CipherOptions.READ_BUFFER_OPTION));
        this.setActualLength((Long) options.getOption(CipherOptions.ACTUAL_LENGTH_OPTION));

    }

    @Override
    public void setSource(RandomAccessReader stream) throws IOException {
        this.stream = stream;
        // The source is rewound here and again during setup.
        this.stream.setPosition(0);
        this.setBigByteOrder(false);
    }

    @Override
    public RandomAccessReader getParentStream() {
        return stream;
    }

    @Override
    public ParentedTransform getParentTransform() {
        return parentTransform;
    }

    @Override
    public RandomAccessReader getSink() throws IOException {
        return this;
    }

    /**
     * Sets the cipher key to decrypt with.
     *
     * @param key Byte array containing the key material.
     */
    public void setKey(byte[] key) {
        // A null key keeps any earlier key and does not mark the parameters dirty; the array is
        // copied, so later changes by the caller have no effect.
        if (key != null) {
            this.key = new byte[key.length];
            System.arraycopy(key, 0, this.key, 0, key.length);
        }
    }

    /**
     * Sets the cipher algorithm.
     */
    public void setAlgorithm(String algorithm) {
        // A null argument makes the String constructor throw NullPointerException, so unlike the
        // Integer and Long setters this one needs a value; the same holds for mode and padding.
        this.algorithm = new String(algorithm);
        paramsDirty = true;
    }

    /**
     * Sets the cipher mode.
     */
    public void setMode(String mode) {
        this.mode = new String(mode);
        paramsDirty = true;
    }

    /**
     * Sets the cipher padding.
     */
    public void setPadding(String padding) {
        this.padding = new String(padding);
        paramsDirty = true;
    }

    /**
     * Sets the length of the initialization vector
     */
    public void setIvLength(Integer ivLength) {
        if (ivLength != null) {
            this.ivLength = ivLength;
            paramsDirty = true;
        }
    }

    /**
     * Sets the number of bytes to skip before starting the cipher stream. The
     * skip length will be added to the stream AFTER any initialization vectors
     */
    public void setSkipLength(Integer skipLength) {
        if (skipLength != null) {
            this.skipLength = skipLength;
            paramsDirty = true;
        }
    }

    /**
     * With null, sequentialRead copies the decrypted bytes directly and never re-initializes the
     * cipher per chunk.
     */
    public void setFilter(StreamFilter filter) {
        this.filter = filter;
        paramsDirty = true;

    }

    public void setReadBufferLength(Integer readBufferLength) {
        if (readBufferLength != null) {
            this.readBufferLength = readBufferLength;
            paramsDirty = true;
        }
    }

    /**
     * A positive value caps the total output; the default 0 leaves it uncapped, and null keeps the
     * previous value.
     */
    public void setActualLength(Long length) {
        if (length != null) {
            actualLength = length;
            paramsDirty = true;
        }
    }

    @Override
    public void close() throws IOException {
        super.close();
    }

    @Override
    public boolean sequentialRead(ByteBuffer returnBuffer) throws IOException {
        // Any parameter change since the last setup triggers a new setup, which restarts from the
        // source start; a failed setup ends the stream with no output.
        if (paramsDirty) {
            if (!this.readUnsignedShortSlow()) {
                finished = true;
            }
        }
        // Refill only once all previous output has been handed out.
        if (this.buffer.remaining() == 0 && !finished) {
            byte[] outBuf = null;
            stream.setPosition(streamPosition);
            if (filter != null && streamPosition < stream.getSize() && filter.accept(blockCounter)) {
                // Re-initializes the cipher at this block, which may consume a fresh IV and
                // move streamPosition past it, before the block's ciphertext is read. At the end
                // of the stream no block follows, so the filter is not asked.
                this.readShortSlow();
            }
            // Reads up to one full buffer of ciphertext; the buffer length is a multiple of 16.
            int bytesRead = stream.getBytes(buffer.array(), 0, buffer.array().length);
            streamPosition += bytesRead;
            if (bytesRead > 0) {
                if (cipher != null) {
                    // update may hold back the bytes of an unfinished cipher block until the next
                    // chunk or doFinal.
                    outBuf = cipher.update(buffer.array(), 0, bytesRead);
                } else {
                    outBuf = new byte[bytesRead];
                    System.arraycopy(buffer.array(), 0, outBuf, 0, bytesRead);
                }
                blockCounter++;
            } else {
                finished = true;
                if (cipher != null) {
                    try {
                        outBuf = cipher.doFinal();
                    } catch (IllegalBlockSizeException e) {
                    } catch (BadPaddingException e) {
                    }
                } else {
                    outBuf = null;
                }
            }
            if (outBuf != null) {
                int outputLen = outBuf.length;
                // Example: actualLength 100, outputCount 96 and 16 decrypted bytes give outputLen
                // 4; after that, later chunks clamp to 0.
                if (actualLength > 0 && (outputCount + outputLen) > actualLength) {
                    outputLen = (int) (actualLength - outputCount);
                    if (outputLen < 0) {
                        outputLen = 0;
                    }
                }
                outputCount += outputLen;
                if (outputLen > 0) {
                    if (filter != null) {
                        // The filter's return value, not the decrypted length, sets how many bytes
                        // become readable.
                        outputLen = filter.transform(outBuf, 0, buffer.array(), 0, outputLen);
                    } else {
                        System.arraycopy(outBuf, 0, buffer.array(), 0, outputLen);
                    }
                }
                // Position 0 and limit outputLen expose exactly the new plaintext, which may be
                // none.
                buffer.position(0);
                buffer.limit(outputLen);
            }
        }
        int bytesToCopy = buffer.remaining();
        if (bytesToCopy > 0) {
            // Copies only what fits; the rest stays in buffer for the next call.
            if (returnBuffer.remaining() < bytesToCopy) {
                bytesToCopy = returnBuffer.remaining();
            }
            returnBuffer.put(buffer.array(), this.buffer.position(), bytesToCopy);
            buffer.position(buffer.position() + bytesToCopy);
        }
        // Returns true only when at least one byte was copied.
        return (bytesToCopy > 0);
    }

    /**
     * Re-initializes the cipher for decryption, reading a new initialization
     * vector from the stream when one is used.
     */
    private void readShortSlow() {
        // Only an existing cipher is re-initialized, and failures are ignored so that reading
        // continues.
        if (cipher != null) {
            try {
                SecretKeySpec k = new SecretKeySpec(key, algorithm);
                if (ivLength > 0) {
                    // The IV is taken from the current source position, the start of the accepted
                    // chunk, and streamPosition moves past it so the chunk read begins after it.
                    byte[] iv = new byte[16];
                    this.stream.getBytes(iv);
                    streamPosition = this.stream.getPosition();
                    cipher.init(Cipher.DECRYPT_MODE, k, new IvParameterSpec(iv));
                } else {
                    cipher.init(Cipher.DECRYPT_MODE, k);
                }
            } catch (InvalidAlgorithmParameterException e) {
            } catch (IOException e) {
            } catch (InvalidKeyException e) {
            }
        }
    }

    @Override
    public void sequentialReset() throws IOException {
        // Restarts decryption from the beginning with the current parameters and lets the filter
        // clear its own state.
        this.readUnsignedShortSlow();
        if (filter != null) {
            filter.reset();
        }
    }

    /**
     * Resets the read state and sets up the cipher from the current
     * parameters. Returns false if the cipher could not be set up.
     */
    private boolean readUnsignedShortSlow() {
        // Clearing the flag first means a failed setup is not retried until a setter or
        // sequentialReset is called.
        paramsDirty = false;
        finished = false;
        blockCounter = 0;
        outputCount = 0;
        // The buffer is sized only once; for example, 0 becomes 4096 and 1000 rounds down to 992.
        // Later changes to readBufferLength do not resize it.
        if (buffer == null) {
            if (readBufferLength == 0) {
                readBufferLength = 4096;
            }
            readBufferLength = (readBufferLength / 16) * 16;
            buffer = ByteBuffer.allocate(readBufferLength);
        }
        buffer.position(0);
        // An empty window forces the next sequentialRead to refill.
        buffer.limit(0);
        try {
            // The cipher is created only when none exists, from "algorithm/mode/padding" such as
            // "AES/CBC/PKCS5Padding" with null parts left out, so a later algorithm change does
            // not replace it.
            if (cipher == null && algorithm != null) {
                cipher = Cipher.getInstance(algorithm + (mode != null ? ("/" + mode) : "")
                        + (padding != null ? ("/" + padding) : ""));
            }
            stream.setPosition(0);
            streamPosition = 0;
            // Without a key the cipher is not initialized here.
            if (key != null) {
                SecretKeySpec k = new SecretKeySpec(key, algorithm);
                // The IV takes the first 16 bytes of the source, so the ciphertext begins after
                // it.
                if (ivLength > 0) {
                    byte[] iv = new byte[16];
                    this.stream.getBytes(iv);
                    streamPosition = this.stream.getPosition();
                    cipher.init(Cipher.DECRYPT_MODE, k, new IvParameterSpec(iv));
                } else {
                    cipher.init(Cipher.DECRYPT_MODE, k);
                }
            }
            // Skipped bytes come after the IV: with an IV and skipLength 8, the ciphertext starts
            // at offset 24.
            if (skipLength > 0) {
                streamPosition += skipLength;
                stream.setPosition(streamPosition);
            }
            return true;
        } catch (NoSuchAlgorithmException e) {
        } catch (NoSuchPaddingException e) {
        } catch (InvalidKeyException e) {
        } catch (InvalidAlgorithmParameterException e) {
        } catch (IOException e) {
        }
        // Every caught setup failure ends here and reports false.
        return false;
    }

}
