package net.melrarex.lava.dtr.model;

public class RefundNotes {
    private String notes_key_1;
    private String notes_key_2;

    public void setNotes_key_1(String notes_key_1) {
        this.notes_key_1 = notes_key_1;
    }

    public void setNotes_key_2(String notes_key_2) {
        this.notes_key_2 = notes_key_2;
    }
}
