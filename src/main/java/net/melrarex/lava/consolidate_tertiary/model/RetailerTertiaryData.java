package net.melrarex.lava.consolidate_tertiary.model;

/**
 * One tertiary sale (one IMEI) of a retailer in the consolidated tertiary report, as parsed from
 * the "data" array of each ConsolidatedTertiaryData.
 */
public class RetailerTertiaryData {
    String imeiNo, series, model, color, value, date, placementDate, system_activation_status;

    public String getImeiNo() {
        return imeiNo;
    }

    public void setImeiNo(String imeiNo) {
        this.imeiNo = imeiNo;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPlacementDate() {
        return placementDate;
    }

    public void setPlacementDate(String placementDate) {
        this.placementDate = placementDate;
    }

    public String getSystem_activation_status() {
        return system_activation_status;
    }

    public void setSystem_activation_status(String system_activation_status) {
        this.system_activation_status = system_activation_status;
    }
}
