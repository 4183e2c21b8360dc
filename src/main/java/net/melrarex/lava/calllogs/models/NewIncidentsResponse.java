/*
 * Holds a server reply carrying a list of EscalationMatrixModel, an error string and the server
 * date, with field names matching snake_case keys. The getters apply no defaults, so any absent
 * part comes back as null.
 */
package net.melrarex.lava.calllogs.models;

import java.util.ArrayList;

public class NewIncidentsResponse {
    private ArrayList<EscalationMatrixModel> escalation_matrix;
    private String error;
    private String server_date;

    public ArrayList<EscalationMatrixModel> getEscalation_matrix() {
        return escalation_matrix;
    }

    public void setEscalation_matrix(ArrayList<EscalationMatrixModel> escalation_matrix) {
        this.escalation_matrix = escalation_matrix;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getServer_date() {
        return server_date;
    }

    public void setServer_date(String server_date) {
        this.server_date = server_date;
    }
}
