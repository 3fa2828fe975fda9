/*
 * Describes RepoPassword's single storage column and wraps a RepoPassword in a content-values
 * object. getContentValues builds the private nested class, whose generateKeyValuePairs maps the
 * one password descriptor to the value returned by getPassword.
 */
package com.cyveria.MEClient.repositories.common.entities;

import com.cyveria.MEClient.common.repositories.descriptors.IRepoEntityDescriptor;
import com.cyveria.MEClient.common.repositories.descriptors.RepoEntityFieldDescriptor;
import com.cyveria.MEClient.common.repositories.entities.RepoEntityContentValues;

import java.util.HashMap;
import java.util.Map;

public final class RepoPassword_ implements IRepoEntityDescriptor<RepoPassword> {

    /**
     * The only column described, typed as String.
     */
    public static final RepoPasswordFieldDescriptor_ password = new RepoPasswordFieldDescriptor_("PASSWORD", String.class);

    public static RepoEntityContentValues<RepoPassword> getContentValues(RepoPassword repoPassword) throws IllegalAccessException, InstantiationException
    {
        return new RepoPasswordContentValues_(repoPassword);
    }

    private static final class RepoPasswordContentValues_ extends RepoEntityContentValues<RepoPassword> {

         private RepoPasswordContentValues_(RepoPassword repoPassword) throws IllegalAccessException, InstantiationException
         {
             // Passes a descriptor instance made by reflection to the base; the two checked
             // exceptions declared above come from this call.
             super(RepoPassword_.class.newInstance(), repoPassword);
         }

        @Override
        public Map<? extends RepoEntityFieldDescriptor<RepoPassword>, Object> generateKeyValuePairs(RepoPassword repoPassword)
        {
            final Map<RepoEntityFieldDescriptor<RepoPassword>, Object> map = new HashMap<>();

            // The map holds a single entry, whose value may be null since HashMap allows null
            // values.
            map.put(RepoPassword_.password, repoPassword.getPassword());

            return map;
        }
    }




}
