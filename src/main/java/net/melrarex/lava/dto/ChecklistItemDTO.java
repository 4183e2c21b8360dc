/*
 * Holds one checklist row, a checkbox state with its name and time texts, which the only
 * constructor sets together and plain accessors later read or change.
 */
package net.melrarex.lava.dto;

import java.io.Serializable;

public class ChecklistItemDTO implements Serializable {

    private static final long serialVersionUID = 3714795538227859206L;
    /**
     * These empty-string defaults are always overwritten by the constructor, so a null argument
     * leaves the field null.
     */
    private  String txtName = "";
    private  String txtTime = "";
    private boolean chkbox;

    public ChecklistItemDTO(boolean selected, String txtName,String txtTime) {
        super();
        this.chkbox=selected;
        this.txtName = txtName;
        this.txtTime = txtTime;
    }

    public String getTxtTime() {
        return txtTime;
    }

    public void setTxtTime(String txtTxt1) {
        this.txtTime = txtTxt1;
    }

    public boolean ischkbox() {
        return chkbox;
    }

    public void setchkbox(boolean chk1) {
        this.chkbox = chk1;
    }

    public String gettxtName() {
        return txtName;
    }

    public void settxtName(String txtTxt2) {
        this.txtName = txtTxt2;
    }

    @Override
    public String toString() {
        return "ChecklistItemDto [chkbox=" + chkbox + ", txtName=" + txtName
                + ", txtTime=" + txtTime + "]";
    }

}
