package fr.dratetro.useCases.splash

import android.content.Context
import android.content.Intent

/** The launcher screen, which routes the reader from the start again. */
fun createSplashIntent(context: Context): Intent = Intent(context, SplashScreenActivity::class.java)
