package fr.dratetro.utils

import android.app.Activity
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout

/** The older root screen's drawer toggle (LKRootActivity): the toolbar's menu button opens and closes its drawer. */
class LKActionBarDrawerToggle(
    activity: Activity,
    drawerLayout: DrawerLayout,
    toolbar: Toolbar?,
    openDrawerContentDescRes: Int,
    closeDrawerContentDescRes: Int,
) : ActionBarDrawerToggle(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes)
