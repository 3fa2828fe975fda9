package com.cyveria.MEClient.v40.network.odata;

import com.cyveria.MEClient.v40.network.NetworkRequest;
import com.cyveria.MEClient.v40.network.standard.StandardRequestConfig;
import com.cyveria.MEClient.v40.utilities.AmcLogger;
import com.cyveria.MEClient.v40.utilities.Utilities;
import com.cyveria.oauth.ODataServerError;

/**
 * This class is for defining OData network requests.
 * <br /><br />
 * Each OData operation requires the server configuration, held as a {@link StandardRequestConfig}.
 * 
 *@param <RESULT_TYPE>The type of class that is expected to be received after the instruction has
 *been executed.
 */
public abstract class ODataNetworkRequest<RESULT_TYPE> extends NetworkRequest<ODataInstruction<RESULT_TYPE>,RESULT_TYPE,RESULT_TYPE>
{
	/** The instruction to be executed by the handler. */
	private ODataInstruction<RESULT_TYPE> instruction;
	/** The result to be returned to the executing activity. */
	private RESULT_TYPE result;
	/** The standard request configuration used for this operation. */
	private StandardRequestConfig< ? > requestConfig;
	/** An optional message detailing the OData error if the server failed to process the request */
	private String oDataError;
	/** Property that allows the network request to detach the EntityContainer after 
	 * the operation finishes.  This is by default true.
	 */
	private boolean detachEntityContainerFactories = true;

	/** Returns the standard request configuration used for this operation.
	 * @return The standard request configuration utilized for this request.
	 */
	public StandardRequestConfig< ? > getServerConfiguration()
	{
		// ODataRequestHandler reads the URL from this to pick the factory, so it must be set
		// before the request runs or the handler fails on null.
		return requestConfig;
	}

	/** Sets the standard request configuration to be used by this network request operation.
	 * @param requestConfig The standard request configuration to be used for this operation.
	 */
	public void setServerConfiguration(StandardRequestConfig< ? > requestConfig)
	{
		this.requestConfig = requestConfig;
	}

	/** Returns the result obtained from the instruction execution.
	 * @return The result obtained from the instruction execution.
	 */
	@Override
	public RESULT_TYPE getResult()
	{
		return result;
	}
	
	/** Sets the result expected to be retrived to the executing activity.
	 * @param result The result obtained from the instruction.
	 */
	@Override
	protected void setResult(RESULT_TYPE result)
	{
		// Writes the same field as setResponse; the handler goes through setResponse.
		this.result = result;
	}

	/** Returns the instruction to be processed. */
	@Override
	public ODataInstruction<RESULT_TYPE> getRequest()
	{
		return instruction;
	}

	/** Sets the result of the executed instruction.
	 * @param instructionResult The result of the instruction.
	 */
	@Override
	public void setResponse(RESULT_TYPE instructionResult)
	{
		// Setting the result
		result = instructionResult;
	}

	/** Returns whether the instruction execution has failed or not.
	 * It returns true if any exception is stored after execution.
	 */
	@Override
	public boolean hasFailed()
	{
		// Failure is judged only by a stored exception, so a null result with no exception counts
		// as success.
		return (getException() != null);
	}

	/** Define the instruction to be processed.
	 * @param instruction The instruction expected to be performed.
	 */
	public void setODataInstruction(ODataInstruction<RESULT_TYPE> instruction)
	{
		this.instruction = instruction;
	}

	/**
	 * Only an ODataServerError fills oDataError. Other throwables leave it as it was, so a message
	 * from an earlier server error is kept.
	 */
	@Override
	public void setException(Throwable exception)
	{
		super.setException(exception);
		if(exception instanceof ODataServerError){
			ODataServerError serverError = (ODataServerError) exception;
			// Assumes getError() returns a value for every ODataServerError.
			String innerErrorMessage = serverError.getError().getInnerErrorMessage();
			oDataError = Utilities.parseODataServerErrorMessage(innerErrorMessage);
			String errorTag = "[" + Utilities.getClassName(this) + "] ODataError: ";
			AmcLogger.d(errorTag + oDataError);
		}
	}

	/** Returns the optional message detailing the OData error */
	public String getoDataError()
	{
		return oDataError;
	}

	/** Sets the optional message detailing the OData error */
	public void setoDataError(String oDataError)
	{
		this.oDataError = oDataError;
	}

	/** Property that allows the network request to detach the EntityContainer after 
	 * the operation finishes.  This is by default true.
	 * @return True to detach, false otherwise.
	 */
	public boolean isDetachEntityContainerFactories()
	{
		// Read by ODataRequestHandler after execute. True detaches all factories, not only the one
		// this request used.
		return detachEntityContainerFactories;
	}

	/** Property that allows the network request to detach the EntityContainer after 
	 * the operation finishes.  This is by default true.
	 * @param detachEntityContainerFactories True to detach, false otherwise.
	 */
	public void setDetachEntityContainerFactories(boolean detachEntityContainerFactories)
	{
		this.detachEntityContainerFactories = detachEntityContainerFactories;
	}

	// Overridden methods from the base class //	
	/** {@inheritDoc} */
	@Override
	public void onOperationSuccess()
	{
		// Only left so the derived classes may override this method.
	}

	/** {@inheritDoc} */
	@Override
	public boolean onRetry()
	{
		// Defaults to true; subclasses override this to answer false.
		return true;
	}
}
