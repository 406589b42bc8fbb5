/*
 * Holds one top-scorer row: player image file, logo file, ime and poeni, fixed at construction.
 * TopScorrerFragment builds it from a Parse row and its adapter reads it back by position,
 * checking each file for null before loading it.
 */
package garlatia.futbol.model;

import com.parse.ParseFile;

public class Scorrer {

    ParseFile slikaFudbaler;
    ParseFile slikaLogo;
    String ime;
    String poeni;

    public Scorrer(ParseFile slikaFudbaler, ParseFile slikaLogo, String ime, String poeni) {
        this.slikaFudbaler = slikaFudbaler;
        this.slikaLogo = slikaLogo;
        this.ime = ime;
        this.poeni = poeni;
    }

    public ParseFile getSlikaFudbaler() {
        return slikaFudbaler;
    }

    public ParseFile getSlikaLogo() {
        return slikaLogo;
    }

    public String getIme() {
        return ime;
    }

    public String getPoeni() {
        return poeni;
    }
}
