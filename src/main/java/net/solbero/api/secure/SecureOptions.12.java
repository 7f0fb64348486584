package net.solbero.api.secure;

import net.solbero.api.options.EnumListOption;
import net.solbero.api.options.EnumOption;
import net.solbero.api.options.EnumOptionValue;
import net.solbero.api.options.Option;
import net.solbero.api.options.OptionContainer;
import net.solbero.api.options.StringOption;

/**
 * Root option container. Its static state holds the Fields and Properties child containers and one
 * shared SecureOptions instance.
 */
public class SecureOptions extends OptionContainer {

  private static OptionContainer[] containers;
  private static SecureOptions instance;

  static {
    // Reading Fields.instance here makes Java run both of Fields' static blocks first, so Fields
    // and all its Field objects exist before this array is built.
    containers = new OptionContainer[] { SecureOptions.Fields.instance,
        SecureOptions.Properties.instance };
    // Created only after containers is filled, so the instance never exists with a null container
    // list.
    instance = new SecureOptions();
  }

  /**
   * Container for per-field-type settings. Its one direct option is defaultAction. Each field type
   * is a child Field container with its own action and replacement value.
   */
  public static final class Fields extends OptionContainer {

    private static Fields instance;
    public static final Action defaultAction;
    private static final Option[] options;

    static {
      // Java runs static blocks in textual order, so this runs before the field constants below
      // are built. The constructor only passes a name, so nothing here depends on them.
      instance = new Fields();
      // Uid 120000 is the base of the per-field action range (120000 + field uid). Field uids
      // start at 1, so no per-field action can take this uid. This is the only Action built with
      // an explicit default, None. Per-field actions default to Default.
      defaultAction =  new Action("DefaultFieldAction", 120000, "Default Field Action",
          "Action used when an individual Field's action is set to 'default'",
          "Action used when an individual Field's action is set to 'default'. The action 'default' "
          + "is not allowed for this option.", Action.None);
      options = new Option[] { defaultAction };
    }

    private Fields() {
      super("Fields");
    }

    @Override
    public Option[] getAllOptions() {

      return options;

    }

    @Override
    public Option mapOptionId(final String id) {

      // compareTo == 0 is an exact, case-sensitive match. A null id throws NullPointerException.
      if (id.compareTo(Fields.defaultAction.getId()) == 0) {
        return Fields.defaultAction;
      }
      return null;

    }

    @Override
    public Option mapOptionId(final int uid) {

      // Only defaultAction lives directly on Fields. Per-field option uids resolve through the
      // individual Field containers.
      if (uid == Fields.defaultAction.getUid()) {
        return Fields.defaultAction;
      }
      return null;

    }

    /**
     * Enum option with five values, uids 0 to 4. Both mapId overloads and the values array must
     * stay in step with the static block.
     */
    public static class Action extends EnumOption {

      public static final EnumOptionValue Default;
      public static final EnumOptionValue None;
      public static final EnumOptionValue Scrub;
      public static final EnumOptionValue Replace;
      public static final EnumOptionValue ScrubAndReplace;
      private static EnumOptionValue[] values;

      static {
        // Uid 0 marks "defer to Fields.defaultAction", per its description.
        Default = new ActionValue("Default", 0, "Use the value of the defaultAction for the action "
            + "on this item");
        None = new ActionValue("None", 1, "Take no action on this field");
        Scrub = new ActionValue("Scrub", 2, "Scrub the field definition leaving the field result "
            + "text alone");
        Replace = new ActionValue("Replace", 3, "Replace the field result text with the string "
            + "provided");
        ScrubAndReplace = new ActionValue("ScrubAndReplace", 4, "Scrub the field definition and "
            + "replace the field result text with the string provided");
        // Array order matches uid order, so getAll()[uid] is the value with that uid, e.g.
        // getAll()[2] is Scrub.
        values = new EnumOptionValue[] { Action.Default, Action.None, Action.Scrub,
            Action.Replace, Action.ScrubAndReplace };
      }

      private final EnumOptionValue defaultValue;

      /**
       * Used for every per-field action. The default becomes Action.Default.
       */
      private Action(final String id, final int uid, final String name,
            final String description, final String longDescription) {

        super(id, uid, name, description, longDescription, true, false, null, false);
        this.defaultValue = Action.Default;

      }

      /**
       * Used only for Fields.defaultAction, which passes Action.None.
       */
      private Action(final String id, final int uid, final String name,
            final String description, final String longDescription, final EnumOptionValue defaultValue) {

        super(id, uid, name, description, longDescription, true, false, null, false);
        this.defaultValue = defaultValue;

      }

      @Override
      public EnumOptionValue getDefault() {

        return defaultValue;

      }

      /**
       * Returns the shared static array itself, so callers must not modify it.
       */
      public static EnumOptionValue[] getAll() {

        return Action.values;

      }

      @Override
      public EnumOptionValue mapId(final int id) {

        // Ids outside 0 to 4 return null, so callers must handle an unmapped id.
        switch (id) {
          case (0):
            return Action.Default;
          case (1):
            return Action.None;
          case (2):
            return Action.Scrub;
          case (3):
            return Action.Replace;
          case (4):
            return Action.ScrubAndReplace;
          default:
            return null;
        }

      }

      @Override
      public EnumOptionValue mapId(final String id) {

        // Matches the first ActionValue constructor argument, case-sensitively. Any other string
        // returns null, and a null id throws NullPointerException.
        if (id.compareTo("Default") == 0) {
          return Action.Default;
        }
        if (id.compareTo("None") == 0) {
          return Action.None;
        }
        if (id.compareTo("Scrub") == 0) {
          return Action.Scrub;
        }
        if (id.compareTo("Replace") == 0) {
          return Action.Replace;
        }
        if (id.compareTo("ScrubAndReplace") == 0) {
          return Action.ScrubAndReplace;
        }
        return null;

      }

      private static class ActionValue extends EnumOptionValue {

        private ActionValue(final String id, final int uid, final String name) {

          super(id, uid, name);

        }

      }

    }

    // Standard fields below here

    public static final StringField AddressBlock;
    public static final StringField Advance;
    public static final StringField Ask;
    public static final StringField Author;
    public static final StringField AutoNum;
    public static final StringField AutoNumLgl;
    public static final StringField AutoNumOut;
    public static final StringField AutoText;
    public static final StringField AutoTextList;
    public static final StringField BarCode;
    public static final StringField Bibliography;
    public static final StringField BidiOutline;
    public static final StringField Citation;
    public static final StringField Comments;
    public static final StringField Compare;
    public static final StringField CreateDate;
    public static final StringField Database;
    public static final StringField Date;
    public static final StringField DocProperty;
    public static final StringField DocVariable;
    public static final StringField EditTime;
    public static final StringField Eq;
    public static final StringField FileName;
    public static final StringField FileSize;
    public static final StringField FillIn;
    public static final StringField Formula;
    public static final StringField GoToButton;
    public static final StringField GreetingLine;
    public static final StringField Hyperlink;
    public static final StringField If;
    public static final StringField ImplicitRef;
    public static final StringField IncludePicture;
    public static final StringField IncludeText;
    public static final StringField Index;
    public static final StringField Info;
    public static final StringField Keywords;
    public static final StringField LastSavedBy;
    public static final StringField Link;
    public static final StringField ListNum;
    public static final StringField MacroButton;
    public static final StringField MergeField;
    public static final StringField MergeRec;
    public static final StringField MergeSeq;
    public static final StringField Next;
    public static final StringField NextIf;
    public static final StringField NoteRef;
    public static final StringField NumChars;
    public static final StringField NumPages;
    public static final StringField NumWords;
    public static final StringField Page;
    public static final StringField PageRef;
    public static final StringField Print;
    public static final StringField PrintDate;
    public static final StringField Private;
    public static final StringField Quote;
    public static final StringField RD;
    public static final StringField Ref;
    public static final StringField RevNum;
    public static final StringField SaveDate;
    public static final StringField Section;
    public static final StringField SectionPages;
    public static final StringField Seq;
    public static final StringField Set;
    public static final StringField SkipIf;
    public static final StringField StyleRef;
    public static final StringField Subject;
    public static final StringField Symbol;
    public static final StringField TA;
    public static final StringField TC;
    public static final StringField Template;
    public static final StringField Time;
    public static final StringField Title;
    public static final StringField TOA;
    public static final StringField TOC;
    public static final StringField UserAddress;
    public static final StringField UserInitials;
    public static final StringField UserName;
    public static final StringField XE;

    /**
     * Unknown takes uid 100, outside the 1 to 78 run of the other fields. That leaves 79 to 99
     * free, and mapFieldId returns null for them.
     */
    public static final StringField Unknown;
    /**
     * Alphabetical with Unknown last. The index is not the uid, e.g. Bibliography is at index 10
     * but has uid 77.
     */
    private static Field[] fields;

    static {

        // Arguments are name, uid, extraId, description. The uid sets the derived option uids:
        // AddressBlock uid 1 gives action 120001 and new value 130001. Field uids must stay below
        // 10000 so the two ranges cannot overlap.
        AddressBlock = new StringField("AddressBlock", 1, 93, "");
        Advance = new StringField("Advance", 2, 84, "");
        Ask = new StringField("Ask", 3, 38, "");
        Author = new StringField("Author", 4, 17, "");
        AutoNum = new StringField("AutoNum", 5, 54, "");
        AutoNumLgl = new StringField("AutoNumLgl", 6, 53, "");
        AutoNumOut = new StringField("AutoNumOut", 7, 52, "");
        AutoText = new StringField("AutoText", 8, 79, "");
        AutoTextList = new StringField("AutoTextList", 9, 89, "");
        BarCode = new StringField("BarCode", 10, 63, "");
        // Bibliography (77), Citation (78) and ImplicitRef (76) are numbered after XE (75) rather
        // than by alphabetical position. Renumbering any field changes its derived option uids.
        Bibliography = new StringField("Bibliography", 77, 1001, "");
        BidiOutline = new StringField("BidiOutline", 11, 92, "");
        Citation = new StringField("Citation", 78, 1002, "");
        Comments = new StringField("Comments", 12, 19, "");
        Compare = new StringField("Compare", 13, 80, "");
        CreateDate = new StringField("CreateDate", 14, 21, "");
        Database = new StringField("Database", 15, 78, "");
        Date = new StringField("Date", 16, 31, "");
        DocProperty = new StringField("DocProperty", 17, 85, "");
        DocVariable = new StringField("DocVariable", 18, 64, "");
        EditTime = new StringField("EditTime", 19, 25, "");
        Eq = new StringField("Eq", 20, 49, "");
        FileName = new StringField("FileName", 21, 29, "");
        FileSize = new StringField("FileSize", 22, 69, "");
        FillIn = new StringField("FillIn", 23, 39, "");
        Formula = new StringField("Formula", 24, 34, "");
        GoToButton = new StringField("GoToButton", 25, 50, "");
        GreetingLine = new StringField("GreetingLine", 26, 94, "");
        Hyperlink = new StringField("Hyperlink", 27, 88, "");
        If = new StringField("If", 28, 7, "");
        ImplicitRef = new StringField("ImplicitRef", 76, 2, "");
        IncludePicture = new StringField("IncludePicture", 29, 67, "");
        IncludeText = new StringField("IncludeText", 30, 68, "");
        Index = new StringField("Index", 31, 8, "");
        Info = new StringField("Info", 32, 14, "");
        Keywords = new StringField("Keywords", 33, 18, "");
        LastSavedBy = new StringField("LastSavedBy", 34, 20, "");
        Link = new StringField("Link", 35, 56, "");
        ListNum = new StringField("ListNum", 36, 90, "");
        MacroButton = new StringField("MacroButton", 37, 51, "");
        MergeField = new StringField("MergeField", 38, 59, "");
        MergeRec = new StringField("MergeRec", 39, 44, "");
        MergeSeq = new StringField("MergeSeq", 40, 75, "");
        Next = new StringField("Next", 41, 41, "");
        NextIf = new StringField("NextIf", 42, 42, "");
        NoteRef = new StringField("NoteRef", 43, 72, "");
        NumChars = new StringField("NumChars", 44, 28, "");
        NumPages = new StringField("NumPages", 45, 26, "");
        NumWords = new StringField("NumWords", 46, 27, "");
        Page = new StringField("Page", 47, 33, "");
        PageRef = new StringField("PageRef", 48, 37, "");
        Print = new StringField("Print", 49, 48, "");
        PrintDate = new StringField("PrintDate", 50, 23, "");
        Private = new StringField("Private", 51, 77, "");
        Quote = new StringField("Quote", 52, 35, "");
        // RD's extraId 1000, with Bibliography 1001 and Citation 1002, sits outside the 1 to 94
        // range used by the other fields.
        RD = new StringField("RD", 53, 1000, "");
        Ref = new StringField("Ref", 54, 3, "");
        RevNum = new StringField("RevNum", 55, 24, "");
        SaveDate = new StringField("SaveDate", 56, 22, "");
        Section = new StringField("Section", 57, 65, "");
        SectionPages = new StringField("SectionPages", 58, 66, "");
        Seq = new StringField("Seq", 59, 12, "");
        Set = new StringField("Set", 60, 6, "");
        SkipIf = new StringField("SkipIf", 61, 43, "");
        StyleRef = new StringField("StyleRef", 62, 10, "");
        Subject = new StringField("Subject", 63, 16, "");
        Symbol = new StringField("Symbol", 64, 57, "");
        TA = new StringField("TA", 65, 74, "");
        TC = new StringField("TC", 66, 9, "");
        Template = new StringField("Template", 67, 30, "");
        Time = new StringField("Time", 68, 32, "");
        Title = new StringField("Title", 69, 15, "");
        TOA = new StringField("TOA", 70, 73, "");
        TOC = new StringField("TOC", 71, 13, "");
        UserAddress = new StringField("UserAddress", 72, 62, "");
        UserInitials = new StringField("UserInitials", 73, 61, "");
        UserName = new StringField("UserName", 74, 60, "");
        XE = new StringField("XE", 75, 4, "");
        Unknown = new StringField("Unknown", 100, 1, "");

        // Every field constant must appear here and in both mapFieldId and mapFieldExtraId.
        // Otherwise getAllFields and the lookups disagree.
        fields = new Field[] { AddressBlock, Advance, Ask, Author, AutoNum, AutoNumLgl,
            AutoNumOut, AutoText, AutoTextList, BarCode, Bibliography, BidiOutline, Citation,
            Comments, Compare, CreateDate, Database, Date, DocProperty, DocVariable, EditTime, Eq,
            FileName, FileSize, FillIn, Formula, GoToButton, GreetingLine, Hyperlink, If,
            ImplicitRef, IncludePicture, IncludeText, Index, Info, Keywords, LastSavedBy, Link,
            ListNum, MacroButton, MergeField, MergeRec, MergeSeq, Next, NextIf, NoteRef, NumChars,
            NumPages, NumWords, Page, PageRef, Print, PrintDate, Private, Quote, RD, Ref, RevNum,
            SaveDate, Section, SectionPages, Seq, Set, SkipIf, StyleRef, Subject, Symbol, TA, TC,
            Template, Time, Title, TOA, TOC, UserAddress, UserInitials, UserName, XE, Unknown };
    }

    /**
     * A Field[] returned as OptionContainer[]. Through array covariance, storing a non-Field
     * element would throw ArrayStoreException. The array is shared, not a copy.
     */
    @Override
    public OptionContainer[] getAllContainers() {

      return fields;

    }

    /**
     * Same shared array as getAllContainers, typed as Field[].
     */
    public static Field[] getAllFields() {
    
      return Fields.fields;      
    
    }

    /**
     * Keyed by uid, not extraId. Every uid assigned in the static block needs a case. Unassigned
     * ids, such as 79 to 99, return null. A duplicated uid would fail to compile as a duplicate
     * case label.
     */
    public static Field mapFieldId(final int id) {

        switch (id) {
            case (1):
                return AddressBlock;
            case (2):
                return Advance;
            case (3):
                return Ask;
            case (4):
                return Author;
            case (5):
                return AutoNum;
            case (6):
                return AutoNumLgl;
            case (7):
                return AutoNumOut;
            case (8):
                return AutoText;
            case (9):
                return AutoTextList;
            case (10):
                return BarCode;
            case (11):
                return BidiOutline;
            case (12):
                return Comments;
            case (13):
                return Compare;
            case (14):
                return CreateDate;
            case (15):
                return Database;
            case (16):
                return Date;
            case (17):
                return DocProperty;
            case (18):
                return DocVariable;
            case (19):
                return EditTime;
            case (20):
                return Eq;
            case (21):
                return FileName;
            case (22):
                return FileSize;
            case (23):
                return FillIn;
            case (24):
                return Formula;
            case (25):
                return GoToButton;
            case (26):
                return GreetingLine;
            case (27):
                return Hyperlink;
            case (28):
                return If;
            case (29):
                return IncludePicture;
            case (30):
                return IncludeText;
            case (31):
                return Index;
            case (32):
                return Info;
            case (33):
                return Keywords;
            case (34):
                return LastSavedBy;
            case (35):
                return Link;
            case (36):
                return ListNum;
            case (37):
                return MacroButton;
            case (38):
                return MergeField;
            case (39):
                return MergeRec;
            case (40):
                return MergeSeq;
            case (41):
                return Next;
            case (42):
                return NextIf;
            case (43):
                return NoteRef;
            case (44):
                return NumChars;
            case (45):
                return NumPages;
            case (46):
                return NumWords;
            case (47):
                return Page;
            case (48):
                return PageRef;
            case (49):
                return Print;
            case (50):
                return PrintDate;
            case (51):
                return Private;
            case (52):
                return Quote;
            case (53):
                return RD;
            case (54):
                return Ref;
            case (55):
                return RevNum;
            case (56):
                return SaveDate;
            case (57):
                return Section;
            case (58):
                return SectionPages;
            case (59):
                return Seq;
            case (60):
                return Set;
            case (61):
                return SkipIf;
            case (62):
                return StyleRef;
            case (63):
                return Subject;
            case (64):
                return Symbol;
            case (65):
                return TA;
            case (66):
                return TC;
            case (67):
                return Template;
            case (68):
                return Time;
            case (69):
                return Title;
            case (70):
                return TOA;
            case (71):
                return TOC;
            case (72):
                return UserAddress;
            case (73):
                return UserInitials;
            case (74):
                return UserName;
            case (75):
                return XE;
            case (76):
                return ImplicitRef;
            case (77):
                return Bibliography;
            case (78):
                return Citation;
            case (100):
                return Unknown;
            default:
                return null;
        }
    }

    /**
     * Keyed by extraId, a separate numbering from uid: Author has uid 4 but extraId 17. Gaps such
     * as 5, 11, 36 and 40 return null. Two fields cannot share an extraId without a duplicate case
     * label.
     */
    public static Field mapFieldExtraId(int extraId) {
        
        switch (extraId) {
            case (1):
              return Unknown;                               
            case (2):
              return ImplicitRef;                           
            case (3):
              return Ref;                                   
            case (4):
              return XE;                                    
            case (6):
              return Set;                                   
            case (7):
              return If;                                    
            case (8):
              return Index;                                 
            case (9):
              return TC;                                    
            case (10):
              return StyleRef;                              
            case (12):
              return Seq;                                   
            case (13):
              return TOC;                                   
            case (14):
              return Info;                                  
            case (15):
              return Title;                                 
            case (16):
              return Subject;                               
            case (17):
              return Author;                                
            case (18):
              return Keywords;                              
            case (19):
              return Comments;                              
            case (20):
              return LastSavedBy;                           
            case (21):
              return CreateDate;                            
            case (22):
              return SaveDate;                              
            case (23):
              return PrintDate;                             
            case (24):
              return RevNum;                                
            case (25):
              return EditTime;                              
            case (26):
              return NumPages;                              
            case (27):
              return NumWords;                              
            case (28):
              return NumChars;                              
            case (29):
              return FileName;                              
            case (30):
              return Template;                              
            case (31):
              return Date;                                  
            case (32):
              return Time;                                  
            case (33):
              return Page;                                  
            case (34):
              return Formula;                               
            case (35):
              return Quote;                                 
            case (37):
              return PageRef;                               
            case (38):
              return Ask;                                   
            case (39):
              return FillIn;                                
            case (41):
              return Next;                                  
            case (42):
              return NextIf;                                
            case (43):
              return SkipIf;                                
            case (44):
              return MergeRec;                              
            case (48):
              return Print;                                 
            case (49):
              return Eq;                                    
            case (50):
              return GoToButton;                            
            case (51):
              return MacroButton;                           
            case (52):
              return AutoNumOut;                            
            case (53):
              return AutoNumLgl;                            
            case (54):
              return AutoNum;                               
            case (56):
              return Link;                                  
            case (57):
              return Symbol;                                
            case (59):
              return MergeField;                            
            case (60):
              return UserName;                              
            case (61):
              return UserInitials;                          
            case (62):
              return UserAddress;                           
            case (63):
              return BarCode;                               
            case (64):
              return DocVariable;                           
            case (65):
              return Section;                               
            case (66):
              return SectionPages;                          
            case (67):
              return IncludePicture;                        
            case (68):
              return IncludeText;                           
            case (69):
              return FileSize;                              
            case (72):
              return NoteRef;                               
            case (73):
              return TOA;                                   
            case (74):
              return TA;                                    
            case (75):
              return MergeSeq;                              
            case (77):
              return Private;                               
            case (78):
              return Database;                              
            case (79):
              return AutoText;                              
            case (80):
              return Compare;                               
            case (84):
              return Advance;                               
            case (85):
              return DocProperty;                           
            case (88):
              return Hyperlink;                             
            case (89):
              return AutoTextList;                          
            case (90):
              return ListNum;                               
            case (92):
              return BidiOutline;                           
            case (93):
              return AddressBlock;                          
            case (94):
              return GreetingLine;                          
            case (1000):
              return RD;                                    
            case (1001):
              return Bibliography;                          
            case (1002):
              return Citation;                              
            default:
              return null;
        }

    }

    /**
     * One container per field type, holding that type's Action. Subclasses add the value options
     * and set type. STRING is the only type constant here.
     */
    public abstract static class Field extends OptionContainer {

      public static final int STRING = 1;
      public final Action action;
      public final int type;
      private final String description;
      private final String name;
      private final int uid;
      private final int extraId;

      private Field(final String name, final int uid, final int extraId,
            final String description, final int type) {

        // Container id is name plus "Field", e.g. "AuthorField". Its action gets id
        // "AuthorFieldAction" and uid 120004.
        super(name + "Field");
        this.name = name;
        this.uid = uid;
        this.extraId = extraId;
        this.description = description;
        this.type = type;
        // Uses the Action constructor without a default, so every per-field action defaults to
        // Action.Default.
        this.action = new Action(name + "FieldAction", 120000 + uid, name
            + " Field Action", "Action to perform on the Field " + name,
            "Action to perform on the Field " + name);

      }

      public String getName() {

        return name;

      }

      public int getUid() {

        return uid;

      }

      public int getExtraId() {

        return extraId;

      }

      public String getDescription() {

        return description;

      }

      @Override
      public String toString() {

        return name;

      }
    }

    /**
     * Field whose replacement value is a string. It exposes exactly two options, action and
     * newValue.
     */
    public static class StringField extends Field {

      public final StringOption newValue;
      private final Option[] options;

      private StringField(final String name, final int uid, final int extraId, final String description) {
     
        super(name, uid, extraId, description, STRING);
        // Uid 130000 + field uid, e.g. Author (uid 4) gets 130004 and Unknown (uid 100) gets
        // 130100.
        this.newValue = this.createStringOption(name + "FieldNewValue", 130000 + uid, name
            + " Field New Value", "New value of the Field " + name,
            "New value of the Field " + name);
        // action is already set by the Field constructor, so neither entry is null. Order is
        // action first, then newValue.
        this.options = new Option[] { this.action, this.newValue };

      }

      @Override
      public Option[] getAllOptions() {

        return options;

      }

      @Override
      public Option mapOptionId(final String id) {

        // Compares against this field's own ids, e.g. "AuthorFieldAction" and
        // "AuthorFieldNewValue". A null id throws NullPointerException.
        if (id.compareTo(action.getId()) == 0) {
          return action;
        }
        if (id.compareTo(newValue.getId()) == 0) {
          return newValue;
        }
        return null;

      }

      @Override
      public Option mapOptionId(final int uid) {

        // Matches only this field's two uids, 120000 + uid and 130000 + uid. All other uids return
        // null.
        if (uid == action.getUid()) {
          return action;
        }
        if (uid == newValue.getUid()) {
          return newValue;
        }
        return null;

      }

      @Override
      public OptionContainer[] getAllContainers() {
        
        // Leaf container that returns null rather than an empty array. Code walking child
        // containers must check for null.
        return null;
        
      }
      
    }

  }

  /**
   * Enum list option with four values, uids 1 to 4. Unlike Action, no value has uid 0.
   */
  public static class HeadersFootersBehaviorOption extends EnumListOption {

    public static final EnumOptionValue Leave;
    public static final EnumOptionValue Scrub;
    public static final EnumOptionValue ScrubText;
    public static final EnumOptionValue Replace;
    private static EnumOptionValue[] values;

    static {
      Leave = new HeadersFootersBehaviorOption.Behavior("Leave", 1, "Leave the header/footer as is");
      Scrub = new HeadersFootersBehaviorOption.Behavior("Scrub", 2, "Remove the entire header/footer");
      ScrubText = new HeadersFootersBehaviorOption.Behavior("ScrubText", 3, "Remove the header/footer text but leave other constructs like graphics and fields");
      Replace = new HeadersFootersBehaviorOption.Behavior("Replace", 4, "Replace the text of the header/footer");
      // Array order matches uid order, so getAll()[uid - 1] is the value with that uid.
      values = new EnumOptionValue[] { HeadersFootersBehaviorOption.Leave, HeadersFootersBehaviorOption.Scrub, HeadersFootersBehaviorOption.ScrubText, HeadersFootersBehaviorOption.Replace };
    }

    /**
     * The default is fixed at Scrub. The constructor takes no default argument.
     */
    @Override
    public EnumOptionValue getDefault() {

      return HeadersFootersBehaviorOption.Scrub;

    }

    /**
     * Returns the shared static array, so callers must not modify it.
     */
    public static EnumOptionValue[] getAll() {

      return HeadersFootersBehaviorOption.values;

    }

    @Override
    public EnumOptionValue mapId(final int id) {

      // Ids outside 1 to 4, including 0, return null.
      switch (id) {
        case (1):
          return HeadersFootersBehaviorOption.Leave;
        case (2):
          return HeadersFootersBehaviorOption.Scrub;
        case (3):
          return HeadersFootersBehaviorOption.ScrubText;
        case (4):
          return HeadersFootersBehaviorOption.Replace;
        default:
          return null;
      }

    }

    @Override
    public EnumOptionValue mapId(final String id) {

      // Case-sensitive match on the Behavior id strings. Anything else returns null, and a null id
      // throws NullPointerException.
      if (id.compareTo("Leave") == 0) {
        return HeadersFootersBehaviorOption.Leave;
      }
      if (id.compareTo("Scrub") == 0) {
        return HeadersFootersBehaviorOption.Scrub;
      }
      if (id.compareTo("ScrubText") == 0) {
        return HeadersFootersBehaviorOption.ScrubText;
      }
      if (id.compareTo("Replace") == 0) {
        return HeadersFootersBehaviorOption.Replace;
      }
      return null;

    }

    /**
     * Package-private. Only classes in this package can create instances.
     */
    HeadersFootersBehaviorOption(final String id, final int uid, final String name, final String descr, final String longDescr, final boolean hidden, final boolean disabled, final boolean omitNode) {

      super(id, uid, name, descr, longDescr, hidden, disabled, omitNode);

    }

    private static class Behavior extends EnumOptionValue {

      private Behavior(final String id, final int uid, final String name) {

        super(id, uid, name);

      }

    }

  }
  
}
