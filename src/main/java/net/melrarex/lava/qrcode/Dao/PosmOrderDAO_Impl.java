/*
 * Stores and reads PosmOrder records in a SQLite table named PosmOrder through Room, offering
 * inserts, deletes, full-row queries and single-column distinct lists. The constructor builds one
 * insertion adapter and two reusable delete statements on the shared RoomDatabase. Every write
 * method wraps its statement in a database transaction. Every read method acquires a
 * RoomSQLiteQuery, binds its arguments, runs it, maps cursor rows onto new PosmOrder objects or
 * plain strings, and in a finally block closes the cursor and releases the query. All thirteen
 * columns are written and read as text except id, so a null string argument is bound as SQL NULL,
 * which an = test never matches.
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

import net.melrarex.lava.qrcode.model.PosmOrder;

/**
 * Each method binds arguments by hand to fixed SQL, so changing a query means keeping three things
 * in step: its ? count, the number passed to acquire, and the bind indexes.
 */
public final class PosmOrderDAO_Impl implements PosmOrderDAO {
  /**
   * Every statement is compiled against this database, and its beginTransaction/endTransaction
   * pair is what makes each write all-or-nothing.
   */
  private final RoomDatabase __db;

  /**
   * Holds the compiled INSERT OR REPLACE statement that both insert and insertAll use. A row that
   * collides with an existing one on a unique or primary key replaces that row instead of raising
   * a constraint error.
   */
  private final EntityInsertionAdapter __insertionAdapterOfPosmOrder;

  /**
   * Reusable statement that clears the table. Each acquire must be matched by a release, which
   * deleteAllEntries does in its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllEntries;

  /**
   * Reusable delete-by-order_no statement with one placeholder, which deleteOfflineOrder binds
   * before each run.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteOfflineOrder;

  /**
   * Builds the three statement helpers without running any SQL. Their SQL text comes from the
   * createQuery overrides, which the helpers call when they need to compile a statement.
   */
  public PosmOrderDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPosmOrder = new EntityInsertionAdapter<PosmOrder>(__db) {
      @Override
      public String createQuery() {
        // The thirteen column names and thirteen placeholders must stay in the same order as the
        // bind indexes below. For example, latitude is the eleventh name, so bind writes it at
        // index 11.
        return "INSERT OR REPLACE INTO `PosmOrder`(`order_no`,`id`,`retailer_name`,`retailer_code`,`order_qty`,`material_name`,`status`,`order_date`,`isOfflineCreated`,`model_no`,`latitude`,`longitude`,`totalQuantity`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PosmOrder value) {
        if (value.getOrder_no() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOrder_no());
        }
        // id is bound with bindLong and no null check, so getId must yield a value here.
        stmt.bindLong(2, value.getId());
        if (value.getRetailer_name() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRetailer_name());
        }
        if (value.getRetailer_code() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRetailer_code());
        }
        // order_qty is stored as text, so any arithmetic on it elsewhere needs parsing, and
        // ordering by it compares characters, not numbers.
        if (value.getOrder_qty() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOrder_qty());
        }
        if (value.getMaterial_name() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMaterial_name());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStatus());
        }
        if (value.getOrder_date() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOrder_date());
        }
        // isOfflineCreated is stored as a string. getOfflineOrder later selects rows by exact text
        // equality, so the same spelling must be used when writing and when querying.
        if (value.getIsOfflineCreated() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getIsOfflineCreated());
        }
        if (value.getModel_no() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getModel_no());
        }
        // Coordinates are stored as given text, with no rounding or numeric conversion on the way
        // in.
        if (value.getLatitude() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLongitude());
        }
        // totalQuantity is also bound as text, at the last of the thirteen positions.
        if (value.getTotalQuantity() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTotalQuantity());
        }
      }
    };
    // Deletes every row with no WHERE clause, so the statement has no placeholders and needs
    // nothing bound.
    this.__preparedStmtOfDeleteAllEntries = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PosmOrder";
        return _query;
      }
    };
    // One placeholder compared with order_no. The trailing space in the SQL text has no effect.
    this.__preparedStmtOfDeleteOfflineOrder = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PosmOrder where order_no =? ";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(ArrayList<PosmOrder> posmOrder) {
    __db.beginTransaction();
    try {
      // The adapter reuses its compiled statement for each element, calling bind before each
      // execute.
      __insertionAdapterOfPosmOrder.insert(posmOrder);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally so the transaction is always closed, committing only if the
      // success flag was set.
      __db.endTransaction();
    }
  }

  @Override
  public void insert(PosmOrder posmOrder) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfPosmOrder.insert(posmOrder);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllEntries() {
    // The shared statement is taken before the transaction starts, and the same object is handed
    // back in finally.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllEntries.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in finally returns the statement for reuse even when the delete throws.
      __preparedStmtOfDeleteAllEntries.release(_stmt);
    }
  }

  @Override
  public void deleteOfflineOrder(String order_no) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOfflineOrder.acquire();
    __db.beginTransaction();
    try {
      // SQLite bind positions start at 1, not 0.
      int _argIndex = 1;
      if (order_no == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, order_no);
      }
      // Runs only after the argument is bound; a run without binding would use whatever the shared
      // statement last held.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOfflineOrder.release(_stmt);
    }
  }

  @Override
  public List<PosmOrder> getAll() {
    final String _sql = "SELECT * FROM PosmOrder";
    // The second argument is the number of bind slots. It is 0 here because the SQL has no
    // placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs here and returns a cursor positioned before the first row, which the
    // moveToNext loop depends on.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name rather than per row. getColumnIndexOrThrow
      // throws IllegalArgumentException for a missing column, so a table lacking any of these
      // thirteen columns fails before any row is read.
      final int _cursorIndexOfOrderNo = _cursor.getColumnIndexOrThrow("order_no");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRetailerName = _cursor.getColumnIndexOrThrow("retailer_name");
      final int _cursorIndexOfRetailerCode = _cursor.getColumnIndexOrThrow("retailer_code");
      final int _cursorIndexOfOrderQty = _cursor.getColumnIndexOrThrow("order_qty");
      final int _cursorIndexOfMaterialName = _cursor.getColumnIndexOrThrow("material_name");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfOrderDate = _cursor.getColumnIndexOrThrow("order_date");
      final int _cursorIndexOfIsOfflineCreated = _cursor.getColumnIndexOrThrow("isOfflineCreated");
      final int _cursorIndexOfModelNo = _cursor.getColumnIndexOrThrow("model_no");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfTotalQuantity = _cursor.getColumnIndexOrThrow("totalQuantity");
      // Presizing to the cursor's row count avoids regrowing the list while rows are appended.
      final List<PosmOrder> _result = new ArrayList<PosmOrder>(_cursor.getCount());
      // Each iteration builds a fresh PosmOrder. getString returns null for SQL NULL text, and
      // that null is passed through to the setter unchanged.
      while(_cursor.moveToNext()) {
        final PosmOrder _item;
        _item = new PosmOrder();
        final String _tmpOrder_no;
        _tmpOrder_no = _cursor.getString(_cursorIndexOfOrderNo);
        _item.setOrder_no(_tmpOrder_no);
        final int _tmpId;
        // id is read back with getInt, so a stored id is expected to fit in 32 bits.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpRetailer_name;
        _tmpRetailer_name = _cursor.getString(_cursorIndexOfRetailerName);
        _item.setRetailer_name(_tmpRetailer_name);
        final String _tmpRetailer_code;
        _tmpRetailer_code = _cursor.getString(_cursorIndexOfRetailerCode);
        _item.setRetailer_code(_tmpRetailer_code);
        final String _tmpOrder_qty;
        _tmpOrder_qty = _cursor.getString(_cursorIndexOfOrderQty);
        _item.setOrder_qty(_tmpOrder_qty);
        final String _tmpMaterial_name;
        _tmpMaterial_name = _cursor.getString(_cursorIndexOfMaterialName);
        _item.setMaterial_name(_tmpMaterial_name);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpOrder_date;
        _tmpOrder_date = _cursor.getString(_cursorIndexOfOrderDate);
        _item.setOrder_date(_tmpOrder_date);
        final String _tmpIsOfflineCreated;
        _tmpIsOfflineCreated = _cursor.getString(_cursorIndexOfIsOfflineCreated);
        _item.setIsOfflineCreated(_tmpIsOfflineCreated);
        final String _tmpModel_no;
        _tmpModel_no = _cursor.getString(_cursorIndexOfModelNo);
        _item.setModel_no(_tmpModel_no);
        final String _tmpLatitude;
        _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final String _tmpLongitude;
        _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final String _tmpTotalQuantity;
        _tmpTotalQuantity = _cursor.getString(_cursorIndexOfTotalQuantity);
        _item.setTotalQuantity(_tmpTotalQuantity);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally happens even when a column lookup
      // throws, and it runs after the return value has been computed.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PosmOrder> getOfflineOrder(String is_offline_order) {
    final String _sql = "SELECT * FROM PosmOrder where isOfflineCreated =? ";
    // One bind slot, matching the single ? in the SQL; the two counts must agree.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument is bound as SQL NULL, which = never matches, so the result is an empty list
    // rather than the rows whose flag is NULL.
    if (is_offline_order == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, is_offline_order);
    }
    // Arguments are bound before this call; the statement carries them into the query.
    final Cursor _cursor = __db.query(_statement);
    try {
      // The row mapping from here on matches getAll's, so a column added to PosmOrder must be
      // added to every such block in this class.
      final int _cursorIndexOfOrderNo = _cursor.getColumnIndexOrThrow("order_no");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRetailerName = _cursor.getColumnIndexOrThrow("retailer_name");
      final int _cursorIndexOfRetailerCode = _cursor.getColumnIndexOrThrow("retailer_code");
      final int _cursorIndexOfOrderQty = _cursor.getColumnIndexOrThrow("order_qty");
      final int _cursorIndexOfMaterialName = _cursor.getColumnIndexOrThrow("material_name");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfOrderDate = _cursor.getColumnIndexOrThrow("order_date");
      final int _cursorIndexOfIsOfflineCreated = _cursor.getColumnIndexOrThrow("isOfflineCreated");
      final int _cursorIndexOfModelNo = _cursor.getColumnIndexOrThrow("model_no");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfTotalQuantity = _cursor.getColumnIndexOrThrow("totalQuantity");
      // An empty match gives a zero-capacity list that is still returned, not null.
      final List<PosmOrder> _result = new ArrayList<PosmOrder>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PosmOrder _item;
        _item = new PosmOrder();
        final String _tmpOrder_no;
        _tmpOrder_no = _cursor.getString(_cursorIndexOfOrderNo);
        _item.setOrder_no(_tmpOrder_no);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpRetailer_name;
        _tmpRetailer_name = _cursor.getString(_cursorIndexOfRetailerName);
        _item.setRetailer_name(_tmpRetailer_name);
        final String _tmpRetailer_code;
        _tmpRetailer_code = _cursor.getString(_cursorIndexOfRetailerCode);
        _item.setRetailer_code(_tmpRetailer_code);
        final String _tmpOrder_qty;
        _tmpOrder_qty = _cursor.getString(_cursorIndexOfOrderQty);
        _item.setOrder_qty(_tmpOrder_qty);
        final String _tmpMaterial_name;
        _tmpMaterial_name = _cursor.getString(_cursorIndexOfMaterialName);
        _item.setMaterial_name(_tmpMaterial_name);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpOrder_date;
        _tmpOrder_date = _cursor.getString(_cursorIndexOfOrderDate);
        _item.setOrder_date(_tmpOrder_date);
        final String _tmpIsOfflineCreated;
        _tmpIsOfflineCreated = _cursor.getString(_cursorIndexOfIsOfflineCreated);
        _item.setIsOfflineCreated(_tmpIsOfflineCreated);
        final String _tmpModel_no;
        _tmpModel_no = _cursor.getString(_cursorIndexOfModelNo);
        _item.setModel_no(_tmpModel_no);
        final String _tmpLatitude;
        _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final String _tmpLongitude;
        _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final String _tmpTotalQuantity;
        _tmpTotalQuantity = _cursor.getString(_cursorIndexOfTotalQuantity);
        _item.setTotalQuantity(_tmpTotalQuantity);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Releasing the query after the cursor is closed frees it for the next acquire.
      _statement.release();
    }
  }

  @Override
  public List<String> getStatusForFilter() {
    final String _sql = "SELECT DISTINCT status FROM PosmOrder";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // For a DISTINCT query the cursor count is the number of distinct values, so the list ends
      // up exactly that long.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Index 0 is the only column the query selects, so no lookup by name is needed.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getOutletNameForFilter() {
    final String _sql = "SELECT DISTINCT retailer_name FROM PosmOrder";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Sized from the distinct count, for example three rows naming two outlets give a capacity
      // of two.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getModelForFilter() {
    final String _sql = "SELECT DISTINCT material_name FROM PosmOrder";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PosmOrder> getOrderByRetailerAndModel(String outlet, String model) {
    final String _sql = "SELECT * FROM PosmOrder where retailer_name =? AND material_name =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (outlet == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, outlet);
    }
    // Set to 2 for the second placeholder; binds must follow the order of the ? marks in the SQL.
    _argIndex = 2;
    if (model == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, model);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfOrderNo = _cursor.getColumnIndexOrThrow("order_no");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRetailerName = _cursor.getColumnIndexOrThrow("retailer_name");
      final int _cursorIndexOfRetailerCode = _cursor.getColumnIndexOrThrow("retailer_code");
      final int _cursorIndexOfOrderQty = _cursor.getColumnIndexOrThrow("order_qty");
      final int _cursorIndexOfMaterialName = _cursor.getColumnIndexOrThrow("material_name");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfOrderDate = _cursor.getColumnIndexOrThrow("order_date");
      final int _cursorIndexOfIsOfflineCreated = _cursor.getColumnIndexOrThrow("isOfflineCreated");
      final int _cursorIndexOfModelNo = _cursor.getColumnIndexOrThrow("model_no");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfTotalQuantity = _cursor.getColumnIndexOrThrow("totalQuantity");
      // The mapping below fills all thirteen fields, including those not used in the filter.
      final List<PosmOrder> _result = new ArrayList<PosmOrder>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PosmOrder _item;
        _item = new PosmOrder();
        final String _tmpOrder_no;
        _tmpOrder_no = _cursor.getString(_cursorIndexOfOrderNo);
        _item.setOrder_no(_tmpOrder_no);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpRetailer_name;
        _tmpRetailer_name = _cursor.getString(_cursorIndexOfRetailerName);
        _item.setRetailer_name(_tmpRetailer_name);
        final String _tmpRetailer_code;
        _tmpRetailer_code = _cursor.getString(_cursorIndexOfRetailerCode);
        _item.setRetailer_code(_tmpRetailer_code);
        final String _tmpOrder_qty;
        _tmpOrder_qty = _cursor.getString(_cursorIndexOfOrderQty);
        _item.setOrder_qty(_tmpOrder_qty);
        final String _tmpMaterial_name;
        _tmpMaterial_name = _cursor.getString(_cursorIndexOfMaterialName);
        _item.setMaterial_name(_tmpMaterial_name);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpOrder_date;
        _tmpOrder_date = _cursor.getString(_cursorIndexOfOrderDate);
        _item.setOrder_date(_tmpOrder_date);
        final String _tmpIsOfflineCreated;
        _tmpIsOfflineCreated = _cursor.getString(_cursorIndexOfIsOfflineCreated);
        _item.setIsOfflineCreated(_tmpIsOfflineCreated);
        final String _tmpModel_no;
        _tmpModel_no = _cursor.getString(_cursorIndexOfModelNo);
        _item.setModel_no(_tmpModel_no);
        final String _tmpLatitude;
        _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final String _tmpLongitude;
        _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final String _tmpTotalQuantity;
        _tmpTotalQuantity = _cursor.getString(_cursorIndexOfTotalQuantity);
        _item.setTotalQuantity(_tmpTotalQuantity);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PosmOrder> getOrderByRetailer(String retailer_code) {
    final String _sql = "SELECT * FROM PosmOrder where retailer_name =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (retailer_code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, retailer_code);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfOrderNo = _cursor.getColumnIndexOrThrow("order_no");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRetailerName = _cursor.getColumnIndexOrThrow("retailer_name");
      final int _cursorIndexOfRetailerCode = _cursor.getColumnIndexOrThrow("retailer_code");
      final int _cursorIndexOfOrderQty = _cursor.getColumnIndexOrThrow("order_qty");
      final int _cursorIndexOfMaterialName = _cursor.getColumnIndexOrThrow("material_name");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfOrderDate = _cursor.getColumnIndexOrThrow("order_date");
      final int _cursorIndexOfIsOfflineCreated = _cursor.getColumnIndexOrThrow("isOfflineCreated");
      final int _cursorIndexOfModelNo = _cursor.getColumnIndexOrThrow("model_no");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfTotalQuantity = _cursor.getColumnIndexOrThrow("totalQuantity");
      // Zero matches still produce a usable empty list.
      final List<PosmOrder> _result = new ArrayList<PosmOrder>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PosmOrder _item;
        _item = new PosmOrder();
        final String _tmpOrder_no;
        _tmpOrder_no = _cursor.getString(_cursorIndexOfOrderNo);
        _item.setOrder_no(_tmpOrder_no);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpRetailer_name;
        _tmpRetailer_name = _cursor.getString(_cursorIndexOfRetailerName);
        _item.setRetailer_name(_tmpRetailer_name);
        final String _tmpRetailer_code;
        _tmpRetailer_code = _cursor.getString(_cursorIndexOfRetailerCode);
        _item.setRetailer_code(_tmpRetailer_code);
        final String _tmpOrder_qty;
        _tmpOrder_qty = _cursor.getString(_cursorIndexOfOrderQty);
        _item.setOrder_qty(_tmpOrder_qty);
        final String _tmpMaterial_name;
        _tmpMaterial_name = _cursor.getString(_cursorIndexOfMaterialName);
        _item.setMaterial_name(_tmpMaterial_name);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpOrder_date;
        _tmpOrder_date = _cursor.getString(_cursorIndexOfOrderDate);
        _item.setOrder_date(_tmpOrder_date);
        final String _tmpIsOfflineCreated;
        _tmpIsOfflineCreated = _cursor.getString(_cursorIndexOfIsOfflineCreated);
        _item.setIsOfflineCreated(_tmpIsOfflineCreated);
        final String _tmpModel_no;
        _tmpModel_no = _cursor.getString(_cursorIndexOfModelNo);
        _item.setModel_no(_tmpModel_no);
        final String _tmpLatitude;
        _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final String _tmpLongitude;
        _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final String _tmpTotalQuantity;
        _tmpTotalQuantity = _cursor.getString(_cursorIndexOfTotalQuantity);
        _item.setTotalQuantity(_tmpTotalQuantity);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PosmOrder> getOrderByModel(String model_no) {
    final String _sql = "SELECT * FROM PosmOrder where  material_name =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (model_no == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, model_no);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfOrderNo = _cursor.getColumnIndexOrThrow("order_no");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRetailerName = _cursor.getColumnIndexOrThrow("retailer_name");
      final int _cursorIndexOfRetailerCode = _cursor.getColumnIndexOrThrow("retailer_code");
      final int _cursorIndexOfOrderQty = _cursor.getColumnIndexOrThrow("order_qty");
      final int _cursorIndexOfMaterialName = _cursor.getColumnIndexOrThrow("material_name");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfOrderDate = _cursor.getColumnIndexOrThrow("order_date");
      final int _cursorIndexOfIsOfflineCreated = _cursor.getColumnIndexOrThrow("isOfflineCreated");
      final int _cursorIndexOfModelNo = _cursor.getColumnIndexOrThrow("model_no");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfTotalQuantity = _cursor.getColumnIndexOrThrow("totalQuantity");
      // Presized from the matching row count before the loop.
      final List<PosmOrder> _result = new ArrayList<PosmOrder>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PosmOrder _item;
        _item = new PosmOrder();
        final String _tmpOrder_no;
        _tmpOrder_no = _cursor.getString(_cursorIndexOfOrderNo);
        _item.setOrder_no(_tmpOrder_no);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpRetailer_name;
        _tmpRetailer_name = _cursor.getString(_cursorIndexOfRetailerName);
        _item.setRetailer_name(_tmpRetailer_name);
        final String _tmpRetailer_code;
        _tmpRetailer_code = _cursor.getString(_cursorIndexOfRetailerCode);
        _item.setRetailer_code(_tmpRetailer_code);
        final String _tmpOrder_qty;
        _tmpOrder_qty = _cursor.getString(_cursorIndexOfOrderQty);
        _item.setOrder_qty(_tmpOrder_qty);
        final String _tmpMaterial_name;
        _tmpMaterial_name = _cursor.getString(_cursorIndexOfMaterialName);
        _item.setMaterial_name(_tmpMaterial_name);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpOrder_date;
        _tmpOrder_date = _cursor.getString(_cursorIndexOfOrderDate);
        _item.setOrder_date(_tmpOrder_date);
        final String _tmpIsOfflineCreated;
        _tmpIsOfflineCreated = _cursor.getString(_cursorIndexOfIsOfflineCreated);
        _item.setIsOfflineCreated(_tmpIsOfflineCreated);
        final String _tmpModel_no;
        _tmpModel_no = _cursor.getString(_cursorIndexOfModelNo);
        _item.setModel_no(_tmpModel_no);
        final String _tmpLatitude;
        _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final String _tmpLongitude;
        _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final String _tmpTotalQuantity;
        _tmpTotalQuantity = _cursor.getString(_cursorIndexOfTotalQuantity);
        _item.setTotalQuantity(_tmpTotalQuantity);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PosmOrder> getOfflineOrderByRetailerCode(String retailer_code) {
    final String _sql = "SELECT * FROM PosmOrder where retailer_code =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (retailer_code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, retailer_code);
    }
    // The cursor holds only rows whose retailer_code text equals the bound value.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfOrderNo = _cursor.getColumnIndexOrThrow("order_no");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRetailerName = _cursor.getColumnIndexOrThrow("retailer_name");
      final int _cursorIndexOfRetailerCode = _cursor.getColumnIndexOrThrow("retailer_code");
      final int _cursorIndexOfOrderQty = _cursor.getColumnIndexOrThrow("order_qty");
      final int _cursorIndexOfMaterialName = _cursor.getColumnIndexOrThrow("material_name");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfOrderDate = _cursor.getColumnIndexOrThrow("order_date");
      final int _cursorIndexOfIsOfflineCreated = _cursor.getColumnIndexOrThrow("isOfflineCreated");
      final int _cursorIndexOfModelNo = _cursor.getColumnIndexOrThrow("model_no");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfTotalQuantity = _cursor.getColumnIndexOrThrow("totalQuantity");
      final List<PosmOrder> _result = new ArrayList<PosmOrder>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PosmOrder _item;
        _item = new PosmOrder();
        final String _tmpOrder_no;
        _tmpOrder_no = _cursor.getString(_cursorIndexOfOrderNo);
        _item.setOrder_no(_tmpOrder_no);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpRetailer_name;
        _tmpRetailer_name = _cursor.getString(_cursorIndexOfRetailerName);
        _item.setRetailer_name(_tmpRetailer_name);
        final String _tmpRetailer_code;
        _tmpRetailer_code = _cursor.getString(_cursorIndexOfRetailerCode);
        _item.setRetailer_code(_tmpRetailer_code);
        final String _tmpOrder_qty;
        _tmpOrder_qty = _cursor.getString(_cursorIndexOfOrderQty);
        _item.setOrder_qty(_tmpOrder_qty);
        final String _tmpMaterial_name;
        _tmpMaterial_name = _cursor.getString(_cursorIndexOfMaterialName);
        _item.setMaterial_name(_tmpMaterial_name);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpOrder_date;
        _tmpOrder_date = _cursor.getString(_cursorIndexOfOrderDate);
        _item.setOrder_date(_tmpOrder_date);
        final String _tmpIsOfflineCreated;
        _tmpIsOfflineCreated = _cursor.getString(_cursorIndexOfIsOfflineCreated);
        _item.setIsOfflineCreated(_tmpIsOfflineCreated);
        final String _tmpModel_no;
        _tmpModel_no = _cursor.getString(_cursorIndexOfModelNo);
        _item.setModel_no(_tmpModel_no);
        final String _tmpLatitude;
        _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final String _tmpLongitude;
        _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final String _tmpTotalQuantity;
        _tmpTotalQuantity = _cursor.getString(_cursorIndexOfTotalQuantity);
        _item.setTotalQuantity(_tmpTotalQuantity);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PosmOrder> getOrderByRetailerCodeAndModel(String retailer_code, String model_no) {
    final String _sql = "SELECT * FROM PosmOrder where  retailer_code =? AND material_name =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (retailer_code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, retailer_code);
    }
    // The second placeholder belongs to material_name, following the order of conditions in the
    // SQL.
    _argIndex = 2;
    if (model_no == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, model_no);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfOrderNo = _cursor.getColumnIndexOrThrow("order_no");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRetailerName = _cursor.getColumnIndexOrThrow("retailer_name");
      final int _cursorIndexOfRetailerCode = _cursor.getColumnIndexOrThrow("retailer_code");
      final int _cursorIndexOfOrderQty = _cursor.getColumnIndexOrThrow("order_qty");
      final int _cursorIndexOfMaterialName = _cursor.getColumnIndexOrThrow("material_name");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfOrderDate = _cursor.getColumnIndexOrThrow("order_date");
      final int _cursorIndexOfIsOfflineCreated = _cursor.getColumnIndexOrThrow("isOfflineCreated");
      final int _cursorIndexOfModelNo = _cursor.getColumnIndexOrThrow("model_no");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfTotalQuantity = _cursor.getColumnIndexOrThrow("totalQuantity");
      // The list may be empty when the retailer has no row with that material, for example a valid
      // code paired with a material only other retailers hold.
      final List<PosmOrder> _result = new ArrayList<PosmOrder>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PosmOrder _item;
        _item = new PosmOrder();
        final String _tmpOrder_no;
        _tmpOrder_no = _cursor.getString(_cursorIndexOfOrderNo);
        _item.setOrder_no(_tmpOrder_no);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpRetailer_name;
        _tmpRetailer_name = _cursor.getString(_cursorIndexOfRetailerName);
        _item.setRetailer_name(_tmpRetailer_name);
        final String _tmpRetailer_code;
        _tmpRetailer_code = _cursor.getString(_cursorIndexOfRetailerCode);
        _item.setRetailer_code(_tmpRetailer_code);
        final String _tmpOrder_qty;
        _tmpOrder_qty = _cursor.getString(_cursorIndexOfOrderQty);
        _item.setOrder_qty(_tmpOrder_qty);
        final String _tmpMaterial_name;
        _tmpMaterial_name = _cursor.getString(_cursorIndexOfMaterialName);
        _item.setMaterial_name(_tmpMaterial_name);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpOrder_date;
        _tmpOrder_date = _cursor.getString(_cursorIndexOfOrderDate);
        _item.setOrder_date(_tmpOrder_date);
        final String _tmpIsOfflineCreated;
        _tmpIsOfflineCreated = _cursor.getString(_cursorIndexOfIsOfflineCreated);
        _item.setIsOfflineCreated(_tmpIsOfflineCreated);
        final String _tmpModel_no;
        _tmpModel_no = _cursor.getString(_cursorIndexOfModelNo);
        _item.setModel_no(_tmpModel_no);
        final String _tmpLatitude;
        _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final String _tmpLongitude;
        _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final String _tmpTotalQuantity;
        _tmpTotalQuantity = _cursor.getString(_cursorIndexOfTotalQuantity);
        _item.setTotalQuantity(_tmpTotalQuantity);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getStatusForFilterByRetailerCode(String retailer_code) {
    final String _sql = "SELECT DISTINCT status FROM PosmOrder where  retailer_code =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (retailer_code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, retailer_code);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Capacity equals the number of distinct statuses for that retailer.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getModelForFilterByRetailerCode(String retailer_code) {
    final String _sql = "SELECT DISTINCT material_name FROM PosmOrder where  retailer_code =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (retailer_code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, retailer_code);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Column 0 is material_name, the sole selected column.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing and releasing here happen on every exit, including a bind or query failure inside
      // the try.
      _cursor.close();
      _statement.release();
    }
  }
}
