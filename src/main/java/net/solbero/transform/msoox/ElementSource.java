/*
 * One part of a package: its name, a readable stream of its bytes, its relationships, lookups of
 * other parts by target, and the package that holds it.
 */
package net.solbero.transform.msoox;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;

public interface ElementSource
{
	public String getPartName();
	public RandomAccessReader openStream() throws IOException;
	public OpcRelationships getRelationships() throws IOException;
	public ElementSource findPart(String target) throws IOException;
	public ElementSource findChildPart(String target) throws IOException;
	public OpcPackage getArchive();
	
}
