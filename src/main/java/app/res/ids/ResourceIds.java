/*
 * Holds named int constants, one per field, listed in strictly rising value with gaps between many
 * neighbours. Each field is a compile-time constant, so the compiler copies its value into any
 * class that reads it. Changing a value here takes effect in those classes only after they are
 * recompiled.
 */
package app.res.ids;

/**
 * Declared final, so it cannot be subclassed; it has only static fields, and with no constructor
 * written Java still supplies a public one.
 */
public final class ResourceIds {

    /**
     * The smallest value in the table; since every field is a constant expression, any of them can
     * serve as a case label in a switch on an int.
     */
    public static final int RES_7F0A005E = 2131361886;

    /**
     * Jumps from 2131361886 to 2131361888, so no field holds 2131361887; ids cannot be found by
     * adding one to a neighbour.
     */
    public static final int RES_7F0A0060 = 2131361888;

    public static final int RES_7F0A0061 = 2131361889;

    public static final int RES_7F0A0062 = 2131361890;

    public static final int RES_7F0A0063 = 2131361891;

    /**
     * A step of 18 from the field above, from 2131361891 to 2131361909.
     */
    public static final int RES_7F0A0075 = 2131361909;

    public static final int RES_7F0A007D = 2131361917;

    public static final int RES_7F0A007E = 2131361918;

    public static final int RES_7F0A007F = 2131361919;

    public static final int RES_7F0A0082 = 2131361922;

    public static final int RES_7F0A0087 = 2131361927;

    public static final int RES_7F0A0088 = 2131361928;

    public static final int RES_7F0A0089 = 2131361929;

    public static final int RES_7F0A008A = 2131361930;

    public static final int RES_7F0A008B = 2131361931;

    public static final int RES_7F0A008C = 2131361932;

    public static final int RES_7F0A008D = 2131361933;

    public static final int RES_7F0A008E = 2131361934;

    public static final int RES_7F0A008F = 2131361935;

    public static final int RES_7F0A0090 = 2131361936;

    public static final int RES_7F0A0091 = 2131361937;

    public static final int RES_7F0A0092 = 2131361938;

    /**
     * Breaks the run of consecutive values ending at 2131361938 above; no field holds 2131361939.
     */
    public static final int RES_7F0A0094 = 2131361940;

    public static final int RES_7F0A0095 = 2131361941;

    public static final int RES_7F0A0096 = 2131361942;

    public static final int RES_7F0A0097 = 2131361943;

    public static final int RES_7F0A009D = 2131361949;

    public static final int RES_7F0A00A1 = 2131361953;

    public static final int RES_7F0A00A3 = 2131361955;

    public static final int RES_7F0A00AA = 2131361962;

    public static final int RES_7F0A00AD = 2131361965;

    public static final int RES_7F0A00AE = 2131361966;

    public static final int RES_7F0A00AF = 2131361967;

    public static final int RES_7F0A00B4 = 2131361972;

    public static final int RES_7F0A00B5 = 2131361973;

    public static final int RES_7F0A00C2 = 2131361986;

    public static final int RES_7F0A00C5 = 2131361989;

    public static final int RES_7F0A00C6 = 2131361990;

    public static final int RES_7F0A00C7 = 2131361991;

    /**
     * A step of 36, from 2131361991 to 2131362027.
     */
    public static final int RES_7F0A00EB = 2131362027;

    public static final int RES_7F0A00EC = 2131362028;

    public static final int RES_7F0A00ED = 2131362029;

    public static final int RES_7F0A00F2 = 2131362034;

    public static final int RES_7F0A00FC = 2131362044;

    public static final int RES_7F0A00FD = 2131362045;

    public static final int RES_7F0A00FE = 2131362046;

    public static final int RES_7F0A0125 = 2131362085;

    /**
     * The widest step in the table, 151, from 2131362085 to 2131362236.
     */
    public static final int RES_7F0A01BC = 2131362236;

    /**
     * A step of 130 from the field above, the second widest in the table.
     */
    public static final int RES_7F0A023E = 2131362366;

    public static final int RES_7F0A0241 = 2131362369;

    public static final int RES_7F0A024E = 2131362382;

    public static final int RES_7F0A0250 = 2131362384;

    public static final int RES_7F0A025C = 2131362396;

    public static final int RES_7F0A025D = 2131362397;

    public static final int RES_7F0A025E = 2131362398;

    public static final int RES_7F0A0264 = 2131362404;

    public static final int RES_7F0A0295 = 2131362453;

    public static final int RES_7F0A02E3 = 2131362531;

    public static final int RES_7F0A02E4 = 2131362532;

    public static final int RES_7F0A02E5 = 2131362533;

    public static final int RES_7F0A0302 = 2131362562;

    public static final int RES_7F0A0304 = 2131362564;

    public static final int RES_7F0A0305 = 2131362565;

    public static final int RES_7F0A0321 = 2131362593;

    public static final int RES_7F0A0326 = 2131362598;

    public static final int RES_7F0A0327 = 2131362599;

    public static final int RES_7F0A0356 = 2131362646;

    public static final int RES_7F0A0357 = 2131362647;

    public static final int RES_7F0A035A = 2131362650;

    public static final int RES_7F0A035D = 2131362653;

    public static final int RES_7F0A0368 = 2131362664;

    public static final int RES_7F0A0391 = 2131362705;

    public static final int RES_7F0A039F = 2131362719;

    public static final int RES_7F0A03A3 = 2131362723;

    public static final int RES_7F0A03AB = 2131362731;

    public static final int RES_7F0A03AE = 2131362734;

    public static final int RES_7F0A03B0 = 2131362736;

    public static final int RES_7F0A03B4 = 2131362740;

    public static final int RES_7F0A03B5 = 2131362741;

    public static final int RES_7F0A03B6 = 2131362742;

    public static final int RES_7F0A03C1 = 2131362753;

    public static final int RES_7F0A03C5 = 2131362757;

    public static final int RES_7F0A03C7 = 2131362759;

    public static final int RES_7F0A03C8 = 2131362760;

    public static final int RES_7F0A03C9 = 2131362761;

    public static final int RES_7F0A03EF = 2131362799;

    public static final int RES_7F0A03F2 = 2131362802;

    /**
     * A step of 101, from 2131362802 to 2131362903.
     */
    public static final int RES_7F0A0457 = 2131362903;

    public static final int RES_7F0A0458 = 2131362904;

    public static final int RES_7F0A0459 = 2131362905;

    public static final int RES_7F0A045C = 2131362908;

    public static final int RES_7F0A045D = 2131362909;

    public static final int RES_7F0A045E = 2131362910;

    public static final int RES_7F0A0463 = 2131362915;

    public static final int RES_7F0A047E = 2131362942;

    public static final int RES_7F0A047F = 2131362943;

    /**
     * Starts a run of seven consecutive values, 2131362945 through 2131362951.
     */
    public static final int RES_7F0A0481 = 2131362945;

    public static final int RES_7F0A0482 = 2131362946;

    public static final int RES_7F0A0483 = 2131362947;

    public static final int RES_7F0A0484 = 2131362948;

    public static final int RES_7F0A0485 = 2131362949;

    public static final int RES_7F0A0486 = 2131362950;

    public static final int RES_7F0A0487 = 2131362951;

    public static final int RES_7F0A048F = 2131362959;

    public static final int RES_7F0A0490 = 2131362960;

    public static final int RES_7F0A0492 = 2131362962;

    public static final int RES_7F0A0493 = 2131362963;

    public static final int RES_7F0A0496 = 2131362966;

    public static final int RES_7F0A04A2 = 2131362978;

    public static final int RES_7F0A04A3 = 2131362979;

    public static final int RES_7F0A04A4 = 2131362980;

    public static final int RES_7F0A04A5 = 2131362981;

    public static final int RES_7F0A04C2 = 2131363010;

    /**
     * Starts a run of six consecutive values, 2131363012 through 2131363017.
     */
    public static final int RES_7F0A04C4 = 2131363012;

    public static final int RES_7F0A04C5 = 2131363013;

    public static final int RES_7F0A04C6 = 2131363014;

    public static final int RES_7F0A04C7 = 2131363015;

    public static final int RES_7F0A04C8 = 2131363016;

    public static final int RES_7F0A04C9 = 2131363017;

    public static final int RES_7F0A04D0 = 2131363024;

    public static final int RES_7F0A04D1 = 2131363025;

    public static final int RES_7F0A04D4 = 2131363028;

    public static final int RES_7F0A04E6 = 2131363046;

    public static final int RES_7F0A04E7 = 2131363047;

    public static final int RES_7F0A04E8 = 2131363048;

    public static final int RES_7F0A04EA = 2131363050;

    public static final int RES_7F0A04EC = 2131363052;

    public static final int RES_7F0A04EE = 2131363054;

    public static final int RES_7F0A0511 = 2131363089;

    public static final int RES_7F0A051B = 2131363099;

    public static final int RES_7F0A051D = 2131363101;

    public static final int RES_7F0A0534 = 2131363124;

    public static final int RES_7F0A053A = 2131363130;

    public static final int RES_7F0A053F = 2131363135;

    public static final int RES_7F0A0540 = 2131363136;

    public static final int RES_7F0A0542 = 2131363138;

    public static final int RES_7F0A0543 = 2131363139;

    public static final int RES_7F0A054F = 2131363151;

    public static final int RES_7F0A0555 = 2131363157;

    public static final int RES_7F0A0556 = 2131363158;

    public static final int RES_7F0A0557 = 2131363159;

    public static final int RES_7F0A055E = 2131363166;

    public static final int RES_7F0A055F = 2131363167;

    public static final int RES_7F0A0568 = 2131363176;

    public static final int RES_7F0A0569 = 2131363177;

    public static final int RES_7F0A056C = 2131363180;

    public static final int RES_7F0A0573 = 2131363187;

    public static final int RES_7F0A0575 = 2131363189;

    public static final int RES_7F0A057A = 2131363194;

    public static final int RES_7F0A057B = 2131363195;

    public static final int RES_7F0A0593 = 2131363219;

    public static final int RES_7F0A05C6 = 2131363270;

    public static final int RES_7F0A05C8 = 2131363272;

    public static final int RES_7F0A05C9 = 2131363273;

    /**
     * Starts the longest run, eleven consecutive values from 2131363286 through 2131363296.
     */
    public static final int RES_7F0A05D6 = 2131363286;

    public static final int RES_7F0A05D7 = 2131363287;

    public static final int RES_7F0A05D8 = 2131363288;

    public static final int RES_7F0A05D9 = 2131363289;

    public static final int RES_7F0A05DA = 2131363290;

    public static final int RES_7F0A05DB = 2131363291;

    public static final int RES_7F0A05DC = 2131363292;

    public static final int RES_7F0A05DD = 2131363293;

    public static final int RES_7F0A05DE = 2131363294;

    public static final int RES_7F0A05DF = 2131363295;

    public static final int RES_7F0A05E0 = 2131363296;

    public static final int RES_7F0A060C = 2131363340;

    public static final int RES_7F0A061E = 2131363358;

    public static final int RES_7F0A062A = 2131363370;

    public static final int RES_7F0A0635 = 2131363381;

    /**
     * Starts a run of six consecutive values, 2131363383 through 2131363388.
     */
    public static final int RES_7F0A0637 = 2131363383;

    public static final int RES_7F0A0638 = 2131363384;

    public static final int RES_7F0A0639 = 2131363385;

    public static final int RES_7F0A063A = 2131363386;

    public static final int RES_7F0A063B = 2131363387;

    public static final int RES_7F0A063C = 2131363388;

    public static final int RES_7F0A065C = 2131363420;

    /**
     * The largest value in the table, well below the int maximum of 2147483647.
     */
    public static final int RES_7F0A066B = 2131363435;
}
