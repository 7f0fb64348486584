/*
 * Embeds a JPEG file in WordprocessingML output as a new media part and writes the inline drawing
 * markup that shows it. insertImage first works out a display size in EMUs. When the header
 * handler reports an open shape and textbox, it uses the shape's style width and height minus the
 * insets and stroke. Otherwise it uses the JPEG's pixel size and JFIF density, shrunk to an
 * optional limit. It then reads the JPEG header through a visitor, copies the file into an indexed
 * part and adds an image relationship. Last, it emits the nested drawing elements by filling
 * reusable element objects taken from the cursor's transforms. imageIndex and the cached
 * transforms are state carried from one call to the next.
 */
package net.solbero.transform.word12;

import java.awt.Dimension;
import java.io.File;
import java.io.IOException;

import net.solbero.core.FileDataStream;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;
import net.solbero.transform.jpeg.App0Handler;
import net.solbero.transform.jpeg.DefaultJpegVisitor;
import net.solbero.transform.jpeg.FrameHeader;
import net.solbero.transform.jpeg.JpegContext;
import net.solbero.transform.jpeg.JpegTransform;
import net.solbero.transform.msoox.PartHandler;
import net.solbero.transform.msoox.Relationship;
import net.solbero.transform.xsd.openxml.drawing.main.BwModeAttributeHandler;
import net.solbero.transform.xsd.openxml.drawing.main.BlipHandler;
import net.solbero.transform.xsd.openxml.drawing.main.ComplexElement;
import net.solbero.transform.xsd.openxml.drawing.main.ComplexElementReader;
import net.solbero.transform.xsd.openxml.drawing.main.DpiRotWithShapeWriter;
import net.solbero.transform.xsd.openxml.drawing.main.DrawingMainOptionalHandler;
import net.solbero.transform.xsd.openxml.drawing.main.DrawingMainTransform;
import net.solbero.transform.xsd.openxml.drawing.main.DpOperatorHandler;
import net.solbero.transform.xsd.openxml.drawing.main.ExtentHandler;
import net.solbero.transform.xsd.openxml.drawing.main.LockAttributesElement;
import net.solbero.transform.xsd.openxml.drawing.main.MarginAttributesHandler;
import net.solbero.transform.xsd.openxml.drawing.main.NonVisualPropsElement;
import net.solbero.transform.xsd.openxml.drawing.main.PointType;
import net.solbero.transform.xsd.openxml.drawing.main.PresetGeometry;
import net.solbero.transform.xsd.openxml.drawing.main.PreferRelativeResizeHandler;
import net.solbero.transform.xsd.openxml.drawing.main.Transform2D;
import net.solbero.transform.xsd.openxml.drawing.picture.DrawingPictureTransform;
import net.solbero.transform.xsd.openxml.drawing.picture.NonVisualPictureState;
import net.solbero.transform.xsd.openxml.drawing.picture.PictureState;
import net.solbero.transform.xsd.openxml.drawing.wp.DrawingWpRectType;
import net.solbero.transform.xsd.openxml.drawing.wp.DrawingWpTransform;
import net.solbero.transform.xsd.openxml.drawing.wp.Inline;
import net.solbero.transform.xsd.openxml.wordprocessing.DrawingHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.MsooxWordProcessingTransform;

public class InlineImageWriter {
	/**
	 * This holds the last index used. It is advanced before each image, so the first image is
	 * 100001, and it numbers the media part and the relationship and seeds the two drawing ids.
	 */
	int imageIndex = 100000;
	private MsooxWordProcessingTransform wordTransform;
	private DrawingWpTransform drawingWpTransform;
	private DrawingMainTransform drawingMainTransform;
	private DrawingPictureTransform drawingPictureTransform;
	/**
	 * Set on the first insertImage call. The four transforms are then taken from that call's
	 * cursor and reused for every later image.
	 */
	private boolean transformsLoaded = false;

    // converts a length with an optional in, pt, cm, mm or pc suffix to EMUs
    int parseLength(String lengthStr) throws IOException {
        // The multipliers are EMUs per unit: 914400 per inch, 12700 per point, 360000 per cm,
        // 36000 per mm and 152400 per pica. With no recognised suffix, the number is taken as EMUs
        // already.
        long units = 1;
        String numStr;
        // A null length counts as zero.
        if (lengthStr == null) {
            return 0;
        }
        lengthStr = lengthStr.trim();
        // Only the last two characters are tested. A value such as 12px keeps its suffix and makes
        // Float.valueOf throw NumberFormatException, and so does an empty string.
        if (lengthStr.endsWith("in")) {
            units = 914400; numStr = lengthStr.substring(0, lengthStr.length()-2);
        } else if (lengthStr.endsWith("pt")) {
            units = 12700; numStr = lengthStr.substring(0, lengthStr.length()-2);
        } else if (lengthStr.endsWith("cm")) {
            units = 360000; numStr = lengthStr.substring(0, lengthStr.length()-2);
        } else if (lengthStr.endsWith("mm")) {
            units = 36000; numStr = lengthStr.substring(0, lengthStr.length()-2);
        } else if (lengthStr.endsWith("pc")) {
            units = 152400; numStr = lengthStr.substring(0, lengthStr.length()-2);
        } else {
            numStr = lengthStr;
        }
        // Example: 1.5in gives 1.5 * 914400 = 1371600, and 10pt gives 127000. The float product is
        // cast to int, which drops any fraction and saturates at Integer.MAX_VALUE.
        return (int)(Float.valueOf(numStr) * units);
    }
    /**
     * Writes one inline picture at the writer's position. newImageFile must hold a JFIF APP0
     * segment and a frame header, or TransformException is thrown. imageSize, when not null, only
     * limits the density-derived size and is ignored when the enclosing shape gives the size.
     */
    void insertImage(Word12Process process, XmlCursor cursor, XmlWriter writer, File newImageFile, Dimension imageSize) throws IOException {
        int x = 0;
        boolean sizeSpecified = false;
        int imageWidth = 0;
        int imageHeight = 0;
        // A shape size is used only when both a VML shape and a textbox are open at the same time.
        if (process.headerHandler.isInShapeType() && process.headerHandler.isInShapeElement()) {
            sizeSpecified = true;
            String width = null;
            String height = null;
            // The value is read as a semicolon-separated list such as width:2in;height:1in. A key
            // given twice takes its later value.
            String style = process.headerHandler.getShapeTitle();
            if (style != null) {
                String[] styleDefs = style.split(";");
                for (String def : styleDefs) {
                    def = def.trim();
                    if (def.startsWith("width:")) {
                        width = def.substring("width:".length());
                    } else if (def.startsWith("height:")) {
                        height = def.substring("height:".length());
                    }
                }
            }
            // Both dimensions are required. If either is missing, the size comes from the JPEG
            // density below, and the margin arithmetic that follows does not affect the result.
            if ((width != null) && (height != null)) {
                sizeSpecified = true;
                imageWidth = parseLength(width);
                imageHeight = parseLength(height);

            } else {
                sizeSpecified = false;
            }
            // The default insets are 0.1 inch left and right and 0.05 inch top and bottom. Each
            // given value replaces one of them, in left, top, right, bottom order.
            int marginLeft = 91440;
            int marginTop = 45720;
            int marginRight = 91440;
            int marginBottom = 45720;
            String margin = process.headerHandler.getShapeLabel();
            if (margin != null) {
                // The value is split at each single comma or whitespace character, so parts need
                // exactly one separator between them; an empty part, such as one left by a comma
                // followed by a space, makes parseLength throw.
                String[] parts = margin.split("[,\\s]");
                if (parts.length > 0) {
                    marginLeft = parseLength(parts[0]);
                }
                if (parts.length > 1) {
                    marginTop = parseLength(parts[1]);
                }
                if (parts.length > 2) {
                    marginRight = parseLength(parts[2]);
                }
                if (parts.length > 3) {
                    marginBottom = parseLength(parts[3]);
                }
            }
            // Example: a 2in by 1in box with the default insets leaves 1828800 - 182880 = 1645920
            // by 914400 - 91440 = 822960 EMUs.
            imageWidth -= marginLeft + marginRight;
            imageHeight -= marginTop + marginBottom;
            // When isTextBox() is true, a stroke width is also taken off each axis once. That
            // width is a fixed 9625 EMUs when no weight is given, and the parsed weight otherwise.
            if (process.headerHandler.isTextBox()) {
                if (process.headerHandler.getShapeText() == null) {
                    imageWidth -= 9625;
                    imageHeight -= 9625;
                } else {
                    long borderWidth = parseLength(process.headerHandler.getShapeText());
                    imageWidth -= borderWidth;
                    imageHeight -= borderWidth;
                }
            }
        }
        // The file is opened once and read twice: first parsed for its headers, then rewound and
        // copied into the media part.
        RandomAccessReader jpegStream = new FileDataStream(newImageFile);
        JpegTransform jpegFormatTransform = new JpegTransform(process);
        jpegFormatTransform.setSource(jpegStream);
        JpegContext jpegIn = (JpegContext)jpegFormatTransform.getSink();
        // Collects the JFIF density and the frame size while the markers are walked. If a marker
        // occurs more than once, the last one read wins.
        class JpegHeaderReader extends DefaultJpegVisitor {
            boolean foundFrame = false;
            boolean foundJfif = false;

            short jpegUnits;
            int xDensity;
            int yDensity;
            int imageWidth;
            int imageHeight;

            @Override
            public void visitApp0(int marker, App0Handler info) throws IOException {
                foundJfif = true;
                    jpegUnits = info.units;
                    // A zero density on either axis forces units 0, so the size falls back to the
                    // 95-per-inch rule instead of dividing by zero.
                    if ( (info.xDensity==0) || (info.yDensity==0) ) {
                        jpegUnits = 0;
                        return;
                    }
                    xDensity = info.xDensity;
                    yDensity = info.yDensity;
            }

            @Override
            public void visitFrame(int marker, FrameHeader headerInfo) throws IOException {
                imageWidth = headerInfo.width;
                imageHeight = headerInfo.height;
                foundFrame = true;
            }
        };
        JpegHeaderReader jpegHeaderListener = new JpegHeaderReader();
        jpegIn.setListener(jpegHeaderListener);
        jpegIn.parseChildren(true);
        // Both markers are required even when the shape gives the size, because the pixel size is
        // needed for scaling in either branch.
        if (!jpegHeaderListener.foundJfif || !jpegHeaderListener.foundFrame) {
            throw new TransformException("Could not find JFIF or Frame marker in JPEG file");
        }
        long cx;
        long cy;
        // The picture is fitted inside the shape box without changing its aspect ratio. Example: a
        // 1645920 by 822960 box and an 800 by 600 pixel image give zw 2057.4 and zh 1371.6, so cy
        // = 822960 and cx = 800 * 1371.6 = 1097280.
        if (sizeSpecified) {
            double zw = ((double)imageWidth)/jpegHeaderListener.imageWidth;
            double zh = ((double)imageHeight)/jpegHeaderListener.imageHeight;
            if (zw < zh) {  // width is more scaled down than height
                cx = imageWidth;
                cy = (long)(jpegHeaderListener.imageHeight * zw);
            } else {
                cx = (long)(jpegHeaderListener.imageWidth * zh);
                cy = imageHeight;
            }
        } else {
            // JFIF units 1 means dots per inch and units 2 means dots per cm, so pixels * EMUs per
            // unit / density gives EMUs. Example: 800 pixels at 96 per inch give 7620000, and 950
            // pixels at units 0 give 950 * 914400 / 95 = 9144000, which is ten inches.
            switch (jpegHeaderListener.jpegUnits) {
                case 0:  // no usable density: assume 95 dpi
                    cx = jpegHeaderListener.imageWidth * 914400L / 95L;
                    cy = jpegHeaderListener.imageHeight * 914400L / 95L;
                    break;
                case 1: cx = jpegHeaderListener.imageWidth * 914400L / jpegHeaderListener.xDensity;
                    cy = jpegHeaderListener.imageHeight * 914400L / jpegHeaderListener.yDensity;
                    break;
                case 2:  cx = jpegHeaderListener.imageWidth * 360000L / jpegHeaderListener.xDensity;
                    cy = jpegHeaderListener.imageHeight * 360000L / jpegHeaderListener.yDensity;
                    break;
                default:
                    throw new TransformException("units valus in JPEG file out of range");
            }
            // The limit only shrinks the picture, applying the smaller ratio to both axes.
            // Example: 7620000 by 5715000 against a 5000000 square gives zw about 0.656, so cx =
            // 5000000 and cy = 3750000.
            if (imageSize != null) {
                if (cx > imageSize.width || cy > imageSize.height) {
                    double zw = ((double)imageSize.width)/cx;
                    double zh = ((double)imageSize.height)/cy;
                    if (zw < zh) {  // width is more scaled down than height
                        cx = imageSize.width;
                        cy = (long)(cy * zw);
                    } else {
                        cx = (long)(cx * zh);
                        cy = imageSize.height;
                    }
                }
            }
        }
        // The index is advanced only after the JPEG checks pass, so a rejected file does not use
        // up a number.
        ++imageIndex;
        PartHandler newImage = process.embeddedParts.createIndexedPart("/word/media/image%d.jpeg", imageIndex, "image/jpeg", false);
        WritableStream imageOut = newImage.getStream();
        // Rewound to byte 0 so the copy starts at the beginning, wherever the header parse left
        // the reader.
        jpegStream.setPosition(0);
        jpegStream.copyTo(imageOut);
        newImage.finish();
        jpegStream.close();
        String partName = newImage.getName();
        // substring(6) removes the first six characters of the part name, the length of the /word/
        // prefix in the pattern above, so the target is relative to the document part. The
        // relationship's id later becomes the blip's embed reference.
        Relationship relation = process.currentRelations.getPart().createRelationship(
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships/image",
                imageIndex,
                partName.substring(6, partName.length()),
                false);
        if (!transformsLoaded) {
            transformsLoaded = true;
            wordTransform = (MsooxWordProcessingTransform)cursor.getTransform(XmlNamespace.openxml_wordprocessing);
            drawingWpTransform = (DrawingWpTransform)cursor.getTransform(XmlNamespace.openxml_drawing_wp);
            drawingMainTransform = (DrawingMainTransform)cursor.getTransform(XmlNamespace.openxml_drawing_main);
            drawingPictureTransform = (DrawingPictureTransform)cursor.getTransform(XmlNamespace.openxml_drawing_picture);
        }
        // Each element object belongs to a transform and is reused across calls. So each one is
        // rebound to this cursor, reset and filled just before its startElement. The end calls
        // must mirror the start order to keep drawing, inline, graphic, graphicData and pic nested
        // correctly.
        DrawingHandler draw1 = (DrawingHandler)wordTransform.drawingType;
        draw1.context = cursor;
        draw1.ensureInitialized(cursor);
        writer.startElement(draw1, XmlNamespace.openxml_wordprocessing, "drawing");
        Inline inline = drawingWpTransform.inlineType;
        inline.context = cursor;
        inline.reset(cursor);
        // All four wrap distances are written explicitly as zero.
        inline.hasDistanceBottom = true;
        inline.distanceBottom = 0L;
        inline.hasDistanceTop = true;
        inline.distanceTop = 0L;
        inline.hasDistanceLeft = true;
        inline.distanceLeft = 0L;
        inline.hasDistanceRight = true;
        inline.distanceRight = 0L;
        writer.startElement(inline, XmlNamespace.openxml_drawing_wp, "inline");
        // The same extent object is filled again later for the picture's ext, so both carry cx by
        // cy.
        ExtentHandler extent = (ExtentHandler)drawingMainTransform.extentType;
        extent.context = cursor;
        extent.initOnce(cursor);
        extent.width = cx;
        extent.height = cy;
        writer.startElement(extent, XmlNamespace.openxml_drawing_wp, "extent");
        writer.endElement(XmlNamespace.openxml_drawing_wp, "extent");
        DrawingWpRectType effectExtent = drawingWpTransform.effectExtentType;
        effectExtent.stream = cursor;
        effectExtent.initialize(cursor);
        effectExtent.bottom = 0;
        effectExtent.r = 0;
        effectExtent.t = 0;
        effectExtent.l = 0;
        writer.startElement(effectExtent, XmlNamespace.openxml_drawing_wp, "effectExtent");
        writer.endElement(XmlNamespace.openxml_drawing_wp, "effectExtent");
        NonVisualPropsElement docPr = (NonVisualPropsElement)drawingMainTransform.nonVisualPropsType;
        docPr.reader = cursor;
        docPr.resetDefaults(cursor);
        // docPr and cNvPr share one element object and take the ids 2n-1 and 2n, so each image
        // gets two distinct ids. For example, image 100001 uses 200001 and 200002.
        docPr.id = imageIndex*2 - 1;
        docPr.name = "Picutre";
        docPr.hasDescr = true;
        docPr.descr = newImageFile.getName();
        docPr.hasHidden = false;
        writer.startElement(docPr, XmlNamespace.openxml_drawing_wp, "docPr");
        writer.endElement(XmlNamespace.openxml_drawing_wp, "docPr");
        ComplexElement cNvGraphicFramePr = (ComplexElement)drawingMainTransform.graphicFramePropsType;
        cNvGraphicFramePr.reader = cursor;
        cNvGraphicFramePr.ensureInitialized(cursor);
        writer.startElement(cNvGraphicFramePr, XmlNamespace.openxml_drawing_wp, "cNvGraphicFramePr");
        LockAttributesElement graphicFrameLocks = (LockAttributesElement)drawingMainTransform.graphicFrameLocksType;
        graphicFrameLocks.context = cursor;
        graphicFrameLocks.loadValues(cursor);
        // This lock keeps the aspect ratio fixed when the picture is resized.
        graphicFrameLocks.hasNoChangeAspect = true;
        graphicFrameLocks.noChangeAspect = true;
        writer.startElement(graphicFrameLocks, XmlNamespace.openxml_drawing_main, "graphicFrameLocks");
        writer.endElement(XmlNamespace.openxml_drawing_main, "graphicFrameLocks");
        writer.endElement(XmlNamespace.openxml_drawing_wp, "cNvGraphicFramePr");
        DrawingMainOptionalHandler graphic = (DrawingMainOptionalHandler)drawingMainTransform.graphicType;
        graphic.reader = cursor;
        graphic.initialize(cursor);
        writer.startElement(graphic, XmlNamespace.openxml_drawing_main, "graphic");
        DpOperatorHandler graphicData = (DpOperatorHandler)drawingMainTransform.graphicDataType;
        graphicData.reader = cursor;
        graphicData.ensureInitialized(cursor);
        graphicData.hasUri = true;
        graphicData.namespaceUri = "http://schemas.openxmlformats.org/drawingml/2006/picture";
        writer.startElement(graphicData, XmlNamespace.openxml_drawing_main, "graphicData");
        PictureState pic = (PictureState)drawingPictureTransform.pictureState;
        pic.cursor = cursor;
        pic.ensureInitialized(cursor);
        writer.startElement(pic, XmlNamespace.openxml_drawing_picture, "pic");
        NonVisualPictureState nvPicPr = (NonVisualPictureState)drawingPictureTransform.nonVisualPictureState;
        nvPicPr.cursor = cursor;
        nvPicPr.ensureInitialized(cursor);
        writer.startElement(nvPicPr, XmlNamespace.openxml_drawing_picture, "nvPicPr");
        NonVisualPropsElement cNvPr = (NonVisualPropsElement)drawingMainTransform.nonVisualPropsType;
        cNvPr.reader = cursor;
        cNvPr.resetDefaults(cursor);
        cNvPr.id = imageIndex*2;
        cNvPr.name = newImageFile.getName();
        writer.startElement(cNvPr, XmlNamespace.openxml_drawing_picture, "cNvPr");
        writer.endElement(XmlNamespace.openxml_drawing_picture, "cNvPr");
        PreferRelativeResizeHandler cNvPicPr = (PreferRelativeResizeHandler)drawingMainTransform.nonVisualPictureDrawingPropsType;
        cNvPicPr.reader = cursor;
        cNvPicPr.loadValue(cursor);
        writer.startElement(cNvPicPr, XmlNamespace.openxml_drawing_picture, "cNvPicPr");
        writer.endElement(XmlNamespace.openxml_drawing_picture, "cNvPicPr");
        writer.endElement(XmlNamespace.openxml_drawing_picture, "nvPicPr");
        DpiRotWithShapeWriter blipFill = (DpiRotWithShapeWriter)drawingMainTransform.blipFillType;
        blipFill.context = cursor;
        blipFill.prepare(cursor);
        writer.startElement(blipFill, XmlNamespace.openxml_drawing_picture, "blipFill");
        BlipHandler blip = (BlipHandler)drawingMainTransform.blipType;
        blip.context = cursor;
        blip.reset(cursor);
        blip.hasEmbed = true;
        // Links the picture to the media part through the relationship created above.
        blip.embedId = relation.id;
        writer.startElement(blip, XmlNamespace.openxml_drawing_main, "blip");
        writer.endElement(XmlNamespace.openxml_drawing_main, "blip");
        ComplexElementReader stretch = (ComplexElementReader)drawingMainTransform.stretchType;
        stretch.context = cursor;
        stretch.bindOnce(cursor);
        writer.startElement(stretch, XmlNamespace.openxml_drawing_main, "stretch");
        MarginAttributesHandler fillRect = (MarginAttributesHandler)drawingMainTransform.fillRectType;
        fillRect.reader = cursor;
        fillRect.applyDefaults(cursor);
        writer.startElement(fillRect, XmlNamespace.openxml_drawing_main, "fillRect");
        writer.endElement(XmlNamespace.openxml_drawing_main, "fillRect");
        writer.endElement(XmlNamespace.openxml_drawing_main, "stretch");
        writer.endElement(XmlNamespace.openxml_drawing_picture, "blipFill");
        BwModeAttributeHandler spPr = (BwModeAttributeHandler)drawingMainTransform.shapePropsType;
        spPr.state = cursor;
        spPr.initialize(cursor);
        writer.startElement(spPr, XmlNamespace.openxml_drawing_picture, "spPr");
        Transform2D xfrm = (Transform2D)drawingMainTransform.transform2DType;
        xfrm.reader = cursor;
        xfrm.initDefaults(cursor);
        writer.startElement(xfrm, XmlNamespace.openxml_drawing_main, "xfrm");
        PointType off = (PointType)drawingMainTransform.offsetType;
        off.context = cursor;
        off.ensureInitialized(cursor);
        // The picture sits at offset zero in its frame and has the same size as the extent.
        off.xValue = 0L;
        off.yValue = 0L;
        writer.startElement(off, XmlNamespace.openxml_drawing_main, "off");
        writer.endElement(XmlNamespace.openxml_drawing_main, "off");
        ExtentHandler ext = (ExtentHandler)drawingMainTransform.extentType;
        ext.context = cursor;
        ext.initOnce(cursor);
        ext.width = cx;
        ext.height = cy;
        writer.startElement(ext, XmlNamespace.openxml_drawing_main, "ext");
        writer.endElement(XmlNamespace.openxml_drawing_main, "ext");
        writer.endElement(XmlNamespace.openxml_drawing_main, "xfrm");
        PresetGeometry prstGeom = (PresetGeometry)drawingMainTransform.presetGeometryType;
        prstGeom.context = cursor;
        prstGeom.ensureInitialized(cursor);
        prstGeom.presetValue = 621;
        writer.startElement(prstGeom, XmlNamespace.openxml_drawing_main, "prstGeom");
        writer.endElement(XmlNamespace.openxml_drawing_main, "prstGeom");
        writer.endElement(XmlNamespace.openxml_drawing_picture, "spPr");
        writer.endElement(XmlNamespace.openxml_drawing_picture, "pic");
        writer.endElement(XmlNamespace.openxml_drawing_main, "graphicData");
        writer.endElement(XmlNamespace.openxml_drawing_main, "graphic");
        writer.endElement(XmlNamespace.openxml_drawing_wp, "inline");
        writer.endElement(XmlNamespace.openxml_wordprocessing, "drawing");
    }
}
