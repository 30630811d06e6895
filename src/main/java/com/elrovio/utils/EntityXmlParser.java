/*
 * Turns XML streams into lists of filter and picture-in-picture entities with an XmlPullParser.
 * Both parse methods run the same loop: the list is created on the start-document event, every
 * start tag named filter (or pip) becomes one new entity filled from its attributes, and next()
 * advances until end of document. Attribute text is converted per field with Integer.valueOf,
 * Color.parseColor or Boolean.parseBoolean. Unknown attributes and all other tags are skipped.
 */
package com.elrovio.utils;

import android.graphics.Color;
import android.util.Xml;

import com.elrovio.unicamera.entity.FilterEntity;
import com.elrovio.unicamera.entity.PipEntity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class EntityXmlParser {

    /**
     * Despite its TAG_ prefix, this name is matched against attribute names of filter elements,
     * not against element names.
     */
    public static final String TAG_IMAGE = "image";
    public static final String ATTR_NAME = "name";
    public static final String ATTR_PATH = "path";

    public static final String TAG_FILTER = "filter";
    public static final String ATTR_INDEX = "index";
    public static final String ATTR_COLOR = "color";
    public static final String ATTR_EDIT = "edit";

    public static final String TAG_PIP = "pip";
    public static final String ATTR_WIDTH = "width";
    public static final String ATTR_HEIGHT = "height";
    public static final String ATTR_MATERIAL = "material";
    public static final String ATTR_MASK = "mask";
    public static final String ATTR_MASK_LEFT = "maskLeft";
    public static final String ATTR_MASK_RIGHT = "maskRight";
    public static final String ATTR_MASK_TOP = "maskTop";
    public static final String ATTR_MASK_BOTTOM = "maskBottom";
    public static final String ATTR_BACKGROUND = "background";
    public static final String ATTR_THUMB = "thumb";
    public static final String ATTR_THUMB_COLOR = "thumbColor";
    public static final String ATTR_LOCK = "lock";

    /**
     * Matching elements are picked up at any depth and appended in document order; nesting, text
     * and closing tags play no part. An attribute absent from an element leaves its setter
     * uncalled. A document with no filter elements gives an empty list.
     */
    public static List<FilterEntity> parseFilterEntities(InputStream inputStream) throws IOException, XmlPullParserException {
        List<FilterEntity> filterEntities = null;

        XmlPullParser xmlPullParser = Xml.newPullParser();

        // The encoding is forced to UTF-8 whatever the document declares.
        xmlPullParser.setInput(inputStream, "UTF-8");

        // A freshly fed parser reports START_DOCUMENT first, and that event creates the list
        // before any tag is seen.
        int eventCode = xmlPullParser.getEventType();

        while (eventCode != XmlPullParser.END_DOCUMENT) {
            switch (eventCode) {
                case XmlPullParser.START_DOCUMENT:
                    filterEntities = new ArrayList<>();
                    break;
                case XmlPullParser.START_TAG:
                    if (TAG_FILTER.equals(xmlPullParser.getName())) {
                        FilterEntity filterEntity = new FilterEntity();
                        for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
                            String attrName = xmlPullParser.getAttributeName(i);
                            String attrValue = xmlPullParser.getAttributeValue(i);
                            if (TAG_IMAGE.equals(attrName)) { // image
                                // Integer.valueOf throws NumberFormatException on non-numeric
                                // text; being unchecked, it escapes past the declared exceptions
                                // and aborts the whole parse.
                                filterEntity.setImage(Integer.valueOf(attrValue));
                            } else if (ATTR_NAME.equals(attrName)) { // name
                                filterEntity.setName(attrValue);
                            } else if (ATTR_PATH.equals(attrName)) { // path
                                filterEntity.setPath(attrValue);
                            } else if (ATTR_INDEX.equals(attrName)) { // index
                                filterEntity.setIndex(Integer.valueOf(attrValue));
                            } else if (ATTR_COLOR.equals(attrName)) { // color
                                // Color.parseColor accepts forms such as #RRGGBB, #AARRGGBB or a
                                // supported colour name, and throws IllegalArgumentException
                                // otherwise, ending the parse.
                                filterEntity.setColor(Color.parseColor(attrValue));
                            } else if (ATTR_EDIT.equals(attrName)) { // edit
                                filterEntity.setEdit(Integer.valueOf(attrValue));
                            }
                        }
                        filterEntities.add(filterEntity);
                    }
                    break;
            }
            // next() also steps over text and end tags; the loop stops only on END_DOCUMENT.
            eventCode = xmlPullParser.next();
        }
        return filterEntities;
    }

    /**
     * Same event loop as parseFilterEntities, but for pip elements. The mask edge attributes are
     * integers that PipImageUtil.getMaskRect later scales against width and height.
     */
    public static List<PipEntity> parsePipEntities(InputStream inputStream) throws IOException, XmlPullParserException {
        List<PipEntity> pipEntities = null;

        XmlPullParser xmlPullParser = Xml.newPullParser();

        xmlPullParser.setInput(inputStream, "UTF-8");

        int eventCode = xmlPullParser.getEventType();

        while (eventCode != XmlPullParser.END_DOCUMENT) {
            switch (eventCode) {
                case XmlPullParser.START_DOCUMENT:
                    pipEntities = new ArrayList<>();
                    break;
                case XmlPullParser.START_TAG:
                    if (TAG_PIP.equals(xmlPullParser.getName())) {
                        PipEntity pipEntity = new PipEntity();
                        for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
                            String attrName = xmlPullParser.getAttributeName(i);
                            String attrValue = xmlPullParser.getAttributeValue(i);
                            if (ATTR_NAME.equals(attrName)) {
                                pipEntity.setName(attrValue);
                            } else if (ATTR_HEIGHT.equals(attrName)) {
                                // Width and height need to be non-zero integers, because
                                // getMaskRect divides the mask edges by them.
                                pipEntity.setHeight(Integer.valueOf(attrValue));
                            } else if (ATTR_WIDTH.equals(attrName)) {
                                pipEntity.setWidth(Integer.valueOf(attrValue));
                            } else if (ATTR_MATERIAL.equals(attrName)) {
                                pipEntity.setMaterial(attrValue);
                            } else if (ATTR_MASK.equals(attrName)) {
                                pipEntity.setMask(attrValue);
                            } else if (ATTR_MASK_LEFT.equals(attrName)) {
                                pipEntity.setMaskLeft(Integer.valueOf(attrValue));
                            } else if (ATTR_MASK_RIGHT.equals(attrName)) {
                                pipEntity.setMaskRight(Integer.valueOf(attrValue));
                            } else if (ATTR_MASK_TOP.equals(attrName)) {
                                pipEntity.setMaskTop(Integer.valueOf(attrValue));
                            } else if (ATTR_MASK_BOTTOM.equals(attrName)) {
                                pipEntity.setMaskBottom(Integer.valueOf(attrValue));
                            } else if (ATTR_BACKGROUND.equals(attrName)) {
                                // Boolean.parseBoolean never throws: only true in any letter case
                                // gives true, and anything else, empty text included, gives false.
                                pipEntity.setBackground(Boolean.parseBoolean(attrValue));
                            } else if (ATTR_THUMB.equals(attrName)) {
                                pipEntity.setThumb(attrValue);
                            } else if (ATTR_THUMB_COLOR.equals(attrName)) {
                                // thumbColor follows the same Color.parseColor rules as the filter
                                // color attribute.
                                pipEntity.setThumbColor(Color.parseColor(attrValue));
                            } else if (ATTR_LOCK.equals(attrName)) {
                                pipEntity.setLock(Boolean.parseBoolean(attrValue));
                            }
                        }
                        // Each pip element yields exactly one entity, even when it has no
                        // recognised attributes.
                        pipEntities.add(pipEntity);
                    }
                    break;
            }
            eventCode = xmlPullParser.next();
        }
        return pipEntities;
    }
}
