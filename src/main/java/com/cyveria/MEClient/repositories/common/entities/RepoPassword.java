package com.cyveria.MEClient.repositories.common.entities;

import com.cyveria.MEClient.common.repositories.entities.RepoEntity;
import com.cyveria.MEClient.domain.common.entities.SpokEntity;

/**
 * Storage-side holder of the user's password, the single column of the Password table. It is
 * only written; the domain has no password entity to convert it to.
 */
public class RepoPassword extends RepoEntity<SpokEntity> {

    private String password;

    public RepoPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public SpokEntity convert() {
        throw new UnsupportedOperationException("The domain has no password entity");
    }
}
