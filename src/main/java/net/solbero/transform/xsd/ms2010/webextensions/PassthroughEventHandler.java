/*
 * Re-emits every webextensions start and end callback unchanged to the inherited xmlEventHandler,
 * so elements pass through without being altered by this handler. Each start callback goes through
 * writeStart. It first lets a modified child handler unbind, then writes the start tag and any
 * simple-content text. Each end callback goes through writeEnd. When xmlEventHandler is null, all
 * events, text included, are dropped.
 */
package net.solbero.transform.xsd.ms2010.webextensions;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;

public class PassthroughEventHandler extends WebextensionsEventHandler {

  public PassthroughEventHandler(ParentedTransform parent) {
    super(parent);
  }

  public PassthroughEventHandler() {
		super();
	}

	/**
	 * Shared by all onStart callbacks. child is the handler passed with the event and is used only
	 * to flush its pending changes before the tag is written.
	 */
	private void writeStart(ElementInfo info, CursorState child) throws IOException {
    if (xmlEventHandler != null) {
      // unbind writes the child's fields back into the cursor's current element, which the shown
      // sendEvent methods pass here as info. It therefore has to run before startElement, or the
      // start tag would be written without the edits.
      if (child.isModified())
        child.unbind();
      xmlEventHandler.startElement(info);
      // Simple content lives inside info.buf at simpleContentOffset. A length of 0 means there is
      // none, so no empty text event is sent.
      if (info.simpleContentLength > 0)
        xmlEventHandler.text(info.buf, info.simpleContentOffset, info.simpleContentLength);
    }
  }

  private void writeEnd(ElementInfo info) throws IOException {
    if (xmlEventHandler != null) {
      xmlEventHandler.endElement(info);
    }
  }

  @Override
  public void eventText(StringBuffer text, int textIndex, int textLength) throws IOException {
    if (xmlEventHandler != null) {
      xmlEventHandler.text(text, textIndex, textLength);
    }
  }

  @Override
  public void onStartIdAttribute(int elementId, ElementInfo info, IdAttributeHandler handler) throws IOException {
    writeStart(info, handler);
  }

    @Override
  public void onEndIdAttribute(int elementId, ElementInfo info) throws IOException {
    writeEnd(info);
  }

    @Override
  public void onStartBinding(int elementId, ElementInfo info, PropertyElement handler) throws IOException {
    writeStart(info, handler);
  }

    @Override
  public void onEndBinding(int elementId, ElementInfo info) throws IOException {
    writeEnd(info);
  }

    @Override
  public void onStartRef(int elementId, ElementInfo info, WebextensionsRefParser handler) throws IOException {
    writeStart(info, handler);
  }

    @Override
  public void onEndRef(int elementId, ElementInfo info) throws IOException {
    writeEnd(info);
  }

    @Override
  public void onStartReference(int elementId, ElementInfo info, WebextensionReferenceHandler handler) throws IOException {
    writeStart(info, handler);
  }

    @Override
  public void onEndReference(int elementId, ElementInfo info) throws IOException {
    writeEnd(info);
  }

    @Override
  public void onStartProperty(int elementId, ElementInfo info, WebextensionsPropertyParser handler) throws IOException {
    writeStart(info, handler);
  }

    @Override
  public void onEndProperty(int elementId, ElementInfo info) throws IOException {
    writeEnd(info);
  }

    @Override
  public void onStartReference2(int elementId, ElementInfo info, WebextensionReferenceHandler2 handler) throws IOException {
    writeStart(info, handler);
  }

    @Override
  public void onEndReference2(int elementId, ElementInfo info) throws IOException {
    writeEnd(info);
  }

  @Override
	public void onStartList(int elementId, ElementInfo info, WebextensionListHandler handler) throws IOException {
    writeStart(info, handler);
	}

  @Override
	public void onEndList(int elementId, ElementInfo info) throws IOException {
    writeEnd(info);
	}

  @Override
	public void onStartProperties(int elementId, ElementInfo info, WebextensionPropertiesHandler handler) throws IOException {
    writeStart(info, handler);
	}

  @Override
	public void onEndProperties(int elementId, ElementInfo info) throws IOException {
    writeEnd(info);
	}

}
