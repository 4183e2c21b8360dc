/*
 * Holds one reporting officer's employee code, name parts and total DRR, DAR and achievement
 * values, all as plain strings with getters and setters. The three totals start as empty strings
 * and read as "" until set, while the code and name fields start as null.
 */
package net.melrarex.lava.targetvsachievement.model;

public class AroData{

    private String ro_emp_code;

    private String ro_first_name;

    private String ro_middle_name;

    private String ro_last_name;

    private String totalDrr = "";

    private String totalDar="";

    /**
     * The totalAch accessors sit above the field's declaration, which Java allows, and they behave
     * like the other accessors.
     */
    public String getTotalAch() {
        return totalAch;
    }

    public void setTotalAch(String totalAch) {
        this.totalAch = totalAch;
    }

    private String totalAch ="";

    public String getRo_emp_code ()
    {
        return ro_emp_code;
    }

    public void setRo_emp_code (String ro_emp_code)
    {
        this.ro_emp_code = ro_emp_code;
    }

    /**
     * KpiAroListAdapter builds its row label from this value and getRo_last_name, and the middle
     * name is not part of that label.
     */
    public String getRo_first_name ()
    {
        return ro_first_name;
    }

    public void setRo_first_name (String ro_first_name)
    {
        this.ro_first_name = ro_first_name;
    }

    public String getRo_middle_name ()
    {
        return ro_middle_name;
    }

    public void setRo_middle_name (String ro_middle_name)
    {
        this.ro_middle_name = ro_middle_name;
    }

    public String getRo_last_name ()
    {
        return ro_last_name;
    }

    public void setRo_last_name (String ro_last_name)
    {
        this.ro_last_name = ro_last_name;
    }

    public String getTotalDrr() {
        return totalDrr;
    }

    public void setTotalDrr(String totalDrr) {
        this.totalDrr = totalDrr;
    }

    public String getTotalDar() {
        return totalDar;
    }

    public void setTotalDar(String totalDar) {
        this.totalDar = totalDar;
    }

}
