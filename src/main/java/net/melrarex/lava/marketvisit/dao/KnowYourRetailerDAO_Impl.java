/*
 * Stores, clears and reads KnowYourRetailerStubs rows in the KnowYourRetailerStubs table of a Room
 * database, implementing the KnowYourRetailerDAO interface. The constructor prepares two reusable
 * objects against the shared RoomDatabase: an insertion adapter that writes all 56 columns with
 * INSERT OR REPLACE, and a shared statement that deletes every row. insert and deleteAllRecords
 * each run their single write inside their own transaction. The two fetch methods run a SELECT,
 * map every cursor row onto a new KnowYourRetailerStubs through its setters, and close the cursor
 * before returning. The column order in the insert SQL, the bind indexes and the column names read
 * back must all stay in step with one another.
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

import net.melrarex.lava.marketvisit.model.KnowYourRetailerStubs;

/**
 * Holds no per-call state of its own; each method works only through the database and the two
 * prepared objects built once in the constructor.
 */
public final class KnowYourRetailerDAO_Impl implements KnowYourRetailerDAO {
  /**
   * Database that every method queries or writes through; it also owns the transactions that
   * insert and deleteAllRecords open and close.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE SQL and the bind logic that copies one KnowYourRetailerStubs into
   * its 56 placeholders; insert is its only caller shown here.
   */
  private final EntityInsertionAdapter __insertionAdapterOfKnowYourRetailerStubs;

  /**
   * Reusable compiled form of the delete-all statement; each acquire must be matched by a release,
   * which deleteAllRecords does in its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllRecords;

  /**
   * Builds both prepared objects against the given database; the SQL they hold runs only when
   * insert or deleteAllRecords uses them.
   */
  public KnowYourRetailerDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter supplies two pieces: the SQL text through createQuery and the
    // per-object value binding through bind. The adapter's insert method combines them for each
    // object written.
    this.__insertionAdapterOfKnowYourRetailerStubs = new EntityInsertionAdapter<KnowYourRetailerStubs>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means that when the new row conflicts with an existing one on a unique
        // or primary key, SQLite removes the old row and inserts this one, so the write overwrites
        // instead of failing. The 56 column names and 56 placeholders are paired by position: the
        // n-th name receives the value bound at index n in bind, so outletName is 1, asp is 26 and
        // outlet_category is 56. Adding or moving a column means editing the name list, the
        // placeholder list and every later bind index together.
        return "INSERT OR REPLACE INTO `KnowYourRetailerStubs`(`outletName`,`retailerCode`,`retailerName`,`mobileOne`,`mobileSecond`,`email`,`dateOfBirth`,`maritalStatus`,`dateOfAnniversary`,`address`,`town`,`district`,`tehsil`,`state`,`pincode`,`dseLastVisit`,`dseNextVisit`,`accountHolder`,`accountNumber`,`bankName`,`branchName`,`branchLocation`,`ifscCode`,`aadharNumber`,`panNumber`,`asp`,`productSold`,`promoters`,`numberOfPromoters`,`mobileBrands`,`mobileHandSet`,`typeOfOutLet`,`weekOffDay`,`shopSizeFront`,`shopSizeDepth`,`deliveryMode`,`qstin`,`financeCompany`,`consultant`,`shopManager`,`dseName`,`dseMobile`,`dbrName`,`dbrMobile`,`roName`,`roMobile`,`dmName`,`dmMobile`,`zmName`,`zmMobile`,`currentStockValue`,`outstandingValue`,`localLanguage`,`locationCategory`,`availableCreditLimit`,`outlet_category`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies each getter's value into the placeholder of the matching column, using 1-based
      // SQLite bind indexes. Each object-valued field is tested for null first and written through
      // bindNull when absent, because bindString and bindDouble are handed a concrete value.
      @Override
      public void bind(SupportSQLiteStatement stmt, KnowYourRetailerStubs value) {
        // Index 1 is outletName, the first name in the column list; the same null-or-value pattern
        // repeats for each text column down to index 56.
        if (value.getOutletName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOutletName());
        }
        // retailerCode at index 2 is the column that fetchAllKnowYourRetailerByretailerCode
        // filters on. A null stored here produces a row that the filtered query can never return,
        // because equality with NULL is never true in SQL.
        if (value.getRetailerCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRetailerCode());
        }
        if (value.getRetailerName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRetailerName());
        }
        if (value.getMobileOne() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMobileOne());
        }
        if (value.getMobileSecond() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMobileSecond());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEmail());
        }
        if (value.getDateOfBirth() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDateOfBirth());
        }
        if (value.getMaritalStatus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMaritalStatus());
        }
        if (value.getDateOfAnniversary() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDateOfAnniversary());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAddress());
        }
        if (value.getTown() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTown());
        }
        if (value.getDistrict() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDistrict());
        }
        if (value.getTehsil() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTehsil());
        }
        if (value.getState() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getState());
        }
        if (value.getPincode() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPincode());
        }
        if (value.getDseLastVisit() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDseLastVisit());
        }
        if (value.getDseNextVisit() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getDseNextVisit());
        }
        if (value.getAccountHolder() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getAccountHolder());
        }
        if (value.getAccountNumber() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getAccountNumber());
        }
        if (value.getBankName() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getBankName());
        }
        if (value.getBranchName() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getBranchName());
        }
        if (value.getBranchLocation() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getBranchLocation());
        }
        if (value.getIfscCode() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getIfscCode());
        }
        if (value.getAadharNumber() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getAadharNumber());
        }
        if (value.getPanNumber() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getPanNumber());
        }
        // asp is checked for null like the text columns but is written with bindDouble, making it
        // the one column stored as a floating-point value.
        if (value.getAsp() == null) {
          stmt.bindNull(26);
        } else {
          // The read side mirrors this with an explicit isNull check, so a stored NULL comes back
          // as a null Double and not as a number.
          stmt.bindDouble(26, value.getAsp());
        }
        if (value.getProductSold() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getProductSold());
        }
        if (value.getPromoters() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getPromoters());
        }
        // numberOfPromoters is the only column bound without a null check; its value always goes
        // in as an integer through bindLong, and the fetch methods read it back with getInt.
        stmt.bindLong(29, value.getNumberOfPromoters());
        if (value.getMobileBrands() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getMobileBrands());
        }
        if (value.getMobileHandSet() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getMobileHandSet());
        }
        if (value.getTypeOfOutLet() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getTypeOfOutLet());
        }
        if (value.getWeekOffDay() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getWeekOffDay());
        }
        if (value.getShopSizeFront() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getShopSizeFront());
        }
        if (value.getShopSizeDepth() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getShopSizeDepth());
        }
        if (value.getDeliveryMode() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getDeliveryMode());
        }
        if (value.getQstin() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getQstin());
        }
        if (value.getFinanceCompany() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getFinanceCompany());
        }
        if (value.getConsultant() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getConsultant());
        }
        if (value.getShopManager() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getShopManager());
        }
        if (value.getDseName() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getDseName());
        }
        if (value.getDseMobile() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getDseMobile());
        }
        if (value.getDbrName() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getDbrName());
        }
        if (value.getDbrMobile() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getDbrMobile());
        }
        if (value.getRoName() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getRoName());
        }
        if (value.getRoMobile() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getRoMobile());
        }
        if (value.getDmName() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getDmName());
        }
        if (value.getDmMobile() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getDmMobile());
        }
        if (value.getZmName() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, value.getZmName());
        }
        if (value.getZmMobile() == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, value.getZmMobile());
        }
        if (value.getCurrentStockValue() == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.getCurrentStockValue());
        }
        if (value.getOutstandingValue() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, value.getOutstandingValue());
        }
        if (value.getLocalLanguage() == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindString(53, value.getLocalLanguage());
        }
        if (value.getLocationCategory() == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindString(54, value.getLocationCategory());
        }
        if (value.getAvailableCreditLimit() == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindString(55, value.getAvailableCreditLimit());
        }
        // Index 56 is the last placeholder. The column is named outlet_category in SQL while the
        // accessor is getOutlet_category, and the fetch methods look it up by that same column
        // name.
        if (value.getOutlet_category() == null) {
          stmt.bindNull(56);
        } else {
          stmt.bindString(56, value.getOutlet_category());
        }
      }
    };
    // The delete statement has no parameters, so one compiled copy can be shared by every
    // deleteAllRecords call without rebinding anything.
    this.__preparedStmtOfDeleteAllRecords = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause this removes every row of the table and leaves the table itself in
        // place.
        final String _query = "delete FROM KnowYourRetailerStubs";
        return _query;
      }
    };
  }

  /**
   * Writes one object as one row. The transaction wraps the adapter call: either the row is stored
   * and committed, or, if binding or execution throws, endTransaction runs without the success
   * mark and nothing is kept.
   */
  @Override
  public void insert(final KnowYourRetailerStubs knowYourRetailerStubs) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfKnowYourRetailerStubs.insert(knowYourRetailerStubs);
      // Marking success before endTransaction is what lets endTransaction commit; leaving it out
      // would roll the insert back even when no exception occurred.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on every path, exceptions included, so the transaction begun above is always closed
      // and the database is not left inside an open transaction.
      __db.endTransaction();
    }
  }

  /**
   * Empties the table. The order of steps matters: the shared statement is acquired before the
   * transaction opens and released only after it ends, so the compiled statement is not handed
   * back while it is still in use.
   */
  @Override
  public void deleteAllRecords() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllRecords.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, and that count is discarded here;
      // an already empty table simply deletes zero rows and completes normally.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returning the statement to the shared holder lets the next deleteAllRecords reuse it. It
      // sits after endTransaction inside finally, so it happens even when the delete throws.
      __preparedStmtOfDeleteAllRecords.release(_stmt);
    }
  }

  /**
   * Loads every row of the table into a new list, in whatever order SQLite returns them, since the
   * query has no ORDER BY. An empty table gives an empty list, never null.
   */
  @Override
  public List<KnowYourRetailerStubs> fetchAllKnowYourRetailer() {
    final String _sql = "SELECT  * FROM KnowYourRetailerStubs";
    // Takes a pooled query object sized for zero bind arguments, matching the placeholder-free
    // SQL; the finally block hands it back through release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cursor is opened before the try; once it exists, the finally block closes it and
    // releases the statement whether the loop finishes or throws.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop instead of for each row.
      // getColumnIndexOrThrow throws IllegalArgumentException when the result lacks a named
      // column, so a table that drops or renames any of these 56 columns fails here before any row
      // is read.
      final int _cursorIndexOfOutletName = _cursor.getColumnIndexOrThrow("outletName");
      final int _cursorIndexOfRetailerCode = _cursor.getColumnIndexOrThrow("retailerCode");
      final int _cursorIndexOfRetailerName = _cursor.getColumnIndexOrThrow("retailerName");
      final int _cursorIndexOfMobileOne = _cursor.getColumnIndexOrThrow("mobileOne");
      final int _cursorIndexOfMobileSecond = _cursor.getColumnIndexOrThrow("mobileSecond");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
      final int _cursorIndexOfDateOfBirth = _cursor.getColumnIndexOrThrow("dateOfBirth");
      final int _cursorIndexOfMaritalStatus = _cursor.getColumnIndexOrThrow("maritalStatus");
      final int _cursorIndexOfDateOfAnniversary = _cursor.getColumnIndexOrThrow("dateOfAnniversary");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfTown = _cursor.getColumnIndexOrThrow("town");
      final int _cursorIndexOfDistrict = _cursor.getColumnIndexOrThrow("district");
      final int _cursorIndexOfTehsil = _cursor.getColumnIndexOrThrow("tehsil");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
      final int _cursorIndexOfPincode = _cursor.getColumnIndexOrThrow("pincode");
      final int _cursorIndexOfDseLastVisit = _cursor.getColumnIndexOrThrow("dseLastVisit");
      final int _cursorIndexOfDseNextVisit = _cursor.getColumnIndexOrThrow("dseNextVisit");
      final int _cursorIndexOfAccountHolder = _cursor.getColumnIndexOrThrow("accountHolder");
      final int _cursorIndexOfAccountNumber = _cursor.getColumnIndexOrThrow("accountNumber");
      final int _cursorIndexOfBankName = _cursor.getColumnIndexOrThrow("bankName");
      final int _cursorIndexOfBranchName = _cursor.getColumnIndexOrThrow("branchName");
      final int _cursorIndexOfBranchLocation = _cursor.getColumnIndexOrThrow("branchLocation");
      final int _cursorIndexOfIfscCode = _cursor.getColumnIndexOrThrow("ifscCode");
      final int _cursorIndexOfAadharNumber = _cursor.getColumnIndexOrThrow("aadharNumber");
      final int _cursorIndexOfPanNumber = _cursor.getColumnIndexOrThrow("panNumber");
      final int _cursorIndexOfAsp = _cursor.getColumnIndexOrThrow("asp");
      final int _cursorIndexOfProductSold = _cursor.getColumnIndexOrThrow("productSold");
      final int _cursorIndexOfPromoters = _cursor.getColumnIndexOrThrow("promoters");
      final int _cursorIndexOfNumberOfPromoters = _cursor.getColumnIndexOrThrow("numberOfPromoters");
      final int _cursorIndexOfMobileBrands = _cursor.getColumnIndexOrThrow("mobileBrands");
      final int _cursorIndexOfMobileHandSet = _cursor.getColumnIndexOrThrow("mobileHandSet");
      final int _cursorIndexOfTypeOfOutLet = _cursor.getColumnIndexOrThrow("typeOfOutLet");
      final int _cursorIndexOfWeekOffDay = _cursor.getColumnIndexOrThrow("weekOffDay");
      final int _cursorIndexOfShopSizeFront = _cursor.getColumnIndexOrThrow("shopSizeFront");
      final int _cursorIndexOfShopSizeDepth = _cursor.getColumnIndexOrThrow("shopSizeDepth");
      final int _cursorIndexOfDeliveryMode = _cursor.getColumnIndexOrThrow("deliveryMode");
      final int _cursorIndexOfQstin = _cursor.getColumnIndexOrThrow("qstin");
      final int _cursorIndexOfFinanceCompany = _cursor.getColumnIndexOrThrow("financeCompany");
      final int _cursorIndexOfConsultant = _cursor.getColumnIndexOrThrow("consultant");
      final int _cursorIndexOfShopManager = _cursor.getColumnIndexOrThrow("shopManager");
      final int _cursorIndexOfDseName = _cursor.getColumnIndexOrThrow("dseName");
      final int _cursorIndexOfDseMobile = _cursor.getColumnIndexOrThrow("dseMobile");
      final int _cursorIndexOfDbrName = _cursor.getColumnIndexOrThrow("dbrName");
      final int _cursorIndexOfDbrMobile = _cursor.getColumnIndexOrThrow("dbrMobile");
      final int _cursorIndexOfRoName = _cursor.getColumnIndexOrThrow("roName");
      final int _cursorIndexOfRoMobile = _cursor.getColumnIndexOrThrow("roMobile");
      final int _cursorIndexOfDmName = _cursor.getColumnIndexOrThrow("dmName");
      final int _cursorIndexOfDmMobile = _cursor.getColumnIndexOrThrow("dmMobile");
      final int _cursorIndexOfZmName = _cursor.getColumnIndexOrThrow("zmName");
      final int _cursorIndexOfZmMobile = _cursor.getColumnIndexOrThrow("zmMobile");
      final int _cursorIndexOfCurrentStockValue = _cursor.getColumnIndexOrThrow("currentStockValue");
      final int _cursorIndexOfOutstandingValue = _cursor.getColumnIndexOrThrow("outstandingValue");
      final int _cursorIndexOfLocalLanguage = _cursor.getColumnIndexOrThrow("localLanguage");
      final int _cursorIndexOfLocationCategory = _cursor.getColumnIndexOrThrow("locationCategory");
      final int _cursorIndexOfAvailableCreditLimit = _cursor.getColumnIndexOrThrow("availableCreditLimit");
      final int _cursorIndexOfOutletCategory = _cursor.getColumnIndexOrThrow("outlet_category");
      // Sizing the list to the cursor's row count avoids regrowth; for an empty table the capacity
      // is zero and the loop below never runs.
      final List<KnowYourRetailerStubs> _result = new ArrayList<KnowYourRetailerStubs>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one. The loop
      // ends when moveToNext returns false after the last row.
      while(_cursor.moveToNext()) {
        final KnowYourRetailerStubs _item;
        // Each row gets a new object filled only through setters, so the list elements share no
        // instance with one another.
        _item = new KnowYourRetailerStubs();
        _item.setOutletName(_cursor.getString(_cursorIndexOfOutletName));
        _item.setRetailerCode(_cursor.getString(_cursorIndexOfRetailerCode));
        _item.setRetailerName(_cursor.getString(_cursorIndexOfRetailerName));
        _item.setMobileOne(_cursor.getString(_cursorIndexOfMobileOne));
        _item.setMobileSecond(_cursor.getString(_cursorIndexOfMobileSecond));
        _item.setEmail(_cursor.getString(_cursorIndexOfEmail));
        _item.setDateOfBirth(_cursor.getString(_cursorIndexOfDateOfBirth));
        _item.setMaritalStatus(_cursor.getString(_cursorIndexOfMaritalStatus));
        _item.setDateOfAnniversary(_cursor.getString(_cursorIndexOfDateOfAnniversary));
        _item.setAddress(_cursor.getString(_cursorIndexOfAddress));
        _item.setTown(_cursor.getString(_cursorIndexOfTown));
        _item.setDistrict(_cursor.getString(_cursorIndexOfDistrict));
        _item.setTehsil(_cursor.getString(_cursorIndexOfTehsil));
        _item.setState(_cursor.getString(_cursorIndexOfState));
        _item.setPincode(_cursor.getString(_cursorIndexOfPincode));
        _item.setDseLastVisit(_cursor.getString(_cursorIndexOfDseLastVisit));
        _item.setDseNextVisit(_cursor.getString(_cursorIndexOfDseNextVisit));
        _item.setAccountHolder(_cursor.getString(_cursorIndexOfAccountHolder));
        _item.setAccountNumber(_cursor.getString(_cursorIndexOfAccountNumber));
        _item.setBankName(_cursor.getString(_cursorIndexOfBankName));
        _item.setBranchName(_cursor.getString(_cursorIndexOfBranchName));
        _item.setBranchLocation(_cursor.getString(_cursorIndexOfBranchLocation));
        _item.setIfscCode(_cursor.getString(_cursorIndexOfIfscCode));
        _item.setAadharNumber(_cursor.getString(_cursorIndexOfAadharNumber));
        _item.setPanNumber(_cursor.getString(_cursorIndexOfPanNumber));
        // Kept as a boxed Double so that a missing value can be carried through to setAsp as null.
        final Double _tmpAsp;
        // The explicit null test keeps a NULL asp distinct from 0.0, because getDouble returns a
        // primitive double and cannot express a missing value.
        if (_cursor.isNull(_cursorIndexOfAsp)) {
          _tmpAsp = null;
        } else {
          _tmpAsp = _cursor.getDouble(_cursorIndexOfAsp);
        }
        _item.setAsp(_tmpAsp);
        _item.setProductSold(_cursor.getString(_cursorIndexOfProductSold));
        _item.setPromoters(_cursor.getString(_cursorIndexOfPromoters));
        // numberOfPromoters gets no null test, so it is always set from getInt as a plain int
        // value.
        _item.setNumberOfPromoters(_cursor.getInt(_cursorIndexOfNumberOfPromoters));
        _item.setMobileBrands(_cursor.getString(_cursorIndexOfMobileBrands));
        _item.setMobileHandSet(_cursor.getString(_cursorIndexOfMobileHandSet));
        _item.setTypeOfOutLet(_cursor.getString(_cursorIndexOfTypeOfOutLet));
        _item.setWeekOffDay(_cursor.getString(_cursorIndexOfWeekOffDay));
        _item.setShopSizeFront(_cursor.getString(_cursorIndexOfShopSizeFront));
        _item.setShopSizeDepth(_cursor.getString(_cursorIndexOfShopSizeDepth));
        _item.setDeliveryMode(_cursor.getString(_cursorIndexOfDeliveryMode));
        _item.setQstin(_cursor.getString(_cursorIndexOfQstin));
        _item.setFinanceCompany(_cursor.getString(_cursorIndexOfFinanceCompany));
        _item.setConsultant(_cursor.getString(_cursorIndexOfConsultant));
        _item.setShopManager(_cursor.getString(_cursorIndexOfShopManager));
        _item.setDseName(_cursor.getString(_cursorIndexOfDseName));
        _item.setDseMobile(_cursor.getString(_cursorIndexOfDseMobile));
        _item.setDbrName(_cursor.getString(_cursorIndexOfDbrName));
        _item.setDbrMobile(_cursor.getString(_cursorIndexOfDbrMobile));
        _item.setRoName(_cursor.getString(_cursorIndexOfRoName));
        _item.setRoMobile(_cursor.getString(_cursorIndexOfRoMobile));
        _item.setDmName(_cursor.getString(_cursorIndexOfDmName));
        _item.setDmMobile(_cursor.getString(_cursorIndexOfDmMobile));
        _item.setZmName(_cursor.getString(_cursorIndexOfZmName));
        _item.setZmMobile(_cursor.getString(_cursorIndexOfZmMobile));
        _item.setCurrentStockValue(_cursor.getString(_cursorIndexOfCurrentStockValue));
        _item.setOutstandingValue(_cursor.getString(_cursorIndexOfOutstandingValue));
        _item.setLocalLanguage(_cursor.getString(_cursorIndexOfLocalLanguage));
        _item.setLocationCategory(_cursor.getString(_cursorIndexOfLocationCategory));
        _item.setAvailableCreditLimit(_cursor.getString(_cursorIndexOfAvailableCreditLimit));
        // Reads the outlet_category column, whose index was resolved into
        // _cursorIndexOfOutletCategory before the loop.
        _item.setOutlet_category(_cursor.getString(_cursorIndexOfOutletCategory));
        _result.add(_item);
      }
      // The list is returned from inside try, but the finally block still runs first, closing the
      // cursor and releasing the statement before the caller receives the result.
      return _result;
    } finally {
      // Closing the cursor frees its resources; the objects in the list already hold the values
      // read from it, so they stay usable afterwards.
      _cursor.close();
      // Hands the pooled query object back for reuse by later queries; it must not be touched
      // after this point.
      _statement.release();
    }
  }

  /**
   * Uses the same row mapping as fetchAllKnowYourRetailer, restricted to rows whose retailerCode
   * equals the argument. For example, with stored codes "R1", "R1" and "R2", an argument of "R1"
   * returns a two-element list and "R9" returns an empty one. No trimming or case change is
   * applied to the argument here.
   */
  @Override
  public List<KnowYourRetailerStubs> fetchAllKnowYourRetailerByretailerCode(String retailerCode) {
    final String _sql = "SELECT  * FROM KnowYourRetailerStubs where retailerCode = ?";
    // Sized for exactly one bind argument, the single placeholder in the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Bind indexes are 1-based, so the lone placeholder is index 1.
    int _argIndex = 1;
    // A null argument is bound as SQL NULL. Since retailerCode = NULL is never true in SQL, that
    // call returns an empty list instead of the rows whose code is null.
    if (retailerCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, retailerCode);
    }
    // Runs the query with the bound argument. The column lookups and row loop that follow match
    // fetchAllKnowYourRetailer step for step, so any change to the mapping has to be made in both
    // methods.
    final Cursor _cursor = __db.query(_statement);
    try {
      // As in the unfiltered fetch, a missing column name throws here before any row is read.
      final int _cursorIndexOfOutletName = _cursor.getColumnIndexOrThrow("outletName");
      final int _cursorIndexOfRetailerCode = _cursor.getColumnIndexOrThrow("retailerCode");
      final int _cursorIndexOfRetailerName = _cursor.getColumnIndexOrThrow("retailerName");
      final int _cursorIndexOfMobileOne = _cursor.getColumnIndexOrThrow("mobileOne");
      final int _cursorIndexOfMobileSecond = _cursor.getColumnIndexOrThrow("mobileSecond");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
      final int _cursorIndexOfDateOfBirth = _cursor.getColumnIndexOrThrow("dateOfBirth");
      final int _cursorIndexOfMaritalStatus = _cursor.getColumnIndexOrThrow("maritalStatus");
      final int _cursorIndexOfDateOfAnniversary = _cursor.getColumnIndexOrThrow("dateOfAnniversary");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfTown = _cursor.getColumnIndexOrThrow("town");
      final int _cursorIndexOfDistrict = _cursor.getColumnIndexOrThrow("district");
      final int _cursorIndexOfTehsil = _cursor.getColumnIndexOrThrow("tehsil");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
      final int _cursorIndexOfPincode = _cursor.getColumnIndexOrThrow("pincode");
      final int _cursorIndexOfDseLastVisit = _cursor.getColumnIndexOrThrow("dseLastVisit");
      final int _cursorIndexOfDseNextVisit = _cursor.getColumnIndexOrThrow("dseNextVisit");
      final int _cursorIndexOfAccountHolder = _cursor.getColumnIndexOrThrow("accountHolder");
      final int _cursorIndexOfAccountNumber = _cursor.getColumnIndexOrThrow("accountNumber");
      final int _cursorIndexOfBankName = _cursor.getColumnIndexOrThrow("bankName");
      final int _cursorIndexOfBranchName = _cursor.getColumnIndexOrThrow("branchName");
      final int _cursorIndexOfBranchLocation = _cursor.getColumnIndexOrThrow("branchLocation");
      final int _cursorIndexOfIfscCode = _cursor.getColumnIndexOrThrow("ifscCode");
      final int _cursorIndexOfAadharNumber = _cursor.getColumnIndexOrThrow("aadharNumber");
      final int _cursorIndexOfPanNumber = _cursor.getColumnIndexOrThrow("panNumber");
      final int _cursorIndexOfAsp = _cursor.getColumnIndexOrThrow("asp");
      final int _cursorIndexOfProductSold = _cursor.getColumnIndexOrThrow("productSold");
      final int _cursorIndexOfPromoters = _cursor.getColumnIndexOrThrow("promoters");
      final int _cursorIndexOfNumberOfPromoters = _cursor.getColumnIndexOrThrow("numberOfPromoters");
      final int _cursorIndexOfMobileBrands = _cursor.getColumnIndexOrThrow("mobileBrands");
      final int _cursorIndexOfMobileHandSet = _cursor.getColumnIndexOrThrow("mobileHandSet");
      final int _cursorIndexOfTypeOfOutLet = _cursor.getColumnIndexOrThrow("typeOfOutLet");
      final int _cursorIndexOfWeekOffDay = _cursor.getColumnIndexOrThrow("weekOffDay");
      final int _cursorIndexOfShopSizeFront = _cursor.getColumnIndexOrThrow("shopSizeFront");
      final int _cursorIndexOfShopSizeDepth = _cursor.getColumnIndexOrThrow("shopSizeDepth");
      final int _cursorIndexOfDeliveryMode = _cursor.getColumnIndexOrThrow("deliveryMode");
      final int _cursorIndexOfQstin = _cursor.getColumnIndexOrThrow("qstin");
      final int _cursorIndexOfFinanceCompany = _cursor.getColumnIndexOrThrow("financeCompany");
      final int _cursorIndexOfConsultant = _cursor.getColumnIndexOrThrow("consultant");
      final int _cursorIndexOfShopManager = _cursor.getColumnIndexOrThrow("shopManager");
      final int _cursorIndexOfDseName = _cursor.getColumnIndexOrThrow("dseName");
      final int _cursorIndexOfDseMobile = _cursor.getColumnIndexOrThrow("dseMobile");
      final int _cursorIndexOfDbrName = _cursor.getColumnIndexOrThrow("dbrName");
      final int _cursorIndexOfDbrMobile = _cursor.getColumnIndexOrThrow("dbrMobile");
      final int _cursorIndexOfRoName = _cursor.getColumnIndexOrThrow("roName");
      final int _cursorIndexOfRoMobile = _cursor.getColumnIndexOrThrow("roMobile");
      final int _cursorIndexOfDmName = _cursor.getColumnIndexOrThrow("dmName");
      final int _cursorIndexOfDmMobile = _cursor.getColumnIndexOrThrow("dmMobile");
      final int _cursorIndexOfZmName = _cursor.getColumnIndexOrThrow("zmName");
      final int _cursorIndexOfZmMobile = _cursor.getColumnIndexOrThrow("zmMobile");
      final int _cursorIndexOfCurrentStockValue = _cursor.getColumnIndexOrThrow("currentStockValue");
      final int _cursorIndexOfOutstandingValue = _cursor.getColumnIndexOrThrow("outstandingValue");
      final int _cursorIndexOfLocalLanguage = _cursor.getColumnIndexOrThrow("localLanguage");
      final int _cursorIndexOfLocationCategory = _cursor.getColumnIndexOrThrow("locationCategory");
      final int _cursorIndexOfAvailableCreditLimit = _cursor.getColumnIndexOrThrow("availableCreditLimit");
      final int _cursorIndexOfOutletCategory = _cursor.getColumnIndexOrThrow("outlet_category");
      // When no row matches, the count is zero and an empty list is returned.
      final List<KnowYourRetailerStubs> _result = new ArrayList<KnowYourRetailerStubs>(_cursor.getCount());
      // Each iteration reads one matching row; the WHERE clause already filtered the rows, so no
      // further check on retailerCode is made here.
      while(_cursor.moveToNext()) {
        final KnowYourRetailerStubs _item;
        _item = new KnowYourRetailerStubs();
        _item.setOutletName(_cursor.getString(_cursorIndexOfOutletName));
        _item.setRetailerCode(_cursor.getString(_cursorIndexOfRetailerCode));
        _item.setRetailerName(_cursor.getString(_cursorIndexOfRetailerName));
        _item.setMobileOne(_cursor.getString(_cursorIndexOfMobileOne));
        _item.setMobileSecond(_cursor.getString(_cursorIndexOfMobileSecond));
        _item.setEmail(_cursor.getString(_cursorIndexOfEmail));
        _item.setDateOfBirth(_cursor.getString(_cursorIndexOfDateOfBirth));
        _item.setMaritalStatus(_cursor.getString(_cursorIndexOfMaritalStatus));
        _item.setDateOfAnniversary(_cursor.getString(_cursorIndexOfDateOfAnniversary));
        _item.setAddress(_cursor.getString(_cursorIndexOfAddress));
        _item.setTown(_cursor.getString(_cursorIndexOfTown));
        _item.setDistrict(_cursor.getString(_cursorIndexOfDistrict));
        _item.setTehsil(_cursor.getString(_cursorIndexOfTehsil));
        _item.setState(_cursor.getString(_cursorIndexOfState));
        _item.setPincode(_cursor.getString(_cursorIndexOfPincode));
        _item.setDseLastVisit(_cursor.getString(_cursorIndexOfDseLastVisit));
        _item.setDseNextVisit(_cursor.getString(_cursorIndexOfDseNextVisit));
        _item.setAccountHolder(_cursor.getString(_cursorIndexOfAccountHolder));
        _item.setAccountNumber(_cursor.getString(_cursorIndexOfAccountNumber));
        _item.setBankName(_cursor.getString(_cursorIndexOfBankName));
        _item.setBranchName(_cursor.getString(_cursorIndexOfBranchName));
        _item.setBranchLocation(_cursor.getString(_cursorIndexOfBranchLocation));
        _item.setIfscCode(_cursor.getString(_cursorIndexOfIfscCode));
        _item.setAadharNumber(_cursor.getString(_cursorIndexOfAadharNumber));
        _item.setPanNumber(_cursor.getString(_cursorIndexOfPanNumber));
        final Double _tmpAsp;
        // As in the unfiltered fetch, a NULL asp becomes a null Double and not a number.
        if (_cursor.isNull(_cursorIndexOfAsp)) {
          _tmpAsp = null;
        } else {
          _tmpAsp = _cursor.getDouble(_cursorIndexOfAsp);
        }
        _item.setAsp(_tmpAsp);
        _item.setProductSold(_cursor.getString(_cursorIndexOfProductSold));
        _item.setPromoters(_cursor.getString(_cursorIndexOfPromoters));
        // Read with getInt and no null test, the same as in the unfiltered fetch.
        _item.setNumberOfPromoters(_cursor.getInt(_cursorIndexOfNumberOfPromoters));
        _item.setMobileBrands(_cursor.getString(_cursorIndexOfMobileBrands));
        _item.setMobileHandSet(_cursor.getString(_cursorIndexOfMobileHandSet));
        _item.setTypeOfOutLet(_cursor.getString(_cursorIndexOfTypeOfOutLet));
        _item.setWeekOffDay(_cursor.getString(_cursorIndexOfWeekOffDay));
        _item.setShopSizeFront(_cursor.getString(_cursorIndexOfShopSizeFront));
        _item.setShopSizeDepth(_cursor.getString(_cursorIndexOfShopSizeDepth));
        _item.setDeliveryMode(_cursor.getString(_cursorIndexOfDeliveryMode));
        _item.setQstin(_cursor.getString(_cursorIndexOfQstin));
        _item.setFinanceCompany(_cursor.getString(_cursorIndexOfFinanceCompany));
        _item.setConsultant(_cursor.getString(_cursorIndexOfConsultant));
        _item.setShopManager(_cursor.getString(_cursorIndexOfShopManager));
        _item.setDseName(_cursor.getString(_cursorIndexOfDseName));
        _item.setDseMobile(_cursor.getString(_cursorIndexOfDseMobile));
        _item.setDbrName(_cursor.getString(_cursorIndexOfDbrName));
        _item.setDbrMobile(_cursor.getString(_cursorIndexOfDbrMobile));
        _item.setRoName(_cursor.getString(_cursorIndexOfRoName));
        _item.setRoMobile(_cursor.getString(_cursorIndexOfRoMobile));
        _item.setDmName(_cursor.getString(_cursorIndexOfDmName));
        _item.setDmMobile(_cursor.getString(_cursorIndexOfDmMobile));
        _item.setZmName(_cursor.getString(_cursorIndexOfZmName));
        _item.setZmMobile(_cursor.getString(_cursorIndexOfZmMobile));
        _item.setCurrentStockValue(_cursor.getString(_cursorIndexOfCurrentStockValue));
        _item.setOutstandingValue(_cursor.getString(_cursorIndexOfOutstandingValue));
        _item.setLocalLanguage(_cursor.getString(_cursorIndexOfLocalLanguage));
        _item.setLocationCategory(_cursor.getString(_cursorIndexOfLocationCategory));
        _item.setAvailableCreditLimit(_cursor.getString(_cursorIndexOfAvailableCreditLimit));
        _item.setOutlet_category(_cursor.getString(_cursorIndexOfOutletCategory));
        _result.add(_item);
      }
      // The value is handed back only after the finally block has closed the cursor and released
      // the statement.
      return _result;
    } finally {
      // Closing here covers both a normal return and any exception thrown while reading rows.
      _cursor.close();
      _statement.release();
    }
  }
}
