/*
 * Abstract base that makes use cases Callables, each returning its result from call().
 */
package com.cyveria.MEClient.domain.common.usecases;

import java.util.concurrent.Callable;

public abstract class UseCase<T> implements Callable<T> {
}
