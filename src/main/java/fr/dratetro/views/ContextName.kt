/*
 * Names the screen a coach mark belongs to, for its tooltip preference.
 */
package fr.dratetro.views

public enum class ContextName {
    HomeScreen,  FeedNewsScreen 
}
