/*
 * Produces an RC4-style keystream. init copies the key and runs the key schedule into sbox. Each
 * output byte is the input byte XORed with the next keystream byte, and i, j and sbox carry over
 * between update calls. doFinal and doFinalInPlace mark the state so the next call starts again
 * from the key.
 */
package net.solbero.core;

import java.nio.ByteBuffer;

public class RC4Cipher implements StreamCipher {
	
	byte[] sbox = new byte[256];
	int i, j;
	boolean			needsReset;
	byte[]			key;
	
	public RC4Cipher() {	
	}
	
	
	public void init(int mode, byte[] key) {
		this.key = new byte[key.length];
		System.arraycopy(key, 0, this.key, 0, key.length);
		resetState();
	}
	
	private void resetState() {
		needsReset = false;
		
		int keyIndex = 0, saved = 0;


		for (int a = 0; a < 256; a++) {
			sbox[a] = (byte) a;
		}
		
		i = j = 0;

		for (int a = 0; a < 256; a++) {
			// Masking with 0xff makes signed byte sums wrap the same as unsigned ones, keeping
			// saved in 0..255.
			saved = (key[keyIndex] + sbox[a] + saved) & 0xff;

			byte b = sbox[a];
			sbox[a] = sbox[saved];
			sbox[saved] = b;

			keyIndex = (keyIndex + 1) % key.length;
		}
	}
	
	
	public byte[] update(byte[] buffer) {
		if (buffer == null) {
			return null;
		}
		
		if (needsReset)
			resetState();
	
		byte[] output = new byte[buffer.length];
	
		for (int a = 0; a < buffer.length; a++) {
			i = (i + 1) & 0xff;
	
			j = (j + sbox[i]) & 0xff;
			byte b = sbox[i];
			sbox[i] = sbox[j];
			sbox[j] = b;
	
			output[a] = (byte) (buffer[a] ^ sbox[(sbox[i] + sbox[j]) & 0xff]);
		}
	
		return output;
	}
	
	
	public byte[] doFinal(byte[] buffer) {
		byte[] output = update(buffer);
		// The next update or doFinal re-runs resetState, so its output starts again from the first
		// keystream byte.
		needsReset = true;
		return output;
	}
	
	
	public void doFinalInPlace(ByteBuffer buffer) {
		if (buffer == null) {
			return;
		}
		
		if (needsReset)
			resetState();
	
		// Works on the backing array from index 0 up to limit, whatever the buffer's position.
		byte[] buf = buffer.array();
		int limit = buffer.limit();
		
		for (int a = 0; a < limit; a++) {
			i = (i + 1) & 0xff;
	
			j = (j + sbox[i]) & 0xff;
			byte b = sbox[i];
			sbox[i] = sbox[j];
			sbox[j] = b;
	
			buf[a] ^= sbox[(sbox[i] + sbox[j]) & 0xff];
		}
		
		needsReset = true;
	}
}
