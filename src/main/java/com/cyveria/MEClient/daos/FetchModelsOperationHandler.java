/*
 * Runs a queued fetch on the storage handler. It reads the model class, selection, arguments and
 * sort order from the operation, loads the models through a new ModelsDaoProviderImpl, and then
 * reports the result through the operation's own callbacks.
 */
package com.cyveria.MEClient.daos;

import com.cyveria.MEClient.models.BaseModel;
import com.cyveria.MEClient.v40.utilities.storage.DatabaseStorageOperation;
import com.cyveria.MEClient.v40.utilities.storage.StorageHandler;

import java.util.List;

public class FetchModelsOperationHandler extends StorageHandler<DatabaseStorageOperation<List<BaseModel>>> {
    @Override
    protected void executeOperation(DatabaseStorageOperation<List<BaseModel>> operation) {
        // Only FetchModelsOperation instances can be handled; any other operation type fails this
        // cast with ClassCastException.
        ModelsDaoProviderImplAsync.FetchModelsOperation op = (ModelsDaoProviderImplAsync.FetchModelsOperation) operation;
        ModelsDaoProviderImpl dao = new ModelsDaoProviderImpl(op.getContext());
        List<BaseModel> data = (List) dao.getAll(op.getCls(), op.getSelectionClause(), op.getValues(), op.getSortOrder());

        // Only a null list counts as failure; an empty list is still stored and reported as
        // success.
        if (data != null) {
            operation.setBean(data);
            operation.onOperationSuccess();
        } else {
            operation.onOperationFailed();
        }
        // onCompleted is called after either outcome.
        operation.onCompleted();
    }
}
