package net.solbero.core;

import java.io.IOException;

/**
 * An OLE Storage object that can store its ClassId and persist itself
 *   into a docfile.
 */
public interface OleStorageObject extends Storage {
  	/**
	 * This function is used to get the ClassId of the object that this component
   * refers to.
   */
  public abstract void getClassId(int[] classId);

	/**
	 * This function is used to set the ClassId of the object that this component
   * refers to.
   */
  public abstract void setClassId(int[] classId);

//  ---------------------------------------------------------------------------

  /**
	 * This function allows one to construct the OLE stream data, then persist it
   * to the document file.
   * @param df  the DocFile that will be modified to reflect this type of object
   */
  public abstract void persistToDocfile(WritableStream df) throws IOException;

  /**
   * This method instructs this component to replace any data in the passed Storage object with its
   *   own storage objects and streams.
   * @param ps the Storage object to replace with the OleStorageObject's contents
   */
  public void replace(Storage ps) throws IOException;
}
