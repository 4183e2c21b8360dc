package net.melrarex.lava.dto;

/**
 * One entry of the dashboard's side menu: the drawable name of its icon and the module name.
 */
public class ObjectDrawerItem {

    private String icon;
    public String name;

    public ObjectDrawerItem(String icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
