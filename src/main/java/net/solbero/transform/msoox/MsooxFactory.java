/*
 * Gives access to the source package, the package writer and the current part, and builds the
 * handlers used while converting content. Each create method takes the parent transform, the
 * element source and the part, so the new handler works on the same part as its creator.
 * createShapeState also takes an existing root state. Its return types are the types declared
 * here, whatever the method names suggest. The createXsdHandler overloads build a ShapeHandler
 * from a source and a schema id with an event forwarder for debugging; one overload adds a
 * withoutNotes flag.
 */
package net.solbero.transform.msoox;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.XmlWriter;
import net.solbero.core.xml.xsd.XsdEventForwarder;

public interface MsooxFactory
{
	public OpcPackage getSource();
	public PackageWriter getPackageWriter();
	public PartHandler getPart();
	/**
	 * Writes the element that selector picks out of source into part, optionally echoing it to
	 * debugger, and returns an int id.
	 */
	public int writeElement(ElementSource source, String selector, PartHandler part, String name, XmlWriter debugger) throws IOException;
	public MsooxProcess.RootState createRootState(ParentedTransform parentTransform) throws IOException;
	public MsooxProcess.DrawingMainWriter createShapeState(ParentedTransform parentTransform, ElementSource source, PartHandler part, MsooxProcess.RootState rootState) throws IOException;
	public MsooxProcess.McFilter createTextState(ParentedTransform parentTransform, ElementSource source, PartHandler part) throws IOException;
	public MsooxProcess.MainDrawingHandler createStyleState(ParentedTransform parentTransform, ElementSource source, PartHandler part) throws IOException;
	public ShapeHandler createShapeHandler(ParentedTransform parentTransform, ElementSource source, PartHandler part) throws IOException;
	public MsooxProcess.ChartPartHandler createChartState(ParentedTransform parentTransform, ElementSource source, PartHandler part) throws IOException;
	public MsooxProcess.DiagramWriter createImageState(ParentedTransform parentTransform, ElementSource source, PartHandler part) throws IOException;
	public MsooxProcess.WebextensionPassthrough createTableState(ParentedTransform parentTransform, ElementSource source, PartHandler part) throws IOException;
	public ShapeHandler createXsdHandler(ElementSource source, String schemaId, XsdEventForwarder debugger) throws IOException;
	public ShapeHandler createXsdHandler(ElementSource source, String schemaId, XsdEventForwarder debugger, boolean withoutNotes) throws IOException;
	/**
	 * openPart and closePart are both keyed by the same source and name, so a part opened by name
	 * can be closed by that name.
	 */
	public ColorScheme openPart(ElementSource source, String name, String referenceName) throws IOException;
	public void closePart(ElementSource source, String name) throws IOException;
}
