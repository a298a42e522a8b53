/*
 * Defines a fixed table of 347 named int constants, one per letter with an optional digit suffix.
 * The class has no methods and no mutable state, so there is no call order to respect. Each value
 * is a literal rather than a computed one, and no two constants share a value. Sorted by value,
 * they fall into fourteen bands: bare lowercase, then bare uppercase, then for each suffix from 0
 * to 5 the lowercase group followed by the uppercase group, with letters ascending inside each
 * band. Because these are constant variables, Java copies their values into every class that reads
 * them at compile time, so changing one means rebuilding those classes.
 */
package com.jallevo.educatednumbers;

/**
 * The class is final, and every member is static, so callers read values as StringIds.stringIdA
 * and never need an instance.
 */
public final class StringIds {

    /**
     * The 26 bare uppercase constants are consecutive, each one more than the letter before. For
     * example, stringIdA + 25 = 2131755061, which is stringIdZ. The run starts just after
     * stringIdLowerZ (2131755035) and ends just before stringIdLowerA0 (2131755062), so no free
     * value lies inside or around it.
     */
    public final static int stringIdA = 2131755036;
    public final static int stringIdB = 2131755037;
    public final static int stringIdC = 2131755038;
    public final static int stringIdD = 2131755039;
    public final static int stringIdE = 2131755040;
    public final static int stringIdF = 2131755041;
    public final static int stringIdG = 2131755042;
    public final static int stringIdH = 2131755043;
    public final static int stringIdI = 2131755044;
    public final static int stringIdJ = 2131755045;
    public final static int stringIdK = 2131755046;
    public final static int stringIdL = 2131755047;
    public final static int stringIdM = 2131755048;
    public final static int stringIdN = 2131755049;
    public final static int stringIdO = 2131755050;
    public final static int stringIdP = 2131755051;
    public final static int stringIdQ = 2131755052;
    public final static int stringIdR = 2131755053;
    public final static int stringIdS = 2131755054;
    public final static int stringIdT = 2131755055;
    public final static int stringIdU = 2131755056;
    public final static int stringIdV = 2131755057;
    public final static int stringIdW = 2131755058;
    public final static int stringIdX = 2131755059;
    public final static int stringIdY = 2131755060;
    public final static int stringIdZ = 2131755061;
    /**
     * The bare lowercase run, from 2131755008 to 2131755035, sits below the uppercase run but is
     * not contiguous, because 2131755009 and 2131755015 are skipped. A letter's value therefore
     * cannot be found by adding its alphabet offset to stringIdLowerA. For g that gives 2131755008
     * + 6 = 2131755014, which is stringIdLowerF, while stringIdLowerG is 2131755016.
     */
    public final static int stringIdLowerA = 2131755008;
    public final static int stringIdLowerB = 2131755010;
    public final static int stringIdLowerC = 2131755011;
    public final static int stringIdLowerD = 2131755012;
    public final static int stringIdLowerE = 2131755013;
    public final static int stringIdLowerF = 2131755014;
    /**
     * From g to z the lowercase run is contiguous again, each letter one above the last, and it
     * ends at 2131755035, directly below stringIdA.
     */
    public final static int stringIdLowerG = 2131755016;
    public final static int stringIdLowerH = 2131755017;
    public final static int stringIdLowerI = 2131755018;
    public final static int stringIdLowerJ = 2131755019;
    public final static int stringIdLowerK = 2131755020;
    public final static int stringIdLowerL = 2131755021;
    public final static int stringIdLowerM = 2131755022;
    public final static int stringIdLowerN = 2131755023;
    public final static int stringIdLowerO = 2131755024;
    public final static int stringIdLowerP = 2131755025;
    public final static int stringIdLowerQ = 2131755026;
    public final static int stringIdLowerR = 2131755027;
    public final static int stringIdLowerS = 2131755028;
    public final static int stringIdLowerT = 2131755029;
    public final static int stringIdLowerU = 2131755030;
    public final static int stringIdLowerV = 2131755031;
    public final static int stringIdLowerW = 2131755032;
    public final static int stringIdLowerX = 2131755033;
    public final static int stringIdLowerY = 2131755034;
    public final static int stringIdLowerZ = 2131755035;

    /**
     * The numbered uppercase block is declared per letter from the highest suffix down to 0, and
     * values fall as the suffix falls. For A: 2131755762 (5) > 2131755648 (4) > 2131755543 (3) >
     * 2131755444 (2) > 2131755250 (1) > 2131755158 (0). Source order is thus not value order,
     * while within one suffix the values rise from A to Z.
     */
    public static final int stringIdA5 = 2131755762;
    public static final int stringIdA4 = 2131755648;
    public static final int stringIdA3 = 2131755543;
    public static final int stringIdA2 = 2131755444;
    public static final int stringIdA1 = 2131755250;
    /**
     * The uppercase suffix-0 band runs from 2131755158 (A0) to 2131755215 (Z0). It starts one
     * above stringIdLowerZ0 (2131755157) and ends one below stringIdLowerA1 (2131755216).
     */
    public static final int stringIdA0 = 2131755158;
    public static final int stringIdB5 = 2131755764;
    public static final int stringIdB4 = 2131755649;
    public static final int stringIdB3 = 2131755545;
    public static final int stringIdB2 = 2131755445;
    public static final int stringIdB1 = 2131755251;
    public static final int stringIdB0 = 2131755159;
    public static final int stringIdC5 = 2131755766;
    public static final int stringIdC4 = 2131755657;
    public static final int stringIdC3 = 2131755546;
    public static final int stringIdC2 = 2131755448;
    public static final int stringIdC1 = 2131755252;
    public static final int stringIdC0 = 2131755160;
    public static final int stringIdD5 = 2131755768;
    public static final int stringIdD4 = 2131755658;
    public static final int stringIdD3 = 2131755548;
    public static final int stringIdD2 = 2131755449;
    public static final int stringIdD1 = 2131755253;
    public static final int stringIdD0 = 2131755161;
    public static final int stringIdE5 = 2131755770;
    public static final int stringIdE4 = 2131755660;
    public static final int stringIdE3 = 2131755551;
    public static final int stringIdE2 = 2131755450;
    public static final int stringIdE1 = 2131755256;
    public static final int stringIdE0 = 2131755162;
    public static final int stringIdF5 = 2131755773;
    public static final int stringIdF4 = 2131755662;
    public static final int stringIdF3 = 2131755552;
    public static final int stringIdF2 = 2131755451;
    /**
     * Steps between letters at the same suffix are uneven, so neighbours cannot be derived from
     * one another. A1 through E1 go 2131755250, 251, 252, 253, 256, and F1 then jumps 13 to
     * 2131755269.
     */
    public static final int stringIdF1 = 2131755269;
    public static final int stringIdF0 = 2131755164;
    public static final int stringIdG5 = 2131755774;
    public static final int stringIdG4 = 2131755663;
    public static final int stringIdG3 = 2131755553;
    public static final int stringIdG2 = 2131755452;
    public static final int stringIdG1 = 2131755275;
    public static final int stringIdG0 = 2131755165;
    public static final int stringIdH5 = 2131755775;
    public static final int stringIdH4 = 2131755664;
    public static final int stringIdH3 = 2131755554;
    public static final int stringIdH2 = 2131755453;
    public static final int stringIdH1 = 2131755287;
    public static final int stringIdH0 = 2131755166;
    public static final int stringIdI5 = 2131755776;
    public static final int stringIdI4 = 2131755665;
    public static final int stringIdI3 = 2131755556;
    public static final int stringIdI2 = 2131755454;
    public static final int stringIdI1 = 2131755288;
    public static final int stringIdI0 = 2131755167;
    public static final int stringIdJ4 = 2131755666;
    public static final int stringIdJ3 = 2131755557;
    public static final int stringIdJ2 = 2131755455;
    public static final int stringIdJ1 = 2131755291;
    public static final int stringIdJ0 = 2131755186;
    public static final int stringIdK4 = 2131755667;
    public static final int stringIdK3 = 2131755558;
    public static final int stringIdK2 = 2131755456;
    public static final int stringIdK1 = 2131755295;
    public static final int stringIdK0 = 2131755189;
    public static final int stringIdL4 = 2131755671;
    public static final int stringIdL3 = 2131755563;
    public static final int stringIdL2 = 2131755460;
    public static final int stringIdL1 = 2131755296;
    public static final int stringIdL0 = 2131755192;
    public static final int stringIdM4 = 2131755680;
    public static final int stringIdM3 = 2131755586;
    public static final int stringIdM2 = 2131755461;
    public static final int stringIdM1 = 2131755297;
    public static final int stringIdM0 = 2131755193;
    public static final int stringIdN4 = 2131755681;
    public static final int stringIdN3 = 2131755590;
    public static final int stringIdN2 = 2131755462;
    public static final int stringIdN1 = 2131755303;
    public static final int stringIdN0 = 2131755194;
    public static final int stringIdO4 = 2131755684;
    public static final int stringIdO3 = 2131755591;
    public static final int stringIdO2 = 2131755463;
    public static final int stringIdO1 = 2131755304;
    public static final int stringIdO0 = 2131755195;
    public static final int stringIdP4 = 2131755685;
    public static final int stringIdP3 = 2131755592;
    public static final int stringIdP2 = 2131755464;
    public static final int stringIdP1 = 2131755307;
    public static final int stringIdP0 = 2131755197;
    public static final int stringIdQ4 = 2131755687;
    public static final int stringIdQ3 = 2131755593;
    public static final int stringIdQ2 = 2131755465;
    public static final int stringIdQ1 = 2131755308;
    public static final int stringIdQ0 = 2131755202;
    public static final int stringIdR4 = 2131755688;
    public static final int stringIdR3 = 2131755596;
    public static final int stringIdR2 = 2131755466;
    public static final int stringIdR1 = 2131755309;
    public static final int stringIdR0 = 2131755204;
    public static final int stringIdS4 = 2131755689;
    public static final int stringIdS3 = 2131755598;
    public static final int stringIdS2 = 2131755468;
    public static final int stringIdS1 = 2131755313;
    public static final int stringIdS0 = 2131755205;
    public static final int stringIdT4 = 2131755690;
    public static final int stringIdT3 = 2131755602;
    public static final int stringIdT2 = 2131755469;
    /**
     * Another wide step appears here: S1 is 2131755313 and T1 is 2131755337, 24 apart, and no
     * constant in the class takes a value between them.
     */
    public static final int stringIdT1 = 2131755337;
    public static final int stringIdT0 = 2131755206;
    public static final int stringIdU4 = 2131755692;
    public static final int stringIdU3 = 2131755603;
    public static final int stringIdU2 = 2131755470;
    public static final int stringIdU1 = 2131755338;
    public static final int stringIdU0 = 2131755207;
    public static final int stringIdV4 = 2131755693;
    public static final int stringIdV3 = 2131755604;
    public static final int stringIdV2 = 2131755481;
    public static final int stringIdV1 = 2131755339;
    public static final int stringIdV0 = 2131755208;
    public static final int stringIdW4 = 2131755695;
    public static final int stringIdW3 = 2131755607;
    public static final int stringIdW2 = 2131755488;
    public static final int stringIdW1 = 2131755340;
    public static final int stringIdW0 = 2131755209;
    public static final int stringIdX4 = 2131755697;
    public static final int stringIdX3 = 2131755608;
    public static final int stringIdX2 = 2131755489;
    public static final int stringIdX1 = 2131755341;
    public static final int stringIdX0 = 2131755213;
    public static final int stringIdY4 = 2131755705;
    public static final int stringIdY3 = 2131755609;
    public static final int stringIdY2 = 2131755491;
    public static final int stringIdY1 = 2131755347;
    public static final int stringIdY0 = 2131755214;
    /**
     * Z closes each uppercase band, and every one of its values sits one below the lowercase a
     * constant of the next suffix up. Z4 2131755706 is below stringIdLowerA5 2131755707, Z3
     * 2131755610 below stringIdLowerA4 2131755611, Z2 2131755492 below stringIdLowerA3 2131755493,
     * Z1 2131755356 below stringIdLowerA2 2131755357, and Z0 2131755215 below stringIdLowerA1
     * 2131755216.
     */
    public static final int stringIdZ4 = 2131755706;
    public static final int stringIdZ3 = 2131755610;
    public static final int stringIdZ2 = 2131755492;
    public static final int stringIdZ1 = 2131755356;
    public static final int stringIdZ0 = 2131755215;

    /**
     * The numbered lowercase block has all six suffixes for every letter, 26 × 6 = 156 constants,
     * declared suffix 5 first like the uppercase block. For each suffix, its band lies directly
     * below the uppercase band of the same suffix. For example, stringIdLowerZ5 is 2131755761 and
     * stringIdA5 is 2131755762.
     */
    public static final int stringIdLowerA5 = 2131755707;
    public static final int stringIdLowerA4 = 2131755611;
    public static final int stringIdLowerA3 = 2131755493;
    public static final int stringIdLowerA2 = 2131755357;
    public static final int stringIdLowerA1 = 2131755216;
    /**
     * stringIdLowerA0, at 2131755062, is the smallest numbered value and lies one above stringIdZ,
     * so the bare constants and the numbered ones never overlap.
     */
    public static final int stringIdLowerA0 = 2131755062;
    public static final int stringIdLowerB5 = 2131755708;
    public static final int stringIdLowerB4 = 2131755612;
    public static final int stringIdLowerB3 = 2131755494;
    public static final int stringIdLowerB2 = 2131755358;
    public static final int stringIdLowerB1 = 2131755217;
    public static final int stringIdLowerB0 = 2131755063;
    public static final int stringIdLowerC5 = 2131755710;
    public static final int stringIdLowerC4 = 2131755613;
    public static final int stringIdLowerC3 = 2131755495;
    public static final int stringIdLowerC2 = 2131755360;
    public static final int stringIdLowerC1 = 2131755218;
    public static final int stringIdLowerC0 = 2131755064;
    public static final int stringIdLowerD5 = 2131755711;
    public static final int stringIdLowerD4 = 2131755614;
    public static final int stringIdLowerD3 = 2131755497;
    public static final int stringIdLowerD2 = 2131755364;
    public static final int stringIdLowerD1 = 2131755220;
    public static final int stringIdLowerD0 = 2131755065;
    public static final int stringIdLowerE5 = 2131755712;
    public static final int stringIdLowerE4 = 2131755616;
    public static final int stringIdLowerE3 = 2131755505;
    public static final int stringIdLowerE2 = 2131755365;
    public static final int stringIdLowerE1 = 2131755221;
    public static final int stringIdLowerE0 = 2131755066;
    public static final int stringIdLowerF5 = 2131755713;
    public static final int stringIdLowerF4 = 2131755617;
    public static final int stringIdLowerF3 = 2131755507;
    public static final int stringIdLowerF2 = 2131755366;
    public static final int stringIdLowerF1 = 2131755222;
    public static final int stringIdLowerF0 = 2131755094;
    public static final int stringIdLowerG5 = 2131755715;
    public static final int stringIdLowerG4 = 2131755618;
    public static final int stringIdLowerG3 = 2131755508;
    public static final int stringIdLowerG2 = 2131755382;
    public static final int stringIdLowerG1 = 2131755223;
    public static final int stringIdLowerG0 = 2131755095;
    public static final int stringIdLowerH5 = 2131755716;
    public static final int stringIdLowerH4 = 2131755619;
    public static final int stringIdLowerH3 = 2131755509;
    public static final int stringIdLowerH2 = 2131755384;
    public static final int stringIdLowerH1 = 2131755224;
    public static final int stringIdLowerH0 = 2131755099;
    public static final int stringIdLowerI5 = 2131755717;
    public static final int stringIdLowerI4 = 2131755620;
    public static final int stringIdLowerI3 = 2131755510;
    public static final int stringIdLowerI2 = 2131755385;
    public static final int stringIdLowerI1 = 2131755227;
    public static final int stringIdLowerI0 = 2131755103;
    public static final int stringIdLowerJ5 = 2131755718;
    public static final int stringIdLowerJ4 = 2131755621;
    public static final int stringIdLowerJ3 = 2131755512;
    public static final int stringIdLowerJ2 = 2131755386;
    public static final int stringIdLowerJ1 = 2131755230;
    public static final int stringIdLowerJ0 = 2131755107;
    public static final int stringIdLowerK5 = 2131755719;
    public static final int stringIdLowerK4 = 2131755622;
    public static final int stringIdLowerK3 = 2131755514;
    public static final int stringIdLowerK2 = 2131755387;
    public static final int stringIdLowerK1 = 2131755231;
    public static final int stringIdLowerK0 = 2131755109;
    public static final int stringIdLowerL5 = 2131755720;
    public static final int stringIdLowerL4 = 2131755623;
    public static final int stringIdLowerL3 = 2131755515;
    /**
     * This is the widest step in the lowercase suffix-2 band: stringIdLowerK2 is 2131755387 and
     * stringIdLowerL2 is 2131755424, 37 apart, with no constant in the class taking a value
     * between them.
     */
    public static final int stringIdLowerL2 = 2131755424;
    public static final int stringIdLowerL1 = 2131755232;
    public static final int stringIdLowerL0 = 2131755110;
    public static final int stringIdLowerM5 = 2131755722;
    public static final int stringIdLowerM4 = 2131755624;
    public static final int stringIdLowerM3 = 2131755516;
    public static final int stringIdLowerM2 = 2131755428;
    public static final int stringIdLowerM1 = 2131755233;
    public static final int stringIdLowerM0 = 2131755112;
    public static final int stringIdLowerN5 = 2131755723;
    public static final int stringIdLowerN4 = 2131755625;
    public static final int stringIdLowerN3 = 2131755517;
    public static final int stringIdLowerN2 = 2131755429;
    public static final int stringIdLowerN1 = 2131755234;
    public static final int stringIdLowerN0 = 2131755113;
    /**
     * In suffix 5 the steps widen from o onward. stringIdLowerN5 is 2131755723, stringIdLowerO5 is
     * 2131755733 and stringIdLowerP5 is 2131755747, gaps of 10 and 14 that no other constant
     * fills.
     */
    public static final int stringIdLowerO5 = 2131755733;
    public static final int stringIdLowerO4 = 2131755627;
    public static final int stringIdLowerO3 = 2131755518;
    public static final int stringIdLowerO2 = 2131755430;
    public static final int stringIdLowerO1 = 2131755235;
    public static final int stringIdLowerO0 = 2131755114;
    public static final int stringIdLowerP5 = 2131755747;
    public static final int stringIdLowerP4 = 2131755629;
    public static final int stringIdLowerP3 = 2131755519;
    public static final int stringIdLowerP2 = 2131755431;
    public static final int stringIdLowerP1 = 2131755236;
    public static final int stringIdLowerP0 = 2131755116;
    public static final int stringIdLowerQ5 = 2131755748;
    public static final int stringIdLowerQ4 = 2131755631;
    public static final int stringIdLowerQ3 = 2131755520;
    public static final int stringIdLowerQ2 = 2131755432;
    public static final int stringIdLowerQ1 = 2131755237;
    public static final int stringIdLowerQ0 = 2131755117;
    public static final int stringIdLowerR5 = 2131755749;
    public static final int stringIdLowerR4 = 2131755634;
    public static final int stringIdLowerR3 = 2131755521;
    public static final int stringIdLowerR2 = 2131755433;
    public static final int stringIdLowerR1 = 2131755238;
    public static final int stringIdLowerR0 = 2131755122;
    public static final int stringIdLowerS5 = 2131755751;
    public static final int stringIdLowerS4 = 2131755635;
    public static final int stringIdLowerS3 = 2131755522;
    public static final int stringIdLowerS2 = 2131755435;
    public static final int stringIdLowerS1 = 2131755239;
    public static final int stringIdLowerS0 = 2131755132;
    public static final int stringIdLowerT5 = 2131755752;
    public static final int stringIdLowerT4 = 2131755636;
    public static final int stringIdLowerT3 = 2131755529;
    public static final int stringIdLowerT2 = 2131755436;
    public static final int stringIdLowerT1 = 2131755240;
    public static final int stringIdLowerT0 = 2131755133;
    public static final int stringIdLowerU5 = 2131755754;
    public static final int stringIdLowerU4 = 2131755637;
    public static final int stringIdLowerU3 = 2131755530;
    public static final int stringIdLowerU2 = 2131755437;
    public static final int stringIdLowerU1 = 2131755241;
    public static final int stringIdLowerU0 = 2131755145;
    public static final int stringIdLowerV5 = 2131755755;
    public static final int stringIdLowerV4 = 2131755638;
    public static final int stringIdLowerV3 = 2131755533;
    public static final int stringIdLowerV2 = 2131755438;
    public static final int stringIdLowerV1 = 2131755244;
    public static final int stringIdLowerV0 = 2131755146;
    public static final int stringIdLowerW5 = 2131755757;
    public static final int stringIdLowerW4 = 2131755639;
    public static final int stringIdLowerW3 = 2131755534;
    public static final int stringIdLowerW2 = 2131755439;
    public static final int stringIdLowerW1 = 2131755245;
    public static final int stringIdLowerW0 = 2131755147;
    public static final int stringIdLowerX5 = 2131755759;
    public static final int stringIdLowerX4 = 2131755641;
    public static final int stringIdLowerX3 = 2131755535;
    public static final int stringIdLowerX2 = 2131755440;
    public static final int stringIdLowerX1 = 2131755246;
    public static final int stringIdLowerX0 = 2131755151;
    public static final int stringIdLowerY5 = 2131755760;
    public static final int stringIdLowerY4 = 2131755646;
    public static final int stringIdLowerY3 = 2131755536;
    public static final int stringIdLowerY2 = 2131755441;
    public static final int stringIdLowerY1 = 2131755247;
    public static final int stringIdLowerY0 = 2131755152;
    /**
     * stringIdLowerZ5, at 2131755761, is the largest lowercase value. The only larger constants
     * are the nine uppercase suffix-5 ones, ending at stringIdI5 with 2131755776, the largest
     * value in the class.
     */
    public static final int stringIdLowerZ5 = 2131755761;
    public static final int stringIdLowerZ4 = 2131755647;
    public static final int stringIdLowerZ3 = 2131755542;
    public static final int stringIdLowerZ2 = 2131755442;
    public static final int stringIdLowerZ1 = 2131755249;
    /**
     * stringIdLowerZ0, at 2131755157, is one below stringIdA0, so the lowercase and uppercase
     * suffix-0 bands meet with no free value between them.
     */
    public static final int stringIdLowerZ0 = 2131755157;
}
