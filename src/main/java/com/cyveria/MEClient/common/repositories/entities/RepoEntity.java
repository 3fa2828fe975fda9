package com.cyveria.MEClient.common.repositories.entities;

import com.cyveria.MEClient.domain.common.entities.SpokEntity;

/**
 * The abstract entity of the data source.
 * This class allows to work with entities in polymorphic manner.
 */
public abstract class RepoEntity<SE extends SpokEntity> {

    /**
     * Converts an android specific entity into the object defined in the domain.
     *
     * @return instance of the entity (declared in domain)
     */
    public abstract SE convert();
}
