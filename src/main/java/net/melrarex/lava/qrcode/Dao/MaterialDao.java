/*
 * Room data-access interface for the PosmMaterial table: single and bulk upserts, clearing the
 * table, reading all rows and looking up one row by itemCode.
 */
package net.melrarex.lava.qrcode.Dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.ArrayList;
import java.util.List;

import net.melrarex.lava.qrcode.model.PosmMaterial;

@Dao
public  interface MaterialDao {

    /**
     * REPLACE deletes any existing row that conflicts on a key and writes the new one, so a
     * repeated insert updates the row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PosmMaterial posmMaterial);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(ArrayList<PosmMaterial> posmMaterial);

    @Query("DELETE FROM PosmMaterial")
    void deleteAllEntries();

    @Query("SELECT * FROM PosmMaterial")
    List<PosmMaterial> getAll();

    @Query("SELECT  * FROM PosmMaterial where itemCode = :itemCode")
    PosmMaterial fetchMaterial(String itemCode);

}
