package net.melrarex.lava.marketvisit.salespitch.model;

public class SchemeDetailStub {
    private String title;
    private String shortDesc;
    private String longDesc;
    private String launchDate;
    private String status;
    private String picture1;
    private String picture2;
    private String picture3;
    private String picture4;

    public String getTitle() {
        return title;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public String getLongDesc() {
        return longDesc;
    }

    public String getLaunchDate() {
        return launchDate;
    }

    public String getStatus() {
        return status;
    }

    public String getPicture1() {
        return picture1;
    }

    public String getPicture2() {
        return picture2;
    }

    public String getPicture3() {
        return picture3;
    }

    public String getPicture4() {
        return picture4;
    }
}
