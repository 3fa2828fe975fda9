package com.cyveria.MEClient.AmcMessaging.MessageTypes;

import com.cyveria.MEClient.AmcMessaging.AmcMessage;

/**
 * Defines static methods used to determine button state based on
 * the message type and message state.
 */

public final class MessageTypeHelper
{
    /**
     * Determines if the message can be acknowledged.
     */
    public static boolean canAcknowledge(AmcMessage message)
    {
        // Outbound messages never offer an action, whatever their type; every button method below
        // checks this first.
        return !message.getIsOutbound() && new MessageType(message.getMessageTypeId()).showAcknowledgeButton();
    }

    /**
     * Determines if the message can be replied to.
     */
    public static boolean canReply(AmcMessage message)
    {
        return !message.getIsOutbound() && new MessageType(message.getMessageTypeId()).showReplyButton();
    }

    /**
     * Determines if the message can be ignored.
     */
    public static boolean canIgnore(AmcMessage message)
    {
        return !message.getIsOutbound() && new MessageType(message.getMessageTypeId()).showIgnoreButton();
    }

    /**
     * Determines if the message can be closed.
     */
    public static boolean canClose(AmcMessage message)
    {
        return !message.getIsOutbound() && new MessageType(message.getMessageTypeId()).showCloseButton();
    }

    /**
     * Gets the reply button state for the specified message.
     */
    public static ButtonState getReplyButtonState(AmcMessage message)
    {
        // Returns null, not a disabled state, when the button does not apply, so callers must
        // handle null.
        if (!message.getIsOutbound() && new MessageType(message.getMessageTypeId()).showReplyButton())
            return new ButtonState(true, false);
        return null;
    }

    /**
     * Gets the acknowledge button state for the specified message.
     */
    public static ButtonState getAcknowledgeButtonState(boolean isOutbound, String messageTypeId, boolean isAcknowledged)
    {
        // Acknowledged shows checked and disabled, otherwise enabled and unchecked. This must give
        // the same result as the AmcMessage overload below.
        if (!isOutbound && new MessageType(messageTypeId).showAcknowledgeButton())
            if (isAcknowledged)
                return new ButtonState(false, true);
            else
                return new ButtonState(true, false);
        return null;
    }

    /**
     * Gets the acknowledge button state for the specified message.
     */
    public static ButtonState getAcknowledgeButtonState(AmcMessage message)
    {
        if (!message.getIsOutbound() && new MessageType(message.getMessageTypeId()).showAcknowledgeButton())
            if (message.getIsAcknowledged())
                return new ButtonState(false, true);
            else
                return new ButtonState(true, false);
        return null;
    }

    /**
     * Gets the ignore button state for the specified message.
     */
    public static ButtonState getIgnoreButtonState(boolean isOutbound, String messageTypeId, boolean isAcknowledged, boolean isRead)
    {
        // Acknowledgement is checked before read, so an acknowledged message that was also read
        // shows disabled and unchecked, not checked.
        if (!isOutbound && new MessageType(messageTypeId).showIgnoreButton())
            if (isAcknowledged)
                return new ButtonState(false, false);
            else if (isRead)
                return new ButtonState(false, true);
            else
                return new ButtonState(true, false);
        return null;
    }

    /**
     * Gets the ignore button state for the specified message.
     */
    public static ButtonState getIgnoreButtonState(AmcMessage message)
    {
        // Same order as the field-based overload: acknowledged, then read, then the enabled
        // default.
        if (!message.getIsOutbound() && new MessageType(message.getMessageTypeId()).showIgnoreButton())
            if (message.getIsAcknowledged())
                return new ButtonState(false, false);
            else if (message.getIsRead())
                return new ButtonState(false, true);
            else
                return new ButtonState(true, false);
        return null;
    }

    /**
     * Gets the close button state for the specified message.
     */
    public static ButtonState getCloseButtonState(boolean isOutbound, String messageTypeId)
    {
        if (!isOutbound && new MessageType(messageTypeId).showCloseButton())
            return new ButtonState(true, false);
        return null;
    }

    /**
     * Gets the close button state for the specified message.
     */
    public static ButtonState getCloseButtonState(AmcMessage message)
    {
        if (!message.getIsOutbound() && new MessageType(message.getMessageTypeId()).showCloseButton())
            return new ButtonState(true, false);
        return null;
    }

    public static boolean isChatMessage(String messageTypeId)
    {
        // Looks only at the type id and ignores direction, unlike the button methods.
        return new MessageType(messageTypeId).isChat();
    }

    public static boolean isChatMessage(AmcMessage message)
    {
        return new MessageType(message.getMessageTypeId()).isChat();
    }

    public static boolean isAlertMessage(String messageTypeId)
    {
        return new MessageType(messageTypeId).isAlert();
    }

    public static boolean isAlertMessage(AmcMessage message)
    {
        return new MessageType(message.getMessageTypeId()).isAlert();
    }

    /**
     * True exactly for the two close types, the only ones that show the close button.
     */
    public static boolean isUSMOMessage(String messageTypeId)
    {
        return new MessageType(messageTypeId).showCloseButton();
    }

    public static boolean isUSMOMessage(AmcMessage message)
    {
        return new MessageType(message.getMessageTypeId()).showCloseButton();
    }

    /**
     * Holds only static methods and is never instantiated.
     */
    private MessageTypeHelper()
    {
    }

    /**
     * Represents the state of a message button.
     */
    public static class ButtonState
    {
        /**
         * Set only in the constructor, so a state never changes once returned.
         */
        private boolean _enabled;
        private boolean _checked;

        public ButtonState(boolean enabled, boolean checked)
        {
            _enabled = enabled;
            _checked = checked;
        }

        public boolean isEnabled()
        {
            return _enabled;
        }

        public boolean isChecked()
        {
            return _checked;
        }
    }
}
