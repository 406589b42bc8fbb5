/*
 * Holds a team in one of three shapes, chosen by the constructor: one with MP, dif, pts, sostav
 * and divider, one with coach and stadium details, and a divider-only marker. Fields a constructor
 * does not set stay null, or false for divider, so callers should read only the getters that
 * belong to the shape that was built.
 */
package garlatia.futbol.model;

import com.parse.ParseFile;

public class Team {

    String name;
    ParseFile image;
    Number number;
    String sostav;
    String coachName;
    ParseFile coachImage;
    String stadiumName;
    ParseFile stadiumImage;
    String MP;
    String dif;
    String pts;
    boolean divider;

    /**
     * This form leaves coachName, coachImage, stadiumName and stadiumImage null.
     */
    public Team(String name, ParseFile image, Number number, String MP, String dif, String pts, String sostav, boolean divider) {
        this.name = name;
        this.image = image;
        this.number = number;
        this.MP = MP;
        this.dif = dif;
        this.pts = pts;
        this.sostav = sostav;
        this.divider = divider;
    }

    /**
     * This form leaves MP, dif and pts null and divider false.
     */
    public Team(String name, ParseFile image, Number number, String sostav, String coachName, ParseFile coachImage, String stadiumName, ParseFile stadiumImage) {
        this.name = name;
        this.image = image;
        this.number = number;
        this.sostav = sostav;
        this.coachName = coachName;
        this.coachImage = coachImage;
        this.stadiumName = stadiumName;
        this.stadiumImage = stadiumImage;
    }
    /**
     * Every other field stays null here, so callers should check isDivider before reading any
     * other getter.
     */
    public Team(boolean divider) {
        this.divider = divider;
    }

    public String getName() {
        return name;
    }

    public ParseFile getImage() {
        return image;
    }

    public Number getNumber() {
        return number;
    }

    public String getMP() {
        return MP;
    }

    public String getDif() {
        return dif;
    }

    public String getPts() {
        return pts;
    }

    public String getSostav() {
        return sostav;
    }

    public boolean isDivider() {
        return divider;
    }

    public String getCoachName() {
        return coachName;
    }

    public ParseFile getCoachImage() {
        return coachImage;
    }

    public String getStadiumName() {
        return stadiumName;
    }

    public ParseFile getStadiumImage() {
        return stadiumImage;
    }
}
