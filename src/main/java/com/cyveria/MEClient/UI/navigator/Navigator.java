/*
 * Keeps the app's screens as a tree of Navigation nodes under an ApplicationNavigation root, plus
 * a pointer to the node in focus. init must run first, because every other method reads root. push
 * adds or resumes an activity, fragment or dialog node, pause flags one, and destroy or pop
 * removes one. goTo and goBackTo either launch a screen that is not yet in the tree or move focus
 * to one that is. With a clear intent they also prune the tree and post the intent's action on the
 * EventBus.
 */
package com.cyveria.MEClient.UI.navigator;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.cyveria.MEClient.UI.AmcActivity;
import com.cyveria.MEClient.UI.AmcFragment;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import org.greenrobot.eventbus.EventBus;

public class Navigator {
    private Logger logger = LoggerFactory.getInstance(Navigator.class.getSimpleName());
    private Navigation root;
    /**
     * The node in focus. It can be root itself, which isOutside counts as being outside any
     * screen.
     */
    private Navigation current;

    public Navigator() {
    }

    /**
     * Resets the tree. Root and current both point at a fresh ApplicationNavigation, and any
     * earlier tree is dropped.
     */
    public void init() {
        logger.debug("Setting root navigation");
        current = root = new ApplicationNavigation();
        printRoot();
    }

    /**
     * Builds a fragment node parented to the tree's node for the given activity, then navigates
     * without clearing.
     */
    public void goTo(AmcFragment fragment, AmcActivity context) {
        ActivityNavigation parent = root.findChildOfType(context);
        Navigation next = new FragmentNavigation(fragment, parent);
        goTo(next, context, null);
    }

    public void goTo(Class contextClass, Context context) {
        Navigation next = new ActivityNavigation(contextClass);
        goTo(next, context, null);
    }

    /**
     * Same as goTo, but passes clear along, so root.destroyChilds runs against the target and the
     * intent's action is posted.
     */
    public void goBackTo(AmcFragment fragment, AmcActivity context, Intent clear) {
        ActivityNavigation parent = root.findChildOfType(context);
        Navigation next = new FragmentNavigation(fragment, parent);
        goTo(next, context, clear);
    }

    public void goBackTo(Class contextClass, Context context, Intent clear) {
        Navigation next = new ActivityNavigation(contextClass);
        goTo(next, context, clear);
    }

    /**
     * There are three outcomes. An empty tree skips navigation. A target that is absent from the
     * tree is started through next.go(context). A target that is present, or equal to root,
     * becomes current.
     */
    private void goTo(Navigation next, Context context, Intent clear) {
        logger.debug("Going to ", next.toString());
        if (root.empty()) {
            logger.debug("We are outside the application... No navigation is needed");
        } else {
            // A node not yet in the tree is launched instead of selected, and current is not
            // changed on this path.
            if (!root.equals(next) && root.findChildOfType(next) == null) {
                next.go(context);
            } else {
                if (!root.equals(next)) {
                    current = root.findChildOfType(next);
                } else {
                    current = root;
                }
                if (clear != null) {
                    // Pruning is done relative to the node just made current.
                    root.destroyChilds(current, clear);
                }
            }
        }
        // This is posted whenever clear is given, even for an empty tree. Subscribers receive the
        // action string itself as the event.
        if (clear != null) {
            EventBus.getDefault().post(clear.getAction());
        }
        printRoot();
    }

    /**
     * If an equal dialog node is already stored, that stored instance is passed on. The private
     * push then resumes it instead of adding a duplicate.
     */
    public void push(DialogFragment fragment, AmcActivity context) {
        ActivityNavigation fragmentParent = root.findChildOfType(context);
        Navigation next = new DialogFragmentNavigation(fragment, fragmentParent);
        Navigation parent = root.findChildOfType(next);
        if (parent != null) {
            push(parent, fragmentParent);
        } else {
            push(next, fragmentParent);
        }
    }

    /**
     * Null fragments are ignored. For a new fragment, the activity comes from the parent node: the
     * parent itself if it is an activity node, otherwise the parent fragment's activity context.
     */
    public void push(AmcFragment fragment, Class fragmentParentClass) {
        if (fragment != null) {
            Navigation parent = root.findChildOfType(fragmentParentClass);
            FragmentNavigation next = root.findChildOfType(fragment);
            if (next != null) {
                push(next, parent);
            } else {
                ActivityNavigation fragmentParent;
                if (parent instanceof ActivityNavigation) {
                    fragmentParent = (ActivityNavigation) parent;
                } else {
                    // Any parent that is not an ActivityNavigation must be a FragmentNavigation.
                    // Another node type throws ClassCastException here.
                    fragmentParent = (ActivityNavigation) ((FragmentNavigation) parent).getActivityContext();
                }
                next = new FragmentNavigation(fragment, fragmentParent);
                push(next, parent);
            }
        }
    }

    /**
     * Activities always hang directly under root, and an existing node is reused.
     */
    public void push(FragmentActivity context) {
        ActivityNavigation next = root.findChildOfType(context);
        if (next != null) {
            push(next, root);
        } else {
            next = new ActivityNavigation(context);
            push(next, root);
        }
    }

    /**
     * A known node, or root, is refocused and unpaused. An unknown node is added under parent, or
     * under root, and unpaused if it becomes current.
     */
    private void push(Navigation next, Navigation parent) {
        logger.debug("Pushing ", next.toString());
        Navigation navigation = root.findChildOfType(next);
        if (root.equals(next) || navigation != null) {
            logger.debug("Root navigation already has that child ", next.contextClass.getSimpleName());
            // This is a reference comparison. When another node has focus, the stored match for
            // next becomes current, and pending and removed nodes are dropped relative to it.
            if (current != next) {
                current = root.findChildOfType(next);
                current.setPaused(false);
                root.removePendingChilds();
                root.clearRemoved(current);
            } else {
                current.setPaused(false);
            }
            logger.debug("Resuming ", current.toString());
        } else {
            // pop can leave current null through root.lastChild(). This falls back to the last
            // child so that setPaused below has a target.
            if (current == null) {
                current = root.lastChild();
            }
            if (parent == root) {
                root.addChild(next);
            } else {
                parent.addChild(next);
            }
            // If canBeCurrent is false, the node is still added, but focus and the unpause stay on
            // the previous node.
            if (next.canBeCurrent()) {
                current = next;
            }
            current.setPaused(false);
        }
        printRoot();
    }

    /**
     * Does nothing before init or while current is null.
     */
    public void clearStates() {
        if (root != null && current != null) {
            root.removePendingChilds();
            root.clearRemoved(current);
        }
    }

    /**
     * Removes the match from the tree. Unlike pop(), it leaves current unchanged even if that was
     * the removed node.
     */
    public Navigation pop(Class contextClass) {
        Navigation result = root.findChildOfType(contextClass);
        if (result != null) {
            root.clear(result);
        }
        return result;
    }

    /**
     * After the removal, focus moves to whatever child is now last.
     */
    public Navigation pop() {
        Navigation result = root.pop();
        if (result != null) {
            logger.debug("Popped ", result);
        } else {
            logger.debug("Popped null");
        }
        current = root.lastChild();
        printRoot();
        return result;
    }

    /**
     * Activities that are not in the tree are ignored.
     */
    public void pause(FragmentActivity context) {
        Navigation navigation = root.findChildOfType(context);
        if (navigation != null) {
            logger.debug("Pausing ", context.getClass().getSimpleName());
            navigation.setPaused(true);
        }
    }

    public void pause(AmcFragment fragment) {
        FragmentNavigation navigation = root.findChildOfType(fragment);
        if (navigation != null) {
            logger.debug("Pausing ", fragment);
            navigation.setPaused(true);
        }
        printRoot();
    }

    /**
     * If the destroyed node had focus, focus falls back to root, so isOutside becomes true.
     */
    public void destroy(FragmentActivity context) {
        ActivityNavigation navigation = root.findChildOfType(context);
        if (navigation != null) {
            logger.debug("Destroying ", context);
            root.clear(navigation);
            if (navigation.equals(current)) {
                current = root;
            }
        }
        printRoot();
    }

    /**
     * A probe node is built only to find the stored equal node. After removal, focus goes to
     * root.lastCurrentChild() instead of to root.
     */
    public void destroy(DialogFragment fragment, FragmentActivity context) {
        ActivityNavigation fragmentParentNavigation = root.findChildOfType(context);
        DialogFragmentNavigation fragmentNavigation = new DialogFragmentNavigation(fragment, fragmentParentNavigation);
        Navigation navigationToDestroy = root.findChildOfType(fragmentNavigation);
        if (navigationToDestroy != null) {
            navigationToDestroy.setPaused(true);
            root.clear(navigationToDestroy);
            current = root.lastCurrentChild();
        }
        printRoot();
    }

    public void destroy(AmcFragment fragment) {
        FragmentNavigation navigation = root.findChildOfType(fragment);
        if (navigation != null) {
            logger.debug("Destroying ", fragment);
            root.clear(navigation);
            if (navigation.equals(current)) {
                current = root;
            }
        }
        printRoot();
    }

    /**
     * Requires current to be non-null.
     */
    public boolean isPaused() {
        return current.isPaused();
    }

    /**
     * Returns 0 before init.
     */
    public int size() {
        return root != null ? root.size() : 0;
    }

    public boolean contains(Class contextClass) {
        return root.findChildOfType(contextClass) != null;
    }

    public Navigation current() {
        return current;
    }

    public Navigation get(Class contextClass) {
        return root.findChildOfType(contextClass);
    }

    public FragmentNavigation get(Class<? extends AmcFragment> contextClass, String tag) {
        return root.findChildOfType(contextClass, tag);
    }

    /**
     * True when focus is on root or on a paused node. The root check comes first, so root's own
     * paused state is never read.
     */
    public boolean isOutside() {
        return current == root || current.isPaused();
    }

    private void printRoot() {
    }
}
