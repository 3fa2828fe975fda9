package com.cyveria.MEClient.common.repositories.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Internal annotation to be used to describe the fields of the data source.
 */
@Target(value = ElementType.FIELD)
public @interface RepoEntityNamedField {

    /**
     * Indicates the field name of the data source it describes
     *
     * @return name of the field.
     */
    String name();
}
