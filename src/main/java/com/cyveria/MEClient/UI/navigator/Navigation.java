/*
 * A tree of navigation nodes rooted at an application node, with activities, fragments and dialogs
 * below it. Each node keeps its children in backStack, pushed at the head, so iteration and peek
 * see the newest child first, and lastChild follows the newest branch down to a leaf. Subclasses
 * define go, remove, canBeCurrent and shouldBeRemoved, while this class provides search, pruning
 * and popping. The paused flag is set from outside and read by removal and clearing, and
 * pendingRemoval marks fragment removals that removePendingChilds should retry. Equality is by
 * contextClass only.
 */
package com.cyveria.MEClient.UI.navigator;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.cyveria.MEClient.UI.AmcFragment;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;

public abstract class Navigation {
    protected Class contextClass;
    /**
     * push adds at the head, so iterator and peek run newest to oldest, and descendingIterator
     * runs oldest to newest.
     */
    protected Deque<Navigation> backStack = new ArrayDeque<>();
    private final Logger logger = LoggerFactory.getInstance(Navigation.class.getSimpleName());
    private boolean paused;
    protected boolean pendingRemoval;

    public Navigation(Class contextClass) {
        this.contextClass = contextClass;
    }

    public abstract void go(Context context);

    public abstract boolean remove(Intent i);

    public abstract boolean canBeCurrent();

    /**
     * Ignores null, and also ignores a node that a search of this whole subtree already finds, so
     * duplicates are not pushed.
     */
    public void addChild(Navigation nav) {
        if (nav != null) {
            Navigation child = findChildOfType(nav);
            if (child != null) {
                return;
            }
            backStack.push(nav);
        }
    }

    /**
     * Builds a recursive text dump of the subtree, marking paused and pending nodes and appending
     * " <<<" to nodes equal to topLevel. Each child line pads a single space to width space*5; for
     * example, space 2 gives "%10s", which is 10 columns before the child's text.
     */
    public synchronized String getLog(int space, Navigation topLevel) {
        StringBuilder builder = new StringBuilder();
        builder.append(this);
        builder.append(" (");
        if(paused){
            builder.append(" paused");
        }
        if(isPending()){
            builder.append(", pending");
        }
        builder.append(" )");
        if (topLevel.equals(this)) {
            builder.append(" <<<");
        }

        // Oldest child is printed first, so the dump reads in the order the children were added.
        Iterator<Navigation> iterator = backStack.descendingIterator();
        while (iterator.hasNext()) {
            Navigation n = iterator.next();
            builder.append(String.format("\n%" + space * 5 + "s" + n.getLog(space + 1, topLevel), " "));
        }
        return builder.toString();
    }

    @Override
    public String toString() {
        return contextClass.getSimpleName();
    }

    /**
     * Depth-first search by exact class, newest child first: each child is checked and then its
     * subtree before the next child. It returns the first hit, or null when the loop ends on a
     * failed subtree search.
     */
    public Navigation findChildOfType(Class clazz) {
        Iterator<Navigation> iterator = backStack.iterator();
        Navigation result = null;
        while (iterator.hasNext()) {
            result = iterator.next();
            if (result.contextClass == clazz) {
                break;
            }
            result = result.findChildOfType(clazz);
            if (result != null) {
                break;
            }
        }
        return result;
    }

    /**
     * Look for a child in the navigation stack that matches the given activity or fragment navigation
     */
    public Navigation findChildOfType(Navigation context) {
        // Activities are matched by class, fragments by instance (the class plus equals), and any
        // other node by class.
        if (context instanceof ActivityNavigation) {
            ActivityNavigation nav = (ActivityNavigation)context;
            return findChildOfType(nav.contextClass);
        } else if (context instanceof FragmentNavigation) {
            FragmentNavigation nav = (FragmentNavigation)context;
            return findChildOfType(nav.getFragment());
        } else {
            return findChildOfType(context.contextClass);
        }
    }

    /**
     * A child of the right class but with the wrong tag does not end the search; the search goes
     * on into that child's subtree and the later siblings. The result is null if no node matches
     * both class and tag.
     */
    public FragmentNavigation findChildOfType(Class<? extends AmcFragment> fragmentClazz, String TAG) {
        FragmentNavigation result = null;
        Iterator<Navigation> iterator = backStack.iterator();
        while (iterator.hasNext()) {
            Navigation next = iterator.next();
            if (next.contextClass == fragmentClazz) {
                result = (FragmentNavigation)next;
                if (result.getFragment().getNavigationTag().equals(TAG)) {
                    break;
                }
            }
            result = next.findChildOfType(fragmentClazz, TAG);
            if (result != null) {
                break;
            }
        }
        return result;
    }

    /**
     * Matches on the activity's runtime class, so any instance of the same activity class is
     * found.
     */
    public ActivityNavigation findChildOfType(FragmentActivity context) {
        ActivityNavigation result = null;
        Iterator<Navigation> iterator = backStack.iterator();
        while (iterator.hasNext()) {
            Navigation next = iterator.next();
            if (next.contextClass == context.getClass()) {
                result = (ActivityNavigation) next;
                break;
            }
            result = next.findChildOfType(context);
            if (result != null) {
                break;
            }
        }
        return result;
    }

    /**
     * Requires both the same class and an equal fragment; a same-class fragment that is not equal
     * falls through to the search of its subtree.
     */
    public FragmentNavigation findChildOfType(AmcFragment fragment) {
        FragmentNavigation result = null;
        Iterator<Navigation> iterator = backStack.iterator();
        while (iterator.hasNext()) {
            Navigation next = iterator.next();
            if (next.contextClass == fragment.getClass()) {
                result = (FragmentNavigation) next;
                if (result.getFragment().equals(fragment)) {
                    break;
                }
            }
            result = next.findChildOfType(fragment);
            if (result != null) {
                break;
            }
        }
        return result;
    }

    public boolean is(Class clazz) {
        return contextClass.equals(clazz);
    }

    @Override
    public boolean equals(Object obj) {
        // Two nodes of the same class count as equal even when they wrap different instances;
        // FragmentNavigation narrows this.
        if (obj instanceof Navigation) {
            return ((Navigation) obj).contextClass.equals(contextClass);
        }
        return false;
    }

    public void clearChildren() {
        logger.debug("Clearing children of "+contextClass.getSimpleName());
        backStack.clear();
    }

    private boolean hasChildren() {
        return backStack.size() != 0;
    }

    /**
     * Retries, through FragmentNavigation.removePending, every deferred removal below this node.
     */
    public void removePendingChilds() {
        // Works depth-first with children before their parent, over an array snapshot of each
        // level. Only FragmentNavigation nodes have a retry; other pending nodes are passed over.
        for (Navigation current : backStack.toArray(new Navigation[0])) {
            current.removePendingChilds();
            if (current.isPending() && current instanceof FragmentNavigation) {
                ((FragmentNavigation) current).removePending();
            }
        }
    }

    /**
     * Follows the head child at each level, so it returns the most recently added leaf, or this
     * node when there are no children.
     */
    public Navigation lastChild() {
        if (backStack.size() == 0) {
            return this;
        }
        return backStack.peek().lastChild();
    }

    /**
     * Returns the deepest node on the newest branch whose canBeCurrent is true, moving up a level
     * each time it is false. For example, a leaf fragment that answers false yields its parent
     * activity; if no node on the path qualifies, the result is null.
     */
    public Navigation lastCurrentChild() {
        if (backStack.size() == 0) {
            return canBeCurrent() ? this : null;
        }
        Navigation n = backStack.peek().lastCurrentChild();
        if (n != null) {
            return n;
        }
        return canBeCurrent() ? this : null;
    }

    /**
     * Removes paused nodes other than desired, newest first, after clearing inside each node's own
     * subtree. It stops at desired, so older siblings behind desired are left as they are, even if
     * paused.
     */
    public void clearRemoved(Navigation desired) {
        logger.debug("Clearing paused navigations... until " + desired);
        Iterator<Navigation> iterator = backStack.iterator();
        while (iterator.hasNext()) {
            Navigation current = iterator.next();
            if (current.hasChildren()) {
                current.clearRemoved(desired);
            }
            if (current.paused && current != desired) {
                logger.debug("Clearing... ", current.contextClass.getSimpleName());
                iterator.remove();
                continue;
            }
            if (current == desired) {
                break;
            }
        }
    }

    /**
     * Calls remove on every node in the subtree except desired whose shouldBeRemoved accepts the
     * intent. Nodes are not detached from backStack here. The loop does not stop at desired:
     * desired's own children are still processed, and so are its older siblings.
     */
    public void destroyChilds(Navigation desired, Intent intent) {
        for (Navigation current: backStack) {
            if (current.hasChildren()) {
                current.destroyChilds(desired, intent);
            }
            if (desired != current) {
                if (current.shouldBeRemoved(intent)) {
                    current.remove(intent);
                } else {
                    logger.debug("Navigation "+current.contextClass.getSimpleName()+" should not be removed");
                }
                continue;
            }
            logger.debug("Desired navigation has been reached...");
        }
    }

    public abstract boolean shouldBeRemoved(Intent intent);

    /**
     * Counts this node plus all descendants. For example, a root with one activity holding two
     * fragments gives 1 + (1 + 1 + 1) = 4.
     */
    public int size() {
        int i = 1;
        Iterator<Navigation> iterator = backStack.iterator();
        while (iterator.hasNext()) {
            Navigation next = iterator.next();
            i += next.size();
        }
        return i;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Walks the children newest first. Branches that do not lead to desired are cleared and
     * dropped; the search descends into the branch that contains desired; desired itself is
     * emptied and detached and then returned. The result is null when desired is not below this
     * node.
     */
    private Navigation pop(Navigation desired){
        Iterator<Navigation> iterator = backStack.iterator();
        while (iterator.hasNext()) {
            Navigation current = iterator.next();
            // Discard branches that do not lead to the desired navigation
            if (current != desired && current.findChildOfType(desired) == null) {
                current.clearChildren();
                iterator.remove();
            } else if (current != desired && current.findChildOfType(desired) != null) {
                return current.pop(desired);
            } else if(current == desired){
                current.clearChildren();
                iterator.remove();
                return current;
            }
        }
        return null;
    }

    /**
     * Detaches the newest leaf. On a node without children, lastChild is this node, the loop finds
     * nothing, and the result is null.
     */
    public Navigation pop(){
        Navigation top = lastChild();
        return pop(top);
    }

    public boolean isPending() {
        return pendingRemoval;
    }

    /**
     * Removes the first paused child equal by class to context; a match that is not paused is
     * searched inside only when its subtree contains context. The result is true once a node has
     * been removed anywhere below.
     */
    public boolean clear(Navigation context){
        Iterator<Navigation> it = backStack.iterator();
        while (it.hasNext()) {
            Navigation current = it.next();
            if (current.equals(context) && current.isPaused()) {
                it.remove();
                return true;
            } else if(current.findChildOfType(context) != null) {
                boolean clear = current.clear(context);
                if(clear){
                    return true;
                }
            }
        }
        return false;
    }

    public boolean empty() {
        // True when the tree holds only this node, because size counts the node itself as 1.
        return size() == 1;
    }
}
