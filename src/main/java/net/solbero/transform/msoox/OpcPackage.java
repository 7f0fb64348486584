/*
 * Wraps a zip archive as an Open Packaging package. The constructor reads the content type map and
 * loads the root relationships. It takes the target of the officeDocument relationship as the root
 * part and finds its content type, failing with TransformException if either is missing. OpcPart
 * objects stand for parts: they share the package's archive and transform, load their own
 * relationships on first use, and resolve related parts through them. This allows navigation from
 * the root part down the relationship graph.
 */
package net.solbero.transform.msoox;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.transform.zip.custom.ZipStorage;

/**
 * Open package held in a zip archive. Locates the main document part through the
 * root relationships and looks up its content type; parts are represented by
 * {@link OpcPart} objects.
 */
public class OpcPackage
{
    // Underlying zip transform
    private ZipStorage zipArchive;
    /**
     * Always this package; each OpcPart's getArchive returns it.
     */
    private OpcPackage owner;
    private ParentedTransform transform;
    
    // Content type default map, aka [Content_Types].xml.
    private ContentTypeMap contentTypes; // CP field
    private String rootPartName;
    private String rootContentType;
    private ElementSource rootRelationshipsHolder;
    private OpcRelationships rootRelationships;
    private ColorScheme partListener;


    public OpcPackage(ZipStorage zipArchive, ParentedTransform transform) throws java.io.IOException {

        this.transform = transform;
        owner = this;
        this.zipArchive = zipArchive;
        this.contentTypes = ContentTypeMap.read(zipArchive, transform);
        // An empty part name leaves both directory and file name empty, so the relationships are
        // read from _rels/.rels.
        rootRelationships = OpcRelationships.load(transform, zipArchive, "");
        if (rootRelationships != null) {
            Relationship initialEntryPoint = rootRelationships.getByType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument");
            // A target of word/document.xml gives the root part name /word/document.xml.
            if (initialEntryPoint != null)
                rootPartName = "/" +initialEntryPoint.target;
        }
        if (rootPartName == null)
            throw new TransformException(
                "A relationship of type http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument not found in rels/.rels");

        this.contentTypes = ContentTypeMap.read(zipArchive, transform);
        rootContentType = contentTypes.getContentType(rootPartName);
        if (rootContentType == null)
            throw new TransformException(
                String.format("Content type override for part '%1$s' not found in '[Content_Types].xml'", rootPartName));
    }


    // Gets the underlying zip transform.
    public ZipStorage getArchive() { return this.zipArchive; }


    /**
     * Returns the content type map.
     * @return The content type map  for the package.
     */
    public ContentTypeMap getContentTypes() { return this.contentTypes; }


    /**
     * Gets the root relationships
     * @return The relationship for the root.
     */
    public OpcRelationships getRootRelationships() {
        return rootRelationships;
    }
    
    
    /**
     * Returns the initial entry point.
     * @return The root part of the package.
     * @throws java.io.IOException
     */
    public ElementSource getRootPart() throws IOException {
        
        // Built on the first call and cached, so every later call returns the same root part
        // object.
        if (this.rootRelationshipsHolder == null)
            rootRelationshipsHolder = new OpcPart(rootPartName, null, null);
        
        return this.rootRelationshipsHolder;
    }

    
    public String getRootContentType() {
        return this.rootContentType;
    }

    public ElementSource getPart(String partName) throws java.io.IOException {
        // Unlike getRootPart, this makes a new part object on each call.
        return new OpcPart(partName, null, null);
    }

    
    public void setPartListener(ColorScheme partListener) {
        this.partListener = partListener;
    }
    
    
    public ColorScheme getPartListener() {
        return this.partListener;
    }


    // The ElementSource class is used to represent a part in an item in a package.
    public class OpcPart implements ElementSource
    {
        public String name;
        private OpcRelationships relationships;
        private boolean relsLoaded = false;


        private OpcPart(String name, String parentDir, String targetMode) throws IOException {

            super();
            // The stored name always starts with a slash after ZipStorage.normalizePath;
            // getPartName and openStream use this form.
            this.name = "/" + ZipStorage.normalizePath(name);
            // Registers the part with ElementStates.markHidden for the archive on every
            // construction.
            ElementStates.markHidden(zipArchive, name);
        }


        @Override
        public String getPartName() {
            return name;
        }
        
        
        @Override
        public RandomAccessReader openStream() throws java.io.IOException {

            // Element state for the part is loaded before its stream is opened from the archive
            // under the slash-prefixed name.
            ElementStates.loadState(zipArchive, this.name);
            RandomAccessReader s = zipArchive.getStream(this.name);
            return s;
        }

        
        @Override
        public OpcRelationships getRelationships() throws java.io.IOException {

            // relsLoaded, not a null check, guards the load, so the relationships are read at most
            // once per part object even when the result is null.
            if (!relsLoaded) {

                relationships = OpcRelationships.load(transform, zipArchive, name);
                relsLoaded = true;
            }

            return relationships;
        }


        @Override
        public ElementSource findPart(String relationshipId) throws java.io.IOException {

            // Loads the relationships if needed; the field is then read directly.
            this.getRelationships();
            if (relationships != null) {

                Relationship r = relationships.getById(relationshipId);
                if (r != null) {
                    
                    // Targets starting with a slash are absolute part names. Others are joined to
                    // the directory of the relationships file, so /word/ plus styles.xml gives
                    // /word/styles.xml.
                    if (r.target.charAt(0) == '/')
                        return new OpcPart(r.target, relationships.getRelsPath(), relationshipId);
                    else
                        return new OpcPart(relationships.directory + r.target, relationships.getRelsPath(), relationshipId);
                }
            }

            // Null when the part has no relationships or no relationship with this id.
            return null;
        }


        @Override
        public ElementSource findChildPart(String relationshipType) throws java.io.IOException {
            this.getRelationships();
            if (relationships != null) {
                // Takes the first relationship of this type in list order; any later ones of the
                // same type are not reached.
                Relationship r = relationships.getByType(relationshipType);
                if (r != null) {
                    if (r.target.charAt(0) == '/')
                        return new OpcPart(r.target, relationships.getRelsPath(), null);
                    else
                        return new OpcPart(relationships.directory + r.target, relationships.getRelsPath(), null);
                }
            }

            return null;
        }


        @Override
        public OpcPackage getArchive() {
            return owner;
        }
    }
}
