package com.cyveria.MEClient.v40.network;

import com.cyveria.MEClient.v40.core.Operation;
import com.cyveria.MEClient.v40.core.OperationHandler;
import com.cyveria.MEClient.v40.network.oauth.OAuthNetworkRequest;
import com.cyveria.MEClient.v40.network.oauth.OAuthRequestHandler;
import com.cyveria.MEClient.v40.network.odata.ODataNetworkRequest;
import com.cyveria.MEClient.v40.network.odata.ODataRequestHandler;
import com.cyveria.MEClient.v40.network.standard.StandardNetworkRequest;
import com.cyveria.MEClient.v40.network.standard.StandardRequestHandler;

/**
 * This is the abstract class for any network handlers.
 */
public abstract class NetworkHandler<REQUEST_TYPE extends NetworkRequest<?, ?, ?>>
                extends OperationHandler<REQUEST_TYPE> {

    /**
     * Determines if a network handler can execute the specified operation.
     * 
     * @param operation The operation
     * @return True if it is a network request.
     */
    public static boolean canHandle(Operation operation) {
        // A null operation yields false.
        return (operation != null) && (operation instanceof NetworkRequest);
    }

    /**
     * Subtypes are tested in this order, so a request that is more than one of these types gets
     * the first match. Any other type, including null, yields null.
     */
    public static Class<? extends OperationHandler<?>> findSuitableHandler(
                    Operation operation) {
        if (operation instanceof StandardNetworkRequest) {
            return StandardRequestHandler.class;
        } else if (operation instanceof ODataNetworkRequest) {
            return ODataRequestHandler.class;
        } else if (operation instanceof OAuthNetworkRequest) {
            return OAuthRequestHandler.class;
        }

        return null;
    }

}
