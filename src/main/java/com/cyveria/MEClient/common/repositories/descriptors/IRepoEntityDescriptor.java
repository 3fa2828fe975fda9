package com.cyveria.MEClient.common.repositories.descriptors;

import com.cyveria.MEClient.common.repositories.entities.RepoEntity;

/**
 * The marker interface of all repo entity descriptors. Used as parameter type for data source query methods.
 */
public interface IRepoEntityDescriptor<T extends RepoEntity> {

}
