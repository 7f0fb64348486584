/*
 * Handler for theme-main element events whose callbacks all do nothing. When this handler is
 * registered for the namespace, ThemeFamilyType calls its startChild and endChild, so a subclass
 * overrides those to receive themeFamily events.
 */
package net.solbero.transform.xsd.ms2012.theme.main;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

public class ThemeMainElementHandler implements ThemeMainHandler {

    protected ParentedTransform parentTransform = null;

    protected XmlEventHandler eventHandler = null;
    protected XmlWriter xmlEventHandler = null;

    public ThemeMainElementHandler() {
        this.parentTransform = null;
    }

    @Override
    public XmlNamespace getNamespace() {
        return XmlNamespace.ms_2012_theme_main;
    }

    @Override
    public void setXMLEventHandler(XmlEventHandler eventHandler) {
        this.eventHandler = eventHandler;
        // Keeps a second, typed reference only when the event handler is an XmlWriter; otherwise
        // xmlEventHandler is reset to null.
        if (eventHandler != null && eventHandler instanceof XmlWriter)
            this.xmlEventHandler = (XmlWriter) eventHandler;
        else
            this.xmlEventHandler = null;
    }

    @Override
    public void eventText(StringBuffer buffer, int offset, int length) throws IOException {
    }

    @Override
    public boolean eventUnknownElement(net.solbero.core.xml.ElementInfo element, net.solbero.core.xml.ElementInfo parentElement) throws IOException {
        // Returns true for every unknown element.
        return true;
    }

    public void startChild(int kind, ElementInfo elementInfo, ThemeFamilyType reader) throws IOException {
    }

    public void endChild(int kind, ElementInfo elementInfo) throws IOException {
    }
}
