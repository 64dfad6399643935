// Stand-in for LitePal (org.litepal.LitePal): the models listed in assets/litepal.xml, one table each, in android SQLite.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.crud.LitePalSupport;
import org.xmlpull.v1.XmlPullParser;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LitePal {
    private static Context context;
    private static SQLiteDatabase database;

    public static void initialize(Context c) {
        context = c.getApplicationContext();
        database = null;
    }

    /** 打开数据库；首次创建时按 litepal.xml 的 mapping 建表（表名 = 类名，列 = 字段名小写 + id） */
    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(context.getAssets().open("litepal.xml"), "UTF-8");
                String name = null;
                int version = 1;
                final List<String> classes = new ArrayList<>();
                for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                    if (e != XmlPullParser.START_TAG) continue;
                    String value = parser.getAttributeValue(null, "value");
                    if (parser.getName().equals("dbname")) name = value;
                    if (parser.getName().equals("version")) version = Integer.parseInt(value);
                    if (parser.getName().equals("mapping")) classes.add(parser.getAttributeValue(null, "class"));
                }
                database = new SQLiteOpenHelper(context, name + ".db", null, version) {
                    @Override
                    public void onCreate(SQLiteDatabase db) {
                        for (String c : classes) {
                            try {
                                Class<?> model = Class.forName(c);
                                StringBuilder sql = new StringBuilder("CREATE TABLE " + model.getSimpleName() + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
                                for (Field f : LitePalSupport.columns(model)) {
                                    // Every field that is not a String gets an INTEGER column in
                                    // this stub; LitePal gives float and double fields REAL
                                    // columns.
                                    sql.append(", ").append(f.getName().toLowerCase()).append(f.getType() == String.class ? " TEXT" : " INTEGER");
                                }
                                db.execSQL(sql.append(")").toString());
                            } catch (ClassNotFoundException ex) {
                                throw new RuntimeException(ex);
                            }
                        }
                    }

                    // Raising the version in litepal.xml changes no table in this stub, while
                    // LitePal alters the tables to match the mapped models.
                    @Override
                    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    }
                }.getWritableDatabase();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return database;
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions, null);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery(new String[0], column);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new FluentQuery(new String[0], null).find(modelClass);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return deleteAll(modelClass.getSimpleName(), conditions);
    }

    public static int deleteAll(String tableName, String... conditions) {
        String[] args = args(conditions);
        return getDatabase().delete(tableName, args == null ? null : conditions[0], args);
    }

    public static int delete(Class<?> modelClass, long id) {
        return getDatabase().delete(modelClass.getSimpleName(), "id = ?", new String[]{String.valueOf(id)});
    }

    /** conditions[0] 为 WHERE 子句，其余为 ? 的参数；个数不符时抛异常 */
    static String[] args(String[] conditions) {
        if (conditions.length == 0) return null;
        String where = conditions[0];
        if (where.length() - where.replace("?", "").length() != conditions.length - 1) {
            throw new RuntimeException("The parameters in conditions are incorrect.");
        }
        return Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
