package net.solbero.core;

import java.security.Key;

/**
 * Transforms that consume an encrypted stream must implement this 
 * interface. It is used to set the key.
 */
public interface EncryptionTransform extends ParentedTransform {
	/**
	 * Sets the decryption key, either as a Key object or as raw key bytes.
	 */
	public void setKey(Key key);
	public void setKey(byte[] key);
}
