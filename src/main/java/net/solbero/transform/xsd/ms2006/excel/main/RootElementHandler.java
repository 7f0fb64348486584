/*
 * Acts as the cursor state for the document level and picks the state for the single top-level
 * element. Its first moveNextChild reads that element through the transform and gives the cursor
 * the matching state: macrosheet, f, ref or sqref in ms_2006_excel_main (ids 2001 and 2038 to
 * 2040). Any other element throws with its path, and later calls report no more children. All
 * other CursorState callbacks do nothing.
 */
package net.solbero.transform.xsd.ms2006.excel.main;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class RootElementHandler implements CursorState {

    /**
     * Set on the first moveNextChild so that later calls return 0; each handler accepts one
     * top-level element only.
     */
    boolean childrenRead = false;
    MS2006ExcelMainTransform transform;

    RootElementHandler( MS2006ExcelMainTransform t ) {
        transform = t;
    }
    
    public boolean resolveRef( XmlCursor c, int lCount, StreamState lBuf) throws IOException {
        return false;
    }

    public boolean isModified() {
        return false;
    }
    
    public void unbind() {
    }

    public void write( TransformLookup t, NamespaceResolver resolver,
            XmlNamespace ns, String name, ElementInfo target) throws IOException {
    }

    public void readData( XmlCursor c ) throws IOException {
    }

    public void setVariables( XmlCursor c ) throws IOException {

    }
    
    public void sendEvent( XmlCursor c ) throws IOException {
    }

    public int moveNextChild( XmlCursor c ) throws IOException {
        if( childrenRead )
            return 0;
        childrenRead = true;
        // The transform classifies the element into ei.elementKind; a null result means there is
        // no element at this level.
        ElementInfo ei = c.readElement(transform,false );
        if( ei==null ) // we reached the end-of-level-1
            return 0;
        // Every case that does not throw replaces this -1 with the result of setupElement.
        int ret = -1;
        switch( ei.elementKind ) {
            case 2001 : ret = c.setupElement(2001,transform.worksheetType); break;
            case 2038 : {
                // The formula state comes from the spreadsheet namespace on first use and is
                // cached on the transform for later cursors.
                if( transform.formulaType==null )
                    transform.formulaType = c.getForeignType("http://schemas.openxmlformats.org/spreadsheetml/2006/main","ST_Formula");
                ret = c.setupElement(2038,transform.formulaType);
            }; break;
            case 2039 : ret = c.setupElement(2039,transform.refType); break;
            case 2040 : ret = c.setupElement(2040,transform.sqrefType); break;
            default :
                // Any other kind stops the parse, naming the element and the cursor's full path.
                throw new TransformException("Found unexpected element '"+ei.name()+"' at location '"+c.getFullPath()+"'");
        }

        return ret;
    }

    public void sendEndEvent( XmlCursor c ) throws IOException {
    }
}
