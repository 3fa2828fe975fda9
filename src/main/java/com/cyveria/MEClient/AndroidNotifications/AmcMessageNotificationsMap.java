package com.cyveria.MEClient.AndroidNotifications;

import com.cyveria.MEClient.AmcMessaging.AmcMessage;

import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.UUID;

/**
 *
 * This class poses a mapping for Samsung Rich Notifications IDs ands Android Notification IDs (to make UI updates)
 *
 */
public class AmcMessageNotificationsMap extends TreeMap<AmcMessage, UUID> {

    private static final long serialVersionUID = -4782821075734878500L;

    /**
     * Keys sort by priority ascending, then by row id ascending, e.g. priority 1/row 9 comes
     * before priority 2/row 5. Equal priority and row id count as the same key, so a second put
     * replaces the UUID.
     */
    public AmcMessageNotificationsMap() {
        // ordered by priority, then by row id
        super(new Comparator<AmcMessage>() {
            @Override
            public int compare(AmcMessage amcMessage1, AmcMessage amcMessage2) {
                if (amcMessage1.getPriority() == amcMessage2.getPriority()) {
                    return (int) (amcMessage1.getRowId() - amcMessage2.getRowId());
                }
                else {
                    return amcMessage1.getPriority() - amcMessage2.getPriority();
                }
            }
        });
    }

    /**
     * containsKey, get and remove take an Integer row id, not an AmcMessage, and any other key
     * type throws ClassCastException. Each call is a linear scan over the keys.
     */
    @Override
    public boolean containsKey(Object key) {
        // extract the RowID from the key as it's being used to specify the AmcMessage
        for (Iterator<AmcMessage> iterator = this.keySet().iterator(); iterator.hasNext();) {
            AmcMessage amcMessage = iterator.next();
            if ((int)amcMessage.getRowId() == ((Integer)key).intValue())
                return true;
        }
        return false;
    }

    @Override
    public UUID get(Object key) {
        // extract the RowID from the key as it's being used to specify the AmcMessage
        for (Iterator<AmcMessage> iterator = this.keySet().iterator(); iterator.hasNext();) {
            AmcMessage amcMessage = iterator.next();
            if ((int)amcMessage.getRowId() == ((Integer)key).intValue())
                return super.get(amcMessage);
        }
        return null;
    }

    @Override
    public UUID remove(Object key) {
        // extract the RowID from the key as it's being used to specify the AmcMessage
        for (Iterator<AmcMessage> iterator = this.keySet().iterator(); iterator.hasNext();) {
            AmcMessage amcMessage = iterator.next();
            if ((int)amcMessage.getRowId() == ((Integer)key).intValue())
                return super.remove(amcMessage);
        }
        return null;
    }

    /**
     * Returns null when no key has that row id.
     */
    public AmcMessage getKeyAmcMessageByRowID(int rowID) {
        // find the AmcMessage key with the given RowID
        for (Iterator<AmcMessage> iterator = this.keySet().iterator(); iterator.hasNext();) {
            AmcMessage amcMessage = iterator.next();
            if ((int)amcMessage.getRowId() == rowID)
                return amcMessage;
        }
        return null;
    }
}
