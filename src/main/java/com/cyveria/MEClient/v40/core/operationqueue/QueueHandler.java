/*
 * Runs a QueueOperation's staged operations in order, passes each success or failure back to the
 * queue, then completes the queue itself.
 */
package com.cyveria.MEClient.v40.core.operationqueue;

import com.cyveria.MEClient.v40.core.Operation;
import com.cyveria.MEClient.v40.core.OperationHandler;

public class QueueHandler extends OperationHandler<QueueOperation> {

    @Override
    protected void executeOperation(QueueOperation queue) {
        queue.initializeOperation();
        boolean failed;
        while (queue.hasNext()) {
            Operation operation = queue.getNext();
            operation.setAsynchronous(false);
            operation.execute();
            failed = operation.hasFailed();
            if (failed) {
                // Unless the queue continues on failure, this cancels it, so hasNext ends the
                // loop.
                queue.callOperationFailed(operation);
            } else {
                queue.callOperationCompleted(operation);
            }
        }
        onOperationCompleted(queue);
    }
}
