package net.solbero.core.charmap;

class GB2312 extends DBCSMap {

    static char[] charTable=new char[256];

    private static final class MapForEE{
        static final char[] table= new char[94];

        static{
            table[0]='\u7762';
            table[1]='\u7765'; table[2]='\u777F'; table[3]='\u778D'; table[4]='\u777D'; table[5]='\u7780'; table[6]='\u778C'; table[7]='\u7791'; table[8]='\u779F'; table[9]='\u77A0';
            table[10]='\u77B0'; table[11]='\u77B5'; table[12]='\u77BD'; table[13]='\u753A'; table[14]='\u7540'; table[15]='\u754E'; table[16]='\u754B'; table[17]='\u7548'; table[18]='\u755B'; table[19]='\u7572';
            table[20]='\u7579'; table[21]='\u7583'; table[22]='\u7F58'; table[23]='\u7F61'; table[24]='\u7F5F'; table[25]='\u8A48'; table[26]='\u7F68'; table[27]='\u7F74'; table[28]='\u7F71'; table[29]='\u7F79';
            table[30]='\u7F81'; table[31]='\u7F7E'; table[32]='\u76CD'; table[33]='\u76E5'; table[34]='\u8832'; table[35]='\u9485'; table[36]='\u9486'; table[37]='\u9487'; table[38]='\u948B'; table[39]='\u948A';
            table[40]='\u948C'; table[41]='\u948D'; table[42]='\u948F'; table[43]='\u9490'; table[44]='\u9494'; table[45]='\u9497'; table[46]='\u9495'; table[47]='\u949A'; table[48]='\u949B'; table[49]='\u949C';
            table[50]='\u94A3'; table[51]='\u94A4'; table[52]='\u94AB'; table[53]='\u94AA'; table[54]='\u94AD'; table[55]='\u94AC'; table[56]='\u94AF'; table[57]='\u94B0'; table[58]='\u94B2'; table[59]='\u94B4';
            table[60]='\u94B6'; table[61]='\u94B7'; table[62]='\u94B8'; table[63]='\u94B9'; table[64]='\u94BA'; table[65]='\u94BC'; table[66]='\u94BD'; table[67]='\u94BF'; table[68]='\u94C4'; table[69]='\u94C8';
            table[70]='\u94C9'; table[71]='\u94CA'; table[72]='\u94CB'; table[73]='\u94CC'; table[74]='\u94CD'; table[75]='\u94CE'; table[76]='\u94D0'; table[77]='\u94D1'; table[78]='\u94D2'; table[79]='\u94D5';
            table[80]='\u94D6'; table[81]='\u94D7'; table[82]='\u94D9'; table[83]='\u94D8'; table[84]='\u94DB'; table[85]='\u94DE'; table[86]='\u94DF'; table[87]='\u94E0'; table[88]='\u94E2'; table[89]='\u94E4';
            table[90]='\u94E5'; table[91]='\u94E7'; table[92]='\u94E8'; table[93]='\u94EA';
            // unassigned slots decode to the replacement character
            for(int i=0; i<table.length; i++) {
                if(table[i]=='\u0000') {
                    table[i]='\uFFFD';
                }
            }
        }
    }

    private static final class MapForED{
        static final char[] table= new char[94];

        static{
        	table[0]='\u603C'; table[1]='\u605D'; table[2]='\u605A'; table[3]='\u6067'; table[4]='\u6041'; table[5]='\u6059'; table[6]='\u6063'; table[7]='\u60AB'; table[8]='\u6106'; table[9]='\u610D';
            table[10]='\u615D'; table[11]='\u61A9'; table[12]='\u619D'; table[13]='\u61CB'; table[14]='\u61D1'; table[15]='\u6206'; table[16]='\u8080'; table[17]='\u807F'; table[18]='\u6C93'; table[19]='\u6CF6';
            table[20]='\u6DFC'; table[21]='\u77F6'; table[22]='\u77F8'; table[23]='\u7800'; table[24]='\u7809'; table[25]='\u7817'; table[26]='\u7818'; table[27]='\u7811'; table[28]='\u65AB'; table[29]='\u782D';
            table[30]='\u781C'; table[31]='\u781D'; table[32]='\u7839'; table[33]='\u783A'; table[34]='\u783B'; table[35]='\u781F'; table[36]='\u783C'; table[37]='\u7825'; table[38]='\u782C'; table[39]='\u7823';
            table[40]='\u7829'; table[41]='\u784E'; table[42]='\u786D'; table[43]='\u7856'; table[44]='\u7857'; table[45]='\u7826'; table[46]='\u7850'; table[47]='\u7847'; table[48]='\u784C'; table[49]='\u786A';
            table[50]='\u789B'; table[51]='\u7893'; table[52]='\u789A'; table[53]='\u7887'; table[54]='\u789C'; table[55]='\u78A1'; table[56]='\u78A3'; table[57]='\u78B2'; table[58]='\u78B9'; table[59]='\u78A5';
            table[60]='\u78D4'; table[61]='\u78D9'; table[62]='\u78C9'; table[63]='\u78EC'; table[64]='\u78F2'; table[65]='\u7905'; table[66]='\u78F4'; table[67]='\u7913'; table[68]='\u7924'; table[69]='\u791E';
            table[70]='\u7934'; table[71]='\u9F9B'; table[72]='\u9EF9'; table[73]='\u9EFB'; table[74]='\u9EFC'; table[75]='\u76F1'; table[76]='\u7704'; table[77]='\u770D'; table[78]='\u76F9'; table[79]='\u7707';
            table[80]='\u7708'; table[81]='\u771A'; table[82]='\u7722'; table[83]='\u7719'; table[84]='\u772D'; table[85]='\u7726'; table[86]='\u7735'; table[87]='\u7738'; table[88]='\u7750'; table[89]='\u7751';
            table[90]='\u7747'; table[91]='\u7743'; table[92]='\u775A'; table[93]='\u7768';
            for(int i=0; i<table.length; i++) {
                if(table[i]=='\u0000') {
                    table[i]='\uFFFD';
                }
            }
        }
    }

    private static final class MapForEC{
        static final char[] table= new char[94];

        static{
        	table[0]='\u81C1'; table[1]='\u81A6'; table[2]='\u6B24'; table[3]='\u6B37'; table[4]='\u6B39'; table[5]='\u6B43'; table[6]='\u6B46'; table[7]='\u6B59'; table[8]='\u98D1'; table[9]='\u98D2';
            table[10]='\u98D3'; table[11]='\u98D5'; table[12]='\u98D9'; table[13]='\u98DA'; table[14]='\u6BB3'; table[15]='\u5F40'; table[16]='\u6BC2'; table[17]='\u89F3'; table[18]='\u6590'; table[19]='\u9F51';
            table[20]='\u6593'; table[21]='\u65BC'; table[22]='\u65C6'; table[23]='\u65C4'; table[24]='\u65C3'; table[25]='\u65CC'; table[26]='\u65CE'; table[27]='\u65D2'; table[28]='\u65D6'; table[29]='\u7080';
            table[30]='\u709C'; table[31]='\u7096'; table[32]='\u709D'; table[33]='\u70BB'; table[34]='\u70C0'; table[35]='\u70B7'; table[36]='\u70AB'; table[37]='\u70B1'; table[38]='\u70E8'; table[39]='\u70CA';
            table[40]='\u7110'; table[41]='\u7113'; table[42]='\u7116'; table[43]='\u712F'; table[44]='\u7131'; table[45]='\u7173'; table[46]='\u715C'; table[47]='\u7168'; table[48]='\u7145'; table[49]='\u7172';
            table[50]='\u714A'; table[51]='\u7178'; table[52]='\u717A'; table[53]='\u7198'; table[54]='\u71B3'; table[55]='\u71B5'; table[56]='\u71A8'; table[57]='\u71A0'; table[58]='\u71E0'; table[59]='\u71D4';
            table[60]='\u71E7'; table[61]='\u71F9'; table[62]='\u721D'; table[63]='\u7228'; table[64]='\u706C'; table[65]='\u7118'; table[66]='\u7166'; table[67]='\u71B9'; table[68]='\u623E'; table[69]='\u623D';
            table[70]='\u6243'; table[71]='\u6248'; table[72]='\u6249'; table[73]='\u793B'; table[74]='\u7940'; table[75]='\u7946'; table[76]='\u7949'; table[77]='\u795B'; table[78]='\u795C'; table[79]='\u7953';
            table[80]='\u795A'; table[81]='\u7962'; table[82]='\u7957'; table[83]='\u7960'; table[84]='\u796F'; table[85]='\u7967'; table[86]='\u797A'; table[87]='\u7985'; table[88]='\u798A'; table[89]='\u799A';
            table[90]='\u79A7'; table[91]='\u79B3'; table[92]='\u5FD1'; table[93]='\u5FD0';
            for(int i=0; i<table.length; i++) {
                if(table[i]=='\u0000') {
                    table[i]='\uFFFD';
                }
            }
        }
    }

    private static final class MapForEB{
        static final char[] table= new char[94];

        static{
            table[0]='\u643F'; table[1]='\u64D8'; table[2]='\u8004'; table[3]='\u6BEA'; table[4]='\u6BF3'; table[5]='\u6BFD'; table[6]='\u6BF5'; table[7]='\u6BF9'; table[8]='\u6C05'; table[9]='\u6C07';
            table[10]='\u6C06'; table[11]='\u6C0D'; table[12]='\u6C15'; table[13]='\u6C18'; table[14]='\u6C19'; table[15]='\u6C1A'; table[16]='\u6C21'; table[17]='\u6C29'; table[18]='\u6C24'; table[19]='\u6C2A';
            table[20]='\u6C32'; table[21]='\u6535'; table[22]='\u6555'; table[23]='\u656B'; table[24]='\u724D'; table[25]='\u7252'; table[26]='\u7256'; table[27]='\u7230'; table[28]='\u8662'; table[29]='\u5216';
            table[30]='\u809F'; table[31]='\u809C'; table[32]='\u8093'; table[33]='\u80BC'; table[34]='\u670A'; table[35]='\u80BD'; table[36]='\u80B1'; table[37]='\u80AB'; table[38]='\u80AD'; table[39]='\u80B4';
            table[40]='\u80B7'; table[41]='\u80E7'; table[42]='\u80E8'; table[43]='\u80E9'; table[44]='\u80EA'; table[45]='\u80DB'; table[46]='\u80C2'; table[47]='\u80C4'; table[48]='\u80D9'; table[49]='\u80CD';
            table[50]='\u80D7'; table[51]='\u6710'; table[52]='\u80DD'; table[53]='\u80EB'; table[54]='\u80F1'; table[55]='\u80F4'; table[56]='\u80ED'; table[57]='\u810D'; table[58]='\u810E'; table[59]='\u80F2';
            table[60]='\u80FC'; table[61]='\u6715'; table[62]='\u8112'; table[63]='\u8C5A'; table[64]='\u8136'; table[65]='\u811E'; table[66]='\u812C'; table[67]='\u8118'; table[68]='\u8132'; table[69]='\u8148';
            table[70]='\u814C'; table[71]='\u8153'; table[72]='\u8174'; table[73]='\u8159'; table[74]='\u815A'; table[75]='\u8171'; table[76]='\u8160'; table[77]='\u8169'; table[78]='\u817C'; table[79]='\u817D';
            table[80]='\u816D'; table[81]='\u8167'; table[82]='\u584D'; table[83]='\u5AB5'; table[84]='\u8188'; table[85]='\u8182'; table[86]='\u8191'; table[87]='\u6ED5'; table[88]='\u81A3'; table[89]='\u81AA';
            table[90]='\u81CC'; table[91]='\u6726'; table[92]='\u81CA'; table[93]='\u81BB';
            for(int i=0; i<table.length; i++) {
                if(table[i]=='\u0000') {
                    table[i]='\uFFFD';
                }
            }
        }
    }

    private static final class MapForEA{
        static final char[] table= new char[94];

        static{
            table[0]='\u8F8D'; table[1]='\u8F8E'; table[2]='\u8F8F'; table[3]='\u8F98'; table[4]='\u8F9A'; table[5]='\u8ECE'; table[6]='\u620B'; table[7]='\u6217'; table[8]='\u621B'; table[9]='\u621F';
            table[10]='\u6222'; table[11]='\u6221'; table[12]='\u6225'; table[13]='\u6224'; table[14]='\u622C'; table[15]='\u81E7'; table[16]='\u74EF'; table[17]='\u74F4'; table[18]='\u74FF'; table[19]='\u750F';
            table[20]='\u7511'; table[21]='\u7513'; table[22]='\u6534'; table[23]='\u65EE'; table[24]='\u65EF'; table[25]='\u65F0'; table[26]='\u660A'; table[27]='\u6619'; table[28]='\u6772'; table[29]='\u6603';
            table[30]='\u6615'; table[31]='\u6600'; table[32]='\u7085'; table[33]='\u66F7'; table[34]='\u661D'; table[35]='\u6634'; table[36]='\u6631'; table[37]='\u6636'; table[38]='\u6635'; table[39]='\u8006';
            table[40]='\u665F'; table[41]='\u6654'; table[42]='\u6641'; table[43]='\u664F'; table[44]='\u6656'; table[45]='\u6661'; table[46]='\u6657'; table[47]='\u6677'; table[48]='\u6684'; table[49]='\u668C';
            table[50]='\u66A7'; table[51]='\u669D'; table[52]='\u66BE'; table[53]='\u66DB'; table[54]='\u66DC'; table[55]='\u66E6'; table[56]='\u66E9'; table[57]='\u8D32'; table[58]='\u8D33'; table[59]='\u8D36';
            table[60]='\u8D3B'; table[61]='\u8D3D'; table[62]='\u8D40'; table[63]='\u8D45'; table[64]='\u8D46'; table[65]='\u8D48'; table[66]='\u8D49'; table[67]='\u8D47'; table[68]='\u8D4D'; table[69]='\u8D55';
            table[70]='\u8D59'; table[71]='\u89C7'; table[72]='\u89CA'; table[73]='\u89CB'; table[74]='\u89CC'; table[75]='\u89CE'; table[76]='\u89CF'; table[77]='\u89D0'; table[78]='\u89D1'; table[79]='\u726E';
            table[80]='\u729F'; table[81]='\u725D'; table[82]='\u7266'; table[83]='\u726F'; table[84]='\u727E'; table[85]='\u727F'; table[86]='\u7284'; table[87]='\u728B'; table[88]='\u728D'; table[89]='\u728F';
            table[90]='\u7292'; table[91]='\u6308'; table[92]='\u6332'; table[93]='\u63B0';
            for(int i=0; i<table.length; i++) {
                if(table[i]=='\u0000') {
                    table[i]='\uFFFD';
                }
            }
        }
    }

    private static final class MapForE9{
        static final char[] table= new char[94];

        static{
            table[0]='\u6924'; table[1]='\u68F0'; table[2]='\u690B'; table[3]='\u6901'; table[4]='\u6957'; table[5]='\u68E3'; table[6]='\u6910'; table[7]='\u6971'; table[8]='\u6939'; table[9]='\u6960';
            table[10]='\u6942'; table[11]='\u695D'; table[12]='\u6984'; table[13]='\u696B'; table[14]='\u6980'; table[15]='\u6998'; table[16]='\u6978'; table[17]='\u6934'; table[18]='\u69CC'; table[19]='\u6987';
            table[20]='\u6988'; table[21]='\u69CE'; table[22]='\u6989'; table[23]='\u6966'; table[24]='\u6963'; table[25]='\u6979'; table[26]='\u699B'; table[27]='\u69A7'; table[28]='\u69BB'; table[29]='\u69AB';
            table[30]='\u69AD'; table[31]='\u69D4'; table[32]='\u69B1'; table[33]='\u69C1'; table[34]='\u69CA'; table[35]='\u69DF'; table[36]='\u6995'; table[37]='\u69E0'; table[38]='\u698D'; table[39]='\u69FF';
            table[40]='\u6A2F'; table[41]='\u69ED'; table[42]='\u6A17'; table[43]='\u6A18'; table[44]='\u6A65'; table[45]='\u69F2'; table[46]='\u6A44'; table[47]='\u6A3E'; table[48]='\u6AA0'; table[49]='\u6A50';
            table[50]='\u6A5B'; table[51]='\u6A35'; table[52]='\u6A8E'; table[53]='\u6A79'; table[54]='\u6A3D'; table[55]='\u6A28'; table[56]='\u6A58'; table[57]='\u6A7C'; table[58]='\u6A91'; table[59]='\u6A90';
            table[60]='\u6AA9'; table[61]='\u6A97'; table[62]='\u6AAB'; table[63]='\u7337'; table[64]='\u7352'; table[65]='\u6B81'; table[66]='\u6B82'; table[67]='\u6B87'; table[68]='\u6B84'; table[69]='\u6B92';
            table[70]='\u6B93'; table[71]='\u6B8D'; table[72]='\u6B9A'; table[73]='\u6B9B'; table[74]='\u6BA1'; table[75]='\u6BAA'; table[76]='\u8F6B'; table[77]='\u8F6D'; table[78]='\u8F71'; table[79]='\u8F72';
            table[80]='\u8F73'; table[81]='\u8F75'; table[82]='\u8F76'; table[83]='\u8F78'; table[84]='\u8F77'; table[85]='\u8F79'; table[86]='\u8F7A'; table[87]='\u8F7C'; table[88]='\u8F7E'; table[89]='\u8F81';
            table[90]='\u8F82'; table[91]='\u8F84'; table[92]='\u8F87'; table[93]='\u8F8B';
            for(int i=0; i<table.length; i++) {
                if(table[i]=='\u0000') {
                    table[i]='\uFFFD';
                }
            }
        }
    }

}
