/*
 * Stores, changes and reads ShelfBillBookCommon rows in the ShelfBillBookCommon table of a Room
 * database, implementing the ShelfBillBookDAO interface. The constructor builds one insert
 * adapter, one update adapter and three delete statements, each holding a fixed SQL string. The
 * write methods borrow these, bind their arguments by position, and run them inside a transaction
 * that commits only when the statement finishes without throwing. The read methods build a pooled
 * query per call, bind two or three string filters, and copy every column of each matching row
 * into a new ShelfBillBookCommon. Apart from the integer id, every column is written and read as
 * text.
 */
package net.melrarex.lava.marketvisit.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import net.melrarex.lava.marketvisit.capturesampleru.model.ShelfBillBookCommon;

/**
 * All state is the database handle and the five statement holders, set once in the constructor and
 * never reassigned, so one instance serves every call; callers reach it only through the
 * ShelfBillBookDAO methods.
 */
public final class ShelfBillBookDAO_Impl implements ShelfBillBookDAO {
    /**
     * Database whose transactions wrap every write here and whose query method runs every read; it
     * is also handed to each statement holder so all of them work against the same database.
     */
    private final RoomDatabase __db;
    /**
     * Writes a whole ShelfBillBookCommon with INSERT OR REPLACE; both insertAll and insertItem go
     * through it, so they share its SQL and its binding order.
     */
    private final EntityInsertionAdapter __insertionAdapterOfShelfBillBookCommon;
    /**
     * Rewrites every column of the row whose id equals the entity's id; only updateBillBook uses
     * it.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfShelfBillBookCommon;
    /**
     * Deletes rows that match retailerCode, type and date; deleteBillBookOnDate acquires it before
     * binding and releases it afterwards on each call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteBillBookOnDate;
    /**
     * Deletes rows that match retailerCode, type and id; used only by deleteBillBookOnId with the
     * same acquire and release pattern.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteBillBookOnId;
    /**
     * Empties the table; used only by deleteAllRecord.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllRecord;

    /**
     * No SQL runs here: each anonymous holder only supplies its query text through createQuery
     * and, for the adapters, a bind method that copies entity fields into the statement.
     */
    public ShelfBillBookDAO_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfShelfBillBookCommon = new EntityInsertionAdapter<ShelfBillBookCommon>(__db) {
            @Override
            public String createQuery() {
                // The sixteen columns and sixteen placeholders pair up by position, so bind must
                // fill them in exactly this order. nullif(?, 0) turns a bound id of 0 into NULL:
                // an entity with id 0 is written with a NULL id, which lets SQLite choose the key
                // if id is the integer primary key, while an id of 7 stays 7. With OR REPLACE, a
                // row that collides with an existing row on a unique key makes SQLite delete the
                // old row instead of failing the insert.
                return "INSERT OR REPLACE INTO `ShelfBillBookCommon`(`id`,`role`,`retailerCode`,`date`,`modelId`,`modelName`,`brandId`,`brandName`,`quantity`,`offline`,`isSubmitted`,`type`,`entryId`,`sale`,`userId`,`price`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ShelfBillBookCommon value) {
                // id is a primitive int, so it needs no null check; a value of 0 is still bound
                // and the nullif in the SQL handles it.
                stmt.bindLong(1, value.getId());
                // Android's bindString does not accept null, so each string field is checked first
                // and a null field becomes SQL NULL through bindNull.
                if (value.getRole() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getRole());
                }
                if (value.getRetailerCode() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getRetailerCode());
                }
                if (value.getDate() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getDate());
                }
                // Model and brand ids are bound as text just like their names; nothing here
                // converts them to numbers.
                if (value.getModelId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getModelId());
                }
                if (value.getModelName() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getModelName());
                }
                if (value.getBrandId() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getBrandId());
                }
                if (value.getBrandName() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getBrandName());
                }
                // quantity is stored as text, so later comparisons or sorting in SQL treat it as a
                // string, for example "10" sorts before "9".
                if (value.getQuantity() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getQuantity());
                }
                // offline and isSubmitted are bound as whatever string the entity holds; this
                // method does not restrict them to any fixed set of values.
                if (value.getOffline() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getOffline());
                }
                if (value.getIsSubmitted() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getIsSubmitted());
                }
                if (value.getType() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getType());
                }
                if (value.getEntryId() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getEntryId());
                }
                // sale and price, like quantity, are written as text unchanged.
                if (value.getSale() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getSale());
                }
                if (value.getUserId() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getUserId());
                }
                if (value.getPrice() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getPrice());
                }
            }
        };
        this.__updateAdapterOfShelfBillBookCommon = new EntityDeletionOrUpdateAdapter<ShelfBillBookCommon>(__db) {
            @Override
            public String createQuery() {
                // Placeholders 1 to 16 set the columns in the same order as the insert, and
                // placeholder 17 is the WHERE key, so the id is bound twice. OR REPLACE means that
                // if the new values collide with another row on a unique key, that other row is
                // removed rather than the update failing.
                return "UPDATE OR REPLACE `ShelfBillBookCommon` SET `id` = ?,`role` = ?,`retailerCode` = ?,`date` = ?,`modelId` = ?,`modelName` = ?,`brandId` = ?,`brandName` = ?,`quantity` = ?,`offline` = ?,`isSubmitted` = ?,`type` = ?,`entryId` = ?,`sale` = ?,`userId` = ?,`price` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ShelfBillBookCommon value) {
                // This value equals the one bound at placeholder 17, so the id column is rewritten
                // with its own value and the row keeps its key.
                stmt.bindLong(1, value.getId());
                // Same null handling as the insert binding: bindString does not accept null, so a
                // null field is stored as SQL NULL.
                if (value.getRole() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getRole());
                }
                if (value.getRetailerCode() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getRetailerCode());
                }
                if (value.getDate() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getDate());
                }
                if (value.getModelId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getModelId());
                }
                if (value.getModelName() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getModelName());
                }
                if (value.getBrandId() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getBrandId());
                }
                if (value.getBrandName() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getBrandName());
                }
                // quantity, sale and price stay text on update as well, so an update never changes
                // how these columns are typed.
                if (value.getQuantity() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getQuantity());
                }
                if (value.getOffline() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getOffline());
                }
                if (value.getIsSubmitted() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getIsSubmitted());
                }
                if (value.getType() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getType());
                }
                if (value.getEntryId() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getEntryId());
                }
                if (value.getSale() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getSale());
                }
                if (value.getUserId() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getUserId());
                }
                if (value.getPrice() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getPrice());
                }
                // The WHERE key: an entity whose id matches no row changes nothing, and the
                // adapter then reports 0 rows.
                stmt.bindLong(17, value.getId());
            }
        };
        this.__preparedStmtOfDeleteBillBookOnDate = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // == is SQLite's equality operator, the same as =. A null argument is bound as
                // NULL, and NULL == NULL is not true in SQL, so a null retailerCode, type or date
                // deletes no row.
                String _query = "DELETE FROM ShelfBillBookCommon where retailerCode == ? And type == ? And date == ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteBillBookOnId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Same filter as the date delete, with id in place of date; the id comes in as a
                // String and is bound as text.
                String _query = "DELETE FROM ShelfBillBookCommon where retailerCode == ? And type == ? And id == ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAllRecord = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every row is removed whatever its retailer, type or date.
                String _query = "DELETE FROM ShelfBillBookCommon";
                return _query;
            }
        };
    }

    /**
     * Inserts a list of entities, each through the binding shown in the insertion adapter.
     */
    @Override
    public void insertAll(ArrayList<ShelfBillBookCommon> data) {
        // One transaction around the whole list makes the insert all or nothing: if any element
        // throws, setTransactionSuccessful is skipped and endTransaction rolls back the rows
        // already written. An empty list commits an empty transaction and changes nothing.
        __db.beginTransaction();
        try {
            // The adapter runs its one statement once per element, rebinding all sixteen
            // placeholders through bind each time.
            __insertionAdapterOfShelfBillBookCommon.insert(data);
            __db.setTransactionSuccessful();
        } finally {
            // endTransaction in finally closes the transaction on every path; it commits only if
            // setTransactionSuccessful ran.
            __db.endTransaction();
        }
    }

    @Override
    public void insertItem(ShelfBillBookCommon data) {
        // Same transaction shape as insertAll, for one entity; the key the row ends up with is not
        // returned, so a caller that inserted with id 0 must read the row back to learn its id.
        __db.beginTransaction();
        try {
            __insertionAdapterOfShelfBillBookCommon.insert(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int updateBillBook(ShelfBillBookCommon data) {
        // The update runs inside its own transaction so that the row count is taken and committed
        // together.
        __db.beginTransaction();
        try {
            int _total = 0;
            // handle returns how many rows the UPDATE changed: 1 when a row with this id exists
            // and 0 when none does. It is called once, so _total equals that single count.
            _total += __updateAdapterOfShelfBillBookCommon.handle(data);
            __db.setTransactionSuccessful();
            // Returning from inside try still runs the finally block, and endTransaction there
            // commits because setTransactionSuccessful ran just before.
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes the rows of one retailer and type on one date and returns how many were removed.
     */
    @Override
    public int deleteBillBookOnDate(String retailerCode, String type, String date) {
        // The shared statement is taken before the transaction starts and handed back in finally,
        // after endTransaction, so it is returned even when binding or executing throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBillBookOnDate.acquire();
        __db.beginTransaction();
        try {
            // _argIndex follows the three placeholders from left to right: retailerCode, then
            // type, then date.
            int _argIndex = 1;
            if (retailerCode == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, retailerCode);
            }
            _argIndex = 2;
            if (type == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, type);
            }
            _argIndex = 3;
            if (date == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, date);
            }
            // executeUpdateDelete returns the number of rows removed, e.g. 3 when three rows share
            // this retailer, type and date, and 0 when none match.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            // Handing the statement back lets later calls to this method reuse it instead of
            // building a new one.
            __preparedStmtOfDeleteBillBookOnDate.release(_stmt);
        }
    }

    /**
     * Deletes the rows with one retailer, type and id and returns how many were removed.
     */
    @Override
    public int deleteBillBookOnId(String retailerCode, String type, String id) {
        // Same acquire, bind, execute and release order as deleteBillBookOnDate, with id in the
        // third slot.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBillBookOnId.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            if (retailerCode == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, retailerCode);
            }
            _argIndex = 2;
            if (type == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, type);
            }
            _argIndex = 3;
            // A null id binds NULL, which never equals any stored id, so the call removes nothing
            // and returns 0.
            if (id == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, id);
            }
            // A result of 0 tells the caller that no row had this retailer, type and id; all three
            // must match, so a right id under a different type is left in place.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteBillBookOnId.release(_stmt);
        }
    }

    /**
     * Removes all rows in one transaction.
     */
    @Override
    public void deleteAllRecord() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllRecord.acquire();
        __db.beginTransaction();
        try {
            // The count of removed rows is discarded, so a caller cannot tell whether the table
            // was already empty.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released after endTransaction, in the same order as the other delete methods, so the
            // statement is returned even if the delete throws.
            __preparedStmtOfDeleteAllRecord.release(_stmt);
        }
    }

    /**
     * Returns the rows for one retailer and type.
     */
    @Override
    public List<ShelfBillBookCommon> getStockItems(String retailerCode, String type) {
        // Without ORDER BY, the row order is whatever SQLite produces and must not be relied on. A
        // null retailerCode or type matches nothing and gives an empty list.
        final String _sql = "SELECT *FROM ShelfBillBookCommon where retailerCode == ? And type == ?";
        // The 2 must equal the number of placeholders in the SQL; the query object comes from a
        // shared pool and goes back to it through release in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (retailerCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, retailerCode);
        }
        _argIndex = 2;
        if (type == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, type);
        }
        // Reads run outside any transaction, unlike every write method here.
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up once per query rather than once per row;
            // getColumnIndexOrThrow throws IllegalArgumentException if the result lacks a column,
            // which SELECT * avoids as long as the table has every column the entity maps.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
            final int _cursorIndexOfRetailerCode = _cursor.getColumnIndexOrThrow("retailerCode");
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            final int _cursorIndexOfModelId = _cursor.getColumnIndexOrThrow("modelId");
            final int _cursorIndexOfModelName = _cursor.getColumnIndexOrThrow("modelName");
            final int _cursorIndexOfBrandId = _cursor.getColumnIndexOrThrow("brandId");
            final int _cursorIndexOfBrandName = _cursor.getColumnIndexOrThrow("brandName");
            final int _cursorIndexOfQuantity = _cursor.getColumnIndexOrThrow("quantity");
            final int _cursorIndexOfOffline = _cursor.getColumnIndexOrThrow("offline");
            final int _cursorIndexOfIsSubmitted = _cursor.getColumnIndexOrThrow("isSubmitted");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfEntryId = _cursor.getColumnIndexOrThrow("entryId");
            final int _cursorIndexOfSale = _cursor.getColumnIndexOrThrow("sale");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
            // getCount sizes the list up front. When no row matches, the loop never runs and an
            // empty list, not null, is returned.
            final List<ShelfBillBookCommon> _result = new ArrayList<ShelfBillBookCommon>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ShelfBillBookCommon _item;
                _item = new ShelfBillBookCommon();
                final int _tmpId;
                // id is the only column read with getInt; every other column is read with
                // getString, which gives null for a NULL column, so entity fields can come back
                // null.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpRole;
                _tmpRole = _cursor.getString(_cursorIndexOfRole);
                _item.setRole(_tmpRole);
                final String _tmpRetailerCode;
                _tmpRetailerCode = _cursor.getString(_cursorIndexOfRetailerCode);
                _item.setRetailerCode(_tmpRetailerCode);
                final String _tmpDate;
                _tmpDate = _cursor.getString(_cursorIndexOfDate);
                _item.setDate(_tmpDate);
                final String _tmpModelId;
                _tmpModelId = _cursor.getString(_cursorIndexOfModelId);
                _item.setModelId(_tmpModelId);
                final String _tmpModelName;
                _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
                _item.setModelName(_tmpModelName);
                final String _tmpBrandId;
                _tmpBrandId = _cursor.getString(_cursorIndexOfBrandId);
                _item.setBrandId(_tmpBrandId);
                final String _tmpBrandName;
                _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
                _item.setBrandName(_tmpBrandName);
                final String _tmpQuantity;
                _tmpQuantity = _cursor.getString(_cursorIndexOfQuantity);
                _item.setQuantity(_tmpQuantity);
                final String _tmpOffline;
                _tmpOffline = _cursor.getString(_cursorIndexOfOffline);
                _item.setOffline(_tmpOffline);
                final String _tmpIsSubmitted;
                _tmpIsSubmitted = _cursor.getString(_cursorIndexOfIsSubmitted);
                _item.setIsSubmitted(_tmpIsSubmitted);
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                _item.setType(_tmpType);
                final String _tmpEntryId;
                _tmpEntryId = _cursor.getString(_cursorIndexOfEntryId);
                _item.setEntryId(_tmpEntryId);
                final String _tmpSale;
                _tmpSale = _cursor.getString(_cursorIndexOfSale);
                _item.setSale(_tmpSale);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _item.setUserId(_tmpUserId);
                final String _tmpPrice;
                _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
                _item.setPrice(_tmpPrice);
                // Each row becomes a new object, so changing a returned item does not touch the
                // table until it is passed to updateBillBook or one of the insert methods.
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the query is released, and both happen even if a column
            // lookup or row read throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns one retailer's rows of one type, sorted by date.
     */
    @Override
    public List<ShelfBillBookCommon> getBillBookItems(String retailerCode, String type) {
        // Sorted ascending by date, and since date is stored as text the order is string order:
        // "10" sorts before "9", so text order matches calendar order only when the stored values
        // keep fixed-width parts with the largest unit first.
        final String _sql = "SELECT *FROM ShelfBillBookCommon where retailerCode == ? And type == ? Order By date";
        // Two placeholders, so 2 is passed to the pool; a mismatch would leave a placeholder
        // unbound or bind past the end.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (retailerCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, retailerCode);
        }
        _argIndex = 2;
        if (type == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, type);
        }
        // The cursor walks rows in the ORDER BY sequence, so the list keeps that date order.
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
            final int _cursorIndexOfRetailerCode = _cursor.getColumnIndexOrThrow("retailerCode");
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            final int _cursorIndexOfModelId = _cursor.getColumnIndexOrThrow("modelId");
            final int _cursorIndexOfModelName = _cursor.getColumnIndexOrThrow("modelName");
            final int _cursorIndexOfBrandId = _cursor.getColumnIndexOrThrow("brandId");
            final int _cursorIndexOfBrandName = _cursor.getColumnIndexOrThrow("brandName");
            final int _cursorIndexOfQuantity = _cursor.getColumnIndexOrThrow("quantity");
            final int _cursorIndexOfOffline = _cursor.getColumnIndexOrThrow("offline");
            final int _cursorIndexOfIsSubmitted = _cursor.getColumnIndexOrThrow("isSubmitted");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfEntryId = _cursor.getColumnIndexOrThrow("entryId");
            final int _cursorIndexOfSale = _cursor.getColumnIndexOrThrow("sale");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
            // An empty list, not null, comes back when the retailer has no rows of this type.
            final List<ShelfBillBookCommon> _result = new ArrayList<ShelfBillBookCommon>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ShelfBillBookCommon _item;
                _item = new ShelfBillBookCommon();
                final int _tmpId;
                // The row-to-object copy is field for field the same as in getStockItems; a change
                // to the entity's columns has to be made in each read method here.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpRole;
                _tmpRole = _cursor.getString(_cursorIndexOfRole);
                _item.setRole(_tmpRole);
                final String _tmpRetailerCode;
                _tmpRetailerCode = _cursor.getString(_cursorIndexOfRetailerCode);
                _item.setRetailerCode(_tmpRetailerCode);
                final String _tmpDate;
                _tmpDate = _cursor.getString(_cursorIndexOfDate);
                _item.setDate(_tmpDate);
                final String _tmpModelId;
                _tmpModelId = _cursor.getString(_cursorIndexOfModelId);
                _item.setModelId(_tmpModelId);
                final String _tmpModelName;
                _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
                _item.setModelName(_tmpModelName);
                final String _tmpBrandId;
                _tmpBrandId = _cursor.getString(_cursorIndexOfBrandId);
                _item.setBrandId(_tmpBrandId);
                final String _tmpBrandName;
                _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
                _item.setBrandName(_tmpBrandName);
                final String _tmpQuantity;
                _tmpQuantity = _cursor.getString(_cursorIndexOfQuantity);
                _item.setQuantity(_tmpQuantity);
                final String _tmpOffline;
                _tmpOffline = _cursor.getString(_cursorIndexOfOffline);
                _item.setOffline(_tmpOffline);
                final String _tmpIsSubmitted;
                _tmpIsSubmitted = _cursor.getString(_cursorIndexOfIsSubmitted);
                _item.setIsSubmitted(_tmpIsSubmitted);
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                _item.setType(_tmpType);
                final String _tmpEntryId;
                _tmpEntryId = _cursor.getString(_cursorIndexOfEntryId);
                _item.setEntryId(_tmpEntryId);
                final String _tmpSale;
                _tmpSale = _cursor.getString(_cursorIndexOfSale);
                _item.setSale(_tmpSale);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _item.setUserId(_tmpUserId);
                final String _tmpPrice;
                _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
                _item.setPrice(_tmpPrice);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Cleanup mirrors getStockItems: cursor first, then the pooled query.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the rows for one retailer on one date, whatever their type.
     */
    @Override
    public List<ShelfBillBookCommon> getAlreadyAvailableBillBookData(String retailerCode, String date) {
        // Filters by retailer and date only, so rows of every type for that pair come back
        // together; use getBillBookOnDate to narrow by type. There is no ORDER BY, and a null
        // argument yields an empty list.
        final String _sql = "SELECT *FROM ShelfBillBookCommon where retailerCode == ? And date ==? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (retailerCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, retailerCode);
        }
        _argIndex = 2;
        if (date == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, date);
        }
        // The query runs without a transaction; a write committed by another thread before this
        // call is visible, one still in progress is not.
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
            final int _cursorIndexOfRetailerCode = _cursor.getColumnIndexOrThrow("retailerCode");
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            final int _cursorIndexOfModelId = _cursor.getColumnIndexOrThrow("modelId");
            final int _cursorIndexOfModelName = _cursor.getColumnIndexOrThrow("modelName");
            final int _cursorIndexOfBrandId = _cursor.getColumnIndexOrThrow("brandId");
            final int _cursorIndexOfBrandName = _cursor.getColumnIndexOrThrow("brandName");
            final int _cursorIndexOfQuantity = _cursor.getColumnIndexOrThrow("quantity");
            final int _cursorIndexOfOffline = _cursor.getColumnIndexOrThrow("offline");
            final int _cursorIndexOfIsSubmitted = _cursor.getColumnIndexOrThrow("isSubmitted");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfEntryId = _cursor.getColumnIndexOrThrow("entryId");
            final int _cursorIndexOfSale = _cursor.getColumnIndexOrThrow("sale");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
            // The list may mix rows of several types, so a caller that needs one type must check
            // getType on each item.
            final List<ShelfBillBookCommon> _result = new ArrayList<ShelfBillBookCommon>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ShelfBillBookCommon _item;
                _item = new ShelfBillBookCommon();
                final int _tmpId;
                // The id read here is the same int that updateBillBook later binds as its WHERE
                // key, so an item read here and then changed can be written back with that method.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpRole;
                _tmpRole = _cursor.getString(_cursorIndexOfRole);
                _item.setRole(_tmpRole);
                final String _tmpRetailerCode;
                _tmpRetailerCode = _cursor.getString(_cursorIndexOfRetailerCode);
                _item.setRetailerCode(_tmpRetailerCode);
                final String _tmpDate;
                _tmpDate = _cursor.getString(_cursorIndexOfDate);
                _item.setDate(_tmpDate);
                final String _tmpModelId;
                _tmpModelId = _cursor.getString(_cursorIndexOfModelId);
                _item.setModelId(_tmpModelId);
                final String _tmpModelName;
                _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
                _item.setModelName(_tmpModelName);
                final String _tmpBrandId;
                _tmpBrandId = _cursor.getString(_cursorIndexOfBrandId);
                _item.setBrandId(_tmpBrandId);
                final String _tmpBrandName;
                _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
                _item.setBrandName(_tmpBrandName);
                final String _tmpQuantity;
                _tmpQuantity = _cursor.getString(_cursorIndexOfQuantity);
                _item.setQuantity(_tmpQuantity);
                final String _tmpOffline;
                _tmpOffline = _cursor.getString(_cursorIndexOfOffline);
                _item.setOffline(_tmpOffline);
                final String _tmpIsSubmitted;
                _tmpIsSubmitted = _cursor.getString(_cursorIndexOfIsSubmitted);
                _item.setIsSubmitted(_tmpIsSubmitted);
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                _item.setType(_tmpType);
                final String _tmpEntryId;
                _tmpEntryId = _cursor.getString(_cursorIndexOfEntryId);
                _item.setEntryId(_tmpEntryId);
                final String _tmpSale;
                _tmpSale = _cursor.getString(_cursorIndexOfSale);
                _item.setSale(_tmpSale);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _item.setUserId(_tmpUserId);
                final String _tmpPrice;
                _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
                _item.setPrice(_tmpPrice);
                _result.add(_item);
            }
            // Returns the filled list; the cursor and query are freed in finally before the caller
            // receives it.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns one retailer's rows of one type, sorted by id.
     */
    @Override
    public List<ShelfBillBookCommon> getBillBookOfRetailer(String retailerCode, String type) {
        // Ordered by id ascending, so rows come back in key order, unlike getStockItems with the
        // same filter and no order.
        final String _sql = "SELECT *FROM ShelfBillBookCommon where retailerCode == ? And type == ? Order By id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (retailerCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, retailerCode);
        }
        _argIndex = 2;
        if (type == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, type);
        }
        // Same filter and binding as getStockItems; only the ORDER BY clause differs.
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
            final int _cursorIndexOfRetailerCode = _cursor.getColumnIndexOrThrow("retailerCode");
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            final int _cursorIndexOfModelId = _cursor.getColumnIndexOrThrow("modelId");
            final int _cursorIndexOfModelName = _cursor.getColumnIndexOrThrow("modelName");
            final int _cursorIndexOfBrandId = _cursor.getColumnIndexOrThrow("brandId");
            final int _cursorIndexOfBrandName = _cursor.getColumnIndexOrThrow("brandName");
            final int _cursorIndexOfQuantity = _cursor.getColumnIndexOrThrow("quantity");
            final int _cursorIndexOfOffline = _cursor.getColumnIndexOrThrow("offline");
            final int _cursorIndexOfIsSubmitted = _cursor.getColumnIndexOrThrow("isSubmitted");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfEntryId = _cursor.getColumnIndexOrThrow("entryId");
            final int _cursorIndexOfSale = _cursor.getColumnIndexOrThrow("sale");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
            // Sized from the cursor's row count, as in the other read methods.
            final List<ShelfBillBookCommon> _result = new ArrayList<ShelfBillBookCommon>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ShelfBillBookCommon _item;
                _item = new ShelfBillBookCommon();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpRole;
                _tmpRole = _cursor.getString(_cursorIndexOfRole);
                _item.setRole(_tmpRole);
                final String _tmpRetailerCode;
                _tmpRetailerCode = _cursor.getString(_cursorIndexOfRetailerCode);
                _item.setRetailerCode(_tmpRetailerCode);
                final String _tmpDate;
                _tmpDate = _cursor.getString(_cursorIndexOfDate);
                _item.setDate(_tmpDate);
                final String _tmpModelId;
                _tmpModelId = _cursor.getString(_cursorIndexOfModelId);
                _item.setModelId(_tmpModelId);
                final String _tmpModelName;
                _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
                _item.setModelName(_tmpModelName);
                final String _tmpBrandId;
                _tmpBrandId = _cursor.getString(_cursorIndexOfBrandId);
                _item.setBrandId(_tmpBrandId);
                final String _tmpBrandName;
                _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
                _item.setBrandName(_tmpBrandName);
                final String _tmpQuantity;
                _tmpQuantity = _cursor.getString(_cursorIndexOfQuantity);
                _item.setQuantity(_tmpQuantity);
                final String _tmpOffline;
                _tmpOffline = _cursor.getString(_cursorIndexOfOffline);
                _item.setOffline(_tmpOffline);
                final String _tmpIsSubmitted;
                _tmpIsSubmitted = _cursor.getString(_cursorIndexOfIsSubmitted);
                _item.setIsSubmitted(_tmpIsSubmitted);
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                _item.setType(_tmpType);
                final String _tmpEntryId;
                _tmpEntryId = _cursor.getString(_cursorIndexOfEntryId);
                _item.setEntryId(_tmpEntryId);
                final String _tmpSale;
                _tmpSale = _cursor.getString(_cursorIndexOfSale);
                _item.setSale(_tmpSale);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _item.setUserId(_tmpUserId);
                final String _tmpPrice;
                _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
                _item.setPrice(_tmpPrice);
                _result.add(_item);
            }
            // The returned list is in ascending id order, fixed by the SQL.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns one retailer's rows of one type on one date.
     */
    @Override
    public List<ShelfBillBookCommon> getBillBookOnDate(String retailerCode, String type,
            String date) {
        // Uses the same three-way filter as deleteBillBookOnDate, so it returns exactly the rows
        // that delete would remove if it ran next with the same arguments.
        final String _sql = "SELECT *FROM ShelfBillBookCommon where retailerCode == ? And type == ? And date == ?";
        // Three placeholders here, one more than the two-filter reads, and the count passed to
        // acquire must match.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (retailerCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, retailerCode);
        }
        _argIndex = 2;
        if (type == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, type);
        }
        // Third slot is the date; a null date binds NULL and matches nothing, like a null
        // retailerCode or type.
        _argIndex = 3;
        if (date == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, date);
        }
        // No ORDER BY, so rows sharing the same retailer, type and date come back in the order
        // SQLite returns them.
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
            final int _cursorIndexOfRetailerCode = _cursor.getColumnIndexOrThrow("retailerCode");
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            final int _cursorIndexOfModelId = _cursor.getColumnIndexOrThrow("modelId");
            final int _cursorIndexOfModelName = _cursor.getColumnIndexOrThrow("modelName");
            final int _cursorIndexOfBrandId = _cursor.getColumnIndexOrThrow("brandId");
            final int _cursorIndexOfBrandName = _cursor.getColumnIndexOrThrow("brandName");
            final int _cursorIndexOfQuantity = _cursor.getColumnIndexOrThrow("quantity");
            final int _cursorIndexOfOffline = _cursor.getColumnIndexOrThrow("offline");
            final int _cursorIndexOfIsSubmitted = _cursor.getColumnIndexOrThrow("isSubmitted");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfEntryId = _cursor.getColumnIndexOrThrow("entryId");
            final int _cursorIndexOfSale = _cursor.getColumnIndexOrThrow("sale");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
            // When nothing matches, the empty list returned here is also the signal that
            // deleteBillBookOnDate with the same arguments would remove 0 rows.
            final List<ShelfBillBookCommon> _result = new ArrayList<ShelfBillBookCommon>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ShelfBillBookCommon _item;
                _item = new ShelfBillBookCommon();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpRole;
                _tmpRole = _cursor.getString(_cursorIndexOfRole);
                _item.setRole(_tmpRole);
                final String _tmpRetailerCode;
                _tmpRetailerCode = _cursor.getString(_cursorIndexOfRetailerCode);
                _item.setRetailerCode(_tmpRetailerCode);
                final String _tmpDate;
                _tmpDate = _cursor.getString(_cursorIndexOfDate);
                _item.setDate(_tmpDate);
                final String _tmpModelId;
                _tmpModelId = _cursor.getString(_cursorIndexOfModelId);
                _item.setModelId(_tmpModelId);
                final String _tmpModelName;
                _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
                _item.setModelName(_tmpModelName);
                final String _tmpBrandId;
                _tmpBrandId = _cursor.getString(_cursorIndexOfBrandId);
                _item.setBrandId(_tmpBrandId);
                final String _tmpBrandName;
                _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
                _item.setBrandName(_tmpBrandName);
                final String _tmpQuantity;
                _tmpQuantity = _cursor.getString(_cursorIndexOfQuantity);
                _item.setQuantity(_tmpQuantity);
                final String _tmpOffline;
                _tmpOffline = _cursor.getString(_cursorIndexOfOffline);
                _item.setOffline(_tmpOffline);
                final String _tmpIsSubmitted;
                _tmpIsSubmitted = _cursor.getString(_cursorIndexOfIsSubmitted);
                _item.setIsSubmitted(_tmpIsSubmitted);
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                _item.setType(_tmpType);
                final String _tmpEntryId;
                _tmpEntryId = _cursor.getString(_cursorIndexOfEntryId);
                _item.setEntryId(_tmpEntryId);
                final String _tmpSale;
                _tmpSale = _cursor.getString(_cursorIndexOfSale);
                _item.setSale(_tmpSale);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _item.setUserId(_tmpUserId);
                final String _tmpPrice;
                _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
                _item.setPrice(_tmpPrice);
                _result.add(_item);
            }
            // Each item is a new detached object built from one row, as in the other read methods.
            return _result;
        } finally {
            // Cursor closed and pooled query released on every path, including a failed column
            // lookup.
            _cursor.close();
            _statement.release();
        }
    }
}
