package com.cyveria.MEClient.onpremise.data;

/**
 * Default source class to use the on premise data source.
 */
public class OnPremiseDefaultDataSource extends OnPremiseMemoryCacheDataSource {

    /**
     * The memory cache sits in front of the database source.
     */
    public OnPremiseDefaultDataSource() {
        super(new OnPremiseDatabaseDataSource());
    }
}
