/*
 * Callback-based contract for model persistence. Each operation reports through a
 * ModelsDaoCallback with onSuccess or onError, followed by onCompleted. The getAll callback is
 * typed on the model class, so its onSuccess receives a single T rather than a list.
 */
package com.cyveria.MEClient.daos;

import com.cyveria.MEClient.models.BaseModel;

public interface ModelsDaoAsync {

    public interface ModelsDaoCallback<T> {

        public void onSuccess(T result);

        public void onError(Exception error);

        /**
         * Triggered after onSuccess or onError.
         */
        public void onCompleted();
    }

    public <T extends BaseModel> void getSingle(long aId, Class<T> cls, ModelsDaoCallback<T> callback);

    public <T extends BaseModel> void getAll(Class<T> cls, ModelsDaoCallback<T> callback);

    public void save(BaseModel model, ModelsDaoCallback callback);

    public void update(BaseModel model, ModelsDaoCallback callback);

    public void delete(BaseModel bm, ModelsDaoCallback callback);

}
