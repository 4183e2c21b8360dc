/*
 * Callback interface that receives a list of brand/model records.
 */
package net.melrarex.lava.brnadmodela;

import java.util.ArrayList;

import net.melrarex.lava.dto.BrandModelDTO;

public interface BrandModelListener {
    void onDataReady(ArrayList<BrandModelDTO> dtoArrayList);
}
