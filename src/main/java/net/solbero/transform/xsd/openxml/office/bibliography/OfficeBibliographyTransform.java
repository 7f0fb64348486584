/*
 * Maps Office bibliography element and enumeration names to integer ids, and supplies the cursor
 * states that parse and replay such documents. Names are resolved through a static table built
 * once when the class loads, and enumNames is its inverse by index. getKind and getNameId shift
 * those ids by 2000 for the bibliography namespace and by 4000 for markup compatibility. setSource
 * stores the input reader, getSink wraps it in an XmlCursor rooted at a fresh SourcesElement, and
 * toSax drives that cursor through a SAXOutputHandler. getType and getTypeViaElement mostly return
 * handler instances that each transform creates once and shares.
 */
package net.solbero.transform.xsd.openxml.office.bibliography;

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
 * Acts both as the consumer of an input reader, through setSource, and as the producer of cursors
 * over it, through getSink.
 */
public final class OfficeBibliographyTransform extends XMLTransform 
                                 implements CursorProducingTransform, 
                                            StreamConsumingTransform
{
   /**
    * Inverse of kindIds: index i holds the name whose id is i. Slot 0 and the trailing empty
    * string at index 99 belong to no name. Any id added to kindIds needs a matching entry at the
    * same position here, or unmapEnumeration will append the wrong name.
    */
   public static final String [] enumNames;
   /**
    * Shared by every instance and filled once in the static block. lookupKind reads it, and so do
    * getKind and SourceTypeHandler.mapEnumeration through it. Ids run from 1 to 98 with no gaps
    * and no duplicates.
    */
   static HashMap<String,Integer> kindIds=new HashMap<String,Integer>();
   /**
    * Set by the constructor and returned unchanged by getParentTransform.
    */
   public ParentedTransform parentTransform=null;
   /**
    * Null until setSource runs; getSink hands it to every cursor it builds.
    */
   private RandomAccessReader parentStream;
   
   public OfficeBibliographyTransform(ParentedTransform parent) {
		parentTransform = parent;
	}

   char [] charBuffer=new char[1024];

   /**
    * Each handler is built once per transform with this transform as its owner, and getType
    * returns it by id. Any state a handler holds is therefore shared by every caller that asks for
    * the same type id.
    */
   public final CursorState nameListType =new BibliographyTagHandler(this);
   public final CursorState personType =new StringChildHandler(this);
   public final CursorState nameType =new SourceHandler(this);
   public final CursorState nameOrCorporateType =new SourceListHandler(this);
   public final CursorState authorType =new BibliographySourceHandler(this);
   public final CursorState sourceTypeElement =new BibliographyHandler(this);
   public final CursorState sourcesType =new BibliographySource(this);
   /**
    * Kept as its concrete type. It handles the ST_SourceType enumeration and converts text to ids
    * through lookupKind.
    */
   public final SourceTypeHandler stSourceType=
                                new SourceTypeHandler(this);
   
   static {
          // Element and enumeration names share one id space: source kinds take 1 to 17, person
          // and role names 18 to 39, and source fields 40 to 90. Container, style and
          // markup-compatibility names follow up to 98.
          kindIds.put("ArticleInAPeriodical",1);
        kindIds.put("Book",2);
        kindIds.put("BookSection",3);
        kindIds.put("JournalArticle",4);
        kindIds.put("ConferenceProceedings",5);
        kindIds.put("Report",6);
        kindIds.put("SoundRecording",7);
        kindIds.put("Performance",8);
        kindIds.put("Art",9);
        kindIds.put("DocumentFromInternetSite",10);
        kindIds.put("InternetSite",11);
        kindIds.put("Film",12);
        kindIds.put("Interview",13);
        kindIds.put("Patent",14);
        kindIds.put("ElectronicSource",15);
        kindIds.put("Case",16);
        kindIds.put("Misc",17);
        kindIds.put("Person",18);
        kindIds.put("Last",19);
        kindIds.put("First",20);
        kindIds.put("Middle",21);
        kindIds.put("NameList",22);
        kindIds.put("Corporate",23);
        kindIds.put("Artist",24);
        kindIds.put("Author",25);
        kindIds.put("BookAuthor",26);
        kindIds.put("Compiler",27);
        kindIds.put("Composer",28);
        kindIds.put("Conductor",29);
        kindIds.put("Counsel",30);
        kindIds.put("Director",31);
        kindIds.put("Editor",32);
        kindIds.put("Interviewee",33);
        kindIds.put("Interviewer",34);
        kindIds.put("Inventor",35);
        kindIds.put("Performer",36);
        kindIds.put("ProducerName",37);
        kindIds.put("Translator",38);
        kindIds.put("Writer",39);
        kindIds.put("AbbreviatedCaseNumber",40);
        kindIds.put("AlbumTitle",41);
        kindIds.put("BookTitle",42);
        kindIds.put("Broadcaster",43);
        kindIds.put("BroadcastTitle",44);
        kindIds.put("CaseNumber",45);
        kindIds.put("ChapterNumber",46);
        kindIds.put("City",47);
        kindIds.put("Comments",48);
        kindIds.put("ConferenceName",49);
        kindIds.put("CountryRegion",50);
        kindIds.put("Court",51);
        kindIds.put("Day",52);
        kindIds.put("DayAccessed",53);
        kindIds.put("Department",54);
        kindIds.put("Distributor",55);
        kindIds.put("Edition",56);
        kindIds.put("Guid",57);
        kindIds.put("Institution",58);
        kindIds.put("InternetSiteTitle",59);
        kindIds.put("Issue",60);
        kindIds.put("JournalName",61);
        kindIds.put("LCID",62);
        kindIds.put("Medium",63);
        kindIds.put("Month",64);
        kindIds.put("MonthAccessed",65);
        kindIds.put("NumberVolumes",66);
        kindIds.put("Pages",67);
        kindIds.put("PatentNumber",68);
        kindIds.put("PeriodicalTitle",69);
        kindIds.put("ProductionCompany",70);
        kindIds.put("PublicationTitle",71);
        kindIds.put("Publisher",72);
        kindIds.put("RecordingNumber",73);
        kindIds.put("RefOrder",74);
        kindIds.put("Reporter",75);
        kindIds.put("SourceType",76);
        kindIds.put("ShortTitle",77);
        kindIds.put("StandardNumber",78);
        kindIds.put("StateProvince",79);
        kindIds.put("Station",80);
        kindIds.put("Tag",81);
        kindIds.put("Theater",82);
        kindIds.put("ThesisType",83);
        kindIds.put("Title",84);
        kindIds.put("Type",85);
        kindIds.put("URL",86);
        kindIds.put("Version",87);
        kindIds.put("Volume",88);
        kindIds.put("Year",89);
        kindIds.put("YearAccessed",90);
        kindIds.put("Sources",91);
        kindIds.put("Source",92);
        kindIds.put("SelectedStyle",93);
        kindIds.put("StyleName",94);
        kindIds.put("URI",95);
        kindIds.put("AlternateContent",96);
        kindIds.put("Choice",97);
        kindIds.put("Fallback",98);
; 
    
    // Must be assigned in this static block because the field is static final. Its order mirrors
    // the ids put above: for example, enumNames[2] is "Book" because kindIds maps "Book" to 2.
    enumNames=new String[]
    {
      "Not an element!"
        ,"ArticleInAPeriodical"   // 1
        ,"Book"   // 2
        ,"BookSection"   // 3
        ,"JournalArticle"   // 4
        ,"ConferenceProceedings"   // 5
        ,"Report"   // 6
        ,"SoundRecording"   // 7
        ,"Performance"   // 8
        ,"Art"   // 9
        ,"DocumentFromInternetSite"   // 10
        ,"InternetSite"   // 11
        ,"Film"   // 12
        ,"Interview"   // 13
        ,"Patent"   // 14
        ,"ElectronicSource"   // 15
        ,"Case"   // 16
        ,"Misc"   // 17
        ,"Person"   // 18
        ,"Last"   // 19
        ,"First"   // 20
        ,"Middle"   // 21
        ,"NameList"   // 22
        ,"Corporate"   // 23
        ,"Artist"   // 24
        ,"Author"   // 25
        ,"BookAuthor"   // 26
        ,"Compiler"   // 27
        ,"Composer"   // 28
        ,"Conductor"   // 29
        ,"Counsel"   // 30
        ,"Director"   // 31
        ,"Editor"   // 32
        ,"Interviewee"   // 33
        ,"Interviewer"   // 34
        ,"Inventor"   // 35
        ,"Performer"   // 36
        ,"ProducerName"   // 37
        ,"Translator"   // 38
        ,"Writer"   // 39
        ,"AbbreviatedCaseNumber"   // 40
        ,"AlbumTitle"   // 41
        ,"BookTitle"   // 42
        ,"Broadcaster"   // 43
        ,"BroadcastTitle"   // 44
        ,"CaseNumber"   // 45
        ,"ChapterNumber"   // 46
        ,"City"   // 47
        ,"Comments"   // 48
        ,"ConferenceName"   // 49
        ,"CountryRegion"   // 50
        ,"Court"   // 51
        ,"Day"   // 52
        ,"DayAccessed"   // 53
        ,"Department"   // 54
        ,"Distributor"   // 55
        ,"Edition"   // 56
        ,"Guid"   // 57
        ,"Institution"   // 58
        ,"InternetSiteTitle"   // 59
        ,"Issue"   // 60
        ,"JournalName"   // 61
        ,"LCID"   // 62
        ,"Medium"   // 63
        ,"Month"   // 64
        ,"MonthAccessed"   // 65
        ,"NumberVolumes"   // 66
        ,"Pages"   // 67
        ,"PatentNumber"   // 68
        ,"PeriodicalTitle"   // 69
        ,"ProductionCompany"   // 70
        ,"PublicationTitle"   // 71
        ,"Publisher"   // 72
        ,"RecordingNumber"   // 73
        ,"RefOrder"   // 74
        ,"Reporter"   // 75
        ,"SourceType"   // 76
        ,"ShortTitle"   // 77
        ,"StandardNumber"   // 78
        ,"StateProvince"   // 79
        ,"Station"   // 80
        ,"Tag"   // 81
        ,"Theater"   // 82
        ,"ThesisType"   // 83
        ,"Title"   // 84
        ,"Type"   // 85
        ,"URL"   // 86
        ,"Version"   // 87
        ,"Volume"   // 88
        ,"Year"   // 89
        ,"YearAccessed"   // 90
        ,"Sources"   // 91
        ,"Source"   // 92
        ,"SelectedStyle"   // 93
        ,"StyleName"   // 94
        ,"URI"   // 95
        ,"AlternateContent"   // 96
        ,"Choice"   // 97
        ,"Fallback"   // 98
        ,""
       };

   } 

   CursorState currentNameList=null;
   CursorState currentPerson=null;
   CursorState currentName=null;
   CursorState currentSources=null;

@Override
public void setSource(RandomAccessReader inputStream) throws IOException{
    // Only stores the reader. Nothing is read until getSink builds a cursor over it, so this call
    // must come first.
    parentStream=inputStream;
}
@Override
public RandomAccessReader getParentStream() {
    return parentStream;
}//getParentStream

/**
 * Copies the characters at [offset, offset+length) out of buf and looks them up exactly, case
 * included. A name not in the table gives 0, which matches the "Not an element!" slot of
 * enumNames. Example: for buf "xBooky" with offset 1 and length 4, the substring is "Book" and the
 * result is 2.
 */
public int lookupKind(
               StringBuffer buf,
               int offset, int length) 
               throws TransformException
       {
        String name=buf.substring(offset,offset+length);
        Integer ref=kindIds.get(name);
        if (ref==null) return 0;
        else return ref.intValue();
       } //lookupKind

int cachedKind=-1;
int cachedDepth=-1;
int cachedId=-1;

@Override
public int getKind(XmlNamespace namespace, 
                    StringBuffer buf,
                    int offset, int length) throws TransformException
    {
         // The same local name yields a different id per namespace. "Book" gives 2 under
         // unknownNamespace and 2002 in the bibliography namespace, while "Choice" in markup
         // compatibility gives 97+4000=4097. Any other namespace returns 0, even for a known name.
         // An unknown name still gets its namespace offset, so an unlisted bibliography name
         // returns 2000.
         int id=lookupKind(buf,offset,length);
         if (namespace==XmlNamespace.unknownNamespace) return id;
        else if (namespace==XmlNamespace.openxml_office_bibliography) 
             return id+2000;
        else if (namespace==XmlNamespace.openxml_markup_compatibility) 
             return id+4000;
        return 0;
     } //getKind

@Override
public DataSink getSink() throws IOException {
    // Each call builds a new XmlCursor with a fresh SourcesElement as its root state, so separate
    // calls do not share a parse position. If setSource has not run, the cursor is given a null
    // reader.
    XmlCursor reader= new XmlCursor(this,parentStream,
                            0L,
      new SourcesElement(this), 0);

    return reader;
}//getSink

@Override
public void toSax(ContentHandler handler) throws IOException, SAXException
    {
        // The output handler is wrapped around the SAX handler and attached before
        // touchSubtree(true). Events produced while walking the subtree therefore reach the SAX
        // handler. The cast is sound because getSink here always returns an XmlCursor.
        SAXOutputHandler outputHandler=new SAXOutputHandler(this);
        outputHandler.setSink(handler);
        XmlCursor reader=(XmlCursor) getSink();
        reader.setEventHandler(outputHandler);
        reader.touchSubtree(true);
    }


@Override
public ParentedTransform getParentTransform() {
        return parentTransform;
    }
@Override
public CursorState getType(String typeId) 
                    throws TransformException {
    // A null id yields a new SourcesElement on every call. Each named id returns the shared
    // handler built with this transform, and the comparison is exact and case-sensitive. An id not
    // listed throws TransformException with the id in its message.
    if (typeId==null)
       return new SourcesElement(this);
    if (typeId.equals("CT_NameListType"))
       return nameListType; 
    if (typeId.equals("CT_PersonType"))
       return personType; 
    if (typeId.equals("CT_NameType"))
       return nameType; 
    if (typeId.equals("CT_NameOrCorporateType"))
       return nameOrCorporateType; 
    if (typeId.equals("CT_AuthorType"))
       return authorType; 
    if (typeId.equals("CT_SourceType"))
       return sourceTypeElement; 
    if (typeId.equals("CT_Sources"))
       return sourcesType; 
    if (typeId.equals("ST_SourceType"))
       return stSourceType; 
   throw new TransformException("The type "+typeId+" cannot be found"); 
} //getType

@Override
public int getNameId(String name) throws TransformException {
        // Returns the same numbers getKind gives for these names in their own namespace.
        // Bibliography names get their kindIds id plus 2000, so Person (18) becomes 2018.
        // AlternateContent, Choice and Fallback get theirs plus 4000, so AlternateContent (96)
        // becomes 4096. A name not listed throws TransformException.
        if (name.equals("Person"))
           return 2018;
        if (name.equals("Last"))
           return 2019;
        if (name.equals("First"))
           return 2020;
        if (name.equals("Middle"))
           return 2021;
        if (name.equals("NameList"))
           return 2022;
        if (name.equals("Corporate"))
           return 2023;
        if (name.equals("Artist"))
           return 2024;
        if (name.equals("Author"))
           return 2025;
        if (name.equals("BookAuthor"))
           return 2026;
        if (name.equals("Compiler"))
           return 2027;
        if (name.equals("Composer"))
           return 2028;
        if (name.equals("Conductor"))
           return 2029;
        if (name.equals("Counsel"))
           return 2030;
        if (name.equals("Director"))
           return 2031;
        if (name.equals("Editor"))
           return 2032;
        if (name.equals("Interviewee"))
           return 2033;
        if (name.equals("Interviewer"))
           return 2034;
        if (name.equals("Inventor"))
           return 2035;
        if (name.equals("Performer"))
           return 2036;
        if (name.equals("ProducerName"))
           return 2037;
        if (name.equals("Translator"))
           return 2038;
        if (name.equals("Writer"))
           return 2039;
        if (name.equals("AbbreviatedCaseNumber"))
           return 2040;
        if (name.equals("AlbumTitle"))
           return 2041;
        if (name.equals("BookTitle"))
           return 2042;
        if (name.equals("Broadcaster"))
           return 2043;
        if (name.equals("BroadcastTitle"))
           return 2044;
        if (name.equals("CaseNumber"))
           return 2045;
        if (name.equals("ChapterNumber"))
           return 2046;
        if (name.equals("City"))
           return 2047;
        if (name.equals("Comments"))
           return 2048;
        if (name.equals("ConferenceName"))
           return 2049;
        if (name.equals("CountryRegion"))
           return 2050;
        if (name.equals("Court"))
           return 2051;
        if (name.equals("Day"))
           return 2052;
        if (name.equals("DayAccessed"))
           return 2053;
        if (name.equals("Department"))
           return 2054;
        if (name.equals("Distributor"))
           return 2055;
        if (name.equals("Edition"))
           return 2056;
        if (name.equals("Guid"))
           return 2057;
        if (name.equals("Institution"))
           return 2058;
        if (name.equals("InternetSiteTitle"))
           return 2059;
        if (name.equals("Issue"))
           return 2060;
        if (name.equals("JournalName"))
           return 2061;
        if (name.equals("LCID"))
           return 2062;
        if (name.equals("Medium"))
           return 2063;
        if (name.equals("Month"))
           return 2064;
        if (name.equals("MonthAccessed"))
           return 2065;
        if (name.equals("NumberVolumes"))
           return 2066;
        if (name.equals("Pages"))
           return 2067;
        if (name.equals("PatentNumber"))
           return 2068;
        if (name.equals("PeriodicalTitle"))
           return 2069;
        if (name.equals("ProductionCompany"))
           return 2070;
        if (name.equals("PublicationTitle"))
           return 2071;
        if (name.equals("Publisher"))
           return 2072;
        if (name.equals("RecordingNumber"))
           return 2073;
        if (name.equals("RefOrder"))
           return 2074;
        if (name.equals("Reporter"))
           return 2075;
        if (name.equals("SourceType"))
           return 2076;
        if (name.equals("ShortTitle"))
           return 2077;
        if (name.equals("StandardNumber"))
           return 2078;
        if (name.equals("StateProvince"))
           return 2079;
        if (name.equals("Station"))
           return 2080;
        if (name.equals("Tag"))
           return 2081;
        if (name.equals("Theater"))
           return 2082;
        if (name.equals("ThesisType"))
           return 2083;
        if (name.equals("Title"))
           return 2084;
        if (name.equals("Type"))
           return 2085;
        if (name.equals("URL"))
           return 2086;
        if (name.equals("Version"))
           return 2087;
        if (name.equals("Volume"))
           return 2088;
        if (name.equals("Year"))
           return 2089;
        if (name.equals("YearAccessed"))
           return 2090;
        if (name.equals("Sources"))
           return 2091;
        if (name.equals("Source"))
           return 2092;
                
        if (name.equals("AlternateContent"))
           return 4096;
        if (name.equals("Choice"))
           return 4097;
        if (name.equals("Fallback"))
           return 4098;

        throw new TransformException("The element "+name+
                                       " cannot be found");

    } // getNameId


@Override
public CursorState getTypeViaElement(TransformLookup holder,
                String name) throws TransformException
{
        // Only the Sources element maps to a shared handler. Any other name gets a new
        // ElementContentType bound to the bibliography namespace. name must not be null, because
        // equals is called on it.
        if (name.equals("Sources"))
           return sourcesType;

    return new ElementContentType( 
                     XmlNamespace.openxml_office_bibliography);
} //getTypeViaElement


@Override
public XmlNamespace getNamespace() {
        return XmlNamespace.openxml_office_bibliography;
} //getNamespace
    
} //OfficeBibliographyTransform
