/*
 * Holds one player: image file, name, number, country and birthday as strings, uloga, and an
 * active flag stored as Number. Every value comes from the constructor, and there are no setters.
 */
package garlatia.futbol.model;

import com.parse.ParseFile;

public class Player {

    ParseFile image;
    String name;
    String number;
    String country;
    String birthday;
    Number active;
    String uloga;

    /**
     * The constructor takes uloga before active, the reverse of the field order, so callers must
     * follow this parameter list rather than the declarations.
     */
    public Player(ParseFile image, String name, String number, String country, String birthday, String uloga, Number active) {
        this.image = image;
        this.name = name;
        this.number = number;
        this.country = country;
        this.birthday = birthday;
        this.active = active;
        this.uloga = uloga;
    }

    public ParseFile getImage() {
        return image;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public String getCountry() {
        return country;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getUloga() {
        return uloga;
    }

    public Number getActive() {
        return active;
    }

}
