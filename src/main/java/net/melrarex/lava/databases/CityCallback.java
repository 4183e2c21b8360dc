/*
 * Callback pair that delivers either a loaded city/state category result or an integer error code.
 */
package net.melrarex.lava.databases;

import net.melrarex.lava.dto.CityStatesCategoryDTO;

public interface CityCallback {
    void onSuccess(CityStatesCategoryDTO cityStatesCategoryDTO);
    void onError(int errorCode);
}
