/*
 * Runtime-retained javax.inject scope under which an injector reuses one instance per annotated
 * binding.
 */
package com.cyveria.MEClient.di.scopes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope @Retention(RetentionPolicy.RUNTIME) public @interface DataSourceScope {
}
