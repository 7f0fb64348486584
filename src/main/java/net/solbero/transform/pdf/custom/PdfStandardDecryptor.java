/*
 * Decrypts PDF content protected by the standard password security handler, revisions 2 to 6,
 * using RC4 or AES. authenticate tries the empty password and then each entry of the request's
 * password list through checkPassword. checkPassword chooses methods from the version and crypt
 * filter fields, derives a file key with MD5 or SHA-2 and tests it against the stored user or
 * owner value. A successful check leaves shared state in fileKey, objectKey, digest, the ciphers
 * and aesKey, so the fields must be filled and authenticate must succeed before decrypt, handle,
 * decodeEmbedded or applyFilter run. decrypt works on a buffer in place, while handle and
 * decodeEmbedded put a decode transform at the front of a TransformChain.
 */
package net.solbero.transform.pdf.custom;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import net.solbero.ScrubFilter;
import net.solbero.core.Logger2;
import net.solbero.core.RC4Cipher;
import net.solbero.core.StreamCipher;

public class PdfStandardDecryptor
  implements StreamVisitor
{
  /**
   * Encryption dictionary values filled in before authenticate; filter must equal /Standard or
   * checkPassword reports it unsupported.
   */
  String filter;
  String subFilter;
  float version;
  /**
   * Key length in bits; 40 is kept when nothing else sets it, and 8 or 16 are read as bytes and
   * become 64 or 128.
   */
  int keyLength = 40;
  
  /**
   * Crypt filter names are compared with /StdCF to decide which methods take cryptMethod.
   */
  String stmFilter;//StdCF
  String strFilter;
  String embeddedFilter;
  
  float revision;
  /**
   * Below revision 5 both must be exactly 32 bytes; for revisions 5 and 6 userKey needs 48 bytes:
   * 32 hash bytes, an 8-byte validation salt at offset 32 and an 8-byte key salt at offset 40.
   */
  byte[] ownerKey;
  byte[] userKey;
  int permissions;
  boolean encryptMetadata = true;
  byte[] ownerEncryptedKey;
  byte[] userEncryptedKey;
  byte[] encryptedPerms;
  String cryptFilterName;//V2,AESV2,AESV3
  byte[] decryptedPerms;
  /**
   * Null stands for the empty password; otherwise one byte per char of the candidate.
   */
  byte[] passwordBytes;
  MessageDigest digest;
  StreamCipher rc4Cipher;
  Cipher aesCipher;
  /**
   * Filled from the first 16 bytes of each AES stream by decrypt, and also passed as the CBC IV
   * when unwrapping the 256-bit key.
   */
  byte[] iv = new byte[16];
  boolean decryptReady;
  /**
   * Method codes index methodNames: 0 no decryption, 1 RC4 with a per-object key, 2 AES with a
   * per-object key, 3 AES keyed by fileKey itself.
   */
  int streamMethod;
  int stringMethod;
  int embeddedMethod;
  int cryptMethod;
  byte[] fileKey;
  byte[] objectKey;
  SecretKeySpec aesKey;

  public PdfStandardDecryptor() {}

  /**
   * Fixed 32-byte padding that fills passwords shorter than 32 bytes and is the plaintext for the
   * user-value checks.
   */
  private static final byte[] passwordPadding = { 40, -65, 78, 94, 78, 117, -118, 65, 100, 0, 78, 86, -1, -6, 1, 8, 46, 46, 0, -74, -48, 104, 62, -128, 47, 12, -87, -2, 100, 83, 105, 122 };

  private String[] methodNames = { "Identity", "RC4", "AES128", "AES256" };
  String[] passwordList;
  boolean userPasswordValid = false;
  boolean ownerPasswordValid = false;

  /**
   * Set once by reportUnsupported and never cleared, so authenticate reports
   * DecryptionNotSupported after any password attempt hit it.
   */
  private boolean unsupportedEncryption = false;
  

  public boolean authenticate(ScrubFilter scrub, Logger2 logger, byte[][] fileIds)
    throws IOException
  {
    // Null first, so the first checkPassword call tests the empty password.
    passwordBytes = null;
    boolean verified = false;
    verified = checkPassword(scrub, logger, fileIds);
    if (verified) {
      scrub.getResponse().setOption(net.solbero.api.secure.SecureOptions.DecryptionStatus, net.solbero.api.secure.SecureOptions.DecryptionStatusOption.DecryptedWithDefaultPassword);
    }
    else
    {
      passwordList = scrub.request.getOption(net.solbero.api.secure.SecureOptions.PasswordList);
      // Stops at the first password that verifies; a null list skips the loop.
      for (int p = 0; ((!verified) && (passwordList != null) && (p < passwordList.length)); p++)
      {
        // Each char is cast to a byte, keeping only its low 8 bits: U+00E9 becomes 0xE9, while
        // chars above U+00FF lose their high byte.
        char[] chars = passwordList[p].toCharArray();
        passwordBytes = new byte[chars.length];
        for (int c = 0; c < chars.length; c++) {
          passwordBytes[c] = ((byte)chars[c]);
        }
        verified = checkPassword(scrub, logger, fileIds);
        if (verified) {
          scrub.getResponse().setOption(net.solbero.api.secure.SecureOptions.DecryptionStatus, net.solbero.api.secure.SecureOptions.DecryptionStatusOption.DecryptedWithPasswordList);
        }
      }
    }
    // Log messages name the string method, or the embedded-file method when strings are not
    // encrypted.
    int method = stringMethod;
    if (stringMethod == 0) {
      method = embeddedMethod;
    }
    
    if (verified) {
      logger.logInfo("This document inlcudes " + methodNames[method] + " encryption and passed password verification.");
    } else {
      if (unsupportedEncryption) {
        scrub.getResponse().setOption(net.solbero.api.secure.SecureOptions.DecryptionStatus, net.solbero.api.secure.SecureOptions.DecryptionStatusOption.DecryptionNotSupported);
      } else {
        scrub.getResponse().setOption(net.solbero.api.secure.SecureOptions.DecryptionStatus, net.solbero.api.secure.SecureOptions.DecryptionStatusOption.DecryptionFailed);
      }
      if (stringMethod != 0) {
        logger.logWarning("This document inlcudes " + methodNames[method] + " encryption and failed password verification.");
      } else {
        logger.logWarning("This document inlcudes embedded file " + methodNames[method] + " encryption and failed password verification.");
        // When strings are not encrypted the failure is logged as embedded-file encryption and
        // true is still returned.
        verified = true;
      }
    }
    return verified;
  }
  

  public boolean checkPassword(ScrubFilter scrub, Logger2 logger, byte[][] fileIds)
    throws IOException
  {
    // A missing or non-standard handler is reported once and fails every password.
    if ((filter == null) || (filter.compareTo("/Standard") != 0)) {
      reportUnsupported(logger, "This document is encrypted with the unsupported encryption " + filter + " Filter.");
      return false;
    }
    
    // Versions 1 and 2 use RC4 everywhere; versions 4 and 5 choose per crypt filter, leaving a
    // method unchanged (0 on the first call) when its filter is not /StdCF.
    if ((version == 1.0F) || (version == 2.0F)) {
      streamMethod = (this.stringMethod = this.embeddedMethod = this.cryptMethod = 1);
    } else if ((version == 4.0F) || (version == 5.0F)) {
      if (cryptFilterName != null) {
        if (cryptFilterName.compareTo("/V2") == 0) {
          cryptMethod = 1;
        } else if (cryptFilterName.compareTo("/AESV2") == 0) {
          cryptMethod = 2;
          keyLength = 128;
        } else if (cryptFilterName.compareTo("/AESV3") == 0) {
          cryptMethod = 3;
          keyLength = 256;
        }
      }
      if ((stmFilter != null) && (stmFilter.compareTo("/StdCF") == 0)) {
        stringMethod = cryptMethod;
      }
      if ((strFilter != null) && (strFilter.compareTo("/StdCF") == 0)) {
        streamMethod = cryptMethod;
      }
      if (embeddedFilter != null) {
        if (embeddedFilter.compareTo("/StdCF") == 0) {
          embeddedMethod = cryptMethod;
          // With unencrypted strings an AES-128 embedded-file filter becomes method 3, which uses
          // fileKey directly instead of a per-object key.
          if ((stringMethod == 0) && (embeddedMethod == 2)) {
            embeddedMethod = 3;
          }
        } else if (embeddedFilter.compareTo("/Identity") == 0) {}
      } else {
        embeddedMethod = stringMethod;
      }
    }
    // Key lengths given in bytes are converted to bits
    if ((keyLength == 8) || (keyLength == 16)) { keyLength *= 8;
    }
    // Only whole-byte lengths from 40 to 256 bits pass: 128 passes, 44 fails the modulo test and
    // 512 fails the range.
    if ((keyLength % 8 != 0) || (keyLength < 40) || (keyLength > 256)) {
      reportUnsupported(logger, "This document uses an unsupported encryption key length.");
      return false;
    }
    if ((revision < 2.0F) || (revision > 6.0F)) {
      reportUnsupported(logger, "This document uses the unsupported standard encryption revision level " + revision + ".");
      return false;
    }
    // Revisions 2 to 4 derive the key with MD5 and check the user value with RC4.
    if (revision < 5.0F) {
      if ((ownerKey == null) || (ownerKey.length != 32)) return false;
      if ((userKey == null) || (userKey.length != 32)) { return false;
      }
      // Padded password, owner value, permissions and first file id
      byte[] hashInput;
      // The first file id fills bytes 68 onward only when both ids are present; a 16-byte id gives
      // an 84-byte input.
      if ((fileIds != null) && (fileIds[0] != null) && (fileIds[1] != null)) {
        hashInput = new byte[68 + fileIds[0].length];
        for (int n = 0; n < fileIds[0].length; n++) {
          hashInput[(68 + n)] = fileIds[0][n];
        }
      } else {
        hashInput = new byte[68];
      }
      int n = 0;
      if (passwordBytes != null) {
        for (n = 0; (n < passwordBytes.length) && (n < 32); n++) {
          hashInput[n] = passwordBytes[n];
        }
      }
      // Padding starts from its first byte: a 3-byte password fills bytes 0-2 and padding bytes
      // 0-28 fill 3-31; 32 or more password bytes use none.
      int pad = 0;
      while (n < 32) {
        hashInput[n] = passwordPadding[(pad++)];n++;
      }
      for (int o = 0; o < ownerKey.length; o++) {
        hashInput[(32 + o)] = ownerKey[o];
      }
      // Permissions go in low byte first, so -4 (0xFFFFFFFC) becomes FC FF FF FF.
      hashInput[64] = ((byte)(permissions & 0xFF));
      hashInput[65] = ((byte)(permissions >> 8 & 0xFF));
      hashInput[66] = ((byte)(permissions >> 16 & 0xFF));
      hashInput[67] = ((byte)(permissions >> 24 & 0xFF));
      try
      {
        digest = MessageDigest.getInstance("MD5");
        digest.update(hashInput);
        // Revision 4 and up with unencrypted metadata add four 0xFF bytes to the hash.
        if ((revision >= 4.0F) && (!encryptMetadata)) {
          for (int m = 0; m < 4; m++) digest.update((byte)-1);
        }
        int keyBytes;
        // Revision 2 keys are 5 bytes whatever keyLength says; otherwise 128 bits gives 16 bytes.
        if (revision == 2.0F) {
          keyBytes = 5;
        } else
          keyBytes = keyLength / 8;
        fileKey = new byte[keyBytes];
        byte[] hash = digest.digest();
        for (int t = 0; t < keyBytes; t++) {
          fileKey[t] = hash[t];
        }
        
        // Revisions 3 and up rehash the truncated key 50 more times; digest() resets the digest,
        // so each pass hashes only the current key.
        if (revision >= 3.0F) {
          for (int r = 0; r < 50; r++) {
            digest.update(fileKey);
            byte[] roundHash = digest.digest();
            for (int t = 0; t < keyBytes; t++) {
              fileKey[t] = roundHash[t];
            }
          }
        }
      } catch (NoSuchAlgorithmException e) {
        return false;
      }
      
      // Revision 2: the padding encrypted with the file key must equal the whole 32-byte user
      // value.
      if (revision == 2.0F) {
        rc4Cipher = new RC4Cipher();
        rc4Cipher.init(0, fileKey);
        byte[] enc = rc4Cipher.doFinal(passwordPadding);
        
        if ((enc == null) || (enc.length != userKey.length)) return false;
        for (int x = 0; x < enc.length; x++) {
          if (enc[x] != userKey[x]) return false;
        } } else if (revision >= 3.0F) {
        // Revisions 3 and up: MD5 of padding plus first file id is RC4-encrypted with the key,
        // then 19 more times with the key XORed by 1 through 19; only the first 16 bytes are
        // compared with the user value.
        digest.update(passwordPadding);
        if ((fileIds != null) && (fileIds[0] != null)) {
          digest.update(fileIds[0]);
        }
        byte[] paddingHash = digest.digest();
        rc4Cipher = new RC4Cipher();
        rc4Cipher.init(0, fileKey);
        byte[] enc = rc4Cipher.doFinal(paddingHash);
        byte[] key = new byte[fileKey.length];
        for (int r = 1; r <= 19; r++) {
          for (int t = 0; t < fileKey.length; t++) {
            key[t] = ((byte)(fileKey[t] ^ r));
          }
          rc4Cipher.init(0, key);
          enc = rc4Cipher.doFinal(enc);
        }
        for (int x = 0; x < 16; x++) {
          if (enc[x] != userKey[x]) return false;
        }
        // Only revision 4 creates the AES cipher that decrypt uses for method 2 here.
        if (revision == 4.0F) {
          try {
            aesCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
          } catch (NoSuchAlgorithmException e) {
            return false;
          } catch (NoSuchPaddingException e) {
            return false;
          }
        }
      }
      
      // Per-object keys are the file key length plus 5, capped at 16: a 5-byte key gives 10, a
      // 16-byte key gives 16.
      if (fileKey.length + 5 < 16) {
        objectKey = new byte[fileKey.length + 5];
      } else {
        objectKey = new byte[16];
      }
      decryptReady = true;

    }
    else if ((revision == 5.0F) || (revision == 6.0F)) {
      // U needs 48 bytes, OE 32 and Perms 16 before either password is tried.
      if ((userKey == null) || (userKey.length < 48) || (ownerEncryptedKey == null) || (ownerEncryptedKey.length < 32) || (encryptedPerms == null) || (encryptedPerms.length < 16)) { return false;
      }
      // The user password is hashed with the U salts alone and unlocks UE; the owner password
      // is hashed with the O salts and the 48 bytes of U, and unlocks OE.
      userPasswordValid = validateRevision56Password(userKey, null, userEncryptedKey);
      if (!userPasswordValid) {
        ownerPasswordValid = validateRevision56Password(ownerKey, userKey, ownerEncryptedKey);
        if (!ownerPasswordValid) return false;
      }
      // Whichever check passed has left fileKey and aesKey set from the key it unwrapped.
      decryptReady = true;
      try {
        aesCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      } catch (NoSuchAlgorithmException e) {
        return false;
      } catch (NoSuchPaddingException e) {
        return false;
      }
    }
    return true;
  }
  

  /**
   * Logs only the first message, so retries over the password list do not repeat it.
   */
  private void reportUnsupported(Logger2 logger, String message)
  {
    if (!unsupportedEncryption) {
      logger.logWarning(message);
      unsupportedEncryption = true;
    }
  }
  

  /**
   * Checks the current password against a 48-byte U or O value and, on a match, unwraps the
   * 32-byte file key and confirms it with the permissions block; any crypto exception gives false.
   */
  private boolean validateRevision56Password(byte[] userValue, byte[] extraData, byte[] encryptedKey)
  {
    try
    {
      Object o = null;
      byte[] intermediateKey;
      // Revision 5 uses one SHA-256 pass: password, validation salt and, for the owner check, 48
      // bytes of U must hash to the first 32 bytes of the value.
      if (revision == 5.0F) {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        if (passwordBytes != null) {
          digest.update(passwordBytes);
        }
        digest.update(userValue, 32, 8);
        if (extraData != null) {
          digest.update(extraData, 0, 48);
        }
        
        byte[] hash = digest.digest();
        for (int i = 0; i < 32; i++) {
          if (hash[i] != userValue[i]) return false;
        }
        digest.reset();
        if (passwordBytes != null) {
          digest.update(passwordBytes);
        }
        // The key salt at offset 40 gives the intermediate key; here all of extraData is hashed,
        // not only 48 bytes.
        digest.update(userValue, 40, 8);
        if (extraData != null) {
          digest.update(extraData);
        }
        intermediateKey = digest.digest();
      } else {
        // Revision 6 uses the iterated computeHash with the same salt offsets 32 and 40.
        byte[] hash = computeHash(userValue, extraData, 32);
        for (int i = 0; i < 32; i++) {
          if (hash[i] != userValue[i]) return false;
        }
        intermediateKey = computeHash(userValue, extraData, 40);
      }
      

      SecretKeySpec keySpec = new SecretKeySpec(intermediateKey, "AES");
      Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
      cipher.init(2, keySpec, new IvParameterSpec(iv));
      // AES-CBC without padding decrypts exactly the first 32 bytes of UE or OE into the 256-bit
      // file key.
      fileKey = cipher.doFinal(encryptedKey, 0, 32);
      aesKey = new SecretKeySpec(fileKey, "AES");
      

      // ECB decrypts the single 16-byte permissions block with the new key; a wrong key fails the
      // marker test below.
      Cipher ecbCipher = Cipher.getInstance("AES/ECB/NoPadding");
      ecbCipher.init(2, aesKey);
      decryptedPerms = ecbCipher.doFinal(encryptedPerms, 0, 16);
      
      // The decrypted permissions block must carry the "adb" marker at bytes 9-11
      if ((decryptedPerms[9] != 97) || (decryptedPerms[10] != 100) || (decryptedPerms[11] != 98)) {
        return false;
      }
    } catch (NoSuchAlgorithmException e) {
      return false;
    }
    catch (IllegalBlockSizeException e) {
      return false;
    }
    catch (NoSuchPaddingException e) {
      return false;
    }
    catch (BadPaddingException e) {
      return false;
    }
    catch (InvalidKeyException e) {
      return false;
    }
    catch (InvalidAlgorithmParameterException e) {
      return false; }
    return true;
  }
  

  // Iterated SHA-256/384/512 hash used for revision 6 password checks
  byte[] computeHash(byte[] bytes, byte[] extra, int saltOffset)
  {
    try
    {
      // The starting hash is SHA-256 of password, 8 salt bytes at saltOffset and, when present, 48
      // bytes of U.
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      
      if (passwordBytes != null) {
        digest.update(passwordBytes);
      }
      digest.update(bytes, saltOffset, 8);
      if (extra != null) {
        digest.update(extra, 0, 48);
      }
      byte[] hash = digest.digest();
      
      int retry = 0;
      int round = 0;
      // At least 64 rounds run; after that a round repeats while the last encrypted byte exceeds
      // round minus 32, so by round 287 no byte can pass and the loop ends.
      while ((round < 64) || (retry != 0)) {
        // Each unit is password, current hash and 48 bytes of U; the hash may be 32, 48 or 64
        // bytes, so the unit is rebuilt every round.
        int unitLen = (passwordBytes != null ? passwordBytes.length : 0) + (hash != null ? hash.length : 0) + (extra != null ? 48 : 0);
        
        // 64 copies make the length a multiple of 16, as NoPadding needs: password 5, hash 32 and
        // U 48 give 85-byte units and 5440 bytes.
        byte[] seq = new byte[64 * unitLen];
        for (int copy = 0; copy < 64; copy++) {
          int offset = unitLen * copy;
          if (passwordBytes != null) {
            for (int i = 0; i < passwordBytes.length; i++)
              seq[(offset++)] = passwordBytes[i];
          }
          if (hash != null) {
            for (int i = 0; i < hash.length; i++)
              seq[(offset++)] = hash[i];
          }
          if (extra != null) {
            for (int i = 0; i < 48; i++) {
              seq[(offset++)] = extra[i];
            }
          }
        }
        
        // The first 16 hash bytes are the AES-128 key and the next 16 the IV.
        byte[] aesKeyBytes = new byte[16];
        for (int i = 0; i < 16; i++)
          aesKeyBytes[i] = hash[i];
        byte[] ivBytes = new byte[16];
        for (int i = 0; i < 16; i++) {
          ivBytes[i] = hash[(i + 16)];
        }
        SecretKeySpec spec = new SecretKeySpec(aesKeyBytes, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(1, spec, new IvParameterSpec(ivBytes));
        byte[] encrypted = cipher.doFinal(seq, 0, seq.length);

        // The first 16 encrypted bytes summed mod 3 pick SHA-256, SHA-384 or SHA-512 for the next
        // hash.
        int sum = 0;
        for (int i = 0; i < 16; i++) {
          sum += (encrypted[i] & 0xFF);
        }
        int mod = sum % 3;
        MessageDigest nextDigest = null;
        switch (mod) {
        case 0: 
          nextDigest = MessageDigest.getInstance("SHA-256");
          break;
        case 1: 
          nextDigest = MessageDigest.getInstance("SHA-384");
          break;
        
        case 2: 
          nextDigest = MessageDigest.getInstance("SHA-512");
        }
        if (encrypted != null) {
          nextDigest.update(encrypted);
        }
        hash = nextDigest.digest();
        round++;
        if (round >= 64) {
          retry = (encrypted[(encrypted.length - 1)] & 0xFF) > round - 32 ? 1 : 0;
        }
      }
      // SHA-384 and SHA-512 results are cut to their first 32 bytes.
      if (hash.length != 32) {
        byte[] trimmed = new byte[32];
        for (int i = 0; i < 32; i++) {
          trimmed[i] = hash[i];
        }
        hash = trimmed;
      }
      return hash;
    }
    catch (NoSuchAlgorithmException e) {
      return null;
    }
    catch (IllegalBlockSizeException e) {
      return null;
    }
    catch (NoSuchPaddingException e) {
      return null;
    }
    catch (BadPaddingException e) {
      return null;
    }
    catch (InvalidKeyException e) {
      return null;
    }
    catch (InvalidAlgorithmParameterException e) {
      return null; }
  }
  
  /**
   * Decrypts the buffer's backing array in place from position to limit, then sets position 0 and
   * limit to the output length, which it returns; crypto errors return 0 and method 0 leaves data
   * untouched.
   */
  public int decrypt(java.nio.ByteBuffer buffer, int objNum, int genNum)
    throws IOException
  {
    if ((streamMethod == 2) || (streamMethod == 3)) {
      try {
        // The first 16 bytes of the data are the IV
        buffer.get(iv, 0, 16);
        
        if (streamMethod == 2) {
          // Method 2 uses the per-object key; method 3 uses aesKey from the revision 5 or 6 check.
          computeObjectKey(objNum, genNum, 2);
          

          SecretKeySpec spec = new SecretKeySpec(objectKey, "AES");
          aesCipher.init(2, spec, new IvParameterSpec(iv));
        } else {
          aesCipher.init(2, aesKey, new IvParameterSpec(iv));
        }
        
        int position = buffer.position();
        int limit = buffer.limit();
        // Data holding only the IV yields 0 bytes.
        if (limit <= position) return 0;
        byte[] bytes = buffer.array();
        // Plaintext is written from array index 0 with PKCS5 padding removed, so 48 cipher bytes
        // after the IV give 33 to 47 plain bytes.
        int doFinal = aesCipher.doFinal(bytes, position, limit - position, bytes, 0);
        buffer.position(0);
        buffer.limit(doFinal);
        return doFinal;
      } catch (InvalidKeyException e) {
        return 0;
      } catch (InvalidAlgorithmParameterException e) {
        return 0;
      } catch (javax.crypto.BadPaddingException e) {
        return 0;
      } catch (javax.crypto.IllegalBlockSizeException e) {
        return 0;
      } catch (javax.crypto.ShortBufferException e) {
        return 0;
      }
    }
    // RC4 decrypts in place and keeps the same length.
    if (streamMethod == 1) {
      computeObjectKey(objNum, genNum, 1);
      rc4Cipher.init(0, objectKey);
      rc4Cipher.doFinalInPlace(buffer);
      return buffer.limit();
    }
    return buffer.limit();
  }
  

  // Derives the per-object key from the file key and the object/generation numbers; AES keys add the "sAlT" suffix
  void computeObjectKey(int objNum, int genNum, int keyType)
  {
    // Uses the MD5 digest left by checkPassword; digest() reset it, so only this object's input is
    // hashed, with objNum 0x012345 adding 45 23 01.
    digest.update(fileKey);
    digest.update((byte)(objNum & 0xFF));
    digest.update((byte)(objNum >> 8 & 0xFF));
    digest.update((byte)(objNum >> 16 & 0xFF));
    digest.update((byte)(genNum & 0xFF));
    digest.update((byte)(genNum >> 8 & 0xFF));
    if (keyType == 2) {
      digest.update((byte)115);
      digest.update((byte)65);
      digest.update((byte)108);
      digest.update((byte)84);
    }
    byte[] hash = digest.digest();
    // Only objectKey.length bytes of the 16-byte MD5 are kept.
    for (int t = 0; t < objectKey.length; t++) {
      objectKey[t] = hash[t];
    }
  }
  
  /**
   * Strings use stringMethod; start and end are passed on as the object and generation numbers.
   */
  @Override
  public void handle(net.solbero.core.TransformChain chain, int start, int end)
    throws IOException
  {
    applyFilter(chain, start, end, stringMethod);
  }
  
  /**
   * Embedded files use embeddedMethod, which may be 3 even when strings use 2 or nothing.
   */
  public void decodeEmbedded(net.solbero.core.TransformChain chain, int start, int end)
    throws IOException
  {
    applyFilter(chain, start, end, embeddedMethod);
  }
  
  /**
   * Puts a decode transform at the front of the chain and sets it up through getParams(0); method
   * 0 adds nothing.
   */
  public void applyFilter(net.solbero.core.TransformChain chain, int start, int end, int method) throws IOException
  {
    if (method == 2) {
      computeObjectKey(start, end, 2);
      
      chain.addAtStart(net.solbero.core.TransformType.CIPHER_DECODE);
      net.solbero.api.options.OptionSet params = chain.getParams(0);
      params.setOption(net.solbero.transform.cipher.CipherTransform.CipherOptions.KEY_OPTION, objectKey);
      params.setOption(net.solbero.transform.cipher.CipherTransform.CipherOptions.ALGORITHM_OPTION, "AES");
      params.setOption(net.solbero.transform.cipher.CipherTransform.CipherOptions.MODE_OPTION, "CBC");
      params.setOption(net.solbero.transform.cipher.CipherTransform.CipherOptions.PADDING_OPTION, "PKCS5Padding");
      params.setOption(net.solbero.transform.cipher.CipherTransform.CipherOptions.IV_LENGTH_OPTION, Integer.valueOf(16));
    } else if (method == 3) {
      // Method 3 keys straight from fileKey, so nothing is added while it is null.
      if (fileKey == null)
      {
        return;
      }
      chain.addAtStart(net.solbero.core.TransformType.CIPHER_DECODE);
      net.solbero.api.options.OptionSet params = chain.getParams(0);
      params.setOption(net.solbero.transform.cipher.CipherTransform.CipherOptions.KEY_OPTION, fileKey);
      params.setOption(net.solbero.transform.cipher.CipherTransform.CipherOptions.ALGORITHM_OPTION, "AES");
      params.setOption(net.solbero.transform.cipher.CipherTransform.CipherOptions.MODE_OPTION, "CBC");
      params.setOption(net.solbero.transform.cipher.CipherTransform.CipherOptions.PADDING_OPTION, "PKCS5Padding");
      params.setOption(net.solbero.transform.cipher.CipherTransform.CipherOptions.IV_LENGTH_OPTION, Integer.valueOf(16));

    }
    else if (method == 1) {
      // RC4 takes only the per-object key, with no IV or padding options.
      computeObjectKey(start, end, 1);
      chain.addAtStart(net.solbero.core.TransformType.RC4_DECODE);
      chain.getParams(0).setOption(net.solbero.transform.rc4.Rc4DecodeTransform.Rc4Parameters.cryptoKey, objectKey);
    }
  }
}
