/*
 * Holds a static list of the contact, conversation and message contract classes, filled once by
 * the static initializer. getContractList hands out that same ArrayList rather than a copy, so
 * changes made by callers are seen everywhere.
 */
package com.cyveria.MEClient.contracts;

import com.cyveria.MEClient.datasources.contracts.ContactContract;
import com.cyveria.MEClient.datasources.contracts.ConversationContract;
import com.cyveria.MEClient.datasources.contracts.MessageContract;

import java.util.ArrayList;
import java.util.List;

public class ContractCollection {
    private static final List<Class> CONTRACT_LIST = new ArrayList<>();
    static {
        CONTRACT_LIST.add(ContactContract.class);
        CONTRACT_LIST.add(ConversationContract.class);
        CONTRACT_LIST.add(MessageContract.class);
    }

    public static List<Class> getContractList(){
        return CONTRACT_LIST;
    }

}
