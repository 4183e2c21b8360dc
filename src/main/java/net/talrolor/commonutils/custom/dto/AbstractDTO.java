package net.talrolor.commonutils.custom.dto;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for table-specific data access objects. Subclasses supply all SQL work, the row-to-object
 * mapping and the column list. T must not be String, because delete(T) would then have the same
 * signature as delete(String table) and the subclass would not compile.
 */
public abstract class AbstractDTO<T> {
	
	/**
	 * Private with no getter, so subclasses need to keep their own reference to the Context if
	 * they need one.
	 */
	private Context mContext;
	
	/**
	 * The context is stored as given, with no null check.
	 */
	public AbstractDTO(Context context) {
		this.mContext = context;
	}
	
	/**
	 * Insert object to DB table
	 * 
	 * @param obj object of class to insert into DB
	 * @param table table name 
	 * 
	 * @return long (ItemId of added objects)
	 **/
	public abstract long insert(T obj, String table);
	
	/**
	 * Update object in DB table
	 * 
	 * @param obj object of class to update into DB
	 * 
	 * @return long (Number of updated objects)
	 **/
	public abstract long update(T obj);
	
	/**
	 * Delete an item from DB table
	 * 
	 * @param obj object of class to delete from DB
	 * 
	 * @return long (Number of deleted objects)
	 **/
	public abstract long delete(T obj);
	
	/**
	 * Insert array of objects to DB table
	 * 
	 * @param list array of class object to insert into DB
	 * @param table table name where to insert
	 * 
	 * @return long (ItemId of added objects)
	 **/
	public abstract long insertAll(List<T> list, String table);
	
	/**
	 * Return table object list
	 * 
	 * @return ArrayList<T> return list of class objects
	 **/
	public abstract ArrayList<T> read();
	
	/**
	 * Delete objects of the given table
	 * 
	 * @param table table name
	 * 
	 * @return long (Number of deleted objects)
	 **/
	public abstract long delete(String table);
	
	/**
	 * Dynamic Query
	 * 
	 * @param tableName SQL query table name
	 * @param columns SQL query columns to select
	 * @param selection SQL query where condition
	 * @param groupBy SQL query "group by" condition
	 * @param orderBy SQL query order by condition
	 * 
	 * @return ArrayList<T> return list of class objects
	 **/
	public abstract ArrayList<T> read(String tableName,
			String[] columns,
			String selection,
			String groupBy,
			String orderBy);
	
	/**
	 * Method delete object in DB table
	 * 
	 * @param tableName table name from where to delete
	 * @param whereClause string for "where" condition
	 * @param whereArgs array of strings for "where" specific values 
	 * 
	 * @return long (Number of deleted objects)
	 **/
	public abstract long delete(String tableName,String whereClause,String[] whereArgs);
	
	/**
	 * Method to  create content value as DTO
	 * 
	 * @param mDTO DTO object of generic type T
	 * 
	 * @return ContentValues object
	 **/
	public abstract ContentValues getContentValues(T mDTO);
	
	/**
	 * Method to read given on queries on Table.
	 * 
	 * @param mCursor Cursor Object
	 * @return mDTOArrayList 
	 **/
	public abstract ArrayList<T> getListFromCursor(Cursor mCursor);
	/**
	 * Method to read all column of a table 
	 * @return String[]
	 **/
	public abstract String[] getColumns();

}
