/*
 * Holds one match: both team names, their results as strings, round, date, image strings, the two
 * sostav strings with a sostavactive number, an info text and a scorer text for each side. The
 * constructor sets every field, and only the two scorer fields can change afterwards, through
 * their setters.
 */
package garlatia.futbol.model;

import java.util.Date;

public class Match {

    String homeTeam;
    String guestTeam;
    String homeTeamResult;
    String guestTeamResult;
    /**
     * round and sostavactive are stored as Number, so callers read them with intValue() or a
     * similar method; the constructor does not reject null for these or any other field.
     */
    Number round;
    Date date;
    String homeImg;
    String guestImg;
    String sostav1;
    String sostav2;
    Number sostavactive;
    String info;
    String homeScorrer;
    String guestScorrer;

    /**
     * Arguments are positional, and many neighbours share the type String, so swapping two of them
     * still compiles; callers must follow this exact order.
     */
    public Match(String homeTeam, String guestTeam, String homeTeamResult, String guestTeamResult, Number round, Date date, String homeImg, String guestImg, String sostav1, String sostav2, Number sostavactive, String info, String homeScorrer, String guestScorrer) {
        this.homeTeam = homeTeam;
        this.guestTeam = guestTeam;
        this.homeTeamResult = homeTeamResult;
        this.guestTeamResult = guestTeamResult;
        this.round = round;
        this.date = date;
        this.homeImg = homeImg;
        this.guestImg = guestImg;
        this.sostav1 = sostav1;
        this.sostav2 = sostav2;
        this.sostavactive = sostavactive;
        this.info = info;
        this.homeScorrer = homeScorrer;
        this.guestScorrer = guestScorrer;
    }

    public String getHomeTeam() {
        return homeTeam;
    }

    public String getGuestTeam() {
        return guestTeam;
    }

    public String getHomeTeamResult() {
        return homeTeamResult;
    }

    public String getGuestTeamResult() {
        return guestTeamResult;
    }

    public Number getRound() {
        return round;
    }

    public Date getDate() {
        return date;
    }

    public String getHomeImg() {
        return homeImg;
    }

    public String getGuestImg() {
        return guestImg;
    }

    public String getSostav1() {
        return sostav1;
    }

    public String getSostav2() {
        return sostav2;
    }

    public Number getSostavactive() {
        return sostavactive;
    }

    public String getInfo() {
        return info;
    }

    public String getHomeScorrer() {
        return homeScorrer;
    }

    /**
     * Lets the home scorer text be filled in after construction; the guest side has its own setter
     * below.
     */
    public void setHomeScorrer(String homeScorrer) {
        this.homeScorrer = homeScorrer;
    }

    public String getGuestScorrer() {
        return guestScorrer;
    }

    public void setGuestScorrer(String guestScorrer) {
        this.guestScorrer = guestScorrer;
    }
}
