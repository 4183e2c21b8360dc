/*
 * Maps rows of the training table, whose column names are camelCase, to and from TrainingDTO
 * objects through the shared DatabaseManager. There are two value builders. getContentValues
 * writes every column including status and serves insert and update by row id, while
 * getTrainingContentValues leaves status out and serves updateTraining, which matches on
 * trainingId. Reads go through getListFromCursor, which builds one DTO per row and closes the
 * cursor. isTrainingExists runs a filtered read to look for a user and training pair.
 */
package net.melrarex.lava.dataloaders;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import net.talrolor.commonutils.custom.dto.AbstractDTO;
import net.melrarex.lava.databases.DatabaseManager;
import net.melrarex.lava.dto.TrainingDTO;

public class TrainingDataLoader extends AbstractDTO<TrainingDTO> {
    private DatabaseManager mInstance;
    private String[] mColumns;

    public TrainingDataLoader(Context context) {
        super(context);
        mInstance = DatabaseManager.getInstance(context);
        mColumns = getColumns();
    }

    // Function to insert row
    public long insert(TrainingDTO dto, String tableName) {
        // The table is always training, whatever tableName holds; a null dto becomes null values
        // handed to add.
        return mInstance.add(getContentValues(dto), "training");
    }

    public long delete(String tableName) {
        // Passes no where clause or arguments, so no row filter is applied to the training table.
        return mInstance.delete("training", null, null);
    }

    public long update(TrainingDTO dto) {
        if (dto == null) {
            return 0;
        }

        final String id = dto.getId();

        final String whereClause = " id = ?  ";
        // String.valueOf turns a null id into the text "null", which matches no ordinary row id,
        // so nothing is updated.
        final String[] whereArgs = {
                String.valueOf(id)
        };

        // Writes all fourteen mapped columns, status included; any DTO field left null overwrites
        // the stored value with NULL.
        return mInstance.update("training", getContentValues(dto), whereClause, whereArgs);
    }

    public ArrayList<TrainingDTO> read() {
        Cursor cursor = mInstance.read("training", mColumns);

        // A null cursor gives null, while no matching rows give an empty list.
        if (cursor != null) {
            return getListFromCursor(cursor);
        }
        return null;
    }

    @Override
    public ArrayList<TrainingDTO> read(String whereClause, String[] whereArgs, String groupBy, String having, String orderBy) {

        Cursor cursor = mInstance.read("training", mColumns,
                whereClause, whereArgs, groupBy, having, orderBy);

        if (cursor != null) {
            return getListFromCursor(cursor);
        }
        return null;
    }

    public long delete(TrainingDTO dto) {
        return 0;
    }

    public ContentValues getContentValues(TrainingDTO dto) {
        if (dto == null) {
            return null;
        }

        ContentValues values = new ContentValues();

        values.put("userId", dto.getUserId());
        values.put("role", dto.getRole());
        values.put("title", dto.getTitle());
        values.put("trainingId", dto.getTrainingId());
        values.put("launchDate", dto.getLaunchDate());
        values.put("expiryDate", dto.getExpiryDate());
        values.put("shortDesc", dto.getShortDesc());
        values.put("longDesc", dto.getLongDesc());
        values.put("picture1", dto.getPicture1());
        values.put("picture2", dto.getPicture2());
        values.put("picture3", dto.getPicture3());
        values.put("picture4", dto.getPicture4());
        values.put("mandatory", dto.getMandatory());
        values.put("status", dto.getStatus());

        return values;
    }

    public ArrayList<TrainingDTO> getListFromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        // Indexes are resolved once before the loop; a name absent from the cursor gives -1, and
        // getString then throws.
        final int idIndex = cursor.getColumnIndex("id");
        final int userIdIndex = cursor.getColumnIndex("userId");
        final int roleIndex = cursor.getColumnIndex("role");
        final int titleIndex = cursor.getColumnIndex("title");
        final int trainingIdIndex = cursor.getColumnIndex("trainingId");
        final int launchDateIndex = cursor.getColumnIndex("launchDate");
        final int expiryDateIndex = cursor.getColumnIndex("expiryDate");
        final int shortDescIndex = cursor.getColumnIndex("shortDesc");
        final int longDescIndex = cursor.getColumnIndex("longDesc");
        final int pictureOneIndex = cursor.getColumnIndex("picture1");
        final int pictureTwoIndex = cursor.getColumnIndex("picture2");
        final int pictureThreeIndex = cursor.getColumnIndex("picture3");
        final int pictureFourIndex = cursor.getColumnIndex("picture4");
        final int mandatoryIndex = cursor.getColumnIndex("mandatory");
        final int statusIndex = cursor.getColumnIndex("status");


        ArrayList<TrainingDTO> list = new ArrayList<>();
        // An empty cursor fails moveToFirst and yields an empty list.
        if (cursor.moveToFirst()) {
            do {
                TrainingDTO newDto = new TrainingDTO();
                newDto.setId(cursor.getString(idIndex));
                newDto.setUserId(cursor.getString(userIdIndex));
                newDto.setRole(cursor.getString(roleIndex));
                newDto.setTitle(cursor.getString(titleIndex));
                newDto.setTrainingId(cursor.getString(trainingIdIndex));
                newDto.setLaunchDate(cursor.getString(launchDateIndex));
                newDto.setExpiryDate(cursor.getString(expiryDateIndex));
                newDto.setShortDesc(cursor.getString(shortDescIndex));
                newDto.setLongDesc(cursor.getString(longDescIndex));
                newDto.setPicture1(cursor.getString(pictureOneIndex));
                newDto.setPicture2(cursor.getString(pictureTwoIndex));
                newDto.setPicture3(cursor.getString(pictureThreeIndex));
                newDto.setPicture4(cursor.getString(pictureFourIndex));
                newDto.setMandatory(cursor.getString(mandatoryIndex));
                newDto.setStatus(cursor.getString(statusIndex));
                list.add(newDto);
            } while (cursor.moveToNext());
        }

        // Closes the caller's cursor, which must not be used after this returns.
        cursor.close();

        return list;
    }

    public String[] getColumns() {
        // The projection uses the same camelCase names as both value builders and
        // getListFromCursor, so a renamed column has to change in all four places.
        return new String[]{
                "id",
                "userId",
                "role",
                "title",
                "trainingId",
                "launchDate",
                "expiryDate",
                "shortDesc",
                "longDesc",
                "picture1",
                "picture2",
                "picture3",
                "picture4",
                "mandatory",
                "status"
        };
    }

    public long delete(String table, String whereClause, String[] whereArgs) {
        return 0;
    }

    public long insertAll(List<TrainingDTO> dto, String tableName) {
        return 0;
    }

    /**
     * Same mapping as getContentValues minus status; a column added to one builder needs adding to
     * the other unless it should be skipped by updateTraining.
     */
    public ContentValues getTrainingContentValues(TrainingDTO dto) {
        if (dto == null) {
            return null;
        }

        ContentValues values = new ContentValues();

        values.put("userId", dto.getUserId());
        values.put("role", dto.getRole());
        values.put("title", dto.getTitle());
        values.put("trainingId", dto.getTrainingId());
        values.put("launchDate", dto.getLaunchDate());
        values.put("expiryDate", dto.getExpiryDate());
        values.put("shortDesc", dto.getShortDesc());
        values.put("longDesc", dto.getLongDesc());
        values.put("picture1", dto.getPicture1());
        values.put("picture2", dto.getPicture2());
        values.put("picture3", dto.getPicture3());
        values.put("picture4", dto.getPicture4());
        values.put("mandatory", dto.getMandatory());

        return values;
    }

    /*
    Method Desc : Updates the training rows matching the training id, leaving status untouched
     */
    public long updateTraining(TrainingDTO dto) {
        if (dto == null) {
            return 0;
        }

        // Matches on trainingId alone, so rows for every user holding this training are
        // overwritten, their userId column included. A null trainingId becomes the text "null".
        final String trainingId = dto.getTrainingId();

        final String whereClause = " trainingId = ?  ";
        final String[] whereArgs = {
                String.valueOf(trainingId)
        };

        return mInstance.update("training", getTrainingContentValues(dto), whereClause, whereArgs);
    }

    public boolean isTrainingExists(String userId, String trainingId) {
        // Both keys go through String.valueOf, so null becomes the text "null". The result is true
        // as soon as one row has that userId and trainingId pair.
        ArrayList<TrainingDTO> recordsList = read("userId = ? AND trainingId = ?",
                new String[]{String.valueOf(userId), String.valueOf(trainingId)}, null, null, null);
        return recordsList != null && !recordsList.isEmpty();

    }
}
