package net.solbero.transform.word12;

import java.io.IOException;

import net.solbero.core.xml.ElementInfo;
import net.solbero.transform.msoox.ElementSource;
import net.solbero.transform.msoox.MsooxProcess;
import net.solbero.transform.msoox.PartHandler;
import net.solbero.transform.msoox.ShapeHandler;
import net.solbero.transform.xsd.openxml.vml.main.ShapeTextboxHandler;
import net.solbero.transform.xsd.openxml.vml.main.VmlShapeElement;

/**
 * Tracks the VML shape and textbox currently being read, keeping their style,
 * inset and stroke values for sizing inline images.
 */
public class DrawingHandler extends ShapeHandler {
  /**
   * These are plain flags, not depth counters, so any matching close clears them whatever was
   * opened before.
   */
  private boolean inShapeType = false;
  private boolean inShapeElement = false;
  private String shapeTitle;
  private String shapeLabel;
  private boolean isTextBox = false;
  private String shapeText;

  public DrawingHandler(MsooxProcess process, ElementSource parent,
      PartHandler rels) {
    super(process, parent, rels);
  }

	/**
	 * @return true while a VML shape element is open
	 */
	public boolean isInShapeType() {
	  return inShapeType;
	}

	/**
	 * @return true if the current shape's stroke has to be allowed for
	 */
	public boolean isTextBox() {
	  return isTextBox;
	}

	/**
	 * @return the stroke weight of the current shape, or null
	 */
	public String getShapeText() {
	  return shapeText;
	}

  /**
   * @return the style of the current shape, or null
   */
  public String getShapeTitle() {
    return shapeTitle;
  }

  /**
   * @return true while a textbox element is open
   */
  public boolean isInShapeElement() {
    return inShapeElement;
  }

  /**
   * @return the inset of the current textbox, or null
   */
  public String getShapeLabel() {
    return shapeLabel;
  }

  @Override
  public void openVmlChild(int nsId, ElementInfo info, ShapeTextboxHandler textbox)
      throws IOException {
    inShapeElement = true;
    // Attributes must be read before hasInset and insetValue are checked.
    textbox.readAttributes();
    // The inset is set on every textbox start, so a textbox without one does not inherit the
    // previous value.
    if (textbox.hasInset) {
      shapeLabel = textbox.insetValue;
    } else {
      shapeLabel = null;
    }
    super.openVmlChild(nsId, info, textbox);
  }

  @Override
  public void closeVmlElement12(int nsId, ElementInfo info) throws IOException {
    // Only the flag is cleared. shapeLabel keeps the last inset until the next textbox start.
    inShapeElement = false;
    super.closeVmlElement12(nsId, info);
  }

  @Override
  public void openVmlChild(int nsId, ElementInfo info, VmlShapeElement shape)
      throws IOException {
    inShapeType = true;
    // Attributes must be loaded before the has flags and values below are read.
    shape.loadAttributes();
    // Style and stroke weight fall back to null when absent, so values never carry over from an
    // earlier shape.
    if (shape.hasStyle) {
      shapeTitle = shape.style;
    } else {
      shapeTitle = null;
    }
    // Only the two listed stroked values count as stroked. Without the attribute the shape is
    // treated as stroked, and its weight is then taken off the image size.
    if (shape.hasStroked) {
      isTextBox =
          (shape.strokedValue == 26 || shape.strokedValue == 20);
    } else {
      isTextBox = true;
    }
    if (shape.hasStrokeWeight) {
      shapeText = shape.strokeWeight;
    } else {
      shapeText = null;
    }
    // All fields are set before the superclass handles the element, so anything it calls sees this
    // shape's values.
    super.openVmlChild(nsId, info, shape);
  }

@Override
	public void closeVmlElement1(int nsId, ElementInfo info) throws IOException {
		inShapeType = false;
		// Only the style is cleared. The stroke flag, stroke weight and textbox inset stay until
		// the next shape or textbox start overwrites them.
		shapeTitle = null;
		super.closeVmlElement1(nsId, info);
	}
}
