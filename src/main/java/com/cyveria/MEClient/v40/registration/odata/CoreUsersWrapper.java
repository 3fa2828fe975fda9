/*
 * Decorates a Users entity set so that looking up a single user by id runs a filtered query that
 * also expands the user's contact and that contact's status, in place of the plain key lookup.
 * Every other member forwards to the wrapped set unchanged. That includes the typed get(UUID,
 * Class), so it returns users without the expansion.
 */
package com.cyveria.MEClient.v40.registration.odata;

import com.cyveria.odata.pojos.coremodel.Users;
import com.cyveria.odata.pojos.coremodel.types.User;
import com.cyveria.odata.pojos.coremodel.types.UserCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;
import com.msopentech.odatajclient.proxy.api.Query;

import java.util.Iterator;
import java.util.UUID;

public class CoreUsersWrapper implements Users {
    private final Users original;

    public CoreUsersWrapper(Users original) {
        this.original = original;
    }

    @Override
    public User newUser() {
        return original.newUser();
    }

    @Override
    public UserCollection newUserCollection() {
        return original.newUserCollection();
    }

    @Override
    public Boolean exists(UUID uuid) throws IllegalArgumentException {
        return original.exists(uuid);
    }

    @Override
    public User get(UUID uuid) throws IllegalArgumentException {
        // Builds a query for UserCollection whose filter reads Id eq guid'<id>', with the id
        // inserted through string concatenation of UUID.toString, and whose expand is
        // Contact/ContactStatus. getSingleResult then decides what happens when no user, or more
        // than one user, matches.
        return original.createQuery(UserCollection.class).setFilter("Id eq guid'" + uuid + "'").setExpand("Contact/ContactStatus").getSingleResult();
    }

    @Override
    public <S extends User> S get(UUID uuid, Class<S> sClass) throws IllegalArgumentException {
        // Goes to the wrapped set's own typed lookup, so results fetched this way do not carry the
        // contact expansion that get(UUID) adds.
        return original.get(uuid, sClass);
    }

    @Override
    public Long count() {
        return original.count();
    }

    @Override
    public UserCollection getAll() {
        return original.getAll();
    }

    @Override
    public <S extends User, SEC extends AbstractEntityCollection<S>> SEC getAll(Class<SEC> secClass) {
        return original.getAll(secClass);
    }

    @Override
    public void delete(UUID uuid) throws IllegalArgumentException {
        original.delete(uuid);
    }

    @Override
    public <S extends User> void delete(Iterable<S> iterable) {
        original.delete(iterable);
    }

    @Override
    public Query<User, UserCollection> createQuery() {
        return original.createQuery();
    }

    @Override
    public <S extends User, SEC extends AbstractEntityCollection<S>> Query<S, SEC> createQuery(Class<SEC> secClass) {
        return original.createQuery(secClass);
    }

    @Override
    public Iterator<User> iterator() {
        return original.iterator();
    }
}
