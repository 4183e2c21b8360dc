/*
 * Stores and reads AssetPlacement rows through a Room database. The constructor builds one
 * insertion adapter and two reusable delete statements, all tied to the same RoomDatabase. Each
 * write method wraps its statement in begin, set-successful and end transaction calls, so a
 * failure partway through leaves the table unchanged. Each read method takes a pooled query, binds
 * the retailer code if there is one, copies every column of each row into a new AssetPlacement,
 * and closes and releases its resources in a finally block.
 */
package net.melrarex.lava.marketvisit.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import net.melrarex.lava.marketvisit.model.AssetPlacement;

@SuppressWarnings("unchecked")
public final class AssetPlacementDAO_Impl implements AssetPlacementDAO {
  /**
   * Every statement and query below runs against this one database, and each write method opens
   * its own transaction on it.
   */
  private final RoomDatabase __db;

  /**
   * Turns an AssetPlacement into one INSERT OR REPLACE row; the insertAll method feeds it the
   * whole list.
   */
  private final EntityInsertionAdapter __insertionAdapterOfAssetPlacement;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllEntries;

  private final SharedSQLiteStatement __preparedStmtOfDeleteEntriesByRetailer;

  public AssetPlacementDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAssetPlacement = new EntityInsertionAdapter<AssetPlacement>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds an id of 0 as NULL instead of 0, while any other id is inserted as
        // given and, through OR REPLACE, overwrites a row with a conflicting key; for example, an
        // id of 7 that already exists replaces that row.
        return "INSERT OR REPLACE INTO `AssetPlacement`(`id`,`assetCategoryName`,`assetSubCategoryName`,`status`,`quantity`,`location`,`dateOfInstallation`,`otherAsset`,`imeiNumber`,`color`,`modelNumber`,`retailerCode`,`lastUpdatedDate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AssetPlacement value) {
        // Placeholder indexes 1 to 13 follow the column order of the INSERT text above, so adding
        // or reordering a column means changing both. The id and quantity go straight to bindLong
        // with no null check.
        stmt.bindLong(1, value.getId());
        // Each string field is bound as NULL when it is null, because bindString rejects a null
        // value; the same pattern repeats for every text column.
        if (value.getAssetCategoryName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAssetCategoryName());
        }
        if (value.getAssetSubCategoryName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAssetSubCategoryName());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStatus());
        }
        stmt.bindLong(5, value.getQuantity());
        if (value.getLocation() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLocation());
        }
        if (value.getDateOfInstallation() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDateOfInstallation());
        }
        if (value.getOtherAsset() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOtherAsset());
        }
        if (value.getImeiNumber() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getImeiNumber());
        }
        if (value.getColor() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getColor());
        }
        if (value.getModelNumber() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getModelNumber());
        }
        if (value.getRetailerCode() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getRetailerCode());
        }
        if (value.getLastUpdatedDate() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLastUpdatedDate());
        }
      }
    };
    // Compiled once and shared; acquire hands out the statement and release gives it back for the
    // next call.
    this.__preparedStmtOfDeleteAllEntries = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM AssetPlacement";
      }
    };
    // Has one placeholder, which the deleteEntriesByRetailer method fills on every call.
    this.__preparedStmtOfDeleteEntriesByRetailer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AssetPlacement where retailerCode =?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(ArrayList<AssetPlacement> assetPlacements) {
    // All rows go in under one transaction: if any insert throws, endTransaction runs without
    // setTransactionSuccessful and the rows already inserted in this call are rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAssetPlacement.insert(assetPlacements);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllEntries() {
    // The statement is acquired before the transaction starts and released in the finally block
    // only after the transaction ends, so it returns to the shared slot even when the delete
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllEntries.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllEntries.release(_stmt);
    }
  }

  @Override
  public void deleteEntriesByRetailer(String retailerCode) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEntriesByRetailer.acquire();
    // A null retailer code is bound as NULL, and in SQL "retailerCode = NULL" never matches, so a
    // null argument deletes nothing.
    int _argIndex = 1;
    if (retailerCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, retailerCode);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteEntriesByRetailer.release(_stmt);
    }
  }

  @Override
  public List<AssetPlacement> fetchAllAssetPlacement() {
    final String _sql = "SELECT  * FROM AssetPlacement";
    // Takes a pooled query object with zero arguments; the release in the finally block returns it
    // to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow throws
      // if the table lacks any of these thirteen columns.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAssetCategoryName = _cursor.getColumnIndexOrThrow("assetCategoryName");
      final int _cursorIndexOfAssetSubCategoryName = _cursor.getColumnIndexOrThrow("assetSubCategoryName");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfQuantity = _cursor.getColumnIndexOrThrow("quantity");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfDateOfInstallation = _cursor.getColumnIndexOrThrow("dateOfInstallation");
      final int _cursorIndexOfOtherAsset = _cursor.getColumnIndexOrThrow("otherAsset");
      final int _cursorIndexOfImeiNumber = _cursor.getColumnIndexOrThrow("imeiNumber");
      final int _cursorIndexOfColor = _cursor.getColumnIndexOrThrow("color");
      final int _cursorIndexOfModelNumber = _cursor.getColumnIndexOrThrow("modelNumber");
      final int _cursorIndexOfRetailerCode = _cursor.getColumnIndexOrThrow("retailerCode");
      final int _cursorIndexOfLastUpdatedDate = _cursor.getColumnIndexOrThrow("lastUpdatedDate");
      // Sized to the row count, so an empty table returns an empty list, never null.
      final List<AssetPlacement> _result = new ArrayList<AssetPlacement>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AssetPlacement _item;
        _item = new AssetPlacement();
        // Cursor.getInt yields 0 for a NULL column, while getString yields null, so null text
        // columns come back as null fields.
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setAssetCategoryName(_cursor.getString(_cursorIndexOfAssetCategoryName));
        _item.setAssetSubCategoryName(_cursor.getString(_cursorIndexOfAssetSubCategoryName));
        _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
        _item.setQuantity(_cursor.getInt(_cursorIndexOfQuantity));
        _item.setLocation(_cursor.getString(_cursorIndexOfLocation));
        _item.setDateOfInstallation(_cursor.getString(_cursorIndexOfDateOfInstallation));
        _item.setOtherAsset(_cursor.getString(_cursorIndexOfOtherAsset));
        _item.setImeiNumber(_cursor.getString(_cursorIndexOfImeiNumber));
        _item.setColor(_cursor.getString(_cursorIndexOfColor));
        _item.setModelNumber(_cursor.getString(_cursorIndexOfModelNumber));
        _item.setRetailerCode(_cursor.getString(_cursorIndexOfRetailerCode));
        _item.setLastUpdatedDate(_cursor.getString(_cursorIndexOfLastUpdatedDate));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AssetPlacement> fetchAllAssetPlacementByRetailer(String retailerCode) {
    final String _sql = "SELECT  * FROM AssetPlacement where retailerCode =? ";
    // Asks for one argument slot, matching the single placeholder in the SELECT text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As with the delete, a null code is bound as NULL and matches no row, so the method returns
    // an empty list.
    if (retailerCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, retailerCode);
    }
    // The read runs without an explicit transaction; only the write methods open one.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAssetCategoryName = _cursor.getColumnIndexOrThrow("assetCategoryName");
      final int _cursorIndexOfAssetSubCategoryName = _cursor.getColumnIndexOrThrow("assetSubCategoryName");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfQuantity = _cursor.getColumnIndexOrThrow("quantity");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfDateOfInstallation = _cursor.getColumnIndexOrThrow("dateOfInstallation");
      final int _cursorIndexOfOtherAsset = _cursor.getColumnIndexOrThrow("otherAsset");
      final int _cursorIndexOfImeiNumber = _cursor.getColumnIndexOrThrow("imeiNumber");
      final int _cursorIndexOfColor = _cursor.getColumnIndexOrThrow("color");
      final int _cursorIndexOfModelNumber = _cursor.getColumnIndexOrThrow("modelNumber");
      final int _cursorIndexOfRetailerCode = _cursor.getColumnIndexOrThrow("retailerCode");
      final int _cursorIndexOfLastUpdatedDate = _cursor.getColumnIndexOrThrow("lastUpdatedDate");
      // The mapping below repeats fetchAllAssetPlacement column for column, so a schema change has
      // to be made in both methods.
      final List<AssetPlacement> _result = new ArrayList<AssetPlacement>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AssetPlacement _item;
        _item = new AssetPlacement();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setAssetCategoryName(_cursor.getString(_cursorIndexOfAssetCategoryName));
        _item.setAssetSubCategoryName(_cursor.getString(_cursorIndexOfAssetSubCategoryName));
        _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
        _item.setQuantity(_cursor.getInt(_cursorIndexOfQuantity));
        _item.setLocation(_cursor.getString(_cursorIndexOfLocation));
        _item.setDateOfInstallation(_cursor.getString(_cursorIndexOfDateOfInstallation));
        _item.setOtherAsset(_cursor.getString(_cursorIndexOfOtherAsset));
        _item.setImeiNumber(_cursor.getString(_cursorIndexOfImeiNumber));
        _item.setColor(_cursor.getString(_cursorIndexOfColor));
        _item.setModelNumber(_cursor.getString(_cursorIndexOfModelNumber));
        _item.setRetailerCode(_cursor.getString(_cursorIndexOfRetailerCode));
        _item.setLastUpdatedDate(_cursor.getString(_cursorIndexOfLastUpdatedDate));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, on both the normal path and the
      // exception path.
      _cursor.close();
      _statement.release();
    }
  }
}
