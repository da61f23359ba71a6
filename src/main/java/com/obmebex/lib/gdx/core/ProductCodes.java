/*
 * Collects product code strings as compile-time constants made of upper-case letters and digits;
 * each value is its constant's name minus the code prefix, upper-cased, e.g. codeXikt is XIKT.
 * Java inlines such constants into classes that use them, so changing a value needs those classes
 * rebuilt. No two constants share a value.
 */
package com.obmebex.lib.gdx.core;

public class ProductCodes {

    /**
     * The first ten groups each pair a letter code with a sequential D code, D01 through D10 in
     * order; the pairing exists only in the layout, since nothing in the class links the two.
     */
    public static final String codeVio = "VIO";
    public static final String codeD01 = "D01";

    /**
     * Several codes extend another one, as VIO2 does VIO, XIKT does XIK, DATVT does DATV, XITVT
     * does XITV, HUI2 does HUI, NAX2 does NAX and DEV2 to DEV9 do DEV, so matching must use full
     * equality, not prefix tests such as startsWith.
     */
    public static final String codeVio2 = "VIO2";
    public static final String codeD02 = "D02";

    public static final String codeVik = "VIK";
    public static final String codeD03 = "D03";

    public static final String codeWaa = "WAA";
    public static final String codeD04 = "D04";

    public static final String codeXii = "XII";
    public static final String codeD05 = "D05";

    public static final String codeXik = "XIK";
    public static final String codeD06 = "D06";

    public static final String codeXikt = "XIKT";
    public static final String codeD07 = "D07";

    public static final String codeXie = "XIE";
    public static final String codeD08 = "D08";

    public static final String codeSes = "SES";
    public static final String codeD09 = "D09";

    public static final String codeSag = "SAG";
    public static final String codeD10 = "D10";

    /**
     * From here on codes stand singly, without a paired D code.
     */
    public static final String codeShn = "SHN";

    public static final String codeSkh = "SKH";

    /**
     * Q00 through Q05 form an unbroken numbered run starting at zero.
     */
    public static final String codeQ00 = "Q00";

    public static final String codeQ01 = "Q01";

    public static final String codeQ02 = "Q02";

    public static final String codeQ03 = "Q03";

    public static final String codeQ04 = "Q04";

    public static final String codeQ05 = "Q05";

    public static final String codeXha = "XHA";

    public static final String codeYio = "YIO";

    public static final String codeLie = "LIE";

    public static final String codeWag = "WAG";

    public static final String codeYxp = "YXP";

    public static final String codeKee = "KEE";

    public static final String codeTwe = "TWE";

    public static final String codeGetv = "GETV";

    public static final String codeOtr = "OTR";

    public static final String codeBetv = "BETV";

    public static final String codeAmn = "AMN";

    public static final String codeDatv = "DATV";

    public static final String codeBau = "BAU";

    public static final String codeDatvt = "DATVT";

    public static final String codeBbk = "BBK";

    public static final String codeHitv = "HITV";

    public static final String codeDemo = "DEMO";

    public static final String codeHntv = "HNTV";

    /**
     * DEV carries no digit and its numbered siblings start at DEV2; they are interleaved with
     * other codes rather than grouped.
     */
    public static final String codeDev = "DEV";

    public static final String codeHutv = "HUTV";

    public static final String codeDev2 = "DEV2";

    public static final String codeKotv = "KOTV";

    public static final String codeDev3 = "DEV3";

    public static final String codeLetv = "LETV";

    public static final String codeDev4 = "DEV4";

    public static final String codeOptv = "OPTV";

    public static final String codeDev5 = "DEV5";

    public static final String codeQitv = "QITV";

    public static final String codeDev6 = "DEV6";

    public static final String codeTmtv = "TMTV";

    public static final String codeDev7 = "DEV7";

    public static final String codeShtv = "SHTV";

    public static final String codeDev8 = "DEV8";

    public static final String codeSktv = "SKTV";

    public static final String codeDev9 = "DEV9";

    public static final String codeSkbox = "SKBOX";

    public static final String codeDsl = "DSL";

    public static final String codeXitv = "XITV";

    public static final String codeGoe = "GOE";

    public static final String codeXitvt = "XITVT";

    public static final String codeHtl = "HTL";

    public static final String codeCmtv = "CMTV";

    public static final String codeHui = "HUI";

    public static final String codeNetv = "NETV";

    public static final String codeHui2 = "HUI2";

    public static final String codeSotv = "SOTV";

    public static final String codeHur = "HUR";

    public static final String codeBasp = "BASP";

    public static final String codeNax = "NAX";

    public static final String codeTmsp = "TMSP";

    public static final String codeNax2 = "NAX2";

    public static final String codeXisp = "XISP";


    public static final String codeOpo = "OPO";

    public static final String codeApe = "APE";

    public static final String codeOpk = "OPK";

    public static final String codeNas = "NAS";

    public static final String codeQiu = "QIU";


    /**
     * PC is the only two-letter code.
     */
    public static final String codePc = "PC";


    public static final String codeTrn = "TRN";


    public static final String codeJar = "JAR";

}
