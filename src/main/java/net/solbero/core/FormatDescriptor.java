package net.solbero.core;

import net.solbero.api.FileFormat;

/**
 * Format implementation for the file format support library.
 * Internal class that represents the definition, relationships 
 * and Transform implementations for a format.
 */
public class FormatDescriptor extends FileFormat implements Comparable {
	protected final String id;
	protected final String name;
	protected final String description;
	protected final FormatDescriptor parent;
	protected final TransformFactory parser;
	protected final TransformFactory processor;
	protected final TransformFactory storageexport;
	protected final TransformFactory[] debug;
	protected final TransformFactory storageaccess;
	protected final boolean extendedid;
	protected final int uid;
	protected final String extension;
	/**
	 * Filled through setChildren. getChildren calls initChildren before returning it.
	 */
	protected FileFormat[] children=null;
	
	public FormatDescriptor(String id,String name,String description,FileFormat parent,int uid, 
			TransformFactory parser,TransformFactory processor,String extension, 
			TransformFactory storageexport, TransformFactory[] debug, TransformFactory storageaccess, boolean extendedid)
	{
		this.id=id;
		this.name=name;
		this.description=description;
		// The cast requires parent to be a FormatDescriptor or null, or the constructor throws
		// ClassCastException.
		this.parent=(FormatDescriptor)parent;
		this.uid=uid;
		this.parser=parser;
		this.processor=processor;
		this.extension=extension;
		this.storageexport=storageexport;
		this.debug=debug;
		this.storageaccess=storageaccess;
		this.extendedid=extendedid;
	}
	
	public void setChildren(FileFormat[] children)
	{
		this.children=children;
	}
	
	public FileFormat[] getChildren() {
		initChildren();
		return children;
	}

	public int getUid() {
		return uid;
	}

	public String getId() {
		return id;
	}

	@Override
	public String toString() {
		return name;
	}
	
  /**
   * Gets the name of the format.
   */
	public String getName() {
		return name;
	}

  /**
   * Gets the description of the format.
   */
	public String getDescription() {
		return description;
	}

  /**
   * Indicates whether this file format is the given format or
   * one of its descendants.
   * 
   * @param format
   * @return true if format is this format or one of its parents
   */
	public boolean is(FileFormat format) {
		// Checks identity first, then walks up the parent chain, so a format counts as any of its
		// ancestors.
		if(format==this)
			return true;
		else if(parent==null)
			return false;
		return parent.is(format);
	}

  /**
   * Gets an extension for the format.
   * 
   * May return the special value "unknown".
   * 
   * This method is implemented by returning the extension of the closest
   * parent, if the extension attribute is not present on the local format.
   * If none of the parents have an extension, the special value "unknown" 
   * is returned. 
   * 
   * @return The extension string, usually the text after the final period.
   */
	public String getExtension() {
		// An unset extension is inherited from the nearest ancestor that has one.
		if(extension==null)
		{
			if(parent==null)
				return "unknown";
			else
				return parent.getExtension();
		}
		else
			return extension;
	}
	
  /**
   * Gets the parent format. For roots this is null.
   * 
   * @return The parent FileFormat, or null.
   */
	public FileFormat getParent() {
		return this.parent;
	}
	
	public TransformFactory getProcessor() {
		// The processor is inherited the same way. null means no ancestor defines one.
		if(processor==null)
		{
			if(this.parent==null)
				return null;
			else
				return this.parent.getProcessor();
		}
		else
			return processor;
	}
	
	public TransformFactory getStorageAccess() {
		if(storageaccess==null)
		{
			if(this.parent==null)
				return null;
			else
				return this.parent.getStorageAccess();
		}
		else
			return storageaccess;
	}

	public boolean hasExtendedId() {
		return extendedid;
	}

	public TransformFactory[] getDebug() {
		// Unlike the processor and storage access, debug and storage export are not inherited from
		// parents.
		return debug;
	}

	public TransformFactory getStorageExport() {
		return storageexport;
	}

	@Override
	public int compareTo(Object o) {
		// Orders by id. Any object that is not a FormatDescriptor compares as greater, which
		// breaks the symmetry compareTo expects.
		if(o instanceof FormatDescriptor)
			return id.compareTo(((FormatDescriptor)o).id);
		return -1;
	}
}
