/*
 * Stores the server's shallow POI answer in SQLite, one table per list in it, each row holding an
 * item's id, its parent id and its raw JSON. init must run before getInstance, which returns null
 * until then. storeShallowPOIData writes an answer, and query reads rows back in id order, turning
 * each JSON text into the asked class with Jackson.
 */
package com.lorrevan.db;

import android.content.*;
import android.database.Cursor;
import android.database.sqlite.*;

import com.lorrevan.model.poi.*;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

import java.io.IOException;
import java.util.*;

public class DatabaseHelper extends SQLiteOpenHelper {

    // a table for each list of the answer: JSON rows by id and parent (this key)
    private static final String[][] TABLES = {{"categories", "parentCategoryId"}, {"businesses", "categoryId"}, {"regions", ""}};

    private static DatabaseHelper instance;

    private final ObjectMapper mapper = new ObjectMapper();

    private DatabaseHelper(Context context) {
        super(context, "poi.db", null, 1);
    }

    public static void init(Context context) {
        instance = new DatabaseHelper(context.getApplicationContext());
    }

    public static DatabaseHelper getInstance() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String[] table : TABLES) {
            db.execSQL("CREATE TABLE " + table[0] + " (id INTEGER PRIMARY KEY, parent INTEGER, json TEXT)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void storeShallowPOIData(JsonNode data, boolean replace) {
        SQLiteDatabase db = getWritableDatabase();
        for (String[] table : TABLES) {
            // With replace, a table is emptied just before its own rows go in, so items missing
            // from the new answer disappear; a list absent from the answer leaves its table empty,
            // since path then gives a node with no elements.
            if (replace) {
                db.delete(table[0], null, null);
            }
            for (JsonNode item : data.path(table[0])) {
                ContentValues values = new ContentValues();
                values.put("id", item.path("id").getLongValue());
                // A parent key that is missing or not a number stores NULL, which marks a
                // top-level item; e.g. parentCategoryId 1 stores parent 1, which
                // getPOICategoriesByFirstParentId(1) then finds.
                values.put("parent", item.path(table[1]).isNumber() ? item.path(table[1]).getLongValue() : null);
                values.put("json", item.toString());
                // replace swaps in a row whose id is already stored, so merging without clearing
                // updates items in place.
                db.replace(table[0], null, values);
            }
        }
    }

    public List<POIItem> getTopPOIItems() {
        // Categories come before businesses, each in id order, and the root list keeps that order.
        List<POIItem> items = new ArrayList<POIItem>(query(POICategory.class, "categories", "parent IS NULL"));
        items.addAll(query(POIBusiness.class, "businesses", "parent IS NULL"));
        return items;
    }

    public List<POIRegion> getAllPOIRegions() {
        return query(POIRegion.class, "regions", null);
    }

    /**
     * A null selection reads every row; selectionArgs fill its ? marks in order.
     */
    public <T> List<T> query(Class<T> type, String table, String selection, String... selectionArgs) {
        List<T> items = new ArrayList<T>();
        Cursor cursor = getReadableDatabase().query(table, new String[]{"json"}, selection, selectionArgs, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                items.add(mapper.readValue(cursor.getString(0), type));
            }
            cursor.close();
        } catch (IOException e) {
            // A stored row Jackson cannot read as type ends the query with an
            // IllegalStateException wrapping the cause.
            throw new IllegalStateException(e);
        }
        return items;
    }
}
