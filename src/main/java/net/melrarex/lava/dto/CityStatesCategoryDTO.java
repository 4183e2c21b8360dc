/*
 * Loads state, district, tehsil, town and pincode name lists from the local database and keeps
 * them in static lists shared across the app. getInstance creates the single instance on its first
 * call, and the constructor runs the database load at once. Later calls return the same object
 * without reloading. The static getters and setters read and replace the lists directly, so every
 * caller sees the latest assignment.
 */
package net.melrarex.lava.dto;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;

import net.melrarex.lava.databases.DatabaseAccess;

public class CityStatesCategoryDTO  implements Serializable {

    private static final long serialVersionUID = 8670982164587770672L;

    /**
     * The lists start empty, so the getters return a non-null list even before any load, or when
     * loading fails.
     */
    public static ArrayList<String> listState = new ArrayList<>();
    public static ArrayList<String> listDistrict = new ArrayList<>();
    public static ArrayList<String> listTehsil = new ArrayList<>();
    public static ArrayList<String> listTown = new ArrayList<>();
    public static ArrayList<String> listPincode = new ArrayList<>();

    private static CityStatesCategoryDTO instance;
    private Context context;

    public CityStatesCategoryDTO(Context context) {

        this.context = context;
        getAllDetailsFromDb(context);
    }


    /**
     * singleton*
     */
    public static CityStatesCategoryDTO getInstance(Context context) {
        // The first caller's context is the one kept; contexts passed on later calls are ignored.
        if (instance == null) {
            instance = new CityStatesCategoryDTO(context);
        }
        return instance;
    }

    private void getAllDetailsFromDb(Context context) {
        // Any exception is printed and swallowed. Lists set before the failure keep their new
        // values, and the rest keep their previous ones.
        try {

            // Uses the stored field rather than the parameter; when called from the constructor,
            // both are the same object.
            DatabaseAccess databaseAccess = DatabaseAccess.getInstance(this.context);
            databaseAccess.open();

            setListState(databaseAccess.getState());
            setListDistrict(databaseAccess.getDistrict());
            setListTehsil(databaseAccess.getTehsil());
            setListTown(databaseAccess.getTown());
            setListPincode(databaseAccess.getPincode());

            databaseAccess.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ArrayList<String> getListState() {
        return listState;
    }

    public static void setListState(ArrayList<String> listState) {
        CityStatesCategoryDTO.listState = listState;
    }

    public static ArrayList<String> getListDistrict() {
        return listDistrict;
    }

    public static void setListDistrict(ArrayList<String> listDistrict) {
        CityStatesCategoryDTO.listDistrict = listDistrict;
    }

    public static ArrayList<String> getListTehsil() {
        return listTehsil;
    }

    public static void setListTehsil(ArrayList<String> listTehsil) {
        CityStatesCategoryDTO.listTehsil = listTehsil;
    }

    public static ArrayList<String> getListTown() {
        return listTown;
    }

    public static void setListTown(ArrayList<String> listTown) {
        CityStatesCategoryDTO.listTown = listTown;
    }

    public static ArrayList<String> getListPincode() {
        return listPincode;
    }

    public static void setListPincode(ArrayList<String> listPincode) {
        CityStatesCategoryDTO.listPincode = listPincode;
    }
}
