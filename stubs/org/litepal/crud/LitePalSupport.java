// Stand-in for LitePal's model base (org.litepal.crud.LitePalSupport): saves the model's fields as a table row.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class LitePalSupport {
    /** 行的 id；模型自己声明了 id 字段时一并写入 */
    private long baseObjId;

    public boolean save() {
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(getClass())) {
                Object v = f.get(this);
                if (v instanceof Boolean) v = (Boolean) v ? 1 : 0;
                values.put(f.getName().toLowerCase(), v == null ? null : v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        String table = getClass().getSimpleName();
        if (baseObjId > 0) {
            return LitePal.getDatabase().update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
        }
        setBaseObjId(LitePal.getDatabase().insert(table, null, values));
        return baseObjId != -1;
    }

    /** 按条件查到则逐条更新，否则新增 */
    public boolean saveOrUpdate(String... conditions) {
        // With a null conditions array, args() here dereferences null, while LitePal's
        // saveOrUpdate then just saves a new row.
        List<? extends LitePalSupport> found = LitePal.where(conditions).find(getClass());
        if (found.isEmpty()) return save();
        for (LitePalSupport row : found) {
            baseObjId = row.baseObjId;
            save();
        }
        return true;
    }

    private void setBaseObjId(long id) {
        baseObjId = id;
        try {
            Field f = getClass().getDeclaredField("id");
            f.setAccessible(true);
            f.set(this, (int) id);
        } catch (ReflectiveOperationException ignored) {
            // 模型没有 id 字段
        }
    }

    /** 模型自身的非静态字段（id 除外），即表的列 */
    public static List<Field> columns(Class<?> modelClass) {
        List<Field> list = new ArrayList<>();
        for (Field f : modelClass.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic() && !f.getName().equals("id")) {
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    /** 由当前行构造模型：用第一个构造器（参数取默认值），再写入各列 */
    public static <T> T load(Class<T> modelClass, Cursor cursor) {
        try {
            Constructor<?> constructor = modelClass.getDeclaredConstructors()[0];
            Class<?>[] types = constructor.getParameterTypes();
            Object[] params = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                params[i] = types[i] == boolean.class ? Boolean.FALSE : types[i].isPrimitive() ? (Object) 0 : null;
            }
            constructor.setAccessible(true);
            T model = modelClass.cast(constructor.newInstance(params));
            for (Field f : columns(modelClass)) {
                int i = cursor.getColumnIndexOrThrow(f.getName().toLowerCase());
                Class<?> t = f.getType();
                f.set(model, t == String.class ? cursor.getString(i) : t == boolean.class ? (Object) (cursor.getInt(i) != 0)
                        : t == int.class ? (Object) cursor.getInt(i) : cursor.getLong(i));
            }
            ((LitePalSupport) model).setBaseObjId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
            return model;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
