/*
 * Maps registration operations to the handler class that runs them. Callers test an operation with
 * canHandle and then ask findSuitableHandler for the concrete handler class to use.
 */
package com.cyveria.MEClient.v40.registration;

import com.cyveria.MEClient.v40.core.Operation;
import com.cyveria.MEClient.v40.core.OperationHandler;
import com.cyveria.MEClient.v40.registration.getregistrations.GetRegistrationsHandler;
import com.cyveria.MEClient.v40.registration.getregistrations.GetRegistrationsOperation;
import com.cyveria.MEClient.v40.registration.odata.RegistrationUpdateHandler;
import com.cyveria.MEClient.v40.registration.odata.RegistrationUpdateOperation;
import com.cyveria.MEClient.v40.registration.push.RegistrationRegisterPushHandler;
import com.cyveria.MEClient.v40.registration.push.RegistrationRegisterPushOperation;

public abstract class RegistrationHandler<OPERATION_TYPE extends RegistrationOperation>
    extends OperationHandler<OPERATION_TYPE> {

  /**
   * Checks the three known operation types in order and returns null for anything else, so an
   * operation can pass canHandle yet still get no handler here.
   */
  public static final Class<? extends OperationHandler<? extends Operation>> findSuitableHandler(
      Operation operation) {
    if (operation instanceof GetRegistrationsOperation) {
      return GetRegistrationsHandler.class;
    } else if (operation instanceof RegistrationUpdateOperation) {
      return RegistrationUpdateHandler.class;
    } else if (operation instanceof RegistrationRegisterPushOperation) {
      return RegistrationRegisterPushHandler.class;
    }
    return null;
  }

  public static boolean canHandle(Operation operation) {
    return (operation instanceof RegistrationOperation);
  }
}
