/*
 * Synchronous contract for model persistence: lookup by id or by class, counting, and save, update
 * and delete of single models or lists. The lookup methods declare reflection exceptions that
 * callers must handle.
 */
package com.cyveria.MEClient.daos;

import com.cyveria.MEClient.models.BaseModel;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public interface ModelsDao {

    public <T extends BaseModel> T getSingle(long aId, Class<T> cls) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException;

    public <T extends BaseModel> List<T> getAll(Class<T> cls) throws NoSuchMethodException, InvocationTargetException;

    public <T extends BaseModel> int count(Class<T> cls);

    public long save(BaseModel model);

    public int update(BaseModel model);

    public int delete(BaseModel model);

    public <T extends BaseModel> int delete(List<T> models);

}
