package com.cyveria.MEClient.common.repositories.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Internal annotation that gives the annotated type a name.
 */
@Target(value = ElementType.TYPE)
public @interface RepoEntity {

    String name();
}
