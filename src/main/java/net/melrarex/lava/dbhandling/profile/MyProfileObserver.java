/*
 * Callbacks that receive either the loaded profile rows or a list of active retailer strings.
 */
package net.melrarex.lava.dbhandling.profile;

import java.util.ArrayList;

import net.melrarex.lava.dto.MyProfileDTO;

public interface MyProfileObserver {
    void fetchMyProfile(ArrayList<MyProfileDTO> dtoList);
    void fetchActiveRetailer(ArrayList<String> arrayList);
}
