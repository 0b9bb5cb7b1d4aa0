/*
 * Supplies Hilt wiring for CountriesSelectionActivity. A lazily created ActivityComponentManager
 * provides the component, a context-available listener triggers one-time field injection, and the
 * default ViewModel factory is handed to Hilt. onCreate fetches the SavedStateHandleHolder from
 * the manager and onDestroy clears it, so the holder is used only between those two callbacks.
 */
package co.belrovel.android.features.profile.countries;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import co.belrovel.android.features.base.AppCompatBaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CountriesSelectionActivity extends AppCompatBaseActivity
		implements GeneratedComponentManagerHolder
{
	/**
	 * Volatile so the double-checked locking in componentManager publishes a fully built manager
	 * to other threads; lock is the monitor for that check.
	 */
	private volatile ActivityComponentManager componentManager;

	private final Object lock = new Object();

	private boolean injected = false;

	/**
	 * Stays null if the application is not a GeneratedComponentManager, which is why onDestroy
	 * checks for null.
	 */
	private SavedStateHandleHolder componentHolder;

	Hilt_CountriesSelectionActivity()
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
			{ Hilt_CountriesSelectionActivity.this.inject(); }
		});
	}

	private void _setupComponentManager()
	{
		if (getApplication() instanceof GeneratedComponentManager)
		{
			this.componentHolder = componentManager().getSavedStateHandleHolder();
			// Extras are supplied only while the holder reports itself invalid; otherwise it is
			// left as is.
			if (componentHolder.isInvalid())
			{
				componentHolder.setExtras(getDefaultViewModelCreationExtras());
			}
		}
	}

	public final ActivityComponentManager componentManager()
	{
		if (componentManager == null)
		{
			synchronized (lock)
			{
				// This second check, inside the lock, stops two threads that both saw null from
				// creating two managers.
				if (componentManager == null)
				{
					componentManager = createComponentManager();
				}
			}
		}
	
		return componentManager;
	}

	protected ActivityComponentManager createComponentManager()
	{
		return new ActivityComponentManager(this);
	}

	protected void inject()
	{
		if (!injected)
		{
			injected = true;

			((CountriesSelectionComponent)generatedComponent()).inject(UnsafeCasts.<CountriesSelectionActivity>unsafeCast(this));
		}
	}

	@Override
	public final Object generatedComponent()
	{
		return componentManager().generatedComponent();
	}

	/**
	 * Passes the superclass factory to Hilt's activity factory as its delegate.
	 */
	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory()
	{ return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory()); }

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	
		// Runs after super.onCreate, so the default view model creation extras are read once the
		// activity has been created.
		_setupComponentManager();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	
		if (componentHolder != null)
		{
			componentHolder.clear();
		}
	}
}
