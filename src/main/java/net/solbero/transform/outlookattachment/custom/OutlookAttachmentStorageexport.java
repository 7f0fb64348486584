/*
 * Wraps a storage and its parent transform for export. getSink returns the "AttachContents" stream
 * of the storage given to setSource, or null when that storage is absent or lacks the stream.
 */
package net.solbero.transform.outlookattachment.custom;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.Storage;
import net.solbero.core.StorageExportTransform;

public class OutlookAttachmentStorageexport implements StorageExportTransform
{

	Storage storage = null;
	ParentedTransform parentTransform;

	public OutlookAttachmentStorageexport(ParentedTransform parentTransform) throws IOException
	{
		this.parentTransform = parentTransform;
	}

	public void setSource(net.solbero.core.Storage stm) throws IOException 
	{
		this.storage = stm;
	}


	@Override
	public net.solbero.core.Storage getParentStorage()
	{
		return storage;
	}

	@Override
	public ParentedTransform getParentTransform()
	{
		return parentTransform;
	}
	
	public RandomAccessReader getSink() throws IOException
	{
		// The storage stays null until setSource is called, so calling getSink before that returns
		// null instead of failing.
		if(storage != null)
		{
			if(storage.containsStream("AttachContents")) 
			{
				return storage.getStream("AttachContents");	
			}
		}
		
		// This null also covers a storage that has no "AttachContents" stream, so callers must
		// check for it.
		return null;
	
	}
}
