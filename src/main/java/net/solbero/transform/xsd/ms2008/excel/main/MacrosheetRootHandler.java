/*
 * Root cursor state. It accepts exactly one top-level element, which must be macrosheet in the
 * 2008 Excel main namespace, and gives its content the 2006 CT_Worksheet type. Every other
 * callback does nothing.
 */
package net.solbero.transform.xsd.ms2008.excel.main;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class MacrosheetRootHandler implements CursorState {
    /**
     * Set by the first moveNextChild, so later calls return 0; each instance therefore serves a
     * single cursor.
     */
    boolean consumed = false;
    MS2008ExcelMainTransform transform;

    MacrosheetRootHandler(MS2008ExcelMainTransform t)
    {
        transform = t;
    }

    public void readData(XmlCursor input) throws IOException {
    }

    public void setVariables(XmlCursor input) throws IOException {
    }

    public void sendEvent(XmlCursor ds) throws IOException {
    }

    public void sendEndEvent(XmlCursor ds) throws IOException {
    }

    public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element) throws IOException {
    }

    public boolean isModified() {
        return false;
    }

    public void unbind() {
    }

    /**
     * Kind 0x7d1 is macrosheet in this namespace (1 + 0x7d0). The foreign type is fetched once and
     * cached on the transform, so later cursors of the same transform reuse it. Any other root
     * element throws TransformException, naming the element and its path.
     */
    public int moveNextChild(XmlCursor ds) throws IOException {
        if (consumed)
        {
            return 0;
        }
        consumed = true;
        ElementInfo e = ds.readElement(transform, false);
        if (e == null)
        {
            return 0;
        }

        switch(e.elementKind)
        {
            case 0x7d1:
                if (transform.worksheetType == null)
                {
                    transform.worksheetType = ds.getForeignType("http://schemas.microsoft.com/office/excel/2006/main", "CT_Worksheet");
                }
                return ds.setupElement(0x7d1, transform.worksheetType);
            default:
                throw new TransformException("Found unexpected element '" + e.name() + "' at location '" +
                                            ds.getFullPath() + "'");
        }
    }

    public boolean resolveRef(XmlCursor ds, int index, StreamState state) throws IOException {
        return false;
    }

}
