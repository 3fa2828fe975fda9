/*
 * Base fragment that reports its lifecycle to the application navigator, pushing it on resume,
 * pausing it on pause and destroying it on destroy. The navigator's record of current fragments
 * therefore follows the Android lifecycle. It gives default navigation answers that subclasses may
 * override: always kept on the back stack, never removed by an intent, and always allowed to be
 * current. Permission queries are forwarded to the hosting AmcActivity.
 */
package com.cyveria.MEClient.UI;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.AmcMessaging.UI.TwoPaneInterface;
import com.cyveria.MEClient.RuntimePermissions.SpokPermissionsManager;
import com.cyveria.MEClient.UI.navigator.FragmentNavigational;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.tracing.Trace;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

public abstract class AmcFragment extends Fragment implements FragmentNavigational, TraceFieldInterface
{
    public Trace _nr_trace;
    private final Logger logger = LoggerFactory.getInstance("AmcFragment");

    /**
     * The base class only logs the codes. Subclasses that start activities override this to handle
     * the result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        logger.debug("onActivityResult: " + String.valueOf(requestCode) + "----" + String.valueOf(resultCode));
    }

    /**
     * For a nested fragment the request goes through the parent, so the result arrives in the
     * parent fragment's onActivityResult, not in this one.
     */
    protected void startForResult(Intent intent, int requestCode)
    {
        Fragment parent = this.getParentFragment();
        if (parent == null)
            startActivityForResult(intent, requestCode);
        else
            parent.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // super runs first, so the fragment is already resumed when the navigator receives it.
        AmcApplication.getNavigator().push(this, this.getParent());
    }

    @Override
    public void onPause()
    {
        super.onPause();
        AmcApplication.getNavigator().pause(this);
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        AmcApplication.getNavigator().destroy(this);
    }

    /**
     * Two fragments count as the same when their navigation tags are equal; the tag of this
     * fragment must not be null.
     */
    @Override
    public boolean same(AmcFragment navigational)
    {
        return this.getNavigationTag().equals(navigational.getNavigationTag());
    }

    @Override
    public String toString()
    {
        return this.getClass().getSimpleName();
    }

    /**
     * Returns null when the fragment is detached or hosted by another activity type, so callers
     * must check the result.
     */
    public SpokPermissionsManager getSpokPermissionsManager()
    {
        if (getActivity() instanceof AmcActivity)
            return ((AmcActivity)getActivity()).getSpokPermissionsManager();
        return null;
    }

    public boolean isStoragePermissionRefreshNeeded()
    {
        // Gives false when there is no hosting AmcActivity.
        if (getActivity() instanceof AmcActivity)
            return (((AmcActivity)getActivity()).isStoragePermissionRefreshNeeded());
        return false;
    }

    /**
     * @return if navigational's transaction should be kept on the backstack.
     */
    @Override
    public boolean shouldBeAddedToBackStack(TwoPaneInterface tpi) {
        return true;
    }

    @Override
    public boolean shouldBeRemoved(Intent intent) { return false; }

    /**
     * Stores the trace handed over through the New Relic TraceFieldInterface.
     */
    @Override
    public void _nr_setTrace(Trace trace) {
        try {
            _nr_trace = trace;
        } catch (Exception localException) {}
    }

    @Override
    public boolean canBeCurrent()
    {
        return true;
    }

    /**
     * This is an empty hook that subclasses override to reload their content.
     */
    public void refresh() {
    }
}
