/*
 * Offers asynchronous versions of the model queries by wrapping each fetch in a
 * FetchModelsOperation, a DatabaseStorageOperation that carries the model class, selection,
 * arguments and sort order. The variants that take a callback build the operation and start it at
 * once with execute(). The others return it unstarted, so the caller can attach a callback and run
 * it later. The constructor registers FetchModelsOperationHandler as the operation's handler id,
 * and the getters expose the stored query parameters. On success, the operation's bean goes to the
 * result callback.
 */
package com.cyveria.MEClient.daos;

import android.content.Context;

import com.cyveria.MEClient.models.BaseModel;
import com.cyveria.MEClient.v40.utilities.storage.DatabaseStorageOperation;
import com.cyveria.MEClient.v40.utilities.storage.StorageOperation;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import java.util.List;

public class ModelsDaoProviderImplAsync implements ModelsDaoAsync {

    private static final Logger logger = LoggerFactory.getInstance(ModelsDaoProviderImpl.class.getSimpleName());
    private Context context;

    public ModelsDaoProviderImplAsync(Context context) {
        this.context = context;
    }

    public void save(BaseModel base, ModelsDaoCallback callback) {
        // TODO: implement
    }

    public void update(BaseModel base, ModelsDaoCallback callback) {
        // TODO: implement
    }


    public void delete(BaseModel entity, ModelsDaoCallback callback) {
        // TODO: implement
    }

    public <T extends BaseModel> void getAll(Class<T> base, ModelsDaoCallback<T> callback) {
        // TODO: implement
    }

    public <T extends BaseModel> void getSingle(long id, Class<T> base, ModelsDaoCallback<T> callback) {
        // TODO: implement
    }

    /**
     * Get all asynchronously using the selectionClause and values args, passing the result to the callback.
     */
    public <T extends BaseModel> void getAll(Class<T> base, String selectionClause,
                                                String[] values, ModelsDaoCallback<List<T>> callback) {
        // Passes a null sort order and starts the operation immediately.
        new FetchModelsOperation<>(context, base, selectionClause, values, null, callback).execute();
    }

    /**
     * Creates an unstarted operation fetching all models matching the selectionClause and values args.
     */
    public <T extends BaseModel> StorageOperation getAll(Class<T> base, String selectionClause,
                                                                String[] values) {
        // No callback is attached, so the caller should call setResultCallback before running the
        // operation. Otherwise a successful result is only logged.
        return new FetchModelsOperation<>(context, base, selectionClause, values, null);
    }

    /**
     * Creates an unstarted operation fetching all models matching the selectionClause and values args,
     * ordered by sortOrder.
     */
    public <T extends BaseModel> StorageOperation getAll(Class<T> base, String selectionClause,
                                                                String[] values, String sortOrder) {
        return new FetchModelsOperation<>(context, base, selectionClause, values, sortOrder);
    }

    /**
     * Get all asynchronously using the selectionClause and values args, ordered by sortOrder,
     * passing the result to the callback.
     */
    public <T extends BaseModel> void getAll(Class<T> base, String selectionClause,
                                                String[] values, String sortOrder, ModelsDaoCallback<List<T>> callback) {
        new FetchModelsOperation<>(context, base, selectionClause, values, sortOrder, callback).execute();
    }

    /**
     * Used to perform asynchronous fetch operation.
     * @param <T>
     */
    public static class FetchModelsOperation<T extends BaseModel> extends DatabaseStorageOperation<List<T>> {

        /**
         * Left non-final so that a callback can be attached after construction through the setter.
         */
        private ModelsDaoCallback<List<T>> resultCallback;
        private final Class<T> cls;
        private final String selectionClause;
        private final String[] values;
        private final String sortOrder;
        private Context context;

        public FetchModelsOperation(Context context, Class<T> cls, String selectionClause,
                                    String[] values, String sortOrder, ModelsDaoCallback<List<T>> callback) {

            // Chains to the callback-free constructor, which stores the query parameters and
            // assigns the handler, and then adds the callback.
            this(context, cls, selectionClause, values, sortOrder);
            this.resultCallback = callback;

        }

        public FetchModelsOperation(Context context, Class<T> cls, String selectionClause,
                                    String[] values, String sortOrder) {

            this.context = context;
            this.cls = cls;
            this.selectionClause = selectionClause;
            this.values = values;
            this.sortOrder = sortOrder;
            // Tags the operation with FetchModelsOperationHandler as its handler id.
            assignHandlerId(FetchModelsOperationHandler.class);
        }

        /**
         * Returns the callback as a raw type, so callers lose the List<T> type argument.
         */
        public ModelsDaoCallback getResultCallback() {
            return resultCallback;
        }

        public void setResultCallback(ModelsDaoCallback<List<T>> resultCallback) {
            this.resultCallback = resultCallback;
        }

        public Class<T> getCls() {
            return cls;
        }

        public String getSelectionClause() {
            return selectionClause;
        }

        public String[] getValues() {
            return values;
        }

        public String getSortOrder() {
            return sortOrder;
        }

        /**
         * Adds nothing to the base behaviour.
         */
        @Override
        public void onCompleted() {
            super.onCompleted();
        }

        /**
         * The base success handling runs first, and then the callback receives getBean(). Without
         * a callback the result is dropped and a debug line is logged.
         */
        @Override
        public void onOperationSuccess() {
            super.onOperationSuccess();

            if(resultCallback != null) {
                resultCallback.onSuccess(getBean());
            } else {
                logger.debug("Result callback not set for operation ", this.getClass().getSimpleName());
            }
        }

        /**
         * Only delegates to the base class, so the result callback is never told of a failure.
         */
        @Override
        public void onOperationFailed() {
            super.onOperationFailed();
        }

        public Context getContext() {
            return context;
        }
    }
}
