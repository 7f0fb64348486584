package net.solbero.transform.msoox;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.Storage;
import net.solbero.core.WritableStream;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.TransformRegistry;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlProlog;
import net.solbero.core.xml.XmlWriter;
import net.solbero.transform.xsd.openxml.opc.rels.ForwardingRelsEventHandler;
import net.solbero.transform.xsd.openxml.opc.rels.OpcRelsRelationshipHandler;
import net.solbero.transform.xsd.openxml.opc.rels.OpcRelsTransform;
import net.solbero.transform.xsd.openxml.opc.rels.RelationshipElementHandler;
import net.solbero.transform.zip.custom.ZipStorage;

/**
 * OLE/XML Package relationship collection. Contains loader and writer for OPC relationship
 * elements, and maintains a collection of relationships for a package item or part.
 */
public class OpcRelationships implements Cloneable
{
    private final RelationshipList entries = new RelationshipList();
    /**
     * Registry used by write to find the relationship element handlers.
     */
    private final TransformLookup xmlContext = new TransformRegistry(null);


    public Relationship getById(String id) {
        
        return entries.findById(id);
    }
    
    
    public Relationship getByType(String type) {
        
        return entries.findByType(type);
    }
    
    
    // Gets the relationships contained by this object.
    public Collection<Relationship> getEntries() { return entries; }


    /**
     * Gets the relationships contained by this object as an array.
     * @return An array containing the relationships.
     */
    public Relationship[] toArray() {

        Relationship array[] = entries.toArray(new Relationship[entries.size()]);
        // Sorting uses Relationship's natural order; the list itself keeps insertion order.
        Arrays.sort(array);
        return array;
    }


    /**
     * Add a relationship to the collection.
     * 
     * @param item The relationship to add.
     */
    public void add(Relationship item) {
        entries.add(item);
    }
    
    
    /**
     * Creates a new relationship and adds it to the collection.
     * 
     * @param relationshipType The type URL to use for the new relationship.
     * @param startId The relationship ID to start searching
     * @param target The file path to use as a target for the relationship.
     * @param isExternal <code>true</code> if the relationship is external, otherwise <code>false</code>.
     * @return An object representing the new relationship.
     */
    public Relationship createRelationship(String relationshipType, int startId, String target, boolean isExternal) {
        
        // Picks the first free "rIdN" from startId upward. Example: with rId3 and rId4 taken,
        // startId 3 gives rId5.
        String id = String.format("rId%d", startId);
        while (entries.findById(id) != null) {
            startId++;
            id = String.format("rId%d", startId);
        }
        
        Relationship item = new Relationship(id, relationshipType, target, isExternal);
        entries.add(item);
        return item;
    }


    /**
     * Removes a relationship  from the collection by Id.
     * 
     * @param relationshipId The relationship Id.
     */
    public void removeById(String relationshipId) {
        entries.removeById(relationshipId);
    }


    /**
     * Removes a relationship from the collection by type.
     * 
     * @param relationshipType The relationship type.
     */
    public void removeByType(String relationshipType) {
        entries.removeByType(relationshipType);
    }

    
    /**
     * Writes the OPC relationships to the document.
     * @param document The document to write to.
     * @throws java.io.IOException
     */
    public void write(ZipStorage document) throws java.io.IOException {
        
        WritableStream stream = document.createWritableStream(this.relsPath);
        // A null stream means the storage gave nothing to write to, and the relationships are
        // silently not written.
        if (stream == null)
            return;

        XmlWriter writer = new XmlWriter(this.xmlContext, stream, XmlProlog.Version.VERSION_1_0, XmlProlog.Encoding.ENCODING_UTF8);

        writer.startDocument();
        writer.startElement((RelationshipElementHandler)this.xmlContext.getForeignType(XmlNamespace.openxml_opc_rels, "CT_Relationships"), XmlNamespace.openxml_opc_rels, "Relationships", true, null);
        
        OpcRelsRelationshipHandler relationshipType = (OpcRelsRelationshipHandler)this.xmlContext.getForeignType(XmlNamespace.openxml_opc_rels, "CT_Relationship");
        // One handler instance is reused for each entry, so every field, including hasTargetMode,
        // is set again for each relationship.
        for (Relationship rel : this.entries) {

            relationshipType.id = rel.id;
            relationshipType.target = rel.target;
            if (rel.external) {
                relationshipType.hasTargetMode = true;
                // Target mode 7 stands for External here and in the loader; both places must
                // agree.
                relationshipType.targetMode = 7; // External target mode
            }
            else {
                relationshipType.hasTargetMode = false;
            }
            relationshipType.type = rel.type;
            writer.startElement(relationshipType, XmlNamespace.openxml_opc_rels, "Relationship");
            writer.endElement();
        }
        writer.endElement();
        writer.endDocument();

        stream.close();
    }


    /**
     * Reads OPC relationships from an existing document.
     * 
     * @param transform The parent transform.
     * @param document The document to use.
     * @param documentPart The part belonging to the document to use to locate the relationships.
     * @throws java.io.IOException
     */
    public static OpcRelationships load(ParentedTransform transform, Storage document, String documentPart) throws java.io.IOException {

        return new OpcRelationships(transform, document, documentPart);
    }


    /**
     * Creates an empty OPC relationships object for writing.
     * 
     * @param documentPart The part belonging to the document to use to locate the relationships.
     */
    public static OpcRelationships forPart(String documentPart) {

        return new OpcRelationships(documentPart);
    }

    
    /**
     * Determines the path to the relationships file for the given document
     * part name, by translating the path and inserting _rels/ item in between
     * the directory and file name.
     * 
     * @param filePath The file to include in the relationship file path.
     * @return The file path of the relationship file.
     */
    public static String relsPathFor(String filePath) {
        
        String directory = "";
        String fileName = null;

        // Example: "word/document.xml" gives "word/_rels/document.xml.rels"; "" gives
        // "_rels/.rels".
        if (filePath.lastIndexOf("/") >= 0) {
            directory = filePath.substring(0, filePath.lastIndexOf("/")) + "/";
            fileName = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
        }
        else
            fileName = filePath;

        return directory + "_rels/" + fileName + ".rels";
    }


    class RelationshipList extends ArrayList<Relationship>
    {

        public RelationshipList() {
        }


        public Relationship findById(String id) {
            for (Relationship item : this)
                if (item.id.equals(id))
                    return item;
            return null;
        }

        
        /**
         * Removes every entry with this id, not only the first.
         */
        public void removeById(String id) {
            Iterator iter = this.iterator();
            while (iter.hasNext())
                if (((Relationship)iter.next()).id.equals(id))
                    iter.remove();
        }
        
        
        public Relationship findByType(String type) {
            for (Relationship item : this)
                if (item.type.equals(type))
                    return item;
            return null;
        }


        /**
         * Removes every entry with this type, not only the first.
         */
        public void removeByType(String type) {
            Iterator iter = this.iterator();
            while (iter.hasNext())
                if (((Relationship)iter.next()).type.equals(type))
                    iter.remove();
        }
    }

    /**
     * Directory of the part with a trailing slash, or "" at the root.
     */
    public final String directory; // CP
    public final String fileName; // CP
    public final String relsPath; // CP

    
    public String getRelsPath() { return relsPath; }

    
    private OpcRelationships(String documentPart) {
        
        if (documentPart == null)
            throw new IllegalArgumentException("The document parameter may not be null");
        
        if (documentPart.lastIndexOf("/") >= 0) {
            this.directory = documentPart.substring(0, documentPart.lastIndexOf("/")) + "/";
            this.fileName = documentPart.substring(documentPart.lastIndexOf("/") + 1, documentPart.length());
        }
        else {
            this.directory = "";
            this.fileName = documentPart;
        }

        // Same rule as relsPathFor.
        this.relsPath = this.directory + "_rels/" + this.fileName + ".rels";
    }


    /**
     * Constructor. Reads the relationships from a stream, or leaves it
     * empty.
     * 
     * @param parent The parent transform.
     * @param document The document to use.
     * @param documentPart The part belonging to the document to use to locate the relationships.
     * @throws java.io.IOException
     */
    private OpcRelationships(ParentedTransform parent, Storage document, String documentPart) throws java.io.IOException {

        this(documentPart);
        
        RandomAccessReader stream = document.getStream(this.relsPath);
        // A part without a relationships file keeps an empty collection.
        if (stream == null)
            return;
            
        ElementStates.markHiddenAndActive(document, this.relsPath);

        // Whether the owning part is removed is recorded with every target, so target states
        // follow the owning part.
        boolean isRemoved = ElementStates.isRemoved(document, this.directory + this.fileName);

        final Storage relsDocument = document;

        OpcRelsTransform trans = new OpcRelsTransform(parent);
        trans.setSource(stream);

        XmlCursor cursor = (XmlCursor)trans.getSink();
        cursor.setEventHandler(new ForwardingRelsEventHandler() {
            
            
            @Override
            public void beginRelationships(int depth, ElementInfo info, OpcRelsRelationshipHandler tagInfo) throws IOException {

                // Just collect each relationship and record it in the collection.
                tagInfo.readAttributes();
                Relationship r = new Relationship(
                    tagInfo.id,
                    tagInfo.type,
                    tagInfo.target,
                    tagInfo.hasTargetMode && (tagInfo.targetMode == 7)); // External target mode

                entries.add(r);
                
                // Only internal targets are tracked; "NULL" targets are skipped. Relative targets
                // are resolved against the owning part's directory.
                if (!r.external && tagInfo.target.compareTo("NULL") != 0) {
                    
                    if (tagInfo.target.charAt(0) == '/')
                        ElementStates.setEntry(relsDocument, tagInfo.target, relsPath, tagInfo.type, tagInfo.id, isRemoved);
                    else
                        ElementStates.setEntry(relsDocument, directory + tagInfo.target, relsPath, tagInfo.type, tagInfo.id, isRemoved);
                }
            }
        });

        // Walks the whole document so the handler sees every relationship before the stream is
        // closed.
        cursor.touchSubtree(true);
        stream.close();
    }


    /**
     * Makes a copy of this relationship collection.
     * @return The copy of this relationship collection.
     */
    @Override
    public final Object clone() {
        
        // Deep copy: the entries are new objects, so changes to the copy leave the original
        // untouched.
        OpcRelationships rels = new OpcRelationships(this.directory + this.fileName);
        for (Relationship e : this.getEntries())
            rels.add(new Relationship(e.id, e.type, e.target, e.external));
        
        return rels;
    }
}
