package net.melrarex.lava.locationtracker.services;

import io.paperdb.Paper;

import java.util.ArrayList;

import net.melrarex.lava.locationtracker.dto.LocationCaptureDto;
import net.melrarex.lava.network.PaperDbKeys;

/**
 * The captured location points kept offline until the server has them: one list a day in the
 * Paper book DB_CAPTURE_LOCATION, keyed dd-MM-yyyy.
 */
public class LocationCaptureService {

    public static void offlineSaveLoaction(String date, ArrayList<LocationCaptureDto> locations) {
        Paper.book(PaperDbKeys.DB_CAPTURE_LOCATION).write(date, locations);
    }

    /**
     * Every saved point of every day, day lists one after another.
     */
    public static ArrayList<LocationCaptureDto> getAllSavedLocations() {
        ArrayList<LocationCaptureDto> all = new ArrayList<>();
        for (String date : Paper.book(PaperDbKeys.DB_CAPTURE_LOCATION).getAllKeys()) {
            ArrayList<LocationCaptureDto> day = Paper.book(PaperDbKeys.DB_CAPTURE_LOCATION).read(date);
            if (day != null) {
                all.addAll(day);
            }
        }
        return all;
    }
}
