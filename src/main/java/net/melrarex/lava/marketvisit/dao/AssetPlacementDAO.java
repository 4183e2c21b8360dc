package net.melrarex.lava.marketvisit.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.ArrayList;
import java.util.List;

import net.melrarex.lava.marketvisit.model.AssetPlacement;

/**
 * Room DAO for the AssetPlacement table. Inserting a row whose primary key already exists replaces
 * that row. The retailer lookup matches retailerCode exactly.
 */
@Dao
public interface AssetPlacementDAO {
    /**
     * insert the asset placements, replacing existing ones
     *
     * @param assetPlacements
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertAll(ArrayList<AssetPlacement> assetPlacements);

    /**
     * delete all asset placements
     */
    @Query("DELETE FROM AssetPlacement")
    public void deleteAllEntries();

    /**
     * delete the asset placements of the given retailer code
     */
    @Query("DELETE FROM AssetPlacement where retailerCode =?")
    public void deleteEntriesByRetailer(String retailerCode);

    /**
     * fetch all asset placements
     */
    @Query("SELECT  * FROM AssetPlacement")
    public List<AssetPlacement> fetchAllAssetPlacement();

    /**
     * fetch the asset placements for the given retailer code
     *
     * @param retailerCode
     */
    @Query("SELECT  * FROM AssetPlacement where retailerCode =? ")
    public List<AssetPlacement> fetchAllAssetPlacementByRetailer(String retailerCode);

}
