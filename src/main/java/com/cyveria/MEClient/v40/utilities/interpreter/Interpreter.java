package com.cyveria.MEClient.v40.utilities.interpreter;

/**
 * Interpreters interface, converting objects of one type into another and the other way around.
 */
public interface Interpreter<InputType, OutputType> {

	/**
	 * Converts an input object to an output object.
	 * @param input the input object
	 * @return the converted output
	 */
	public OutputType encode(InputType input);
	
	/**
	 * Converts an output object to an input object
	 * @param output the output object
	 * @return the converted input object
	 */
	public InputType decode(OutputType output);
	
}
