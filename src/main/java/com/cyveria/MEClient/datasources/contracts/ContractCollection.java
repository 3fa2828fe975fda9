/*
 * Holds the fixed set of three contract classes, filled once by the static block, and
 * getContractList returns that same list object rather than a copy.
 */
package com.cyveria.MEClient.datasources.contracts;

import java.util.ArrayList;
import java.util.List;

public class ContractCollection {

    private static final List<Class> CONTRACT_LIST = new ArrayList<>();

    static {
        CONTRACT_LIST.add(ContactContract.class);
        CONTRACT_LIST.add(ConversationContract.class);
        CONTRACT_LIST.add(MessageContract.class);
    }

    public static List<Class> getContractList() {
        return CONTRACT_LIST;
    }
}
