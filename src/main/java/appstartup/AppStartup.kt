/*
 * Gives a setup entry point that takes the Application; its body is empty.
 */
package appstartup

import android.app.Application

object AppStartup
{
	fun setup(application: Application)
	{
	}
}
