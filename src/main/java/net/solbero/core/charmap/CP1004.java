package net.solbero.core.charmap;

class CP1004
    extends SBCSMap
{
    static char[] byteToChar = new char[256];
    static
    {
        for (int i = 0; i < 3; i++)
            byteToChar[i+1] = (char)(i+1);

        byteToChar[4]='\u02c9'; byteToChar[5]='\u02d8'; byteToChar[6]='\u02d9';
        byteToChar[7]='\u0007'; byteToChar[8]='\u02da'; byteToChar[9]='\t';
        byteToChar[10]='\u02ba'; byteToChar[11]='\u02db'; byteToChar[12]='\u02c7';

        for (int i = 0; i < 117; i++)
            byteToChar[i + 13] = (char)(i+13);

        byteToChar[130]='\u201a'; byteToChar[131]='\u0083'; byteToChar[132]='\u201e';
        byteToChar[133]='\u2026'; byteToChar[134]='\u2020'; byteToChar[135]='\u2021';
        byteToChar[136]='\u02c6'; byteToChar[137]='%'   ; byteToChar[138]='\u0160';
        byteToChar[139]='<'   ; byteToChar[140]='\u0152';

        for (int i = 0; i < 4; i++)
            byteToChar[i + 141] = (char)(i+141);

        byteToChar[145]='\u2018'; byteToChar[146]='\u2019';
        byteToChar[147]='\u201c'; byteToChar[148]='\u201d';
        byteToChar[149]='\u2022'; byteToChar[150]='\u2013';
        byteToChar[151]='\u2014'; byteToChar[152]='\u02dc';
        byteToChar[153]='\u2122';
        byteToChar[154]='\u0161'; byteToChar[155]='>';
        byteToChar[156]='\u0153'; byteToChar[157]='\u009d';
        byteToChar[158]='\u009e'; byteToChar[159]='\u0178';

        for (int i = 0; i < 96; i++)
            byteToChar[i + 160] = (char)(i+160);

        // Unmapped bytes decode to the replacement character
        for (int i = 0; i < byteToChar.length; i++)
        {
            if (byteToChar[i] == 0)
                byteToChar[i] = '\ufffd';
        }
    }

    CP1004()
    {
        super(byteToChar);
    }

    @Override
    public String toString()
    {
        return "";
    }
}
