/*
 * Implements MaterialDao on a RoomDatabase with explicit SQL against the PosmMaterial table. The
 * constructor builds one insertion adapter and one shared delete statement. insert, insertAll and
 * deleteAllEntries each run in their own transaction, which commits only if
 * setTransactionSuccessful is reached. getAll and fetchMaterial run pooled read queries and copy
 * every column of each row into a new PosmMaterial through its setters. The 15 column names must
 * agree across the INSERT text, the bind indexes and the cursor lookups, and every column is read
 * and written as a string.
 */
package net.melrarex.lava.qrcode.Dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import net.melrarex.lava.qrcode.model.PosmMaterial;

public final class MaterialDao_Impl implements MaterialDao {
  /**
   * Every transaction and query in this class goes through this database.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by both insert methods, so its statement can be
   * compiled once and rebound for each entity.
   */
  private final EntityInsertionAdapter __insertionAdapterOfPosmMaterial;

  /**
   * Shared compiled DELETE statement; it must be acquired before use and released afterwards so
   * that the next caller can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllEntries;

  public MaterialDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPosmMaterial = new EntityInsertionAdapter<PosmMaterial>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the bind positions, with itemCode at 1 and series at 15. bind must
        // fill the same positions in the same order. Otherwise values land in the wrong columns
        // with no error, since every value is text.
        return "INSERT OR REPLACE INTO `PosmMaterial`(`itemCode`,`quantity`,`stock_in_hand`,`userId`,`itemDescription`,`itemGroup`,`itemMainCategory`,`itemCategory`,`itemSubcategory`,`itemName`,`materialType`,`itemType`,`itemSubtype`,`modelCode`,`series`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Each getter result is checked for null because the framework's bindString rejects null; a
      // null field is written as SQL NULL instead.
      @Override
      public void bind(SupportSQLiteStatement stmt, PosmMaterial value) {
        if (value.getItemCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getItemCode());
        }
        if (value.getQuantity() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getQuantity());
        }
        if (value.getStock_in_hand() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStock_in_hand());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserId());
        }
        if (value.getItemDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getItemDescription());
        }
        if (value.getItemGroup() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getItemGroup());
        }
        if (value.getItemMainCategory() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getItemMainCategory());
        }
        if (value.getItemCategory() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getItemCategory());
        }
        if (value.getItemSubcategory() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getItemSubcategory());
        }
        if (value.getItemName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getItemName());
        }
        if (value.getMaterialType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMaterialType());
        }
        if (value.getItemType() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getItemType());
        }
        if (value.getItemSubtype() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getItemSubtype());
        }
        if (value.getModelCode() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getModelCode());
        }
        if (value.getSeries() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSeries());
        }
      }
    };
    // The statement has no placeholders, so the same compiled statement serves every call without
    // rebinding.
    this.__preparedStmtOfDeleteAllEntries = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PosmMaterial";
        return _query;
      }
    };
  }

  /**
   * Wraps the single write in a transaction: endTransaction in finally commits if
   * setTransactionSuccessful ran and rolls back if the insert threw.
   */
  @Override
  public void insert(final PosmMaterial posmMaterial) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfPosmMaterial.insert(posmMaterial);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All rows share one transaction, so the batch succeeds or fails as a whole. For a list of 3
   * materials the same INSERT OR REPLACE runs 3 times, and a failure on the third also rolls back
   * the first two. An empty list runs no inserts and commits an empty transaction.
   */
  @Override
  public void insertAll(final ArrayList<PosmMaterial> posmMaterial) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfPosmMaterial.insert(posmMaterial);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllEntries() {
    // Acquired before the transaction opens and released only in finally, after endTransaction, so
    // the statement goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllEntries.acquire();
    __db.beginTransaction();
    try {
      // Removes every row in one statement; the returned count of deleted rows is ignored.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllEntries.release(_stmt);
    }
  }

  /**
   * Reads every row into a new list; an empty table gives an empty list, never null.
   */
  @Override
  public List<PosmMaterial> getAll() {
    final String _sql = "SELECT * FROM PosmMaterial";
    // Takes a query object from Room's pool sized for 0 arguments; release in finally hands it
    // back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up once, before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException when a named column is absent, so renaming a column without
      // updating these strings fails here rather than reading wrong data.
      final int _cursorIndexOfItemCode = _cursor.getColumnIndexOrThrow("itemCode");
      final int _cursorIndexOfQuantity = _cursor.getColumnIndexOrThrow("quantity");
      final int _cursorIndexOfSTOCKINHAND = _cursor.getColumnIndexOrThrow("stock_in_hand");
      final int _cursorIndexOfUserID = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfItemDescription = _cursor.getColumnIndexOrThrow("itemDescription");
      final int _cursorIndexOfItemGroup = _cursor.getColumnIndexOrThrow("itemGroup");
      final int _cursorIndexOfItemMainCategory = _cursor.getColumnIndexOrThrow("itemMainCategory");
      final int _cursorIndexOfItemCategory = _cursor.getColumnIndexOrThrow("itemCategory");
      final int _cursorIndexOfItemSubcategory = _cursor.getColumnIndexOrThrow("itemSubcategory");
      final int _cursorIndexOfItemName = _cursor.getColumnIndexOrThrow("itemName");
      final int _cursorIndexOfMaterialType = _cursor.getColumnIndexOrThrow("materialType");
      final int _cursorIndexOfItemType = _cursor.getColumnIndexOrThrow("itemType");
      final int _cursorIndexOfItemSubtype = _cursor.getColumnIndexOrThrow("itemSubtype");
      final int _cursorIndexOfModelCode = _cursor.getColumnIndexOrThrow("modelCode");
      final int _cursorIndexOfSeries = _cursor.getColumnIndexOrThrow("series");
      // Pre-sizes the list to the row count, so adding the rows never has to grow it.
      final List<PosmMaterial> _result = new ArrayList<PosmMaterial>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PosmMaterial _item;
        _item = new PosmMaterial();
        final String _tmpItemCode;
        // An SQL NULL column comes back from getString as null and is passed to the setter
        // unchanged; the same holds for every column below.
        _tmpItemCode = _cursor.getString(_cursorIndexOfItemCode);
        _item.setItemCode(_tmpItemCode);
        final String _tmpQuantity;
        _tmpQuantity = _cursor.getString(_cursorIndexOfQuantity);
        _item.setQuantity(_tmpQuantity);
        final String _tmpStock_in_hand;
        _tmpStock_in_hand = _cursor.getString(_cursorIndexOfSTOCKINHAND);
        _item.setStock_in_hand(_tmpStock_in_hand);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserID);
        _item.setUserId(_tmpUserId);
        final String _tmpItemDescription;
        _tmpItemDescription = _cursor.getString(_cursorIndexOfItemDescription);
        _item.setItemDescription(_tmpItemDescription);
        final String _tmpItemGroup;
        _tmpItemGroup = _cursor.getString(_cursorIndexOfItemGroup);
        _item.setItemGroup(_tmpItemGroup);
        final String _tmpItemMainCategory;
        _tmpItemMainCategory = _cursor.getString(_cursorIndexOfItemMainCategory);
        _item.setItemMainCategory(_tmpItemMainCategory);
        final String _tmpItemCategory;
        _tmpItemCategory = _cursor.getString(_cursorIndexOfItemCategory);
        _item.setItemCategory(_tmpItemCategory);
        final String _tmpItemSubcategory;
        _tmpItemSubcategory = _cursor.getString(_cursorIndexOfItemSubcategory);
        _item.setItemSubcategory(_tmpItemSubcategory);
        final String _tmpItemName;
        _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
        _item.setItemName(_tmpItemName);
        final String _tmpMaterialType;
        _tmpMaterialType = _cursor.getString(_cursorIndexOfMaterialType);
        _item.setMaterialType(_tmpMaterialType);
        final String _tmpItemType;
        _tmpItemType = _cursor.getString(_cursorIndexOfItemType);
        _item.setItemType(_tmpItemType);
        final String _tmpItemSubtype;
        _tmpItemSubtype = _cursor.getString(_cursorIndexOfItemSubtype);
        _item.setItemSubtype(_tmpItemSubtype);
        final String _tmpModelCode;
        _tmpModelCode = _cursor.getString(_cursorIndexOfModelCode);
        _item.setModelCode(_tmpModelCode);
        final String _tmpSeries;
        _tmpSeries = _cursor.getString(_cursorIndexOfSeries);
        _item.setSeries(_tmpSeries);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, and both steps run even if
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up rows whose itemCode equals the argument and maps only the first, returning null when
   * nothing matches. A null argument binds SQL NULL, and itemCode = NULL is never true in SQL, so
   * a null itemCode always returns null.
   */
  @Override
  public PosmMaterial fetchMaterial(final String itemCode) {
    final String _sql = "SELECT  * FROM PosmMaterial where itemCode = ?";
    // Pool entry sized for one argument; the placeholder is bound at index 1 because SQLite
    // argument indexes start at 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (itemCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, itemCode);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfItemCode = _cursor.getColumnIndexOrThrow("itemCode");
      final int _cursorIndexOfQuantity = _cursor.getColumnIndexOrThrow("quantity");
      final int _cursorIndexOfSTOCKINHAND = _cursor.getColumnIndexOrThrow("stock_in_hand");
      final int _cursorIndexOfUserID = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfItemDescription = _cursor.getColumnIndexOrThrow("itemDescription");
      final int _cursorIndexOfItemGroup = _cursor.getColumnIndexOrThrow("itemGroup");
      final int _cursorIndexOfItemMainCategory = _cursor.getColumnIndexOrThrow("itemMainCategory");
      final int _cursorIndexOfItemCategory = _cursor.getColumnIndexOrThrow("itemCategory");
      final int _cursorIndexOfItemSubcategory = _cursor.getColumnIndexOrThrow("itemSubcategory");
      final int _cursorIndexOfItemName = _cursor.getColumnIndexOrThrow("itemName");
      final int _cursorIndexOfMaterialType = _cursor.getColumnIndexOrThrow("materialType");
      final int _cursorIndexOfItemType = _cursor.getColumnIndexOrThrow("itemType");
      final int _cursorIndexOfItemSubtype = _cursor.getColumnIndexOrThrow("itemSubtype");
      final int _cursorIndexOfModelCode = _cursor.getColumnIndexOrThrow("modelCode");
      final int _cursorIndexOfSeries = _cursor.getColumnIndexOrThrow("series");
      final PosmMaterial _result;
      // moveToFirst returns false on an empty result, which selects the null branch. If several
      // rows share the itemCode, only the first row returned is read and the rest are ignored.
      if(_cursor.moveToFirst()) {
        _result = new PosmMaterial();
        final String _tmpItemCode;
        _tmpItemCode = _cursor.getString(_cursorIndexOfItemCode);
        _result.setItemCode(_tmpItemCode);
        final String _tmpQuantity;
        _tmpQuantity = _cursor.getString(_cursorIndexOfQuantity);
        _result.setQuantity(_tmpQuantity);
        final String _tmpStock_in_hand;
        _tmpStock_in_hand = _cursor.getString(_cursorIndexOfSTOCKINHAND);
        _result.setStock_in_hand(_tmpStock_in_hand);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserID);
        _result.setUserId(_tmpUserId);
        final String _tmpItemDescription;
        _tmpItemDescription = _cursor.getString(_cursorIndexOfItemDescription);
        _result.setItemDescription(_tmpItemDescription);
        final String _tmpItemGroup;
        _tmpItemGroup = _cursor.getString(_cursorIndexOfItemGroup);
        _result.setItemGroup(_tmpItemGroup);
        final String _tmpItemMainCategory;
        _tmpItemMainCategory = _cursor.getString(_cursorIndexOfItemMainCategory);
        _result.setItemMainCategory(_tmpItemMainCategory);
        final String _tmpItemCategory;
        _tmpItemCategory = _cursor.getString(_cursorIndexOfItemCategory);
        _result.setItemCategory(_tmpItemCategory);
        final String _tmpItemSubcategory;
        _tmpItemSubcategory = _cursor.getString(_cursorIndexOfItemSubcategory);
        _result.setItemSubcategory(_tmpItemSubcategory);
        final String _tmpItemName;
        _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
        _result.setItemName(_tmpItemName);
        final String _tmpMaterialType;
        _tmpMaterialType = _cursor.getString(_cursorIndexOfMaterialType);
        _result.setMaterialType(_tmpMaterialType);
        final String _tmpItemType;
        _tmpItemType = _cursor.getString(_cursorIndexOfItemType);
        _result.setItemType(_tmpItemType);
        final String _tmpItemSubtype;
        _tmpItemSubtype = _cursor.getString(_cursorIndexOfItemSubtype);
        _result.setItemSubtype(_tmpItemSubtype);
        final String _tmpModelCode;
        _tmpModelCode = _cursor.getString(_cursorIndexOfModelCode);
        _result.setModelCode(_tmpModelCode);
        final String _tmpSeries;
        _tmpSeries = _cursor.getString(_cursorIndexOfSeries);
        _result.setSeries(_tmpSeries);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Same cleanup as getAll: the cursor and the pooled query are freed whether or not a row was
      // found.
      _cursor.close();
      _statement.release();
    }
  }
}
