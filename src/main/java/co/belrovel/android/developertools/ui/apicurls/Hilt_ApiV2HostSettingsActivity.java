/*
 * Injects dependencies into ApiV2HostSettingsActivity through Hilt. The constructor registers a
 * listener that calls inject once the activity's context is available, and inject asks the
 * component held by this object to populate the concrete activity.
 */
package co.belrovel.android.developertools.ui.apicurls;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import co.belrovel.android.developertools.ui.DeveloperToolsBaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ApiV2HostSettingsActivity extends DeveloperToolsBaseActivity
{
	/**
	 * Guards inject so that any second call does nothing.
	 */
	private boolean injected = false;

	Hilt_ApiV2HostSettingsActivity()
	{
		super();
	
		_initHiltInternal();
	}

	private void _initHiltInternal()
	{
		_addOnContextAvailableListener();
	}

	private void _addOnContextAvailableListener()
	{
		addOnContextAvailableListener(new OnContextAvailableListener()
		{
        	@Override
			public void onContextAvailable(Context context)
			{ Hilt_ApiV2HostSettingsActivity.this.inject(); }
		});
	}

	@Override
	protected void inject()
	{
		if (!injected)
		{
			// The flag is set before the component call, so injection is not retried even if that
			// call throws. The casts require this object to implement
			// GeneratedComponentManagerHolder and to be an ApiV2HostSettingsActivity, or
			// ClassCastException follows.
			injected = true;

			((ApiV2HostSettingsActivity_HiltComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent())
					.inject(UnsafeCasts.<ApiV2HostSettingsActivity>unsafeCast(this));
		}
	}
}
