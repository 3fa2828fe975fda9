package com.cyveria.MEClient.v40.core.operationqueue;

import com.cyveria.MEClient.v40.core.Operation;
import com.cyveria.MEClient.v40.exception.CoreException;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is responsible for queuing operations. We can add operations to it
 * and execute them one after another, in the order they were added.
 */
public class QueueOperation extends Operation {

    /**
     * The list of staged up operations.
     */
    private final List<Operation> operations = new ArrayList<Operation>();

    /**
     * A helper index that holds information about how many operations are
     * executed.
     */
    private int currentOperationIndex = 0;

    /**
     * If this variable is true, then the queue will keep executing operations
     * even if one of them has failed.
     */
    private boolean continueOnFail = false;

    /**
     * Initializes an {@link QueueOperation}.
     */
    public QueueOperation() {
        // Executions of this operation are routed to QueueHandler, which runs the children one by
        // one.
        assignHandlerId(QueueHandler.class);
    }

    /**
     * Resets the queue operation's variables before execution.
     */
    void initializeOperation() {
        // -1 means nothing has run yet. getNext pre-increments, so its first call returns index 0.
        currentOperationIndex = -1;
        setCancelled(false);
        setException(null);
    }

    @Override
    public boolean hasFailed() {
        // A queue counts as failed only when callOperationFailed stored an exception, which
        // happens only with continueOnFail off.
        return getException() != null;
    }

    // ==================
    // ||OPERATION LIST||
    // ==================

    /**
     * Returns the operations staged in the queue.
     * 
     * @return A List<Operation> with all operations to be executed.
     */
    public List<Operation> getOperations() {
        // Returns the live list, so changes made through it change what the queue runs.
        return operations;
    }

    /**
     * Adds operations to the queue.
     * 
     * @param operationsToAdd A list of operations that should be added to this
     *            queue
     */
    public void addOperations(Operation... operationsToAdd) {
        // A null array and null entries are dropped here; addOperation adds its argument
        // unchecked.
        if (operationsToAdd != null && operationsToAdd.length > 0) {
            for (int i = 0; i < operationsToAdd.length; i++) {
                if (operationsToAdd[i] != null) {
                    operations.add(operationsToAdd[i]);
                }
            }
        }
    }

    /**
     * Adds an operation to the queue.
     * 
     * @param operationToAdd The operation to add to this queue
     */
    public void addOperation(Operation operationToAdd) {
        operations.add(operationToAdd);
    }

    /**
     * Gets the operations left to be executed.
     * 
     * @return The number of operations left to execute
     */
    public int getOperationsLeftCount() {
        // Includes the operation currently running: with 5 queued and index 2, this gives 3.
        return operations.size() - Math.max(currentOperationIndex, 0);
    }

    /**
     * This method returns the index of the operation that is currently being
     * executed.
     * 
     * @return The index of the current operation.
     */
    public int getCurrentlyExecutedOperationIndex() {
        // -1 from initializeOperation until the first getNext.
        return currentOperationIndex;
    }

    // ======================
    // ||ERROR MANAGEMENT||
    // ======================

    /**
     * Sets whether the queue should continue executing if any of the operations
     * fail.
     * 
     * @param continueOnFail True if all operations should be executed
     *            regardless of errors
     */
    public void setContinueOnFail(boolean continueOnFail) {
        this.continueOnFail = continueOnFail;
    }

    /**
     * Checks whether all operations will be executed in the queue.
     * 
     * @return True if the queue will execute all operations regardless of
     *         errors
     */
    public boolean isContinuingOnFail() {
        return continueOnFail;
    }

    // ===================
    // ||OPERATION LOGIC||
    // ===================

    /**
     * Checks if there is a next operation to be executed and whether the queue
     * is not cancelled.
     * 
     * @return True if there is a next operation to be executed and this
     *         operation is NOT cancelled
     */
    public boolean hasNext() {
        // Cancellation ends the loop even with operations left. With 3 operations, this is true
        // for index -1, 0 and 1.
        return !isCanceled() && (operations.size() - 1) > currentOperationIndex;
    }

    /**
     * Gets the next operation.
     * 
     * @return The next operation to be executed or null if there aren't any
     */
    public Operation getNext() {
        // The index moves only when an operation exists, so a call past the end leaves it
        // unchanged.
        if (operations.size() > (currentOperationIndex + 1)) {
            return operations.get(++currentOperationIndex);
        } else {
            return null;
        }
    }

    // ===========================
    // ||CALLING EVENT CALLBACKS||
    // ===========================

    /**
     * Call this to inform the queue that the current operation has failed.
     * 
     * @param operationThatFailed The operation that failed.
     */
    void callOperationFailed(Operation operationThatFailed) {
        // With continueOnFail on, the failure is only reported: no exception is stored and nothing
        // is cancelled, so the queue ends as succeeded.
        if (!continueOnFail) {
            setException(new CoreException(buildExceptionMessage(operationThatFailed),
                    operationThatFailed.getException()));
            // Cancelling makes hasNext false, so no later operation runs.
            cancel();
        }
        // The listener is called in both modes, after the queue's exception is set.
        onOperationFailed(operationThatFailed);
    }

    /**
     * Creates an error message to be used as the cause of the exception thrown
     * by the queue.
     * 
     * @param operationThatFailed The operation that triggered the failure
     * @return Returns an error message
     */
    private String buildExceptionMessage(Operation operationThatFailed) {
        StringBuilder sb = new StringBuilder();
        sb.append("Operation ");
        sb.append(operationThatFailed.getName());
        sb.append(" failed (");
        // The failing operation's index equals the number completed before it: the third of five
        // failing gives "2/5".
        sb.append(currentOperationIndex);
        sb.append("/");
        sb.append(operations.size());
        sb.append(" operations completed).");
        // The child's exception may be null; only then is the message part left out.
        if (operationThatFailed.getException() != null) {
            sb.append(" Exception Message - ");
            sb.append(operationThatFailed.getException().getMessage());
        }

        return sb.toString();
    }

    /**
     * This is being called when the Queue continues after an operation
     * completes successfully. You could use this method if you implement an
     * operation that adds other operations to the queue on the completion of
     * others. Keep in mind, that the new added operations have to be after the
     * currently executing index, otherwise they will be ignored.
     * 
     * @param lastCompleted The operation that was just completed
     */
    void callOperationCompleted(Operation lastCompleted) {
        // Operations added to the list during this callback run only if they sit after the current
        // index.
        onOperationCompleted(lastCompleted);
    }

    // ====================
    // ||GENERAL CALLBACKS||
    // ====================

    @Override
    public boolean onRetry() {
        return true;
    }

    @Override
    public void onOperationSuccess() {
        // do nothing
    }

    /**
     * Per-child failures are reported through onOperationFailed(Operation) instead.
     */
    @Override
    public void onOperationFailed() {
        // do nothing here, inform the error at callOperationFailed
    }

    @Override
    public void onCompleted() {
        // do nothing here
    }

    // ===========================
    // ||CALLBACKS FOR QUEUE END||
    // ===========================

    /**
     * This method is called whenever an operation in the queue is completed
     * successfully.
     * 
     * @param operationCompleted The operation that completed successfully
     */
    public void onOperationCompleted(Operation operationCompleted) {
        // do nothing
    }

    /**
     * This is being called whenever an operation in the queue fails.
     * 
     * @param operationFailed The operation that failed
     */
    public void onOperationFailed(Operation operationFailed) {
        // do nothing here
    }

}
