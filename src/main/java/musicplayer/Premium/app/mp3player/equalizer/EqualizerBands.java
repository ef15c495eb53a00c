/*
 * Holds eleven integer equalizer band levels, each starting at 16. EqualizerManager turns them
 * into JSON with Gson and reads them back, either as a named preset or as the last-used setting.
 * Each band has one getter and one setter, and these read or write its field directly with no
 * range check.
 */
package musicplayer.Premium.app.mp3player.equalizer;

public class EqualizerBands {
    // Gson uses these field names as the JSON keys of stored settings; a to k are bands 1 to 11.
    private int a = 16, b = 16, c = 16, d = 16, e = 16,
            f = 16, g = 16, h = 16, i = 16, j = 16, k = 16;

    public EqualizerBands(int band1,
                          int band2,
                          int band3,
                          int band4,
                          int band5,
                          int band6,
                          int band7,
                          int band8,
                          int band9,
                          int band11) {
        this.a = band1;
        this.b = band2;
        this.c = band3;
        this.d = band4;
        this.e = band5;
        this.f = band6;
        this.g = band7;
        this.h = band8;
        this.i = band9;
        this.k = band11;
    }

    /**
     * Gson builds objects through this no-argument constructor, so the field initializers run
     * first and any band whose key is missing from the JSON stays at 16. For example, parsing
     * {"a":20} gives band 1 = 20 and bands 2 to 11 = 16. loadPreset also returns a fresh instance
     * from here when no preset row matches.
     */
    public EqualizerBands() {

    }

    public int getBand9() {
        return i;
    }

    public int getBand4() {
        return d;
    }

    public int getBand10() {
        return j;
    }

    public int getBand1() {
        return a;
    }

    public int getBand6() {
        return f;
    }

    public int getBand2() {
        return b;
    }

    public int getBand11() {
        return k;
    }

    public int getBand3() {
        return c;
    }

    public int getBand7() {
        return g;
    }

    public int getBand5() {
        return e;
    }

    public int getBand8() {
        return h;
    }

    public void setBand9(int band9) {
        this.i = band9;
    }

    public void setBand4(int band4) {
        this.d = band4;
    }

    public void setBand10(int band10) {
        this.j = band10;
    }

    public void setBand1(int band1) {
        this.a = band1;
    }

    public void setBand6(int band6) {
        this.f = band6;
    }

    public void setBand2(int band2) {
        this.b = band2;
    }

    public void setBand11(int band11) {
        this.k = band11;
    }

    public void setBand3(int band3) {
        this.c = band3;
    }

    public void setBand7(int band7) {
        this.g = band7;
    }

    public void setBand5(int band5) {
        this.e = band5;
    }

    public void setBand8(int band8) {
        this.h = band8;
    }

    @Override
    public String toString() {
        return a + " : " + b + " : " + c + " : " + d + " : " + e + " : " + f + " : " + g + " : " + h + " : " + i + " : " + k + " : ";
    }
}
