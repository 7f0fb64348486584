package net.solbero.core;

import java.nio.ByteBuffer;

/**
 * Interface generalizing symmetric stream-based ciphers
 * 
 */
public interface StreamCipher {
	
	/**
	 * Initializes the stream cipher with a key, and sets the mode
	 * 
	 * @param mode The mode for the cipher
	 * @param key_data The key for the cipher
	 */
	void init(int mode, byte[] key_data);
	
	/**
	 * Passes the given buffer of bytes to the cipher to be processed.
	 * Returns the result.
	 * 
	 * @param input The data to be processed
	 * @return The result of processing operation
	 */
	byte[] update(byte[] input);
	
	/**
	 * Finishes the encryption operation, and returns the result.
	 * After this operation, the cipher's key and state is reset.
	 * 
	 * @param input The latest portion of data to be processed
	 * @return The result of processing operations
	 */
	byte[] doFinal(byte[] input);
	
	/**
	 * Finishes the encryption operation, and writes input into
	 * itself.
	 * After this operation, the cipher's key and state is reset.
	 * 
	 * @param input The latest portion of data to process, input will hold the result of the operation
	 */
	void doFinalInPlace(ByteBuffer input);
}
