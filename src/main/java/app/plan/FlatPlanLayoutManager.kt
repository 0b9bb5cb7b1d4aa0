/*
 * Extends m_2, built from a Context, and overrides B to always return -1.
 */
package app.plan

import android.content.Context

import androidx.recyclerview.widget.m_2

class FlatPlanLayoutManager internal constructor(context: Context): m_2(context) { override fun B(): Int = -1 }
