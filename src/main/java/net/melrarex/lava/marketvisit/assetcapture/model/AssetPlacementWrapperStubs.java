/*
 * Holds what the asset placement screen shows for one retailer: the asset rows, today's day and
 * date, and any feedback text already saved. The repository fills it once through the setters, and
 * the fragment reads it through the getters.
 */
package net.melrarex.lava.marketvisit.assetcapture.model;

import java.util.List;

import net.melrarex.lava.marketvisit.model.AssetPlacement;

public class AssetPlacementWrapperStubs
{
    private String day;
    private String date;
    /**
     * Stays null when no saved feedback exists for the retailer.
     */
    private String availableFeedbackText;
    private List<AssetPlacement> dataSet;

    public String getDay()
    {
        return day;
    }

    public String getDate()
    {
        return date;
    }

    public String getAvailableFeedbackText()
    {
        return availableFeedbackText;
    }

    public List<AssetPlacement> getDataSet()
    {
        return dataSet;
    }

    public void setDataSet(List<AssetPlacement> dataSet)
    {
        this.dataSet = dataSet;
    }

    public void setAvailableFeedbackText(String availableFeedbackText)
    {
        this.availableFeedbackText = availableFeedbackText;
    }

    public void setDay(String day)
    {
        this.day = day;
    }

    public void setDate(String date)
    {
        this.date = date;
    }
}
