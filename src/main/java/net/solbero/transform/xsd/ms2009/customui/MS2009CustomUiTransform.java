/*
 * Maps the element names, attribute names and value words of the ms_2009_customui namespace to
 * numeric ids, and to the cursor-state handlers that walk each schema type, for XML read from a
 * RandomAccessReader. A caller first sets the reader with setSource. getSink then builds an
 * XmlCursor over it, rooted at a CustomUiRootChild state, and toSax drives that cursor through a
 * SAXOutputHandler to push SAX events to a ContentHandler. Words resolve through the shared static
 * keywordIds table: getKind adds a per-namespace offset to the looked-up id, and getNameId returns
 * the same offset ids for element names from fixed branches. getType and getTypeViaElement hand
 * out the per-instance handler objects built in the field initializers, each of which is given
 * this transform.
 */
package net.solbero.transform.xsd.ms2009.customui;

import java.io.IOException;
import java.util.HashMap;

import net.solbero.core.CursorProducingTransform;
import net.solbero.core.DataSink;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamConsumingTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementContentType;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XMLTransform;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * A transform for XML documents that conform to the ms-2009-customui XML namespace.
 * @see XMLTransform
 * @see TransformLookup
 */
public final class MS2009CustomUiTransform extends XMLTransform 
  implements CursorProducingTransform, StreamConsumingTransform 
{

  /**
   * Holds the parent given at construction, which getParentTransform returns. Being public and
   * non-final, it can be replaced later. It is still null while the handler field initializers
   * below run, because Java runs those before the constructor body.
   */
  public ParentedTransform parentTransform = null;
  /**
   * Stores the reader set by setSource, which getParentStream and getSink read; it stays null
   * until setSource is called.
   */
  private RandomAccessReader source;
  char[] textBuffer = new char[1024];

  /**
   * Shared by every instance and filled once by the static block below. Stored ids run from 1 to
   * 161 and 0 is never stored, so lookupKeyword can use 0 for an unknown word. The declaration
   * comes before the static block in the text, so the map exists before the block's put calls run.
   */
  static HashMap<String,Integer> keywordIds = new HashMap<String,Integer>();

  /**
   * Only records the parent. Every handler field has already been created by the time this body
   * runs.
   */
  public MS2009CustomUiTransform(ParentedTransform parent)
  {
    parentTransform = parent;
  }

  /**
   * Must be called before getSink or toSax, since both pass the stored reader on; without it they
   * pass null. The IOException is declared, but this body never throws it.
   */
  @Override
  public void setSource(RandomAccessReader source)
     throws IOException
  {
    this.source = source;
  }

  @Override
  public RandomAccessReader getParentStream()
  {
    // Returns the very reader stored by setSource, or null before any call.
    return source;
  }

  /**
   * Looks up the text of sb from start (inclusive) to start+length (exclusive) in keywordIds,
   * matching case exactly. It returns the table id, or 0 when the text is not a known word; for
   * example "large" gives 2 and "Large" gives 0. A range outside sb makes substring throw
   * StringIndexOutOfBoundsException rather than TransformException.
   */
  public int lookupKeyword(StringBuffer sb, int start, int length) throws TransformException
  {
    // A separate String is built because the map is keyed by String, and a range of a StringBuffer
    // cannot serve as a key directly.
    String s = sb.substring(start, start+length);
    Integer kwid = keywordIds.get(s);
    // Because no word is stored with id 0, a result of 0 always means the word was not found.
    if(kwid == null)
      return 0;
    else
      return kwid.intValue();
  }

  /**
   * Combines the keyword id with a namespace offset, so the same local name gets a distinct kind
   * in each namespace. unknownNamespace keeps the raw id, ms_2009_customui adds 2000 and
   * openxml_markup_compatibility adds 4000, while any other namespace yields 0 whatever the name.
   * Namespaces are compared by identity. For example, "button" (83) in the customui namespace
   * gives 2083, and "Choice" (160) in the markup compatibility namespace gives 4160, the same
   * values getNameId returns.
   */
  @Override
  public int getKind(XmlNamespace namespace, StringBuffer sb, int start, int length)
     throws TransformException
  {
    // The lookup runs before the namespace test, so a range outside sb throws even for a namespace
    // that would otherwise return 0.
    int kwid = lookupKeyword(sb, start, length);
    // An unknown word yields 2000 in customui and 4000 in markup compatibility, not 0, since the
    // offset is added to the 0 from lookupKeyword.
    if(namespace == XmlNamespace.unknownNamespace)
      return kwid;
    else if(namespace == XmlNamespace.ms_2009_customui)
      return kwid+2000;
    else if(namespace == XmlNamespace.openxml_markup_compatibility)
      return kwid+4000;
    else
      return 0;
  }

  /**
   * Builds a new XmlCursor on every call over the stored reader, with a fresh CustomUiRootChild as
   * its root state. Separate calls therefore share no cursor object or root state object.
   */
  @Override
  public DataSink getSink()
     throws IOException
  {
    // With no earlier setSource, the cursor receives a null reader here.
    return new XmlCursor(this, source, (long)0, new CustomUiRootChild(this), 0);
  }

  /**
   * Streams the whole document to h as SAX events. A SAXOutputHandler tied to this transform is
   * pointed at h and attached to a new cursor from getSink; touchSubtree(true) then walks the tree
   * with that handler in place.
   */
  @Override
  public void toSax(ContentHandler h)
     throws IOException, SAXException
  {
    // The output handler is built around this transform and given h as its destination before any
    // walking starts.
    SAXOutputHandler sh = new SAXOutputHandler(this);
    sh.setSink(h);
    // The cast holds because getSink in this class always returns an XmlCursor.
    XmlCursor sink = (XmlCursor)getSink();
    // The event handler is attached before touchSubtree runs, so the walk already has the handler
    // that forwards to h.
    sink.setEventHandler(sh);
    sink.touchSubtree(true);  
  }

  /**
   * Returns the current value of the public parentTransform field, which differs from the
   * constructor argument if the field was reassigned.
   */
  @Override
  public ParentedTransform getParentTransform()
  {
    return parentTransform;
  }

  /**
   * Returns a cursor state for an XML schema type.
   * 
   * @param typeName the name of the type, CT_-prefixed if a complex type, ST_-prefixed if a simple type
   * @return a cursor state of the supplied type 
   * @throws TransformException if the given type name does not exist
   */
  @Override
  public CursorState getType(String typeName) throws TransformException
  {
    // Compares typeName against each CT_ and ST_ name in turn with case-sensitive equals and
    // returns the matching handler field, so repeated calls for one name on one transform return
    // the same object. A null name is the one case that builds a new CustomUiRootChild on each
    // call, the same kind of root state getSink uses. Any other unmatched name, such as "ct_Tab"
    // with the wrong case, throws TransformException naming the type. A lookup makes up to one
    // comparison per listed name, so names near the end, like ST_ColumnWidth, take the most
    // comparisons.
    if(typeName == null) return new CustomUiRootChild(this); else if(typeName.equals("CT_Command")) return commandType; else if(typeName.equals("CT_ControlBase")) return controlBaseType; else if(typeName.equals("CT_Control")) return controlType; else if(typeName.equals("CT_ControlCloneRegular")) return controlCloneRegularType; else if(typeName.equals("CT_ControlClone")) return controlCloneType; else if(typeName.equals("CT_ControlCloneQat")) return controlCloneQatType; else if(typeName.equals("CT_LabelControl")) return labelControlType; else if(typeName.equals("CT_ButtonRegular")) return buttonRegularType; else if(typeName.equals("CT_Button")) return buttonType; else if(typeName.equals("CT_VisibleButton")) return visibleButtonType; else if(typeName.equals("CT_ToggleButtonRegular")) return toggleButtonRegularType; else if(typeName.equals("CT_ToggleButton")) return toggleButtonType; else if(typeName.equals("CT_VisibleToggleButton")) return visibleToggleButtonType; else if(typeName.equals("CT_CheckBox")) return checkBoxType; else if(typeName.equals("CT_EditBox")) return editBoxType; else if(typeName.equals("CT_Item")) return itemType; else if(typeName.equals("CT_ComboBox")) return comboBoxType; else if(typeName.equals("CT_DropDownRegular")) return dropDownRegularType; else if(typeName.equals("CT_GalleryRegular")) return galleryRegularType; else if(typeName.equals("CT_Gallery")) return galleryType; else if(typeName.equals("CT_MenuRegular")) return menuRegularType; else if(typeName.equals("CT_DynamicMenuRegular")) return dynamicMenuRegularType; else if(typeName.equals("CT_MenuWithTitle")) return menuWithTitleType; else if(typeName.equals("CT_Menu")) return menuType; else if(typeName.equals("CT_DynamicMenu")) return dynamicMenuType; else if(typeName.equals("CT_SplitButtonBase")) return splitButtonBaseType; else if(typeName.equals("CT_SplitButtonRestricted")) return splitButtonRestrictedType; else if(typeName.equals("CT_SplitButtonRegular")) return splitButtonRegularType; else if(typeName.equals("CT_SplitButtonWithTitle")) return splitButtonWithTitleType; else if(typeName.equals("CT_SplitButton")) return splitButtonType; else if(typeName.equals("CT_DialogLauncher")) return dialogLauncherType; else if(typeName.equals("CT_Box")) return boxType; else if(typeName.equals("CT_Separator")) return separatorType; else if(typeName.equals("CT_MenuSeparator")) return menuSeparatorType; else if(typeName.equals("CT_MenuSeparatorNoTitle")) return menuSeparatorNoTitleType; else if(typeName.equals("CT_ButtonGroup")) return buttonGroupType; else if(typeName.equals("CT_Group")) return groupType; else if(typeName.equals("CT_Tab")) return tabType; else if(typeName.equals("CT_QatItems")) return qatItemsType; else if(typeName.equals("CT_Qat")) return qatType; else if(typeName.equals("CT_Tabs")) return tabsType; else if(typeName.equals("CT_TabSet")) return tabSetType; else if(typeName.equals("CT_ContextualTabs")) return contextualTabsType; else if(typeName.equals("CT_ContextMenu")) return contextMenuType; else if(typeName.equals("CT_Commands")) return commandsType; else if(typeName.equals("CT_Ribbon")) return ribbonType; else if(typeName.equals("CT_ContextMenus")) return contextMenusType; else if(typeName.equals("CT_BackstageButtonBase")) return backstageButtonBaseType; else if(typeName.equals("CT_BackstageRegularButton")) return backstageRegularButtonType; else if(typeName.equals("CT_BackstageGroupButton")) return backstageGroupButtonType; else if(typeName.equals("CT_BackstageMenuButton")) return backstageMenuButtonType; else if(typeName.equals("CT_BackstageFastCommandButton")) return backstageFastCommandButtonType; else if(typeName.equals("CT_BackstageCheckBoxBase")) return backstageCheckBoxBaseType; else if(typeName.equals("CT_BackstageCheckBox")) return backstageCheckBoxType; else if(typeName.equals("CT_BackstageMenuCheckBox")) return backstageMenuCheckBoxType; else if(typeName.equals("CT_BackstageMenuToggleButton")) return backstageMenuToggleButtonType; else if(typeName.equals("CT_BackstageEditBox")) return backstageEditBoxType; else if(typeName.equals("CT_BackstageDropDown")) return backstageDropDownType; else if(typeName.equals("CT_RadioGroup")) return radioGroupType; else if(typeName.equals("CT_BackstageComboBox")) return backstageComboBoxType; else if(typeName.equals("CT_BackstageItem")) return backstageItemType; else if(typeName.equals("CT_Hyperlink")) return hyperlinkType; else if(typeName.equals("CT_BackstageLabelControl")) return backstageLabelControlType; else if(typeName.equals("CT_PrimaryItem")) return primaryItemType; else if(typeName.equals("CT_BackstageMenuGroup")) return backstageMenuGroupType; else if(typeName.equals("CT_BackstageMenuBase")) return backstageMenuBaseType; else if(typeName.equals("CT_BackstagePrimaryMenu")) return backstagePrimaryMenuType; else if(typeName.equals("CT_BackstageSubMenu")) return backstageSubMenuType; else if(typeName.equals("CT_ImageControl")) return imageControlType; else if(typeName.equals("CT_GroupControls")) return groupControlsType; else if(typeName.equals("CT_BackstageGroup")) return backstageGroupType; else if(typeName.equals("CT_TaskGroup")) return taskGroupType; else if(typeName.equals("CT_TaskGroupCategory")) return taskGroupCategoryType; else if(typeName.equals("CT_TaskGroupTask")) return taskGroupTaskType; else if(typeName.equals("CT_TaskFormGroup")) return taskFormGroupType; else if(typeName.equals("CT_TaskFormGroupCategory")) return taskFormGroupCategoryType; else if(typeName.equals("CT_TaskFormGroupTask")) return taskFormGroupTaskType; else if(typeName.equals("CT_GroupBox")) return groupBoxType; else if(typeName.equals("CT_LayoutContainer")) return layoutContainerType; else if(typeName.equals("CT_BackstageGroups")) return backstageGroupsType; else if(typeName.equals("CT_SimpleGroups")) return simpleGroupsType; else if(typeName.equals("CT_BackstageTab")) return backstageTabType; else if(typeName.equals("CT_Backstage")) return backstageType; else if(typeName.equals("CT_CustomUI")) return customUiType; else if(typeName.equals("ST_QID")) return qidType; else if(typeName.equals("ST_ID")) return idType; else if(typeName.equals("ST_UniqueID")) return uniqueIdType; else if(typeName.equals("ST_Delegate")) return delegateType; else if(typeName.equals("ST_StringLength")) return stringLengthType; else if(typeName.equals("ST_GalleryRowColumnCount")) return galleryRowColumnCountType; else if(typeName.equals("ST_GalleryItemWidthHeight")) return galleryItemWidthHeightType; else if(typeName.equals("ST_String")) return stringType; else if(typeName.equals("ST_LongString")) return longStringType; else if(typeName.equals("ST_Uri")) return uriType; else if(typeName.equals("ST_Size")) return sizeType; else if(typeName.equals("ST_ItemSize")) return itemSizeType; else if(typeName.equals("ST_BoxStyle")) return boxStyleType; else if(typeName.equals("ST_Keytip")) return keytipType; else if(typeName.equals("ST_TaskSizes")) return taskSizesType; else if(typeName.equals("ST_AlignLabel")) return alignLabelType; else if(typeName.equals("ST_Expand")) return expandType; else if(typeName.equals("ST_GroupStyle")) return groupStyleType; else if(typeName.equals("ST_ButtonStyle")) return buttonStyleType; else if(typeName.equals("ST_Align")) return alignType; else if(typeName.equals("ST_LayoutChildren")) return layoutChildrenType; else if(typeName.equals("ST_ColumnWidthPercent")) return columnWidthPercentType; else if(typeName.equals("ST_ColumnWidth")) return columnWidthType; else throw new TransformException("The type "+typeName+" cannot be found");
  }

  /**
   * Transforms an element name into an integer id, for numeric lookup.
   * @param localName the name of the element to be looked up
   * @return a numeric value for the given element name
   */
  @Override
  public int getNameId(String localName) 
     throws TransformException
  {
    // Handles element names only, not attribute or value words. It returns 2000 plus the keyword
    // id for customui elements and 4000 plus the id for the three markup compatibility elements:
    // "item" has keyword id 82 and so maps to 2082, and "Fallback" at 161 maps to 4161. Unlike
    // getKind, an unknown name throws TransformException instead of yielding a number, and a null
    // localName throws NullPointerException from the first equals call. A new element needs a
    // keywordIds entry, a keywords entry and a branch here with the matching offset id.
    if(localName.equals("item")) return 2082;
    else if(localName.equals("button")) return 2083;
    else if(localName.equals("control")) return 2093;
    else if(localName.equals("checkBox")) return 2094;
    else if(localName.equals("gallery")) return 2095;
    else if(localName.equals("toggleButton")) return 2096;
    else if(localName.equals("menuSeparator")) return 2097;
    else if(localName.equals("splitButton")) return 2098;
    else if(localName.equals("menu")) return 2099;
    else if(localName.equals("dynamicMenu")) return 2100;
    else if(localName.equals("labelControl")) return 2102;
    else if(localName.equals("editBox")) return 2103;
    else if(localName.equals("comboBox")) return 2104;
    else if(localName.equals("dropDown")) return 2105;
    else if(localName.equals("box")) return 2106;
    else if(localName.equals("buttonGroup")) return 2107;
    else if(localName.equals("separator")) return 2109;
    else if(localName.equals("dialogBoxLauncher")) return 2110;
    else if(localName.equals("group")) return 2113;
    else if(localName.equals("sharedControls")) return 2114;
    else if(localName.equals("documentControls")) return 2115;
    else if(localName.equals("tab")) return 2116;
    else if(localName.equals("tabSet")) return 2117;
    else if(localName.equals("command")) return 2118;
    else if(localName.equals("qat")) return 2119;
    else if(localName.equals("tabs")) return 2120;
    else if(localName.equals("contextualTabs")) return 2121;
    else if(localName.equals("contextMenu")) return 2123;
    else if(localName.equals("radioButton")) return 2124;
    else if(localName.equals("menuGroup")) return 2128;
    else if(localName.equals("radioGroup")) return 2129;
    else if(localName.equals("hyperlink")) return 2130;
    else if(localName.equals("groupBox")) return 2131;
    else if(localName.equals("layoutContainer")) return 2132;
    else if(localName.equals("imageControl")) return 2133;
    else if(localName.equals("primaryItem")) return 2134;
    else if(localName.equals("topItems")) return 2135;
    else if(localName.equals("bottomItems")) return 2136;
    else if(localName.equals("category")) return 2137;
    else if(localName.equals("task")) return 2138;
    else if(localName.equals("taskGroup")) return 2141;
    else if(localName.equals("taskFormGroup")) return 2142;
    else if(localName.equals("firstColumn")) return 2143;
    else if(localName.equals("secondColumn")) return 2144;
    else if(localName.equals("commands")) return 2152;
    else if(localName.equals("ribbon")) return 2153;
    else if(localName.equals("backstage")) return 2154;
    else if(localName.equals("contextMenus")) return 2155;
    else if(localName.equals("customUI")) return 2158;
    else if(localName.equals("AlternateContent")) return 4159;
    else if(localName.equals("Choice")) return 4160;
    else if(localName.equals("Fallback")) return 4161;
    else throw new TransformException("The element "+localName+" cannot be found");
  }

    /**
     * Returns the cursor state for the root element of this document
     * 
     * @param elementName the name of the element
     * @return a cursor state of the root element
     */
  @Override
  public CursorState getTypeViaElement(TransformLookup lk, String elementName) 
     throws TransformException
  {
    // The lk argument is not read. Only the exact name "customUI" maps to the shared customUiType
    // handler; every other name, including those of other namespaces, gets a new
    // ElementContentType for ms_2009_customui. A null elementName throws NullPointerException.
    if(elementName.equals("customUI"))
      return customUiType;
    else
      return new ElementContentType(XmlNamespace.ms_2009_customui);
  }

  @Override
  public XmlNamespace getNamespace()
  {
    // This is the namespace that getKind offsets by 2000.
    return XmlNamespace.ms_2009_customui;
  }

  /**
   * Runs once when the class is initialized, after keywordIds has been created, and assigns
   * consecutive ids 1 through 161. The keywords array below must list the same words in the same
   * order. An entry added, removed or moved here must change there at the same position, or
   * keywords[id] no longer names the word with that id.
   */
  static
  {
    // Words of every role share this one numbering, so an attribute and an element spelled the
    // same would get the same id and getKind could not tell them apart.
    keywordIds.put("normal",1);
    keywordIds.put("large",2);
    keywordIds.put("horizontal",3);
    keywordIds.put("vertical",4);
    keywordIds.put("largeMediumSmall",5);
    keywordIds.put("largeMedium",6);
    keywordIds.put("mediumSmall",7);
    keywordIds.put("medium",8);
    keywordIds.put("small",9);
    keywordIds.put("id",10);
    keywordIds.put("idQ",11);
    keywordIds.put("tag",12);
    keywordIds.put("idMso",13);
    keywordIds.put("title",14);
    keywordIds.put("getTitle",15);
    keywordIds.put("image",16);
    keywordIds.put("imageMso",17);
    keywordIds.put("getImage",18);
    keywordIds.put("enabled",19);
    keywordIds.put("getEnabled",20);
    keywordIds.put("insertAfterMso",21);
    keywordIds.put("insertBeforeMso",22);
    keywordIds.put("insertAfterQ",23);
    keywordIds.put("insertBeforeQ",24);
    keywordIds.put("visible",25);
    keywordIds.put("getVisible",26);
    keywordIds.put("label",27);
    keywordIds.put("getLabel",28);
    keywordIds.put("keytip",29);
    keywordIds.put("getKeytip",30);
    keywordIds.put("screentip",31);
    keywordIds.put("getScreentip",32);
    keywordIds.put("supertip",33);
    keywordIds.put("getSupertip",34);
    keywordIds.put("description",35);
    keywordIds.put("getDescription",36);
    keywordIds.put("altText",37);
    keywordIds.put("getAltText",38);
    keywordIds.put("showLabel",39);
    keywordIds.put("getShowLabel",40);
    keywordIds.put("helperText",41);
    keywordIds.put("getHelperText",42);
    keywordIds.put("showImage",43);
    keywordIds.put("getShowImage",44);
    keywordIds.put("onAction",45);
    keywordIds.put("getPressed",46);
    keywordIds.put("isDefinitive",47);
    keywordIds.put("size",48);
    keywordIds.put("getSize",49);
    keywordIds.put("showItemImage",50);
    keywordIds.put("getItemCount",51);
    keywordIds.put("getItemLabel",52);
    keywordIds.put("getItemScreentip",53);
    keywordIds.put("getItemSupertip",54);
    keywordIds.put("getItemImage",55);
    keywordIds.put("getItemID",56);
    keywordIds.put("sizeString",57);
    keywordIds.put("getContent",58);
    keywordIds.put("invalidateContentOnDrop",59);
    keywordIds.put("allowedTaskSizes",60);
    keywordIds.put("topLeft",61);
    keywordIds.put("top",62);
    keywordIds.put("topRight",63);
    keywordIds.put("left",64);
    keywordIds.put("center",65);
    keywordIds.put("right",66);
    keywordIds.put("bottomLeft",67);
    keywordIds.put("bottom",68);
    keywordIds.put("bottomRight",69);
    keywordIds.put("alignLabel",70);
    keywordIds.put("both",71);
    keywordIds.put("neither",72);
    keywordIds.put("expand",73);
    keywordIds.put("warning",74);
    keywordIds.put("error",75);
    keywordIds.put("style",76);
    keywordIds.put("getStyle",77);
    keywordIds.put("borderless",78);
    keywordIds.put("maxLength",79);
    keywordIds.put("getText",80);
    keywordIds.put("onChange",81);
    // At 82, "item" is the lowest id that getNameId offsets. Element names are interleaved with
    // attribute names, which leaves gaps in the element ids: nothing between 2083 for button and
    // 2093 for control.
    keywordIds.put("item",82);
    keywordIds.put("button",83);
    keywordIds.put("getSelectedItemID",84);
    keywordIds.put("getSelectedItemIndex",85);
    keywordIds.put("showItemLabel",86);
    keywordIds.put("columns",87);
    keywordIds.put("rows",88);
    keywordIds.put("itemWidth",89);
    keywordIds.put("itemHeight",90);
    keywordIds.put("getItemWidth",91);
    keywordIds.put("getItemHeight",92);
    keywordIds.put("control",93);
    keywordIds.put("checkBox",94);
    keywordIds.put("gallery",95);
    keywordIds.put("toggleButton",96);
    keywordIds.put("menuSeparator",97);
    keywordIds.put("splitButton",98);
    keywordIds.put("menu",99);
    keywordIds.put("dynamicMenu",100);
    keywordIds.put("itemSize",101);
    keywordIds.put("labelControl",102);
    keywordIds.put("editBox",103);
    keywordIds.put("comboBox",104);
    keywordIds.put("dropDown",105);
    keywordIds.put("box",106);
    keywordIds.put("buttonGroup",107);
    keywordIds.put("boxStyle",108);
    keywordIds.put("separator",109);
    keywordIds.put("dialogBoxLauncher",110);
    keywordIds.put("autoScale",111);
    keywordIds.put("centerVertically",112);
    keywordIds.put("group",113);
    keywordIds.put("sharedControls",114);
    keywordIds.put("documentControls",115);
    keywordIds.put("tab",116);
    keywordIds.put("tabSet",117);
    keywordIds.put("command",118);
    keywordIds.put("qat",119);
    keywordIds.put("tabs",120);
    keywordIds.put("contextualTabs",121);
    keywordIds.put("startFromScratch",122);
    keywordIds.put("contextMenu",123);
    keywordIds.put("radioButton",124);
    keywordIds.put("target",125);
    keywordIds.put("getTarget",126);
    keywordIds.put("noWrap",127);
    keywordIds.put("menuGroup",128);
    keywordIds.put("radioGroup",129);
    keywordIds.put("hyperlink",130);
    keywordIds.put("groupBox",131);
    keywordIds.put("layoutContainer",132);
    keywordIds.put("imageControl",133);
    keywordIds.put("primaryItem",134);
    keywordIds.put("topItems",135);
    keywordIds.put("bottomItems",136);
    keywordIds.put("category",137);
    keywordIds.put("task",138);
    keywordIds.put("align",139);
    keywordIds.put("layoutChildren",140);
    keywordIds.put("taskGroup",141);
    keywordIds.put("taskFormGroup",142);
    keywordIds.put("firstColumn",143);
    keywordIds.put("secondColumn",144);
    keywordIds.put("columnWidthPercent",145);
    keywordIds.put("firstColumnMinWidth",146);
    keywordIds.put("firstColumnMaxWidth",147);
    keywordIds.put("secondColumnMinWidth",148);
    keywordIds.put("secondColumnMaxWidth",149);
    keywordIds.put("onShow",150);
    keywordIds.put("onHide",151);
    keywordIds.put("commands",152);
    keywordIds.put("ribbon",153);
    keywordIds.put("backstage",154);
    keywordIds.put("contextMenus",155);
    keywordIds.put("onLoad",156);
    keywordIds.put("loadImage",157);
    // customUI at 158 is the id that getNameId offsets to 2158, the root element that
    // getTypeViaElement also singles out.
    keywordIds.put("customUI",158);
    // These three are the markup compatibility element names, which getNameId offsets by 4000
    // rather than 2000.
    keywordIds.put("AlternateContent",159);
    keywordIds.put("Choice",160);
    keywordIds.put("Fallback",161);
  }

  /**
   * Holds the reverse of keywordIds. Index 0 is a placeholder matching the 0 that lookupKeyword
   * returns for unknown words, and each index from 1 to 161 holds the word with that id, so
   * keywords[82] is "item" and keywords[161] is "Fallback". One empty string closes the array at
   * index 162. The array reference is final, but its elements can still be reassigned.
   */
  public static final String[] keywords = new String[]
  {
    "Not an element!",
    "normal", "large", "horizontal", "vertical", "largeMediumSmall", "largeMedium", "mediumSmall", "medium", "small", "id", "idQ", "tag", "idMso", "title", "getTitle", "image", "imageMso", "getImage", "enabled", "getEnabled", "insertAfterMso", "insertBeforeMso", "insertAfterQ", "insertBeforeQ", "visible", "getVisible", "label", "getLabel", "keytip", "getKeytip", "screentip", "getScreentip", "supertip", "getSupertip", "description", "getDescription", "altText", "getAltText", "showLabel", "getShowLabel", "helperText", "getHelperText", "showImage", "getShowImage", "onAction", "getPressed", "isDefinitive", "size", "getSize", "showItemImage", "getItemCount", "getItemLabel", "getItemScreentip", "getItemSupertip", "getItemImage", "getItemID", "sizeString", "getContent", "invalidateContentOnDrop", "allowedTaskSizes", "topLeft", "top", "topRight", "left", "center", "right", "bottomLeft", "bottom", "bottomRight", "alignLabel", "both", "neither", "expand", "warning", "error", "style", "getStyle", "borderless", "maxLength", "getText", "onChange", "item", "button", "getSelectedItemID", "getSelectedItemIndex", "showItemLabel", "columns", "rows", "itemWidth", "itemHeight", "getItemWidth", "getItemHeight", "control", "checkBox", "gallery", "toggleButton", "menuSeparator", "splitButton", "menu", "dynamicMenu", "itemSize", "labelControl", "editBox", "comboBox", "dropDown", "box", "buttonGroup", "boxStyle", "separator", "dialogBoxLauncher", "autoScale", "centerVertically", "group", "sharedControls", "documentControls", "tab", "tabSet", "command", "qat", "tabs", "contextualTabs", "startFromScratch", "contextMenu", "radioButton", "target", "getTarget", "noWrap", "menuGroup", "radioGroup", "hyperlink", "groupBox", "layoutContainer", "imageControl", "primaryItem", "topItems", "bottomItems", "category", "task", "align", "layoutChildren", "taskGroup", "taskFormGroup", "firstColumn", "secondColumn", "columnWidthPercent", "firstColumnMinWidth", "firstColumnMaxWidth", "secondColumnMinWidth", "secondColumnMaxWidth", "onShow", "onHide", "commands", "ribbon", "backstage", "contextMenus", "onLoad", "loadImage", "customUI", "AlternateContent", "Choice", "Fallback", ""
  };

  // Handlers for the complex types in the XML Schema
  final public CursorState commandType = new CustomUiControl5(this);
  /**
   * Complex-type handlers, one per CT_ name in getType. Each is built with this transform as its
   * owner during instance initialization, before the constructor body sets parentTransform. Every
   * new transform creates its own handler objects, so two transforms never share one, while
   * getType returns the same object for repeated requests on a single transform.
   */
  final public CursorState controlBaseType = new ControlElement13(this);
  final public CursorState controlType = new CustomUiControl8(this);
  final public CursorState controlCloneRegularType = new SimpleElement(this);
  final public CursorState controlCloneType = new EmptyContentHandler(this);
  final public CursorState controlCloneQatType = new ControlAttributes4(this);
  final public CursorState labelControlType = new CustomUiContainer2(this);
  final public CursorState buttonRegularType = new CustomUiAttributes2(this);
  final public CursorState buttonType = new CustomUiControl11(this);
  final public CursorState visibleButtonType = new SkipElement(this);
  final public CursorState toggleButtonRegularType = new ControlElement4(this);
  final public CursorState toggleButtonType = new RibbonControl(this);
  final public CursorState visibleToggleButtonType = new CustomUiSkipHandler(this);
  final public CursorState checkBoxType = new SkipChildrenBinding(this);
  final public CursorState editBoxType = new CustomUiElement12(this);
  final public CursorState itemType = new ControlAttributes2(this);
  final public CursorState comboBoxType = new ComboBoxElement(this);
  final public CursorState dropDownRegularType = new CustomUiElement9(this);
  final public CursorState galleryRegularType = new CustomUiElement6(this);
  final public CursorState galleryType = new ControlWriter(this);
  final public CursorState menuRegularType = new CustomUiElement2(this);
  final public CursorState dynamicMenuRegularType = new ControlElement9(this);
  final public CursorState menuWithTitleType = new CustomUiElement7(this);
  final public CursorState menuType = new ControlAttributes3(this);
  final public CursorState dynamicMenuType = new CustomUiControlWriter3(this);
  final public CursorState splitButtonBaseType = new CustomUiControlWriter(this);
  final public CursorState splitButtonRestrictedType = new CustomUiGroupElement(this);
  final public CursorState splitButtonRegularType = new CustomUiRootHandler(this);
  final public CursorState splitButtonWithTitleType = new CustomUiContainer3(this);
  final public CursorState splitButtonType = new SizeElement(this);
  final public CursorState dialogLauncherType = new CustomUiContainer(this);
  final public CursorState boxType = new CustomUiControl3(this);
  final public CursorState separatorType = new CustomUiControl6(this);
  final public CursorState menuSeparatorType = new CustomUiElement4(this);
  final public CursorState menuSeparatorNoTitleType = new CustomUiControlWriter2(this);
  final public CursorState buttonGroupType = new CustomUiControl(this);
  final public CursorState groupType = new ControlElement11(this);
  final public CursorState tabType = new ControlElement(this);
  final public CursorState qatItemsType = new CustomUiChildHandler(this);
  final public CursorState qatType = new CustomUiNestedHandler(this);
  final public CursorState tabsType = new CustomUiElement8(this);
  final public CursorState tabSetType = new IdMsoHandler(this);
  final public CursorState contextualTabsType = new CustomUiBinding2(this);
  final public CursorState contextMenuType = new CustomUiElementHandler2(this);
  final public CursorState commandsType = new CustomUiChildHandler2(this);
  final public CursorState ribbonType = new CustomUiContentHandler(this);
  final public CursorState contextMenusType = new CustomUiTabHandler(this);
  final public CursorState backstageButtonBaseType = new ControlElement10(this);
  final public CursorState backstageRegularButtonType = new ControlElement3(this);
  final public CursorState backstageGroupButtonType = new CustomUiControl12(this);
  final public CursorState backstageMenuButtonType = new CustomUiControl7(this);
  final public CursorState backstageFastCommandButtonType = new CustomUiElement3(this);
  final public CursorState backstageCheckBoxBaseType = new ControlAttributes(this);
  final public CursorState backstageCheckBoxType = new ControlElement12(this);
  final public CursorState backstageMenuCheckBoxType = new ControlElement2(this);
  final public CursorState backstageMenuToggleButtonType = new ControlElement7(this);
  final public CursorState backstageEditBoxType = new RibbonControlElement(this);
  final public CursorState backstageDropDownType = new CustomUi(this);
  final public CursorState radioGroupType = new CustomUiHandler2(this);
  final public CursorState backstageComboBoxType = new CustomUiAttributes3(this);
  final public CursorState backstageItemType = new CustomUiAttributes(this);
  final public CursorState hyperlinkType = new ControlElement5(this);
  final public CursorState backstageLabelControlType = new CustomUiElement10(this);
  final public CursorState primaryItemType = new CustomUiChildrenBinding(this);
  final public CursorState backstageMenuGroupType = new Gallery(this);
  final public CursorState backstageMenuBaseType = new CustomUiElement11(this);
  final public CursorState backstagePrimaryMenuType = new ControlAttributesHandler(this);
  final public CursorState backstageSubMenuType = new CustomUiControl4(this);
  final public CursorState imageControlType = new ControlElement6(this);
  final public CursorState groupControlsType = new ElementSequence(this);
  final public CursorState backstageGroupType = new CustomUiControl9(this);
  final public CursorState taskGroupType = new CustomUiControl10(this);
  final public CursorState taskGroupCategoryType = new ControlElement8(this);
  final public CursorState taskGroupTaskType = new TaskGroupTaskElement(this);
  final public CursorState taskFormGroupType = new CustomUiElementHandler3(this);
  final public CursorState taskFormGroupCategoryType = new CustomUiElement(this);
  final public CursorState taskFormGroupTaskType = new CustomUiElement5(this);
  final public CursorState groupBoxType = new ControlElement14(this);
  final public CursorState layoutContainerType = new CustomUiBinding(this);
  final public CursorState backstageGroupsType = new CustomUiGroupHandler(this);
  final public CursorState simpleGroupsType = new ChildElementHandler(this);
  final public CursorState backstageTabType = new CustomUiHandler(this);
  final public CursorState backstageType = new ShowHideHandlersBinding(this);
  /**
   * getTypeViaElement also returns this handler for the customUI element, so the root element
   * reaches the same object whether looked up by type name or by element name.
   */
  final public CursorState customUiType = new CustomUiElementHandler(this);

  // Handlers for simple types in the XML Schema
  final public CustomUiTextHandler2 qidType = new CustomUiTextHandler2(this);
  /**
   * Simple-type handlers for the ST_ names in getType, declared with their own classes rather than
   * CursorState, so code holding this transform can reach them through those classes without a
   * cast. getType still returns them as CursorState, so each class is a CursorState subtype for
   * this to compile.
   */
  final public TextContent idType = new TextContent(this);
  final public SimpleContentHandler uniqueIdType = new SimpleContentHandler(this);
  final public SimpleTextElement2 delegateType = new SimpleTextElement2(this);
  final public LongContentHandler stringLengthType = new LongContentHandler(this);
  final public CustomUiSimpleContent galleryRowColumnCountType = new CustomUiSimpleContent(this);
  final public LongContentHandler2 galleryItemWidthHeightType = new LongContentHandler2(this);
  final public SimpleTextElement stringType = new SimpleTextElement(this);
  final public SimpleContentElement longStringType = new SimpleContentElement(this);
  final public CustomUiTextElement uriType = new CustomUiTextElement(this);
  final public MS2009CustomUiSimpleContent sizeType = new MS2009CustomUiSimpleContent(this);
  final public EnumeratedTextBinding itemSizeType = new EnumeratedTextBinding(this);
  final public EnumContentHandler boxStyleType = new EnumContentHandler(this);
  final public CustomUiTextHandler keytipType = new CustomUiTextHandler(this);
  final public CustomUiEnumContent taskSizesType = new CustomUiEnumContent(this);
  final public EnumSimpleContent alignLabelType = new EnumSimpleContent(this);
  final public SimpleContentHandler3 expandType = new SimpleContentHandler3(this);
  final public EnumValueContent groupStyleType = new EnumValueContent(this);
  final public EnumerationContent buttonStyleType = new EnumerationContent(this);
  final public EnumerationContentHandler alignType = new EnumerationContentHandler(this);
  final public EnumContentElement layoutChildrenType = new EnumContentElement(this);
  final public SimpleContentHandler2 columnWidthPercentType = new SimpleContentHandler2(this);
  final public CustomUiLongValue columnWidthType = new CustomUiLongValue(this);

  CursorState cachedType = null;
  CursorState cachedFallbackType = null;

  int lastKind = -1;
  int lastNameId = -1;
  int lastElementId = -1;
  
}
